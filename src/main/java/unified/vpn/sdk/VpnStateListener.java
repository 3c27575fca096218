/*
 * Receives VPN changes of config, status and transport; ExecutorVpnCallback forwards each one to a
 * delegate.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;

public interface VpnStateListener {

    void onConfigChanged(@NonNull ServiceStarter conf);

    void onStatusChanged(@NonNull VpnStatus status);

    void onTransportChanged(@NonNull VpnTransport transport, @NonNull TransportInfo info);
}
