package unified.vpn.sdk;

/**
 * Empty class; SpeedTestResult's builder accepts one, but toBundle exports no server entry.
 */
public class ServerLocation {
}
