/*
 * Defines the two source labels, client and backend, as string constants.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;

public class CallerTypes {
    @NonNull public static final String CLIENT_SOURCE = "client";
    @NonNull public static final String BACKEND_SOURCE = "backend";

}
