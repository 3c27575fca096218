package unified.vpn.sdk;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

/**
 * Исполняет задачу немедленно в вызывающем потоке.
 */
public class DirectExecutor implements Executor {

    /**
     * Выполняет задачу немедленно в вызывающем потоке.
     *
     * @param command задача
     */
    @Override
    public void execute(@NonNull Runnable command) {
        command.run();
    }
}
