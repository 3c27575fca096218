/*
 * Carries a source's answer through a Bundle or across processes as a Parcelable. Every field is
 * nullable and final, and it is built either from values or from a parcel. CREATOR is the hook
 * that getParcelable and ParcelUtils.decodeParcelable use to rebuild it.
 */
package unified.vpn.sdk;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * What a CredentialsSource answers. The parcel order is the constructor's, for both writing and
 * reading.
 */
public class CredentialsResponse implements Parcelable {
    @Nullable
    public final Bundle params;
    @Nullable
    public final String config;
    @Nullable
    public final String login;
    @Nullable
    public final String password;
    @Nullable
    public final Bundle clientInfo;
    @Nullable
    public final Bundle extras;

    public CredentialsResponse(@Nullable Bundle params,
                               @Nullable String config,
                               @Nullable String login,
                               @Nullable String password,
                               @Nullable Bundle clientInfo,
                               @Nullable Bundle extras) {
        this.params = params;
        this.config = config;
        this.login = login;
        this.password = password;
        this.clientInfo = clientInfo;
        this.extras = extras;
    }

    public CredentialsResponse(@NonNull Parcel parcel) {
        // Bundles are read with this class's loader, so Parcelables kept inside them can be
        // unpacked later.
        ClassLoader loader = getClass().getClassLoader();
        params = parcel.readBundle(loader);
        // A null string written by writeString reads back as null, so null fields survive the
        // round trip.
        config = parcel.readString();
        login = parcel.readString();
        password = parcel.readString();
        clientInfo = parcel.readBundle(loader);
        extras = parcel.readBundle(loader);
    }

    @Override
    public int describeContents() {
        // 0: the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int i) {
        // The write order must match the reading constructor field for field; swapping two lines
        // would put login into config, and so on.
        parcel.writeBundle(params);
        parcel.writeString(config);
        parcel.writeString(login);
        parcel.writeString(password);
        parcel.writeBundle(clientInfo);
        parcel.writeBundle(extras);
    }

    /**
     * Parcel and Bundle look this field up by name to rebuild the object; newArray only allocates
     * an empty array.
     */
    public static final Creator<CredentialsResponse> CREATOR = new Creator<CredentialsResponse>() {
        @Override
        public CredentialsResponse createFromParcel(@NonNull Parcel parcel) {
            return new CredentialsResponse(parcel);
        }

        @Override
        public CredentialsResponse[] newArray(int i) {
            return new CredentialsResponse[i];
        }
    };
}
