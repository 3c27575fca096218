package unified.vpn.sdk;

import androidx.annotation.NonNull;

import java.util.List;

public interface ServerStore {

    /**
     * Interface fields are implicitly public static final, so every implementation shares this one
     * "CnlRepository" logger.
     */
    Logger log = Logger.create("CnlRepository");

    /**
     * Открываем список серверов, который был сохранен ранее
     * Возвращаемый список всегда отличен от null
     *
     * @param key ключ, по которому идет поиск данных в паре ключ-значение
     * @return список серверов
     */
    @NonNull
    List<Server> load(@NonNull String key);

    /**
     * Сохраняет список серверов
     *
     * @param key  ключ, по которому идет поиск данных в паре ключ-значение
     * @param list список серверов
     */
    void save(@NonNull String key, @NonNull List<Server> list);

    /**
     * Чистит список
     *
     * @param key ключ, по которому идет поиск данных в паре ключ-значение
     */
    void remove(@NonNull String key);

}
