// Stand-in for the nend ad SDK class of this name: only the members this app's code calls.
package net.nend.android.core.task;

public interface Transform<T, R> {
    R apply(T value);
}
