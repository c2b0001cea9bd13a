/*
 * Holds a sticker's identifier, emoji list and timestamp, and writes them to and reads them from
 * an Android Parcel so the object can be passed between components.
 */
package minovan.android.minovan.Dataclasses;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class WhatsappSticker implements Parcelable {
    public String identifier;
    public List<String> emojis;
    public long timestamp;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * The timestamp is not set here, so it stays 0 until setTimestamp is called.
     */
    public WhatsappSticker(String identifier, List<String> emojis) {
        this.identifier = identifier;
        this.emojis = emojis;
    }

    /**
     * Reads fields in the same order writeToParcel writes them: string, string list, then long.
     * Changing one order without the other makes the parcel read back wrong values.
     */
    protected WhatsappSticker(Parcel in) {
        identifier = in.readString();
        emojis = in.createStringArrayList();
        timestamp = in.readLong();
    }

    public static final Creator<WhatsappSticker> CREATOR = new Creator<WhatsappSticker>() {
        @Override
        public WhatsappSticker createFromParcel(Parcel in) {
            return new WhatsappSticker(in);
        }

        @Override
        public WhatsappSticker[] newArray(int size) {
            return new WhatsappSticker[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(identifier);
        parcel.writeStringList(emojis);
        parcel.writeLong(timestamp);
    }

}
