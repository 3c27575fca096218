package unified.vpn.sdk;

import androidx.annotation.NonNull;

/**
 * Interface constants are implicitly public static final.
 */
public interface ExtraKeys {

    /**
     * Ключ extra для признака always-on.
     */
    @NonNull
    String alwaysOnKey = "extra:always-on";
}
