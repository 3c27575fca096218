package unified.vpn.sdk;

import androidx.annotation.NonNull;

public class NoCredsSourceException extends VpnException {

    private NoCredsSourceException(@NonNull String message) {
        super(message);
    }

    /**
     * The provider answered nothing: no credentials source was handed to it.
     */
    @NonNull
    public static NoCredsSourceException returnNull() {
        return new NoCredsSourceException("No credentials source");
    }

    /**
     * The provider's answer held neither credentials nor an exception.
     */
    @NonNull
    public static NoCredsSourceException returnEmpty() {
        return new NoCredsSourceException("The credentials source gave an empty answer");
    }
}
