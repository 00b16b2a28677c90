// Replaces the maker's library class of this name, written from this project's calls.
package com.twinsmedia.tasks;

import android.os.Handler;
import android.os.Looper;

/** Runs doInBackground on a thread of its own, then onFinished on the UI thread. */
public abstract class CallbackTask {

    private final TaskCallback callback;

    public CallbackTask(TaskCallback callback) {
        this.callback = callback;
    }

    protected abstract Object doInBackground(Object... params);

    protected void onFinished(Void param) {
        callback.onTaskFinished();
    }

    public final void execute(final Object... params) {
        final Handler uiThread = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            doInBackground(params);
            uiThread.post(() -> onFinished(null));
        }).start();
    }
}
