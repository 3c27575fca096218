/*
 * A Parcelable token with no state. Writing stores nothing and reading builds a fresh instance, so
 * an id that crosses a parcel arrives as a new object rather than the one that was sent.
 */
package unified.vpn.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * Marks one connection attempt. It carries no data.
 */
public class ConnectionAttemptId implements Parcelable {

    public ConnectionAttemptId() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
    }

    public static final Creator<ConnectionAttemptId> CREATOR = new Creator<ConnectionAttemptId>() {
        @Override
        public ConnectionAttemptId createFromParcel(@NonNull Parcel parcel) {
            // Reads nothing back, which matches writeToParcel writing nothing.
            return new ConnectionAttemptId();
        }

        @Override
        public ConnectionAttemptId[] newArray(int i) {
            return new ConnectionAttemptId[i];
        }
    };
}
