package unified.vpn.sdk;

import androidx.annotation.NonNull;

/**
 * Wraps what the credentials source threw when it was not a VpnException.
 */
public class CredentialsLoadException extends VpnException {

    public CredentialsLoadException(@NonNull Throwable cause) {
        super(cause);
    }
}
