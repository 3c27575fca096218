/*
 * ContentProvider.call is the only entry point that does work: it dispatches on the method string
 * and takes the virtual location from the "virtualLocation" extra. Loads go to the source and come
 * back inside a reply Bundle, with the response under "response" or a thrown exception under
 * "exception". Preloaded answers sit in a per-instance map that get_credentials drains and
 * cancel_credentials empties. The source is static, so every provider instance shares the one most
 * recently set.
 */
package unified.vpn.sdk;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers CredentialsClient's calls by handing the work to the app's CredentialsSource. Without
 * a source every call answers null.
 */
public class CredentialsContentProvider extends ContentProvider {

    /**
     * Volatile, so a source set from any thread is seen by the next call. A null here turns every
     * method into a null answer.
     */
    @Nullable
    private static volatile CredentialsSource credentialsSource;

    /**
     * Preloaded responses by virtual location, each given out once.
     */
    @NonNull
    private final Map<String, CredentialsResponse> preloaded = new ConcurrentHashMap<>();

    @NonNull
    public static Uri getUri(@NonNull Context context) {
        return Uri.parse("content://" + context.getPackageName() + ".credentials");
    }

    public static void setCredentialsSource(@Nullable CredentialsSource source) {
        credentialsSource = source;
    }

    @Override
    public boolean onCreate() {
        // No setup is needed, so creation always reports success.
        return true;
    }

    @Nullable
    @Override
    public Bundle call(@NonNull String method, @Nullable String arg, @NonNull Bundle extras) {
        // Read once into a local, so a concurrent setCredentialsSource(null) cannot change the
        // source halfway through a call.
        CredentialsSource source = credentialsSource;
        if (source == null) {
            return null;
        }
        String virtualLocation = extras.getString("virtualLocation");
        switch (method) {
            case "get_credentials":
                // remove rather than get, so each preloaded answer is given out once. After one
                // preload, two gets return the held answer and then a fresh load.
                CredentialsResponse held = preloaded.remove(virtualLocation);
                if (held != null) {
                    return answer(held);
                }
                return load(source, virtualLocation, extras);
            case "load_credentials":
                // Loads afresh and leaves any preloaded answer in place.
                return load(source, virtualLocation, extras);
            case "preload_credentials":
                try {
                    // Calls the source directly rather than through load, so a thrown exception is
                    // dropped instead of being returned, and a null answer is not stored.
                    CredentialsResponse response = source.load(virtualLocation, extras);
                    if (response != null) {
                        preloaded.put(virtualLocation, response);
                    }
                } catch (Exception ignored) {
                    // A failed preload holds nothing: the next get_credentials loads again.
                }
                return null;
            case "cancel_credentials":
                // Drops the held answers for every location, not only the one named in the extras.
                preloaded.clear();
                return null;
            case "reporting_params":
                // Hands the serialized exception and the "start_params" bundle to the source, and
                // returns whatever Bundle the source makes, null included.
                return source.reportingParams((Exception) extras.getSerializable("exception"),
                        extras.getParcelable("start_params"));
            default:
                return null;
        }
    }

    /**
     * Always answers a Bundle: the response, which may be null, under "response", or anything the
     * source threw under "exception" as a Serializable.
     */
    @NonNull
    private static Bundle load(@NonNull CredentialsSource source, String virtualLocation, @NonNull Bundle extras) {
        try {
            return answer(source.load(virtualLocation, extras));
        } catch (Exception e) {
            Bundle reply = new Bundle();
            reply.putSerializable("exception", e);
            return reply;
        }
    }

    @NonNull
    private static Bundle answer(@Nullable CredentialsResponse response) {
        Bundle reply = new Bundle();
        // A null response still puts the "response" key, holding null.
        reply.putParcelable("response", response);
        return reply;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        // Only call carries data; query, getType and insert answer null, and delete and update
        // report 0 rows.
        return null;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        return 0;
    }
}
