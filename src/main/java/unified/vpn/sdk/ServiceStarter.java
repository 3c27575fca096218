package unified.vpn.sdk;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ServiceStarter {

    /**
     * Выполняет проверку перед подключением и сообщает результат в колбэк
     *
     * @param context         контекст приложения
     * @param vpnConfig       настройки VPN
     * @param connectCallback Колбек с результатом
     * @param bundle          параметры запуска
     */
    void start(@NonNull Context context,
               @Nullable VpnConfig vpnConfig, @NonNull ConnectCallback connectCallback, @NonNull Bundle bundle);
}
