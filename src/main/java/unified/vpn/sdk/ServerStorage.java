/*
 * Implements ServerStore with a concurrent map from key to JSON text, so saves and loads from
 * different threads need no extra locking.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * Keeps each server list in memory as Gson JSON under its key, so every load gives new objects.
 */
public class ServerStorage implements ServerStore {

    /**
     * The TypeToken keeps the List<Server> element type that erasure would otherwise lose, so
     * fromJson builds Server objects.
     */
    private static final Type SERVER_LIST = new TypeToken<List<Server>>() { }.getType();

    @NonNull
    private final Gson gson;

    @NonNull
    private final Map<String, String> lists = new ConcurrentHashMap<>();

    public ServerStorage(@NonNull Gson gson, @NonNull ApiConfig config) {
        this.gson = gson;
    }

    @NonNull
    @Override
    public List<Server> load(@NonNull String key) {
        String json = lists.get(key);
        if (json == null) {
            // An unknown key gives a new empty, mutable list, never null.
            return new ArrayList<>();
        }
        return gson.fromJson(json, SERVER_LIST);
    }

    @Override
    public void save(@NonNull String key, @NonNull List<Server> list) {
        // Replaces any earlier list under the key. Since the list is stored as text, later changes
        // to the passed list are not seen by the next load.
        lists.put(key, gson.toJson(list));
    }

    @Override
    public void remove(@NonNull String key) {
        lists.remove(key);
    }
}
