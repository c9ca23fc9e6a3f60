/*
 * Describes one music list entry: an id, an image URL, a title, a number string and a playing
 * flag. It implements Android's Parcelable so an entry can be flattened into a Parcel and rebuilt.
 * writeToParcel writes the five fields in a fixed order, and the Parcel constructor reads them
 * back in that same order, so the two methods must always change together.
 */
package com.valtanor.pedometer.been;

import android.os.Parcel;
import android.os.Parcelable;

public class MusicItemBeen implements Parcelable
{
    private String id;
    private String imgUrl;
    private String tittle;

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getImgUrl()
    {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl)
    {
        this.imgUrl = imgUrl;
    }

    public String getTittle()
    {
        return tittle;
    }

    public void setTittle(String tittle)
    {
        this.tittle = tittle;
    }

    public String getNum()
    {
        return num;
    }

    public void setNum(String num)
    {
        this.num = num;
    }

    public boolean isPlay()
    {
        return isPlay;
    }

    public void setPlay(boolean play)
    {
        isPlay = play;
    }

    private String num;
    private boolean isPlay;

    /**
     * Returns 0 because no file descriptors or other special objects are written into the Parcel.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.id);
        dest.writeString(this.imgUrl);
        dest.writeString(this.tittle);
        dest.writeString(this.num);
        // The flag is written as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.isPlay ? (byte) 1 : (byte) 0);
    }

    /**
     * The no-argument constructor leaves the strings null and the flag false until the setters
     * run.
     */
    public MusicItemBeen()
    {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Swapping two reads here, or
     * two writes there, silently puts values in the wrong fields.
     */
    protected MusicItemBeen(Parcel in)
    {
        this.id = in.readString();
        this.imgUrl = in.readString();
        this.tittle = in.readString();
        this.num = in.readString();
        // Any nonzero byte counts as true, not only the 1 that writeToParcel writes.
        this.isPlay = in.readByte() != 0;
    }

    /**
     * Parcelable requires a public static CREATOR field; the platform uses it to rebuild single
     * entries and to allocate typed arrays.
     */
    public static final Parcelable.Creator<MusicItemBeen> CREATOR = new Parcelable.Creator<MusicItemBeen>()
    {
        @Override
        public MusicItemBeen createFromParcel(Parcel source)
        {
            return new MusicItemBeen(source);
        }

        @Override
        public MusicItemBeen[] newArray(int size)
        {
            return new MusicItemBeen[size];
        }
    };

}
