package unified.vpn.sdk;

/**
 * Empty class, passed with a VpnTransport to onTransportChanged.
 */
public class TransportInfo {
}
