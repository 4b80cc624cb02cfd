/*
 * Hosts the demand screens as two fragments: a DemandeHeaderFragment in the header container and a
 * content pane in the pane container. onCreate picks the pane from the PAGE_ID extra. setFragment
 * then derives the header from the pane's argument count and registers this activity as the
 * header's click listener. Header button clicks come back through onClick by tag. Network reports
 * drive a status bar through the shared firstRun, verified3G, verifiedWifi and internetConnected
 * flags.
 */
package com.elmetro.winstocks.ui.activitys.mesDemandes;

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
import com.elmetro.winstocks.ui.activitys.mesArticles.reservation.PanierArticleFragment;
import com.elmetro.winstocks.ui.activitys.mesDemandes.articlesList.ArticlesListFragment;
import com.elmetro.winstocks.ui.activitys.mesDemandes.demandes.DemandesFragment;
import com.elmetro.winstocks.ui.activitys.mesDemandes.detailsDemande.DetailsDemandeFragment;
import com.elmetro.winstocks.ui.activitys.mesDemandes.nouvelleDemande.NouvelleDemandeFragment;
import com.elmetro.winstocks.ui.activitys.mesDemandes.scanCode.CodeScanDemandeActivity;
import com.elmetro.winstocks.ui.activitys.reception.MainReceptionActivity;
import com.elmetro.winstocks.ui.base.BaseActivity;
import com.elmetro.winstocks.ui.home.HomeActivity;

import timber.log.Timber;

public class MainDemandActivity extends BaseActivity implements MainDemandMvpView, View.OnClickListener {
    DemandeHeaderFragment demandeHeaderFragment;

    /**
     * Values of the PAGE_ID intent extra; a missing extra means ID_DEMAND_PAGE.
     */
    public static final int ID_ARTICLE_LIST     = 1;
    public static final int ID_DETAILS_DEMAND   = 313;
    public static final int ID_DEMAND_PAGE      = 303;
    public static final int ID_NOUVELLE_DEMAND  = 525;
    private             boolean internetConnected    =false;
    /**
     * Reset in onResume. setNetworkBarreStatus waits until both "wifi" and "mobile_data" reports
     * have arrived, then skips the first report that follows.
     */
    private boolean      firstRun    = true,verified3G=false,verifiedWifi=false;

    // Variables Barre status
    @BindView(R.id.statusBar)
    ConstraintLayout statusBar;
    @BindView(R.id.statusBarTxt)
    TextView         statusBarTxt;

    private MainDemandePresenter<MainDemandMvpView> mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        mPresenter = new MainDemandePresenter<MainDemandMvpView>();
        mPresenter.onAttach(this);
        Fragment fragment;
        ButterKnife.bind(this);
        // On recreation the fragment manager restores both fragments, but not the click listener
        // or the presenter, which live only in fields. They are reattached here, and the method
        // returns so that no second set of fragments is added.
        if (savedInstanceState != null) {
            FragmentManager fm = getSupportFragmentManager();
            demandeHeaderFragment = (DemandeHeaderFragment) fm.findFragmentById(R.id.header_container);
            if (demandeHeaderFragment != null) {
                demandeHeaderFragment.setClickListener(this);
            }
            Fragment pane = fm.findFragmentById(R.id.pane_container);
            if (pane instanceof DemandesFragment) {
                ((DemandesFragment) pane).setMainDemandMvpPresenter(mPresenter);
            } else if (pane instanceof DetailsDemandeFragment) {
                ((DetailsDemandeFragment) pane).setMainDemandMvpPresenter(mPresenter);
            }
            return;
        }
        Intent   intent   = getIntent();
        // Only ID_NOUVELLE_DEMAND and ID_DEMAND_PAGE give the pane a one-entry Bundle, so
        // setFragment shows a titled header for them. The other panes have no arguments and get a
        // header without a title.
        switch (intent.getIntExtra("PAGE_ID", ID_DEMAND_PAGE)) {
            case ID_ARTICLE_LIST:
                fragment               = new ArticlesListFragment();
                break;
            case ID_DETAILS_DEMAND:
                fragment = new DetailsDemandeFragment();
                ((DetailsDemandeFragment) fragment).setMainDemandMvpPresenter(mPresenter);
                break;
            case ID_NOUVELLE_DEMAND:
                fragment = new NouvelleDemandeFragment();
                Bundle args = new Bundle();
                args.putString("TITLE", "Nouvelle Demande");
                fragment.setArguments(args);
                break;
            case ID_DEMAND_PAGE:
                fragment = new DemandesFragment();
                ((DemandesFragment) fragment).setMainDemandMvpPresenter(mPresenter);
                Bundle args2 = new Bundle();
                args2.putString("TITLE", "Mes Demande");
                fragment.setArguments(args2);
                break;
            default:
                // Reached for any other PAGE_ID value: the same pane as ID_DEMAND_PAGE but without
                // arguments, so the header has no title.
                fragment = new DemandesFragment();
                ((DemandesFragment) fragment).setMainDemandMvpPresenter(mPresenter);
        }
        setFragment(fragment);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After each resume, the first report once both network types are known only clears
        // firstRun and shows no bar.
        firstRun=true;
        verified3G=false;
        verifiedWifi=false;
    }

    @Override
    public void onBackPressed() {

        int count= getSupportFragmentManager().getBackStackEntryCount();

        Timber.v("Number Stack  = "+count);
        // With exactly one entry left, index 0 is popped inclusively before the default back
        // handling runs.
        if (count==1){
            getSupportFragmentManager().popBackStack(0, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
       super.onBackPressed();
    }

    @Override
    public void setUp() {
    }

    @Override
    public void setFragment(Fragment fragment) {
        // The argument count selects the header. Four entries give a title, type and status
        // header; one entry gives a title only, or "" if TITLE is absent; anything else, or no
        // arguments, gives no title. Example: {TITLE="Nouvelle Demande"} has size 1 and gives a
        // header with that title. A Bundle holding TITLE, TYPE and STATUS but no fourth entry gets
        // the header with no title.
        Bundle args = fragment.getArguments();
        if (args != null) {
            int argSize = args.size();
            if (argSize == 4) {
                demandeHeaderFragment = DemandeHeaderFragment.newInstance(
                        args.getString("TITLE")
                        , args.getString("TYPE")
                        , args.getString("STATUS"));
            } else if (argSize == 1) {
                demandeHeaderFragment = DemandeHeaderFragment.newInstance(args.getString("TITLE", ""));
            } else {
                demandeHeaderFragment = DemandeHeaderFragment.newInstance();
            }
        } else {
            demandeHeaderFragment = DemandeHeaderFragment.newInstance();
        }

        // The header replaces the old one without a back stack entry, while the pane is added to
        // the back stack. Back therefore restores earlier panes but keeps the latest header.
        getSupportFragmentManager().beginTransaction()
                                   .replace(R.id.header_container, demandeHeaderFragment)
                                   .commit();
        getSupportFragmentManager().beginTransaction()
                                   .replace(R.id.pane_container, fragment)
                                   .addToBackStack(null)
                                   .commit();
        // Set after commit but before the header's view exists, because commit is asynchronous;
        // onCreateView reads the listener later.
        demandeHeaderFragment.setClickListener(this);

    }

    @Override
    public void setHeaderTitle(String title ,String type,String status) {
        // Needs a header created by setFragment or restored in onCreate, with its view already
        // built.
        demandeHeaderFragment.setTitle(title,type,status);
    }

    @Override
    public void redirectToIvQrScanner() {
        Intent intent = new Intent(this, CodeScanDemandeActivity.class);
        // Request code 1; onActivityResult below passes the result only to the base class.
        startActivityForResult(intent, 1);
    }

    @Override
    public void redirectToPage(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The tags are Integers set by DemandeHeaderFragment; a view without an Integer tag would
        // throw here. None of that header's buttons carries tag 1.
        switch ((int) v.getTag()) {
            case 0:
                startActivity(new Intent(this, HomeActivity.class));
                // Removes this activity and those below it in the task, so back from home does not
                // return here.
                finishAffinity();
                break;
            case 1:
                NouvelleDemandeFragment fragment = new NouvelleDemandeFragment();
                Bundle                  bundle   = new Bundle();
                bundle.putString("TITLE", "Nouvelle Demande");
                fragment.setArguments(bundle);
                setFragment(fragment);
                break;
            case 2:

                Intent intent1 = new Intent(this, MainCategoryActivity.class);
                intent1.putExtra("PAGE_ID", MainCategoryActivity.ID_PANIER_RESERVATION);
                // The "from" extra follows PanierArticleFragment's static page_type; any other
                // value leaves the extra unset.
                switch (PanierArticleFragment.page_type) {
                    case PanierArticleFragment.ID_TYPE_DEMANDE:
                        intent1.putExtra("from", "demande");
                        break;
                    case PanierArticleFragment.ID_TYPE_DEFAULT:
                        intent1.putExtra("from", "");
                        break;
                    case PanierArticleFragment.ID_TYPE_CIBLE:
                        intent1.putExtra("from", "cible");
                        break;
                    default:

                        break;
                }
                startActivity(intent1);
                break;
            case 3:
                Intent intent = new Intent(this, MainReceptionActivity.class);
                startActivity(intent);
                break;
            default:

        }
    }

    @Override
    public void setNetworkBarreStatus(String status, boolean normalState,String tag) {
        // After this line, internetConnected works as a toggle rather than the reported state. A
        // green report clears it so the delayed hide runs, and a red report sets it so a pending
        // hide does nothing.
        internetConnected = normalState;

        if (tag.equals("wifi")){
            verifiedWifi=true;
        }else if (tag.equals("mobile_data")){
            verified3G=true;
        }
        // Once both network types have reported, every report shows the bar except the first after
        // onResume. Example: after a resume, "wifi" then "mobile_data" arrive. The second call
        // only sets firstRun to false, and the next call shows the bar.
        if (verifiedWifi && verified3G){
            if (!firstRun) {
                statusBar.setVisibility(View.VISIBLE);
                if (internetConnected) {
                    statusBar.setBackgroundColor(getResources().getColor(R.color.green_clear));
                    statusBarTxt.setText(status);
                    internetConnected = false;
                    // Hides the green bar after 3000 ms unless a red report in between has set
                    // internetConnected back to true.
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
                    statusBarTxt.setText(status);
                }
            }else{
                firstRun=false;
            }
        }else{
            // Before both types have reported, only a disconnected report shows the bar. Because
            // internetConnected was just set to false, it always takes the red branch.
            if (!normalState) {
            statusBar.setVisibility(View.VISIBLE);
                if (internetConnected) {
                    statusBar.setBackgroundColor(getResources().getColor(R.color.green_clear));
                    statusBarTxt.setText(status);
                    internetConnected = false;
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
                    statusBarTxt.setText(status);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

    }
}
