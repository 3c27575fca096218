/*
 * Parcelable pair of two longs, written to and read from a Parcel in a fixed order.
 */
package unified.vpn.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class LongPair implements Parcelable {
    public final long first;
    public final long second;

    /**
     * The stat argument becomes first and value becomes second.
     */
    public LongPair(long stat, long value) {
        this.first = stat;
        this.second = value;
    }

    public LongPair(@NonNull Parcel parcel) {
        // Reads must follow writeToParcel's order, first then second; swapping either side
        // silently exchanges the two values.
        first = parcel.readLong();
        second = parcel.readLong();
    }

    public long getFirst() {
        return first;
    }

    public long getSecond() {
        return second;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        parcel.writeLong(first);
        parcel.writeLong(second);
    }

    /**
     * Android uses this to rebuild instances from a Parcel; newArray only allocates an empty array
     * of the requested size.
     */
    public static final Creator<LongPair> CREATOR = new Creator<LongPair>() {
        @Override
        public LongPair createFromParcel(@NonNull Parcel parcel) {
            return new LongPair(parcel);
        }

        @Override
        public LongPair[] newArray(int i) {
            return new LongPair[i];
        }
    };
}
