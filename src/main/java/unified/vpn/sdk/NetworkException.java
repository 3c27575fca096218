/*
 * ExceptionMapper turns it into a network VpnException, keeping it as the cause.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;

public class NetworkException extends Exception {

    public NetworkException(@NonNull String message) {
        super(message);
    }
}
