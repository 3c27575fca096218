package unified.vpn.sdk;

/**
 * Empty class; Gson builds one from each private_groups entry.
 */
public class PrivateGroup {
}
