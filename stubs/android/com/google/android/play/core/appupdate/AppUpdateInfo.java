// Stand-in for Play Core's com.google.android.play.core.appupdate.AppUpdateInfo (Play in-app updates, not rebuilt).
package com.google.android.play.core.appupdate;

import com.google.android.play.core.install.model.UpdateAvailability;

public class AppUpdateInfo {

    private final int updateAvailability;
    private final int installStatus;

    AppUpdateInfo(int updateAvailability, int installStatus) {
        this.updateAvailability = updateAvailability;
        this.installStatus = installStatus;
    }

    /**
     * One of the UpdateAvailability constants.
     */
    public int updateAvailability() {
        return updateAvailability;
    }

    /**
     * Any update type is allowed only when an update is available.
     */
    public boolean isUpdateTypeAllowed(int appUpdateType) {
        return updateAvailability == UpdateAvailability.UPDATE_AVAILABLE;
    }

    /**
     * One of the InstallStatus constants.
     */
    public int installStatus() {
        return installStatus;
    }
}
