/*
 * Full-screen splash that shows the version label and checks for an in-app update before moving to
 * login. When a flexible update is available, it starts the update flow. Otherwise the presenter
 * opens login after a delay: when no update is available, when the check fails, when the flow
 * cannot start, or when the flow returns a result other than OK. A registered install-state
 * listener shows loading while the update downloads, then a persistent snackbar whose action
 * installs it. If an update is already downloaded at launch, that snackbar appears directly. The
 * listener is unregistered once the update is installed and again in onDestroy.
 */
package com.elmetro.winstocks.ui.splash;

import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elmetro.winstocks.R;
import com.elmetro.winstocks.ui.base.BaseActivity;
import com.elmetro.winstocks.ui.login.LoginActivity;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;

public class SplashScreenActivity extends BaseActivity implements SplashMvpView {

    private static final String TAG = "SplashScreenActivitydbug";
    /**
     * Request code that links onActivityResult back to the update flow started in cheekUpdate.
     */
    private static final int RC_APP_UPDATE = 555;
    AppUpdateManager mAppUpdateManager;
    private Context context;

    @BindView(R.id.version_info)
    TextView versionInfoTV;
    SplashPresenter<SplashMvpView> mPresenter;
    /**
     * Guards showLoading so repeated DOWNLOADING updates show the loading view once; nothing in
     * this class resets it.
     */
    Boolean downloading = false;

    InstallStateUpdatedListener installStateUpdatedListener = new InstallStateUpdatedListener() {
        @Override
        public void onStateUpdate(InstallState installState) {
            // DOWNLOADED hides loading and asks the user to install; INSTALLED drops the listener;
            // DOWNLOADING shows loading once; other states are only logged.
            if (installState.installStatus() == InstallStatus.DOWNLOADED) {
                hideLoading();
                // After the update is downloaded, show a notification
                // and request user confirmation to install it.
                popupSnackbarForCompleteUpdate();
            } else if (installState.installStatus() == InstallStatus.INSTALLED) {
                Log.i(TAG, "InstallStateUpdatedListener: state: " + installState.installStatus());
                if (mAppUpdateManager != null) {
                    // The listener is also removed when the activity is destroyed.
                    mAppUpdateManager.unregisterListener(installStateUpdatedListener);
                }

            } else if (installState.installStatus() == InstallStatus.DOWNLOADING) {
                Log.i(TAG, "InstallStateUpdatedListener: state: " + installState.installStatus());
                loading();
            } else {
                Log.i(TAG, "InstallStateUpdatedListener: state: " + installState.installStatus());
            }
        }

    };

    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, SplashScreenActivity.class);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, which is why it comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);
        context = this;
        ButterKnife.bind(this);
        mPresenter = new SplashPresenter<>();
        mPresenter.onAttach(this);

        // The presenter is attached just above because getversionInfo reads the view's context.
        versionInfoTV.setText(mPresenter.getversionInfo());
        // Login is reached only through the update check's callbacks, not directly from onCreate.
        cheekUpdate();

    }

    @Override
    public void openLoginActivity() {

        startActivity(LoginActivity.getStartIntent(SplashScreenActivity.this));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the install listener so it stops receiving updates once the activity is
        // destroyed.
        if (mAppUpdateManager != null) {
            mAppUpdateManager.unregisterListener(installStateUpdatedListener);
        }
        mPresenter.onDetach();
        super.onDestroy();
    }

    @Override
    public void cheekUpdate() {
        mAppUpdateManager = AppUpdateManagerFactory.create(this);
        // The listener is registered before the info task so that download progress from a started
        // flow reaches it.
        mAppUpdateManager.registerListener(installStateUpdatedListener);


        // Returns a task that resolves to the update information.
        Task<AppUpdateInfo> appUpdateInfoTask = mAppUpdateManager.getAppUpdateInfo();
        // Checks that the platform will allow the specified type of update.
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                // Request the update.
                try {
                    // Login is not opened on this path. It continues when onActivityResult
                    // gets a result other than OK, or when the flow cannot be started.
                    mAppUpdateManager.startUpdateFlowForResult(
                            // Pass the info that is returned by 'getAppUpdateInfo()'.
                            appUpdateInfo,
                            AppUpdateType.FLEXIBLE,
                            // The current activity making the update request.
                            this,
                            // Include a request code to later monitor this update request.
                            RC_APP_UPDATE);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                    mPresenter.cheekData();
                }
            } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                popupSnackbarForCompleteUpdate();
            } else {
                Log.e(TAG, "checkForAppUpdateAvailability: something else");
                mPresenter.cheekData();
            }

        });
        // If update info cannot be fetched, start-up continues to login.
        appUpdateInfoTask.addOnFailureListener(e -> {
            Log.e(TAG, "checkForAppUpdateAvailability: failed", e);
            mPresenter.cheekData();
        });

    }

    private void loading() {
        if (!downloading) {
            showLoading();
            downloading = true;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RC_APP_UPDATE) {
            // Only a non-OK result continues to login; on OK the download proceeds and the install
            // listener takes over.
            if (resultCode != RESULT_OK) {
                Log.e(TAG, "onActivityResult: app download failed");
                mPresenter.cheekData();
            }
        }

    }

    private void popupSnackbarForCompleteUpdate() {
        Snackbar snackbar =
                Snackbar.make(
                        findViewById(R.id.mainLayout),
                        "Téléchargement terminé",
                        Snackbar.LENGTH_INDEFINITE);
        // LENGTH_INDEFINITE keeps the snackbar up until the user acts; the action calls
        // completeUpdate to install the downloaded update.
        snackbar.setAction("Installer", view -> {
            if (mAppUpdateManager != null) {
                mAppUpdateManager.completeUpdate();
            }
        });
        snackbar.setActionTextColor(getResources().getColor(R.color.white));
        snackbar.show();
    }


    @Override
    public void setUp() {

    }

    @Override
    public void openMainActivity() {

    }


}
