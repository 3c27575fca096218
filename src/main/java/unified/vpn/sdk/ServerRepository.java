/*
 * Server-list operations that report through callbacks instead of return values: clear and save
 * through ConnectCallback, load through ResultCallback.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;

import java.util.List;

public interface ServerRepository {

    void clearServers(@NonNull ConnectCallback callback);

    void saveServers(@NonNull List<Server> list, @NonNull ConnectCallback callback);

    void loadServers(@NonNull ResultCallback<List<Server>> callback);
}
