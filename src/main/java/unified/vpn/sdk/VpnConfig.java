package unified.vpn.sdk;

/**
 * Empty class, passed to CredentialsClient and to ServiceStarter.start.
 */
public class VpnConfig {
}
