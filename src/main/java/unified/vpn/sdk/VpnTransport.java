package unified.vpn.sdk;

/**
 * Empty class, passed to VpnStateListener.onTransportChanged with its info.
 */
public class VpnTransport {
}
