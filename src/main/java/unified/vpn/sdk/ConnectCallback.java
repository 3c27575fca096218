/*
 * Receives an outcome: complete on success, or error with a VpnException.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;

public interface ConnectCallback {

    void complete();

    void error(@NonNull VpnException e);
}
