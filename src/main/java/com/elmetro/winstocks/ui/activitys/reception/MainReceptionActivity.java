/*
 * Hosts the reception flow, with a header fragment in header_container, a content fragment in
 * pane_container and a network status bar. onCreate attaches a MainReceptionPresenter and shows
 * the list page; the presenter then calls back into setFragment and the title setters to change
 * pages. Header taps are dispatched by the integer tag of the tapped view. Network reports pass
 * through flags that onResume resets, and setNetworkBarreStatus filters them before any message is
 * shown.
 */
package com.elmetro.winstocks.ui.activitys.reception;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elmetro.winstocks.R;
import com.elmetro.winstocks.ui.activitys.catalogue.MainCategoryActivity;
import com.elmetro.winstocks.ui.activitys.mesDemandes.MainDemandActivity;
import com.elmetro.winstocks.ui.activitys.reception.reception.ReceptionFragment;
import com.elmetro.winstocks.ui.base.BaseActivity;
import com.elmetro.winstocks.ui.home.HomeActivity;

import timber.log.Timber;

public class MainReceptionActivity extends BaseActivity implements MainReceptionMvpView, View.OnClickListener {

    private MainReceptionPresenter<MainReceptionMvpView> mPresenter;
    /**
     * Replaced on every setFragment call; the title setters always act on the header created most
     * recently.
     */
    ReceptionHeaderFragment receptionHeaderFragment;

    @BindView(R.id.statusBar)
    ConstraintLayout statusBar;

    @BindView(R.id.statusBarTxt)
    TextView statusBarTxt;

    /**
     * Set to false by a connected message and to true by a disconnected one; the delayed hide
     * checks it to see whether a disconnection arrived in between.
     */
    private boolean internetConnected = false;
    private boolean firstRun = true, verified3G = false, verifiedWifi = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        mPresenter = new MainReceptionPresenter<>();
        mPresenter.onAttach(this);
        ButterKnife.bind(this);


        // Set reception page into frame
        ReceptionFragment receptionFragment = new ReceptionFragment();
        Bundle arguments = new Bundle();
        arguments.putString("title", "Réceptionner des articles");
        receptionFragment.setArguments(arguments);
        receptionFragment.setMainReceptionPresenter(mPresenter);
        setFragment(receptionFragment);
    }

    @Override
    public void onBackPressed() {
        int count = getSupportFragmentManager().getBackStackEntryCount();
        Timber.v("Number Stack  = " + count);
        // Only when exactly one back stack entry exists does this first request popBackStack for
        // id 0 inclusive; super.onBackPressed then runs in every case.
        if (count == 1) {
            getSupportFragmentManager().popBackStack(0, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        super.onBackPressed();
    }
    @Override
    public void setFragment(Fragment fragment) {

        Bundle getData = fragment.getArguments();
        if (getData != null) {
            int size = getData.size();
            // The header is chosen by argument count. The list page built in onCreate has one
            // "title" entry, so it gets a titled header. A details page with TITLE, TYPE,
            // RECEPTION and STATUS has four entries and gets the no-argument header.
            if (size == 3) {
                receptionHeaderFragment = ReceptionHeaderFragment.newInstance("Test", "Test", "Test");
            } else if (size == 1) {
                receptionHeaderFragment = ReceptionHeaderFragment.newInstance(getData.getString("title", ""));
            } else {
                receptionHeaderFragment = new ReceptionHeaderFragment();
            }
        } else {
            receptionHeaderFragment = new ReceptionHeaderFragment();
        }
        // The header replace is not added to the back stack but the content replace is, so going
        // back restores the earlier content without restoring its header.
        getSupportFragmentManager().beginTransaction().replace(R.id.header_container, receptionHeaderFragment).commit();
        getSupportFragmentManager().beginTransaction().replace(R.id.pane_container, fragment).addToBackStack(null).commit();
        receptionHeaderFragment.setClickListener(this);
    }

    @Override
    public void setHeaderTitle(String title1, String title2, String title3) {
        receptionHeaderFragment.setTitle(title1, title2, title3);
    }

    @Override
    public void setTitle(String title) {
        receptionHeaderFragment.setTitle(title);
    }

    @Override
    public void onClick(View paramView) {
        // Tags must be Integer. A null tag throws NullPointerException when unboxed, and a tag of
        // another type throws ClassCastException.
        switch ((int) paramView.getTag()) {
             case 0:
                startActivity(new Intent(this, HomeActivity.class));
                // Home is started and then finishAffinity closes this activity and the activities
                // below it in the task that share its affinity.
                finishAffinity();
                break;
            case 1:
                Intent intentD = new Intent(this, MainDemandActivity.class);
                intentD.putExtra("PAGE_ID", MainDemandActivity.ID_NOUVELLE_DEMAND);
                startActivity(intentD);
                break;
            case 2:
                Intent intentC = new Intent(this, MainCategoryActivity.class);
                intentC.putExtra("PAGE_ID", MainCategoryActivity.ID_PANIER_RESERVATION);
                startActivity(intentC);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reset on every resume, so the filter in setNetworkBarreStatus starts over each time the
        // screen returns.
        firstRun = true;
        verified3G = false;
        verifiedWifi = false;
    }

    @Override
    public void setNetworkBarreStatus(String message, boolean connected, String networkType) {
        if (networkType.equals("wifi")) {
            verifiedWifi = true;
        } else if (networkType.equals("mobile_data")) {
            verified3G = true;
        }
        // Until both "wifi" and "mobile_data" have been reported, only disconnected messages are
        // shown. The report that completes the pair is swallowed once. Example after resume: wifi
        // connected gives nothing, then mobile_data connected is swallowed, and a later wifi
        // disconnected is shown.
        if (verifiedWifi && verified3G && firstRun) {
            firstRun = false;
        } else if (verifiedWifi && verified3G || !connected) {
            setNetworkBarreStatus(message, connected);
        }
    }

    @Override
    public void setNetworkBarreStatus(String message, boolean connected) {
        internetConnected = connected;
        statusBar.setVisibility(View.VISIBLE);
        if (internetConnected) {
            statusBar.setBackgroundColor(getResources().getColor(R.color.green_clear));
            // cancel the bar if internet is connected
            statusBarTxt.setText(message);
            internetConnected = false;
            // Three seconds later the bar hides only if no disconnected message has set
            // internetConnected to true in the meantime; otherwise it stays up in red.
            statusBar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!internetConnected)
                        statusBar.setVisibility(View.GONE);
                }
            }, 3000);
        } else {
            internetConnected = true;
            statusBar.setBackgroundColor(getResources().getColor(R.color.red_dark));
            statusBarTxt.setText(message);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void setUp() {

    }

    @Override
    public void redirectToIvQrScanner() {

    }
}
