package unified.vpn.sdk;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

/**
 * Stand-in for the analytics service, which is not part of this library: it only writes each
 * event's name and bundle to the log.
 */
public class AnalyticsSender {

    public static void send(@NonNull String name, @NonNull Bundle bundle) {
        Log.i("AnalyticsSender", name + " " + bundle);
    }
}
