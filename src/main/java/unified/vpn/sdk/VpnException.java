package unified.vpn.sdk;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The library's error type. It travels through a Bundle as a Serializable; a Bundle is not one,
 * so the tracking params are transient and start empty again after deserialization.
 */
public class VpnException extends Exception {

    @Nullable
    private transient Bundle trackingParams;

    public VpnException(@NonNull String message) {
        super(message);
    }

    public VpnException(@NonNull String message, @Nullable Throwable cause) {
        super(message, cause);
    }

    public VpnException(@NonNull Throwable cause) {
        super(cause);
    }

    @NonNull
    public Bundle getTrackingParams() {
        if (trackingParams == null) {
            trackingParams = new Bundle();
        }
        return trackingParams;
    }

    @NonNull
    public static VpnException cast(@NonNull Throwable throwable) {
        if (throwable instanceof VpnException) {
            return (VpnException) throwable;
        }
        return new VpnException(throwable);
    }

    @NonNull
    public static VpnException network(@NonNull Throwable throwable) {
        return new VpnException("Network failure", throwable);
    }

    /**
     * Adds params to the tracking params of a VpnException; any other exception, or null params,
     * leave it as it was.
     */
    @Nullable
    public static Exception addTrackingParamsToException(@Nullable Exception exception, @Nullable Bundle params) {
        if (exception instanceof VpnException && params != null) {
            ((VpnException) exception).getTrackingParams().putAll(params);
        }
        return exception;
    }
}
