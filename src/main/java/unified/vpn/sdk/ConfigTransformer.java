/*
 * Maps a VPN configuration, given a context, to a non-null one.
 */
package unified.vpn.sdk;

import android.content.Context;

import androidx.annotation.NonNull;

public interface ConfigTransformer {

    @NonNull
    VpnConfig transform(Context context, @NonNull VpnConfig vpnconfig);
}
