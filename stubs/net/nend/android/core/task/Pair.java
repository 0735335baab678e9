// Stand-in for the nend ad SDK class of this name: only the members this app's code calls.
package net.nend.android.core.task;

public class Pair<F, S> {
    public final F first;
    public final S second;

    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }
}
