package unified.vpn.sdk;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.concurrent.Executor;

import bolts.Task;
import com.google.gson.Gson;

/**
 * Репозиторий списка серверов, который после изменения списка публикует событие
 * {@link VpnStateEvent}.
 */
public class ServerListRepository implements ServerRepository {

    /**
     * Экзекьютор, на котором выполняются операции с хранилищем
     */
    @NonNull
    public final Executor uiExecutor;

    /**
     * Экзекьютор, на котором вызываются колбэки
     */
    @NonNull
    public final Executor ioExecutor;

    /**
     * Хранение серверов
     */
    @NonNull
    public final ServerStorage storage;

    /**
     * Ключ, по которому идет поиск данных в паре ключ-значение
     */
    @NonNull
    public final String key;

    public final RemoteApi remote;

    /**
     * Each repository makes its own ServerStorage from gson and config. All reads and
     * writes use the single key.
     */
    public ServerListRepository(@NonNull Gson gson,
                                @NonNull ApiConfig config,
                                @NonNull String key,
                                @NonNull RemoteApi remote,
                                @NonNull Executor uiExecutor,
                                @NonNull Executor ioExecutor) {
        this.key = key;
        this.remote = remote;
        this.ioExecutor = ioExecutor;
        this.uiExecutor = uiExecutor;
        storage = new ServerStorage(gson, config);
    }

    /**
     * Чистит список
     */
    @Override
    public void clearServers(@NonNull ConnectCallback callback) {
        // The storage step gets uiExecutor and the callback step gets ioExecutor. A VpnStateEvent
        // is posted after removal, before the callback.
        Task.call(this::clearStorage, uiExecutor)
                .onSuccess(this::afterClear)
                .continueWith(Callbacks.forCompletion(callback), ioExecutor);
    }

    private Object clearStorage() throws Exception {
        storage.remove(key);
        return null;
    }

    private Boolean afterClear(Task<Object> task) throws Exception {
        return postUpdateEvent();
    }

    /**
     * Сохраняет список серверов
     *
     * @param list     список серверов
     * @param callback колбэк с результатом
     */
    @Override
    public void saveServers(@NonNull List<Server> list, @NonNull ConnectCallback callback) {
        // The list is stored under key, then a VpnStateEvent is posted, and only then is the
        // callback told.
        Task.call(() -> writeServers(list), uiExecutor)
                .onSuccess(this::afterSave)
                .continueWith(Callbacks.forCompletion(callback), ioExecutor);
    }

    private List readServers() throws Exception {
        return storage.load(key);
    }

    private Object writeServers(List list) throws Exception {
        storage.save(key, list);
        return null;
    }

    private Boolean afterSave(Task<Object> task) throws Exception {
        return postUpdateEvent();
    }

    /**
     * Always returns true. The value only feeds the completion callback of clear and save.
     */
    public final boolean postUpdateEvent() {
        remote.post(new VpnStateEvent());
        return true;
    }

    /**
     * Открываем список серверов, который был сохранен ранее
     *
     * @param callback колбек с результатом работы
     */
    @Override
    public void loadServers(@NonNull ResultCallback<List<Server>> callback) {
        // Loading posts no VpnStateEvent. Only clear and save do.
        Task.call(() -> readServers(), uiExecutor)
                .continueWith(Callbacks.forResult(callback), ioExecutor);
    }
}
