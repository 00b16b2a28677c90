// Replaces the maker's library class of this name, written from this project's calls.
package com.twinsmedia.tasks;

/** Told on the UI thread when a CallbackTask has finished. */
public interface TaskCallback {

    void onTaskFinished();
}
