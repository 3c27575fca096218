/*
 * Declares an empty class with no fields or methods of its own.
 */
package unified.vpn.sdk;

public class ApiConfig {
}
