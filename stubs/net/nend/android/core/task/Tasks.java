// Stand-in for the nend ad SDK class of this name: only the members this app's code calls.
package net.nend.android.core.task;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

public final class Tasks {

    private Tasks() {
    }

    public static <T> Task<T> of(T value) {
        Task<T> task = new Task<>(Runnable::run);
        task.complete(value, null);
        return task;
    }

    public static <T> Task<T> error(Throwable error) {
        Task<T> task = new Task<>(Runnable::run);
        task.complete(null, error != null ? error : new IllegalStateException("task failed without a cause"));
        return task;
    }

    public static <T> Task<T> submit(ExecutorService executor, final Callable<? extends T> callable) {
        final Task<T> task = new Task<>(Runnable::run);
        executor.execute(() -> {
            try {
                task.complete(callable.call(), null);
            } catch (Throwable e) {
                task.complete(null, e);
            }
        });
        return task;
    }

    public static <A, B> Task<Pair<A, B>> zip(final Task<? extends A> first, final Task<? extends B> second) {
        final Task<Pair<A, B>> task = new Task<>(Runnable::run);
        Runnable join = () -> {
            if (first.isDone() && second.isDone()) {
                task.complete(new Pair<A, B>(first.getResult(), second.getResult()), null);
            }
        };
        first.whenDone(join);
        second.whenDone(join);
        return task;
    }
}
