// Stand-in for Play Core's com.google.android.play.core.tasks.Task (Play in-app updates, not rebuilt): an already known result.
package com.google.android.play.core.tasks;

import android.os.Handler;
import android.os.Looper;

/**
 * Holds a result that is already known, and hands it to each success listener on the main thread,
 * after the caller has returned, as a real asynchronous task would. It never fails.
 */
public class Task<ResultT> {

    private final ResultT result;

    public Task(ResultT result) {
        this.result = result;
    }

    public Task<ResultT> addOnSuccessListener(final OnSuccessListener<? super ResultT> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(result);
            }
        });
        return this;
    }

    public Task<ResultT> addOnFailureListener(OnFailureListener listener) {
        return this;
    }
}
