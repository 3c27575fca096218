package unified.vpn.sdk;

/**
 * Declares an empty class with no fields or methods of its own.
 */
public class Request {
}
