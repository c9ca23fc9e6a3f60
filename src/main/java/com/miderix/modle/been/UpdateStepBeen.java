/*
 * Holds a status, code and message and makes them Parcelable. writeToParcel writes status, code
 * and message in that order. The protected constructor, reached through CREATOR, reads them back
 * in the same order, so the two must stay aligned.
 */
package com.miderix.modle.been;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateStepBeen implements Parcelable {

    private String status;
    private int code;
    private String message;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings and an int are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.status);
        dest.writeInt(this.code);
        dest.writeString(this.message);
    }

    public UpdateStepBeen() {
    }

    /**
     * A reorder here without the same reorder in writeToParcel would put the wrong string into
     * status or message.
     */
    protected UpdateStepBeen(Parcel in) {
        this.status = in.readString();
        this.code = in.readInt();
        this.message = in.readString();
    }

    public static final Creator<UpdateStepBeen> CREATOR = new Creator<UpdateStepBeen>() {
        @Override
        public UpdateStepBeen createFromParcel(Parcel source) {
            return new UpdateStepBeen(source);
        }

        @Override
        public UpdateStepBeen[] newArray(int size) {
            return new UpdateStepBeen[size];
        }
    };
}
