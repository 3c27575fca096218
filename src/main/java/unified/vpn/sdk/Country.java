/*
 * Empty class; Gson builds one from each entry of a countries array.
 */
package unified.vpn.sdk;

public class Country {
}
