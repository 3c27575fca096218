/*
 * Receives a non-null result through success, or a VpnException through failure.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;

public interface ResultCallback<T> {

    void success(@NonNull T result);

    void failure(@NonNull VpnException e);
}
