// Stand-in for the nend ad SDK class of this name: only the members this app's code calls.
package net.nend.android.core.task;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class Task<T> {
    private final Executor executor;
    private final List<Runnable> callbacks = new ArrayList<>();
    private boolean done;
    private T result;
    private Throwable error;

    Task(Executor executor) {
        this.executor = executor;
    }

    public synchronized boolean isDone() {
        return done;
    }

    public synchronized T getResult() {
        return result;
    }

    public synchronized Throwable getError() {
        return error;
    }

    public <R> Task<R> then(final Transform<? super T, ? extends Task<? extends R>> transform) {
        final Task<R> next = new Task<>(executor);
        whenDone(() -> executor.execute(() -> {
            if (getError() != null) {
                next.complete(null, getError());
                return;
            }
            try {
                next.adopt(transform.apply(getResult()));
            } catch (RuntimeException e) {
                next.complete(null, e);
            }
        }));
        return next;
    }

    public Task<T> observeOn(MainHandler handler) {
        Task<T> next = new Task<>(handler);
        whenDone(() -> handler.execute(() -> next.complete(getResult(), getError())));
        return next;
    }

    void complete(T value, Throwable failure) {
        List<Runnable> pending;
        synchronized (this) {
            if (done) {
                return;
            }
            done = true;
            result = value;
            error = failure;
            pending = new ArrayList<>(callbacks);
            callbacks.clear();
        }
        for (Runnable callback : pending) {
            callback.run();
        }
    }

    void whenDone(Runnable callback) {
        synchronized (this) {
            if (!done) {
                callbacks.add(callback);
                return;
            }
        }
        callback.run();
    }

    private void adopt(Task<? extends T> source) {
        source.whenDone(() -> complete(source.getResult(), source.getError()));
    }
}
