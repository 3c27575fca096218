/*
 * Immutable Gson-mapped settings: a key, a list of b1.ClassSpec entries bounded to Collector
 * subtypes, and one b1.ClassSpec bounded to Transport.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class CollectorConfig {

    @NonNull
    @SerializedName("key")
    private final String key;

    @NonNull
    @SerializedName("collectors")
    private final List<b1.ClassSpec<? extends Collector>> collectors;

    @NonNull
    @SerializedName("transport")
    private final b1.ClassSpec<? extends Transport> transport;

    public CollectorConfig(
            @NonNull String key,
            @NonNull List<b1.ClassSpec<? extends Collector>> collectors,
            @NonNull b1.ClassSpec<? extends Transport> transport) {
        this.key = key;
        this.collectors = collectors;
        this.transport = transport;
    }

    @NonNull
    public List<b1.ClassSpec<? extends Collector>> getCollectors() {
        // Returns the stored list itself, not a copy, so changes a caller makes through it show up
        // in this config.
        return collectors;
    }

    @NonNull
    public String getKey() {
        return key;
    }

    @NonNull
    public b1.ClassSpec<? extends Transport> getTransport() {
        return transport;
    }
}
