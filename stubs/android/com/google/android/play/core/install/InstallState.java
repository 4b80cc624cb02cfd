// Stand-in for Play Core's com.google.android.play.core.install.InstallState (Play in-app updates, not rebuilt).
package com.google.android.play.core.install;

public abstract class InstallState {

    /**
     * One of the InstallStatus constants.
     */
    public abstract int installStatus();
}
