// Stand-in for the nend ad SDK class of this name: only the members this app's code calls.
package net.nend.android.core.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class MainHandler extends Handler implements Executor {

    public MainHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void execute(Runnable command) {
        if (Looper.myLooper() == getLooper()) {
            command.run();
        } else {
            post(command);
        }
    }
}
