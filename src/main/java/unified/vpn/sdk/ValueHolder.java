/*
 * Declares a String setter, setValue, and a String getter, get.
 */
package unified.vpn.sdk;

public interface ValueHolder {
    void setValue(String value);

    String get();
}
