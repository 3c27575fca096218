/*
 * Wraps android.util.Log under one fixed tag; error logs the throwable's text as the message,
 * along with its stack trace.
 */
package unified.vpn.sdk;

import android.util.Log;

import androidx.annotation.NonNull;

public class Logger {

    @NonNull
    private final String tag;

    private Logger(@NonNull String tag) {
        this.tag = tag;
    }

    @NonNull
    public static Logger create(@NonNull String tag) {
        return new Logger(tag);
    }

    public void error(@NonNull Throwable throwable) {
        Log.e(tag, String.valueOf(throwable), throwable);
    }
}
