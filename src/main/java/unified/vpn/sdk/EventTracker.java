/*
 * Defines a sink for named analytics events carried as Bundles, along with shared Bundle key names
 * and a default sink.
 */
package unified.vpn.sdk;

import android.os.Bundle;

import androidx.annotation.NonNull;

public interface EventTracker {
    String KEY_API = "api";
    String KEY_ATTEMPT_ID = "attempt_id";
    String KEY_START_TS = "start_ts";
    String KEY_DURATION = "duration";
    String KEY_SUCCESS_DOMAIN = "success_domain";
    String KEY_FAILED_DOMAINS = "failed_domains";
    String KEY_ACTION = "action";
    String KEY_ENDPOINT = "endpoint";
    String KEY_STATUS_CODE = "status_code";


    void track(@NonNull String name, @NonNull Bundle bundle);

    /**
     * The default sends every event straight to AnalyticsSender.send.
     */
    EventTracker DEFAULT = AnalyticsSender::send;
}
