package unified.vpn.sdk;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The credentials backend. The app implements it and hands it to
 * CredentialsContentProvider.setCredentialsSource.
 */
public interface CredentialsSource {

    @Nullable
    CredentialsResponse load(@NonNull String virtualLocation, @NonNull Bundle params) throws Exception;

    @Nullable
    Bundle reportingParams(@Nullable Exception exception, @NonNull Bundle startParams);
}
