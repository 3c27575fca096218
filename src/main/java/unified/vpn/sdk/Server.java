package unified.vpn.sdk;

/**
 * Empty class; Gson writes each Server in a list as an empty object.
 */
public class Server {
}
