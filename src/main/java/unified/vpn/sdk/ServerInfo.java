package unified.vpn.sdk;

/**
 * Empty class; Credentials keeps the given instance as its server.
 */
public class ServerInfo {
}
