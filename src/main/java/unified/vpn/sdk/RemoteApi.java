package unified.vpn.sdk;

import androidx.annotation.NonNull;

/**
 * Handed in by the app; ServerListRepository posts a VpnStateEvent to it after each change.
 */
public interface RemoteApi {

    void post(@NonNull Object event);
}
