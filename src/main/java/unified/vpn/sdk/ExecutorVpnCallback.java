/*
 * Re-dispatches each VPN state callback through a supplied Executor, so the wrapped listener runs
 * wherever that executor schedules it, for example inline with DirectExecutor.
 */
package unified.vpn.sdk;

import android.util.Log;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

/**
 * Вспомогательный класс для уведомления {@link VpnStateListener} о событиях через заданный {@link Executor}.
 */
public class ExecutorVpnCallback implements VpnStateListener {

    /**
     * Оригинальный колбэк
     */
    @NonNull
    public final VpnStateListener delegate;

    /**
     * Диспатчер
     */
    @NonNull
    public final Executor executor;

    /**
     * Both arguments are stored as given; the executor alone decides the thread and timing of
     * every delegate call.
     */
    public ExecutorVpnCallback(@NonNull Executor executor,
                               @NonNull VpnStateListener delegate) {
        this.executor = executor;
        this.delegate = delegate;
    }

    /**
     * Уведомляет о смене конфигурации
     *
     * @param conf описание конфигурации
     */
    @Override
    public void onConfigChanged(@NonNull ServiceStarter conf) {
        executor.execute(() -> notifyConfig(conf));
    }

    /**
     * Уведомляет о смене статуса VPN
     *
     * @param status статус
     */
    @Override
    public void onStatusChanged(@NonNull VpnStatus status) {
        executor.execute(() -> notifyStatus(status));
    }

    /**
     * Exceptions from the delegate's onConfigChanged and onStatusChanged are not caught, so they
     * surface on the executor's thread, or to the original caller when the executor runs inline.
     */
    private void notifyConfig(ServiceStarter config) {
        delegate.onConfigChanged(config);
    }

    private void notifyStatus(VpnStatus status) {
        delegate.onStatusChanged(status);
    }

    @Override
    public void onTransportChanged(@NonNull VpnTransport transport, @NonNull TransportInfo info) {
        executor.execute(() -> notifyTransportChanged(transport, info));
    }

    private void notifyTransportChanged(@NonNull VpnTransport transport,
                                        @NonNull TransportInfo info) {
        // Only transport changes are guarded: a failing delegate is logged and swallowed, so the
        // executor task ends normally.
        try {
            delegate.onTransportChanged(transport, info);
        } catch (Exception e) {
            Log.e("VpnConfigChange", "exception in onVpnTransportChanged", e);
        }
    }

}
