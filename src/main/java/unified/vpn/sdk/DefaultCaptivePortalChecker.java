/*
 * start hands check to Bolts' background executor and returns at once. The outcome arrives only
 * through the ConnectCallback: complete for a 204 answer, and error for any other code or for an
 * I/O failure. The address is fixed per instance, which lets tests point the check at a local
 * server.
 */
package unified.vpn.sdk;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import bolts.Task;

/**
 * Checks, off the calling thread, that the network answers the connectivity check address with
 * 204 and is not held by a captive portal.
 */
public class DefaultCaptivePortalChecker implements ServiceStarter {

    @NonNull
    private final String url;

    public DefaultCaptivePortalChecker() {
        // With no arguments, checks the fixed 204 endpoint.
        this("http://clients3.google.com/generate_204");
    }

    public DefaultCaptivePortalChecker(@NonNull String url) {
        this.url = url;
    }

    @Override
    public void start(@NonNull Context context, @Nullable VpnConfig vpnConfig,
                      @NonNull ConnectCallback connectCallback, @NonNull Bundle bundle) {
        // The returned task is not kept, so neither the caller nor this class can wait on the
        // check or cancel it.
        Task.callInBackground(() -> check(connectCallback));
    }

    private Void check(@NonNull ConnectCallback callback) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Redirects come back as their own 3xx code, which is not 204 and so reports a portal
            // rather than following it to some final page.
            connection.setInstanceFollowRedirects(false);
            try {
                if (connection.getResponseCode() == HttpURLConnection.HTTP_NO_CONTENT) {
                    callback.complete();
                } else {
                    // This error has a message but no cause, which is how a portal answer differs
                    // from a network failure.
                    callback.error(new VpnException("A captive portal holds the network"));
                }
            } finally {
                // Runs whether the callback ran or getResponseCode threw, so the connection is
                // always released.
                connection.disconnect();
            }
        } catch (IOException e) {
            // Covers the URL, the connect and the read. For example, a stopped server gives an
            // error whose cause is the IOException.
            callback.error(VpnException.network(e));
        }
        return null;
    }
}
