package unified.vpn.sdk;

/**
 * Empty class, passed to VpnStateListener.onStatusChanged.
 */
public class VpnStatus {
}
