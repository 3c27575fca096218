package unified.vpn.sdk;

import androidx.annotation.NonNull;

import bolts.Continuation;

/**
 * Bolts continuations that hand a task's outcome to the library's callbacks. A faulted task
 * reaches error or failure with its error mapped by ExceptionMapper.
 */
public final class Callbacks {

    @NonNull
    public static <T> Continuation<T, Void> forCompletion(@NonNull ConnectCallback callback) {
        return task -> {
            if (task.isFaulted()) {
                callback.error(ExceptionMapper.fromThrowable(task.getError()));
            } else {
                callback.complete();
            }
            return null;
        };
    }

    /**
     * R is the task's own result type: a raw List task may feed a ResultCallback of List<Server>.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public static <T, R> Continuation<R, Void> forResult(@NonNull ResultCallback<T> callback) {
        return task -> {
            if (task.isFaulted()) {
                callback.failure(ExceptionMapper.fromThrowable(task.getError()));
            } else {
                callback.success((T) task.getResult());
            }
            return null;
        };
    }
}
