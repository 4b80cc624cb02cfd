// Stand-in for Play Core's com.google.android.play.core.tasks.OnFailureListener (Play in-app updates, not rebuilt).
package com.google.android.play.core.tasks;

public interface OnFailureListener {

    void onFailure(Exception e);
}
