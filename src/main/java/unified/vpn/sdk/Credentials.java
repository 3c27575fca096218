/*
 * Holds the finished result of one credentials load. The caller supplies the server and the
 * attempt id, and the source's answer supplies the config, login, password and bundles.
 */
package unified.vpn.sdk;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Credentials for one connection attempt. trackingParams starts as a copy of extras, so a
 * "parent_caid" that the provider set is kept.
 */
public class Credentials {
    /**
     * Every field is final, but each Bundle is the very object the constructor was given, so
     * changes to it are seen here. The one exception is trackingParams, which is its own copy.
     */
    @NonNull
    public final ServerInfo server;
    @Nullable
    public final Bundle params;
    @Nullable
    public final String config;
    @Nullable
    public final String login;
    @Nullable
    public final String password;
    @NonNull
    public final ConnectionAttemptId connectionAttemptId;
    @Nullable
    public final Bundle clientInfo;
    @Nullable
    public final Bundle extras;
    @NonNull
    public final Bundle trackingParams;

    public Credentials(@NonNull ServerInfo server,
                       @Nullable Bundle params,
                       @Nullable String config,
                       @Nullable String login,
                       @Nullable String password,
                       @NonNull ConnectionAttemptId connectionAttemptId,
                       @Nullable Bundle clientInfo,
                       @Nullable Bundle extras) {
        this.server = server;
        this.params = params;
        this.config = config;
        this.login = login;
        this.password = password;
        this.connectionAttemptId = connectionAttemptId;
        this.clientInfo = clientInfo;
        this.extras = extras;
        // A copy rather than the same Bundle: keys added to trackingParams later never show up in
        // extras. Null extras still give an empty, non-null bundle.
        this.trackingParams = extras == null ? new Bundle() : new Bundle(extras);
    }
}
