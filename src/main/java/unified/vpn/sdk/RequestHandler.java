/*
 * Callback contract for processing one request within a session by writing into the given
 * response.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;

import java.io.IOException;

import org.json.JSONException;

public interface RequestHandler {
    void handle(
            @NonNull Request request,
            @NonNull Session session,
            @NonNull Response response
    ) throws JSONException, IOException;
}
