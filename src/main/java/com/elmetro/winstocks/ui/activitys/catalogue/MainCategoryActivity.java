/*
 * Hosts the catalogue pages in one activity: onCreate picks a first page fragment from the
 * intent's PAGE_ID extra, and each page change goes through setFragment, which rebuilds the header
 * from the page's arguments and pushes the page onto the back stack. Fragments get the presenter,
 * which calls back into this activity through the MainCategoryMvpView methods. The static
 * FLAG_EDIT_MODE, shared by every instance, decides whether the cart button, Back and the counter
 * refresh work on the normal cart or on a demand. A separate status bar shows network changes that
 * setNetworkBarreStatus reports.
 */
package com.elmetro.winstocks.ui.activitys.catalogue;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elmetro.winstocks.R;
import com.elmetro.winstocks.ui.activitys.catalogue.articleInfo.ArticleDetailsFragment;
import com.elmetro.winstocks.ui.activitys.catalogue.cibleListe.CibleListFragment;
import com.elmetro.winstocks.ui.activitys.catalogue.details.CategorieDetailsFragment;
import com.elmetro.winstocks.ui.activitys.catalogue.detailsDemande.DetailsDemandeFragment;
import com.elmetro.winstocks.ui.activitys.catalogue.ficheInfo.FicheInfoFragment;
import com.elmetro.winstocks.ui.activitys.catalogue.mainActivity.CatalogueFragment;
import com.elmetro.winstocks.ui.activitys.catalogue.reservation.PanierReservationFragment;
import com.elmetro.winstocks.ui.activitys.mesArticles.MainArticlesActivity;
import com.elmetro.winstocks.ui.activitys.mesDemandes.MainDemandActivity;
import com.elmetro.winstocks.ui.activitys.reception.MainReceptionActivity;
import com.elmetro.winstocks.ui.activitys.scanCode.CodeScanActivity;
import com.elmetro.winstocks.ui.base.BaseActivity;
import com.elmetro.winstocks.ui.home.HomeActivity;
import com.elmetro.winstocks.utils.Constants;
import com.bumptech.glide.manager.SupportRequestManagerFragment;

import timber.log.Timber;

/**
 * Owns two containers: header_container, whose header fragment is replaced on every page change,
 * and pane_container, whose pages stack up in the fragment back stack.
 */
public class MainCategoryActivity extends BaseActivity implements MainCategoryMvpView, View.OnClickListener {



    /**
     * Bar that setNetworkBarreStatus shows, colours and hides; bound in onCreate by
     * ButterKnife.bind.
     */
    @BindView(R.id.statusBar)
    ConstraintLayout statusBar;
    /**
     * Text inside the status bar, set to the message passed to setNetworkBarreStatus.
     */
    @BindView(R.id.statusBarTxt)
    TextView statusBarTxt;

    /**
     * Created and attached in onCreate, then handed to every page fragment built here so that
     * pages can navigate.
     */
    private MainCategoryPresenter<MainCategoryMvpView> mPresenter;
    /**
     * The current header, replaced on each setFragment call; setTitlePage and updateCounter act on
     * whichever header was set last.
     */
    private CategoryHeaderFragment receptionHeaderFragment;

    /**
     * firstRun and the two verified flags are reset in onResume; internetConnected holds the last
     * reported state, flipped by the status bar logic.
     */
    private boolean firstRun = true, verifiedWifi = false, verified3G = false, internetConnected = false;
    /**
     * Static, so its mode outlives this activity and is seen by every instance; it starts empty
     * and is set to NORMAL_MODE on the first onCreate.
     */
    public static String FLAG_EDIT_MODE = "";

    /**
     * Values of the PAGE_ID extra that onCreate switches on to choose the first page.
     */
    public static final int
            ID_DETAILS_CATEGORY       = 236,
            ID_CIBLE_LIST             = 242,
            ID_CIBLE_INFO             = 632,
            ID_DETAILS_SUB_CATEGORY   = 263,
            ID_MAIN_CATEGORY          = 576,
            ID_PANIER_RESERVATION     = 606,
            ID_DETAILS_DEMANDE_CATALOG= 555;

    /**
     * Also accepted as PAGE_ID; a caller must pass the same number.
     */
    private static final int ID_ARTICLE_DETAILS = 596;

    /**
     * Static; set from the num_demande extra when the activity opens the cart or the demand
     * details page.
     */
    public static String numDemande;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        // The presenter is attached before any fragment is built, since each page receives it
        // through its setter.
        mPresenter = new MainCategoryPresenter<>();
        mPresenter.onAttach(MainCategoryActivity.this);

        ButterKnife.bind(this);

        // Only the empty start value is replaced, so a mode set by another screen is kept across
        // instances.
        if(FLAG_EDIT_MODE.equals("")) {
            FLAG_EDIT_MODE = Constants.NORMAL_MODE;
        }

        Fragment fragment = null;

        Intent intent = getIntent();
        // With no PAGE_ID extra the catalogue page opens.
        int pageId = intent.getIntExtra("PAGE_ID", ID_MAIN_CATEGORY);

        switch (pageId) {
            case ID_DETAILS_CATEGORY:
                fragment = new CategorieDetailsFragment();
                ((CategorieDetailsFragment)fragment).setMainPresenter(this.mPresenter);
                // The title argument becomes the header title in setFragment; a one-entry Bundle
                // takes its case 1.
                Bundle argumentsDetail  = new Bundle();
                argumentsDetail.putString("title", "Catalogue");
                fragment.setArguments(argumentsDetail);
                break;
            case ID_ARTICLE_DETAILS:
                fragment = new ArticleDetailsFragment();
                Bundle argumentsDetail2  = new Bundle();
                argumentsDetail2.putString("title", "Fiche article");
                ((ArticleDetailsFragment)fragment).setMainCategoryPresenter(this.mPresenter);
                fragment.setArguments(argumentsDetail2);
                break;
            case ID_CIBLE_LIST:
                fragment = new CibleListFragment();
                Bundle bundle  = new Bundle();
                bundle.putString("title", "Chantiers");
                ((CibleListFragment)fragment).setMainPresenter(this.mPresenter);
                fragment.setArguments(bundle);
                break;
            case ID_CIBLE_INFO:
                fragment = new FicheInfoFragment();
                Bundle bundlePerso  = new Bundle();
                bundlePerso.putString("title", "Personnel");
                ((FicheInfoFragment)fragment).setMainPresenter(this.mPresenter);
                fragment.setArguments(bundlePerso);
                break;
            case ID_MAIN_CATEGORY:
                fragment = new CatalogueFragment();
                Bundle args = new Bundle();
                args.putString("title", "Catalogue");
                ((CatalogueFragment)fragment).setMainPresenter(this.mPresenter);
                fragment.setArguments(args);
                break;
            case ID_PANIER_RESERVATION:
                fragment  = new PanierReservationFragment();
                ((PanierReservationFragment)fragment).setMainCategoryPresenter(this.mPresenter);

                Bundle argPanier = new Bundle();
                argPanier.putString("title", "Panier");

                // All these extras may be null; they are forwarded only when num_demande is
                // present.
                String numArticle = getIntent().getStringExtra("num_article");
                numDemande     = getIntent().getStringExtra("num_demande");
                String numCible   = getIntent().getStringExtra("num_cible");
                String typeCible  = getIntent().getStringExtra("type_cible");
                String dateDebut  = getIntent().getStringExtra("date_debut");
                String dateFin    = getIntent().getStringExtra("date_fin");
                String libelCible = getIntent().getStringExtra("libel_cible");


                // Coming from a demand, the Bundle holds seven entries, so setFragment takes its
                // default branch and still titles the header from title.
                if (numDemande!=null){
                    argPanier.putString("from","demande");
                    argPanier.putString("num_demande",numDemande);
                    argPanier.putString("num_cible",numCible);
                    argPanier.putString("type_cible",typeCible);
                    argPanier.putString("date_debut",dateDebut);
                    argPanier.putString("date_fin",dateFin);
                    argPanier.putString("libel_cible",libelCible);
                }

                // Without num_demande the Bundle holds only title and the cart behaves as the
                // normal cart.
                fragment.setArguments(argPanier);

                if (numDemande!=null){
                    argPanier.putString("from","demande");
                    argPanier.putString("num_demande",numDemande);
                    argPanier.putString("num_cible",numCible);
                    argPanier.putString("type_cible",typeCible);
                    argPanier.putString("date_debut",dateDebut);
                    argPanier.putString("date_fin",dateFin);
                    argPanier.putString("libel_cible",libelCible);
                }

                fragment.setArguments(argPanier);
                break;

            case ID_DETAILS_DEMANDE_CATALOG:
                fragment = new DetailsDemandeFragment();
                ((DetailsDemandeFragment)fragment).setMainCategoryPresenter(this.mPresenter);

                Bundle argDemande = new Bundle();

                // numCible and the other locals are the ones declared in the cart case; Java
                // scopes them across the whole switch, so this path must assign them before use.
                numDemande        = getIntent().getStringExtra("num_demande");
                numCible        = getIntent().getStringExtra("num_cible");
                typeCible       = getIntent().getStringExtra("type_cible");
                dateDebut       = getIntent().getStringExtra("date_debut");
                dateFin         = getIntent().getStringExtra("date_fin");
                libelCible      = getIntent().getStringExtra("libel_cible");

                // Without num_demande the Bundle stays empty, so setFragment's default branch
                // finds no title and builds a plain header.
                if (numDemande!=null){
                    Log.i("TAG", "onCreate: Im come frome demandes");
                    argDemande.putString("from","demande");
                    argDemande.putString("num_demande",numDemande);
                    argDemande.putString("num_cible",numCible);
                    argDemande.putString("type_cible",typeCible);
                    argDemande.putString("date_debut",dateDebut);
                    argDemande.putString("date_fin",dateFin);
                    argDemande.putString("libel_cible",libelCible);
                }

                fragment.setArguments(argDemande);
                break;

            // The sub-category page needs its sub-family, which no extra carries, so it and any
            // unknown PAGE_ID also open the catalogue page.
            case ID_DETAILS_SUB_CATEGORY:
            default:
                fragment = new CatalogueFragment();
                Bundle argsDefault = new Bundle();
                argsDefault.putString("title", "Catalogue");
                ((CatalogueFragment)fragment).setMainPresenter(this.mPresenter);
                fragment.setArguments(argsDefault);
        }

        // This first page becomes back-stack entry one, which onBackPressed relies on.
        setFragment(fragment);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume restarts network detection, so the status bar stays unchanged until both
        // wifi and mobile_data have been reported and one further report arrives.
        firstRun = true;
        verifiedWifi = false;
        verified3G = false;
    }

    @Override
    public void onBackPressed() {

        // The first page is the only back-stack entry, so Back from it closes the activity.
        if (super.getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            finish();
            return;
        }

        // Counts all attached fragments, header and any helper fragments included, not only
        // back-stack pages.
        int size = super.getSupportFragmentManager().getFragments().size();

        Timber.v("Number Stack  = "+size);

        // The most recently added fragment is taken as the visible one.
        Fragment fragment = getSupportFragmentManager().getFragments().get((size-1));

        // finish() has no return, so the else branch below also runs super.onBackPressed() for
        // this page.
        if (fragment instanceof CatalogueFragment) {
            finish();
        }
        if (fragment instanceof SupportRequestManagerFragment || fragment instanceof PanierReservationFragment) {
            // Outside normal mode, Back from the cart or such a fragment closes the activity
            // instead of going back a page.
            if(!FLAG_EDIT_MODE.equals(Constants.NORMAL_MODE)) {
                this.finish();
            } else {
                if(fragment instanceof PanierReservationFragment) {
                    // Pops back to the entry with id 0, keeping that entry since flags are 0,
                    // instead of going back one page.
                    super.getSupportFragmentManager().popBackStack(0, 0);
                } else {
                    super.onBackPressed();
                }
            }
        } else {
            super.onBackPressed();
        }

    }


    @Override
    public void setUp() {

    }


    @Override
    public void setFragment(Fragment fragment) {
        // The header is chosen from the page's argument count; for example, the catalogue Bundle
        // holds one entry, title, so case 1 builds a header titled "Catalogue".
        Bundle args = fragment.getArguments();

        if(args != null) {
            switch (args.size()) {
                case 3:
                    // A three-entry Bundle with a STATUS key gets a header built with three fixed
                    // strings; without STATUS it is titled from title.
                    if (args.getString("STATUS") != null) {
                        receptionHeaderFragment = CategoryHeaderFragment.newInstance("Test", "Test", "Test");
                    } else {
                        receptionHeaderFragment = CategoryHeaderFragment.newInstance(args.getString("title", ""));
                    }
                    break;
                case 1:
                    receptionHeaderFragment = CategoryHeaderFragment.newInstance(args.getString("title", ""));
                    break;
                // Covers empty Bundles and sizes 2 or more than 3, such as navToDetailsCategory's
                // title and position, titled when a title is present.
                default:
                    if (args.getString("title") != null) {
                        receptionHeaderFragment = CategoryHeaderFragment.newInstance(args.getString("title", ""));
                    } else {
                        receptionHeaderFragment = new CategoryHeaderFragment();
                    }

            }
        } else {
            receptionHeaderFragment = new CategoryHeaderFragment();
        }

       // The header swap is not added to the back stack, so Back does not restore an earlier
       // header.
       getSupportFragmentManager().beginTransaction().replace(R.id.header_container, receptionHeaderFragment).commit();
       // Every page goes onto the back stack, so the first page is entry one and each further page
       // adds one entry.
       getSupportFragmentManager().beginTransaction().replace(R.id.pane_container, fragment).addToBackStack(null).commit();
       // The listener is set on the new header so its buttons reach onClick here.
       receptionHeaderFragment.setClickListener(this);
    }

    @Override
    public FragmentManager getSupportFManager() {
        return super.getSupportFragmentManager();
    }

    @Override
    public void updateCounter() {
        // In normal mode the header refreshes its counter itself; otherwise it reloads the
        // demand's products, only when its static num_demande is set.
        if(FLAG_EDIT_MODE.equals(Constants.NORMAL_MODE)) {
            this.receptionHeaderFragment.getCounterFromWS();
        } else {
            if(CategoryHeaderFragment.num_demande != null) {
                this.receptionHeaderFragment.getProductsListDemande(CategoryHeaderFragment.num_demande, 1, "");
            }
        }
    }

    @Override
    public void redirectToMesArticles() {
        Intent intent = new Intent(this, MainArticlesActivity.class);
        intent.putExtra("PAGE_ID", MainArticlesActivity.ID_ARTICLES);
        startActivity(intent);
    }

    @Override
    public void redirectToPage(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void redirectToIvQrScanner() {
        Intent intent = new Intent(this, CodeScanActivity.class);
        startActivity(intent);
    }


    @Override
    public void onClick(View v) {
        // Header views must carry Integer tags: a null tag fails on unboxing, another type fails
        // the cast, and tags other than 0 to 3 do nothing.
        switch ((int)v.getTag()) {
            case 0:
                // Back to home resets the shared mode so the next catalogue opens in normal mode.
                FLAG_EDIT_MODE = Constants.NORMAL_MODE;
                startActivity(new Intent(this, HomeActivity.class));
                // Closes this activity and those below it in the task, so home becomes the only
                // screen.
                this.finishAffinity();
                break;

            case 1:
                Intent intent = new Intent(this, MainDemandActivity.class);
                intent.putExtra("PAGE_ID", MainDemandActivity.ID_NOUVELLE_DEMAND);
                startActivity(intent);
                break;
            case 2:
                // The cart button shows the cart page in normal mode and the demand details page
                // otherwise; each goes through setFragment and adds a back-stack entry.
                if (FLAG_EDIT_MODE.equals(Constants.NORMAL_MODE)) {
                    Fragment fragment = new PanierReservationFragment();
                    Bundle args = new Bundle();
                    ((PanierReservationFragment) fragment).setMainCategoryPresenter(this.mPresenter);
                    args.putString("title", "Panier");
                    fragment.setArguments(args);
                    setFragment(fragment);
                    this.showMessage("Go to Cart Page");
                } else {
                    Fragment fragment = new DetailsDemandeFragment();
                    Bundle args = new Bundle();
                    ((DetailsDemandeFragment) fragment).setMainCategoryPresenter(this.mPresenter);
                    args.putString("title", "Panier");
                    // With title and from the Bundle has two entries, so the header is titled
                    // "Panier" by setFragment's default branch.
                    args.putString("from", "demande");
                    fragment.setArguments(args);
                    setFragment(fragment);
                    this.showMessage("Go to Details demande");
                }

                break;
            case 3:
                // Going to reception also resets the mode to normal, but this activity stays open
                // below.
                FLAG_EDIT_MODE = Constants.NORMAL_MODE;
                startActivity(new Intent(this, MainReceptionActivity.class));
                this.showMessage("Already on Shipping");
                break;
        }
    }

    @Override
    public void setNetworkBarreStatus(String txt, boolean internetConnected, String type) {
        // The reported state replaces the stored one on every call, before the display logic uses
        // it.
        this.internetConnected = internetConnected;
        // Types other than wifi and mobile_data set neither flag.
        if(type.equals("wifi")) {
            this.verifiedWifi = true;
        } else if(type.equals("mobile_data")) {
            this.verified3G = true;
        }

        // Once both types are known, the first such call only clears firstRun; later calls update
        // the bar.
        if(verifiedWifi && verified3G) {
            if(!firstRun) {

                statusBar.setVisibility(View.VISIBLE);

                // Connected: green bar with the text, then the flag is cleared so the delayed task
                // hides the bar after 3000 ms unless a later call set it to true.
                if(this.internetConnected) {
                    statusBar.setBackgroundColor(getResources().getColor(R.color.green_clear));
                    statusBarTxt.setText(txt);
                    this.internetConnected = false;
                    statusBar.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(!MainCategoryActivity.this.internetConnected) {
                                statusBar.setVisibility(View.GONE);
                            }
                        }
                    }, 3000);
                } else {
                    // Disconnected: the flag is set to true and the red bar stays visible, since
                    // no hide is scheduled.
                    this.internetConnected = true;
                    statusBar.setBackgroundColor(getResources().getColor(R.color.red_dark));
                    statusBarTxt.setText(txt);
                }

            } else {
                firstRun = false;
            }
        } else {
            // Before both types are known, a disconnected report shows the red bar with the text
            // and sets the flag to true; a connected report changes nothing.
            if(!this.internetConnected) {

                statusBar.setVisibility(View.VISIBLE);

                if(this.internetConnected) {
                    statusBar.setBackgroundColor(getResources().getColor(R.color.green_clear));
                    statusBarTxt.setText(txt);
                    this.internetConnected = false;
                    statusBar.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(!MainCategoryActivity.this.internetConnected) {
                                statusBar.setVisibility(View.GONE);
                            }
                        }
                    }, 3000);
                } else {
                    this.internetConnected = true;
                    statusBar.setBackgroundColor(getResources().getColor(R.color.red_dark));
                    statusBarTxt.setText(txt);
                }

            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setTitlePage(String title) {
        receptionHeaderFragment.setTitlePage(title);
    }

    @Override
    public void setTitlePage(String title, String status) {
        receptionHeaderFragment.setTitlePage(title, status);
    }

    @Override
    public void gotoFirstPage() {
        // Pops back to the entry with id 0 and keeps it, as the cart's Back does in normal mode.
        super.getSupportFragmentManager().popBackStack(0, 0);
    }
}
