/*
 * Carries a status, code and message together with a Result of per-level friend counts and money
 * strings, and lets both objects travel through an Android Parcel. The outer writeToParcel writes
 * status, code and message, then writes the nested Result with writeParcelable. The protected
 * Parcel constructor reads the same fields back in that same order, and CREATOR hands that
 * constructor to the framework. Result parcels itself the same way with its own CREATOR. Any field
 * added later must be written and read at matching positions in both places.
 */
package com.miderix.modle.been;

import android.os.Parcel;
import android.os.Parcelable;

public class ChidrenFrendCountBeen  implements Parcelable {

    private String status;
    private int code;
    private String message;
    private Result result;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * The active, inactive and money fields are filled only through setters; after a Parcel round
     * trip they come back as 0 and null.
     */
    public static class Result  implements Parcelable {

        int friend1_active_count;

        int friend1_no_active_count;
        int friend2_no_active_count;
        int friend2_active_count;
        String friend1_count_money;
        String friend2_count_money;


        /**
         * These two totals are the only Result fields written by writeToParcel and read back by
         * the Parcel constructor.
         */
        int friend1_count;
        int friend2_count;

        public Result() {
        }

        // Only the two totals are parcelled
        protected Result(Parcel in) {
            // Reads must follow writeToParcel's order, friend1_count and then friend2_count; if
            // either side is reordered, the two totals silently swap.
            friend1_count = in.readInt();
            friend2_count = in.readInt();
        }

        /**
         * The outer class's readParcelable rebuilds a Result through this object, which the
         * framework looks up by the exact name CREATOR, so it must stay public static final.
         */
        public static final Creator<Result> CREATOR = new Creator<Result>() {
            @Override
            public Result createFromParcel(Parcel in) {
                return new Result(in);
            }

            @Override
            public Result[] newArray(int size) {
                return new Result[size];
            }
        };

        public int getFriend1_active_count() {
            return friend1_active_count;
        }

        public void setFriend1_active_count(int friend1_active_count) {
            this.friend1_active_count = friend1_active_count;
        }

        public int getFriend1_no_active_count() {
            return friend1_no_active_count;
        }

        public void setFriend1_no_active_count(int friend1_no_active_count) {
            this.friend1_no_active_count = friend1_no_active_count;
        }

        public int getFriend2_no_active_count() {
            return friend2_no_active_count;
        }

        public void setFriend2_no_active_count(int friend2_no_active_count) {
            this.friend2_no_active_count = friend2_no_active_count;
        }

        public int getFriend2_active_count() {
            return friend2_active_count;
        }

        public void setFriend2_active_count(int friend2_active_count) {
            this.friend2_active_count = friend2_active_count;
        }

        public String getFriend1_count_money() {
            return friend1_count_money;
        }

        public void setFriend1_count_money(String friend1_count_money) {
            this.friend1_count_money = friend1_count_money;
        }

        public String getFriend2_count_money() {
            return friend2_count_money;
        }

        public void setFriend2_count_money(String friend2_count_money) {
            this.friend2_count_money = friend2_count_money;
        }

        public int getFriend1_count() {
            return friend1_count;
        }

        public void setFriend1_count(int friend1_count) {
            this.friend1_count = friend1_count;
        }

        public int getFriend2_count() {
            return friend2_count;
        }

        public void setFriend2_count(int friend2_count) {
            this.friend2_count = friend2_count;
        }

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written into the parcel.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(friend1_count);
            dest.writeInt(friend2_count);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeInt(code);
        dest.writeString(message);
        // writeParcelable stores Result's class name ahead of its fields, which is why the
        // constructor passes Result's class loader. A null result is written as a null marker and
        // read back as null.
        dest.writeParcelable(result, flags);
    }

    public static final Creator<ChidrenFrendCountBeen> CREATOR = new Creator<ChidrenFrendCountBeen>() {
        @Override
        public ChidrenFrendCountBeen createFromParcel(Parcel source) {
            return new ChidrenFrendCountBeen(source);
        }

        @Override
        public ChidrenFrendCountBeen[] newArray(int size) {
            return new ChidrenFrendCountBeen[size];
        }
    };

    public ChidrenFrendCountBeen() {
    }

    /**
     * Mirrors writeToParcel step by step: status, code, message, then result.
     */
    protected ChidrenFrendCountBeen(Parcel in) {
        this.status = in.readString();
        this.code = in.readInt();
        this.message = in.readString();
        this.result = in.readParcelable(Result.class.getClassLoader());
    }
}
