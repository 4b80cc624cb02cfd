// Stand-in for Play Core's com.google.android.play.core.install.InstallStateUpdatedListener (Play in-app updates, not rebuilt).
package com.google.android.play.core.install;

public interface InstallStateUpdatedListener {

    void onStateUpdate(InstallState installState);
}
