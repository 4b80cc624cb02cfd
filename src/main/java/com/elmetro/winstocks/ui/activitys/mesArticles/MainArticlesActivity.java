/*
 * Hosts the article screens: a header fragment in header_container and one page fragment in
 * pane_container, both wired to a presenter that the fragments call back into. onCreate builds the
 * first page from the intent's PAGE_ID and extras. Every later page goes through setFragment,
 * which derives the header title from the page's arguments and swaps both containers. The static
 * FLAG_EDIT_MODE is shared by every instance in the process and decides whether the cart button
 * opens the cart or the request details, and whether Back finishes the activity. Reports passed to
 * setNetworkBarreStatus drive a coloured status bar whose state lives in four flags that are reset
 * on each resume.
 */
package com.elmetro.winstocks.ui.activitys.mesArticles;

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
import com.elmetro.winstocks.ui.activitys.mesArticles.articles.ArticlesFragment;
import com.elmetro.winstocks.ui.activitys.mesArticles.details.DetailsProductFragment;
import com.elmetro.winstocks.ui.activitys.mesArticles.detailsDemande.DetailsDemandeFragment;
import com.elmetro.winstocks.ui.activitys.mesArticles.reservation.PanierArticleFragment;
import com.elmetro.winstocks.ui.activitys.mesArticles.scanToAddToCart.ScanToAddToCartActivity;
import com.elmetro.winstocks.ui.activitys.reception.MainReceptionActivity;
import com.elmetro.winstocks.ui.base.BaseActivity;
import com.elmetro.winstocks.ui.home.HomeActivity;
import com.elmetro.winstocks.utils.Constants;
import com.bumptech.glide.manager.SupportRequestManagerFragment;

import timber.log.Timber;

/**
 * Acts as the MVP view for MainArticlesPresenter, as the click listener for the header's buttons
 * and as the header's delegate.
 */
public class MainArticlesActivity  extends BaseActivity implements MainArticlesMvpView, View.OnClickListener, ArticlesHeaderFragment.ArticleHeaderDelegate {


    @BindView(R.id.statusBar)
    ConstraintLayout statusBar;
    @BindView(R.id.statusBarTxt)
    TextView statusBarTxt;


    /**
     * Page identifiers read from the PAGE_ID extra in onCreate; any other value falls to the
     * default branch, which shows the articles list.
     */
    public static final int ID_ARTICLES = 91;
    public static final int ID_PANIER_ARTICLE = 975;
    public static final int ID_FICHE_INFO = 976;
    public static final int ID_DETAILS_DEMANDE = 977;

    /**
     * Static, so the mode carries over between instances of this activity; the empty string means
     * unset, and onCreate turns it into Constants.NORMAL_MODE.
     */
    public static String FLAG_EDIT_MODE = "";

    MainArticlesPresenter<MainArticlesMvpView> mPresenter;
    ArticlesHeaderFragment articlesHeaderFragment;
    /**
     * Last fragment passed to setFragment; it is not updated when Back pops the pane, so
     * getCurrentFragment can return a page that is no longer shown.
     */
    Fragment currentFrag;

    /**
     * Status-bar state: each report overwrites internetConnected and the branches then flip it,
     * while onResume resets firstRun and the two verified flags.
     */
    private boolean internetConnected = false;
    private boolean firstRun = true;
    private boolean verifiedWifi = false;
    private boolean verified3G = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        if(FLAG_EDIT_MODE.equals("")){
            FLAG_EDIT_MODE = Constants.NORMAL_MODE;
        }

        // Attached here so that the presenter handed to the fragments below already has this
        // activity as its view.
        mPresenter = new MainArticlesPresenter<>();
        mPresenter.onAttach(this);

        setContentView(R.layout.activity_test);

        // Fills statusBar and statusBarTxt through MainArticlesActivity_ViewBinding, so it must
        // follow setContentView.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // A missing PAGE_ID opens the articles list.
        int page = intent.getIntExtra("PAGE_ID", MainArticlesActivity.ID_ARTICLES);

        Fragment fragment;
        Bundle extra;
        switch (page) {
            case ID_FICHE_INFO:

                fragment = new DetailsProductFragment();
                extra = new Bundle();
                extra.putString("title", "Fiche article unitaire");
                fragment.setArguments(extra);

                break;

            case ID_ARTICLES:
                fragment = new ArticlesFragment();
                ((ArticlesFragment)fragment).setMainPresenter(mPresenter);
                extra = new Bundle();
                extra.putString("title", "Mes articles");
                fragment.setArguments(extra);

                break;

            case ID_PANIER_ARTICLE:
                fragment = new PanierArticleFragment();
                ((PanierArticleFragment)fragment).setMainArticlePresenter(mPresenter);
                extra = new Bundle();
                extra.putString("title", "Panier");

                // A num_article extra takes precedence: the cart then gets title, from and
                // num_article (three arguments), and the request extras are ignored.
                String num_article = intent.getStringExtra("num_article");
                if(num_article != null){
                    extra.putString("from", "demande");
                    extra.putString("num_article", num_article);
                }else{
                    String num_demande = intent.getStringExtra("num_demande");
                    String type_cible = intent.getStringExtra("type_cible");
                    String num_cible = intent.getStringExtra("num_cible");
                    String date_debut = intent.getStringExtra("date_debut");
                    String date_fin = intent.getStringExtra("date_fin");
                    String statut = intent.getStringExtra("status_demande");
                    String type_demande = intent.getStringExtra("type_demande");
                    // Without num_demande the cart gets only its title; when num_demande is
                    // present, the other extras are copied as they are, nulls included.
                    if(num_demande != null){

                        extra.putString("from", "demande");
                        extra.putString("num_demande", num_demande);
                        extra.putString("type_cible", type_cible);
                        extra.putString("num_cible", num_cible);

                        extra.putString("date_debut", date_debut);
                        extra.putString("date_fin", date_fin);
                        extra.putString("status_demande", statut);
                        extra.putString("type_demande", type_demande);


                    }
                }

                fragment.setArguments(extra);

                break;

            case ID_DETAILS_DEMANDE:
                fragment = new DetailsDemandeFragment();
                ((DetailsDemandeFragment)fragment).setMainArticlePresenter(mPresenter);
                extra = new Bundle();
                extra.putString("title", "Panier");
                extra.putString("from", "demande");
                fragment.setArguments(extra);

                break;

            default:
                fragment = new ArticlesFragment();
                extra = new Bundle();
                extra.putString("title", "Mes articles");
                fragment.setArguments(extra);

                break;
        }


        // Uses the same path as later navigation, so this first page is also added to the back
        // stack.
        setFragment(fragment);


    }




    @Override
    public void setUp() {
    }



    @Override
    public void setNetworkBarreStatus(String status, boolean isNetworkConnected, String networkType) {

        // Each report overwrites the field before the branches below test it.
        internetConnected = isNetworkConnected;
        // networkType must not be null; values other than wifi and mobile_data set neither flag.
        if(networkType.equals("wifi")){
            verifiedWifi = true;
        }else if(networkType.equals("mobile_data")){
            verified3G = true;
        }


        // once both network types have reported, the first report after resume is ignored
        if(verifiedWifi && verified3G){

            // Example: after a resume, wifi reports first and goes through the else branch; mobile
            // data reports next and finds firstRun true, so it only clears it; every report after
            // that updates the bar.
            if (!firstRun) {
                statusBar.setVisibility(View.VISIBLE);

                // Connected: the bar turns green and the flag is set false, so the runnable posted
                // for 3000 ms hides the bar; a disconnected report arriving in between leaves the
                // flag true and keeps the red bar visible.
                if (internetConnected) {
                    statusBar.setBackgroundColor(getResources().getColor(R.color.green_clear));
                    statusBarTxt.setText(status);
                    internetConnected = false;

                    statusBar.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!internetConnected) {
                                statusBar.setVisibility(View.GONE);
                            }
                        }
                    }, 3000);
                } else {
                    // Disconnected: the bar stays visible and red until a connected report
                    // replaces it; the flag is set true so that a pending hide from an earlier
                    // connected report does nothing.
                    internetConnected = true;

                    statusBar.setBackgroundColor(getResources().getColor(R.color.red_dark));
                    statusBarTxt.setText(status);
                }
            }else{
                firstRun = false;
            }

        }else{
            // Until both types have reported, only disconnection reports are shown;
            // internetConnected was just set to false, so this path shows the red bar and sets the
            // flag true.
            if(!isNetworkConnected){
                statusBar.setVisibility(View.VISIBLE);

                if (internetConnected) {
                    statusBar.setBackgroundColor(getResources().getColor(R.color.green_clear));
                    statusBarTxt.setText(status);
                    internetConnected = false;

                    statusBar.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!internetConnected) {
                                statusBar.setVisibility(View.GONE);
                            }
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
    protected void onResume() {
        super.onResume();

        // Resetting these makes the status bar wait again for both network types and skip the
        // first report once both have arrived.
        firstRun = true;
        verified3G = false;
        verifiedWifi = false;
    }

    @Override
    public void onBackPressed() {
        int count = getSupportFragmentManager().getBackStackEntryCount();
        Timber.v("Number Stack  = " + count);
        // Reads the page fragment currently shown in pane_container.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.pane_container);

        // With a single back-stack entry, that entry is popped here (identifier 0 with
        // POP_BACK_STACK_INCLUSIVE), and the checks below still run on the fragment read before
        // the pop.
        if(count == 1){
            getSupportFragmentManager().popBackStack(0, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        // Outside normal mode, Back on the cart or on a Glide request-manager fragment finishes
        // the activity; in normal mode the cart pops the stack down to the entry with identifier 0
        // without removing it, and anything else gets the default Back handling.
        if ((fragment instanceof SupportRequestManagerFragment) || fragment instanceof PanierArticleFragment) {
            if(!FLAG_EDIT_MODE.equals(Constants.NORMAL_MODE)){
                finish();
            }else{
                if(fragment instanceof PanierArticleFragment){
                    super.getSupportFragmentManager().popBackStack(0,0);
                }else
                    super.onBackPressed();
            }
        }else {
            super.onBackPressed();
        }

    }


    /**
     * The header title comes from the page's arguments, chosen by their count. One argument (the
     * articles list, a plain cart) uses title. Three with a STATUS string use fixed placeholder
     * values, and three without it, such as a cart opened with num_article, use title. Any other
     * count uses title when present, so a cart with num_demande (eight arguments) or the request
     * details (two) keep their title. No arguments, or no title, gives a header built with the
     * no-argument constructor.
     */
    @Override
    public void setFragment(Fragment fragment) {
        currentFrag = fragment;

        Bundle args = fragment.getArguments();
        if(args != null){
            if(args.size() == 3){
                if(args.getString("STATUS") != null ){
                    articlesHeaderFragment = ArticlesHeaderFragment.newInstance("Test", "Test", "Test");
                }else{
                    articlesHeaderFragment = ArticlesHeaderFragment.newInstance(args.getString("title", ""));
                }

            }else if(args.size() == 1){
                articlesHeaderFragment = ArticlesHeaderFragment.newInstance(args.getString("title", ""));
            }else{
                if(args.getString("title") != null ){
                    articlesHeaderFragment = ArticlesHeaderFragment.newInstance(args.getString("title", ""));
                }else{
                    articlesHeaderFragment = new ArticlesHeaderFragment();
                }
            }

        }else{
            articlesHeaderFragment = new ArticlesHeaderFragment();
        }


        // A fresh header is made on each call, so its presenter and delegate must be set again
        // every time.
        articlesHeaderFragment.setMainArticlesPresenter(mPresenter);
        articlesHeaderFragment.setDelegate(this);
        // The header swap is not added to the back stack, so Back restores only the previous page,
        // while the header stays as the latest call built it.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.header_container, articlesHeaderFragment)
                .commit();

        // Each page is added to the back stack, which onBackPressed counts and pops.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.pane_container, fragment)
                .addToBackStack(null)
                .commit();

        articlesHeaderFragment.setClickListener(this);
    }


    @Override
    public Fragment getCurrentFragment() {
        return currentFrag;
    }

    /**
     * Tags are cast to int, so each header button must carry an Integer tag: 0 goes home and
     * clears the task, 2 opens the cart or the request details depending on FLAG_EDIT_MODE, 3
     * opens reception, and other values do nothing.
     */
    @Override
    public void onClick(View v) {

        // the header buttons carry their action code as tag
        int id = (int)v.getTag();

        switch (id){
            case 0: // home
                // Resets the static mode before leaving, since it would otherwise carry over to
                // the next instance of this activity.
                FLAG_EDIT_MODE = Constants.NORMAL_MODE;

                Intent intent = new Intent(MainArticlesActivity.this, HomeActivity.class);
                startActivity(intent);
                // finishAffinity closes this activity and those below it in the task, so Back from
                // home does not return here.
                finishAffinity();
                showMessage("Go to Home");
                break;
            case 2: // cart
                if(FLAG_EDIT_MODE.equals(Constants.NORMAL_MODE)) {
                    PanierArticleFragment fragment = new PanierArticleFragment();
                    fragment.setMainArticlePresenter(mPresenter);
                    Bundle extra = new Bundle();
                    extra.putString("title", "Panier");

                    fragment.setArguments(extra);

                    setFragment(fragment);
                    super.showMessage("Go to Cart Page");
                }
                else
                {
                    // Any mode other than normal becomes the reservation-creation mode when the
                    // cart button is pressed.
                    FLAG_EDIT_MODE = Constants.RESERVATION_CREATION_EDIT_MODE;
                    DetailsDemandeFragment fragment = new DetailsDemandeFragment();
                    fragment.setMainArticlePresenter(mPresenter);
                    Bundle extra = new Bundle();
                    extra.putString("title", "Panier");
                    extra.putString("from", "demande");

                    fragment.setArguments(extra);

                    setFragment(fragment);
                    super.showMessage("Go to Details demande");

                }
                break;
            case 3: // shipping
                Intent intent2 = new Intent(MainArticlesActivity.this, MainReceptionActivity.class);
                FLAG_EDIT_MODE = Constants.NORMAL_MODE;
                startActivity(intent2);
                super.showMessage("Go to Shipping");
                break;

        }
    }

    @Override
    public void redirectToIvQrScanner() {
        Intent intent = new Intent(MainArticlesActivity.this, ScanToAddToCartActivity.class);
        startActivity(intent);
    }

    @Override
    public void setHeaderTitle(String title) {
        // Only the main title is set; the other two setTitle arguments are null.
        articlesHeaderFragment.setTitle(title, null, null);
    }

    @Override
    public void setHeaderTitle(String title, String titleheder, String titlePDF) {
    // The third argument goes to setTitle in second place, and the second argument goes third.
    articlesHeaderFragment.setTitle(title,titlePDF,titleheder);

    }
    /**
     * In normal mode the header fetches the count itself; otherwise it reloads the request's
     * product list, but only once the header holds a num_res.
     */
    @Override
    public void updateHeaderCounter(){

        if(FLAG_EDIT_MODE == Constants.NORMAL_MODE){
            articlesHeaderFragment.getCounterFromWS();
        }else{
            if(articlesHeaderFragment.num_res != null){
                articlesHeaderFragment.getProductsListDemande(articlesHeaderFragment.num_res, 1, "");

            }
        }


    }

    @Override
    public void redirectToPage(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void clearBackStack(int from) {

        getSupportFragmentManager().getBackStackEntryCount();

    }



    /**
     * Shows the count and picks the cart icon from the header's type_demande: "2" gives the return
     * icon, any other value the mutation icon, and null the shop icon.
     */
    @Override
    public void setTxtCountDemmande(String count) {
        TextView txtCount = articlesHeaderFragment.getTxtCount();
        txtCount.setVisibility(View.VISIBLE);
        txtCount.setText(count);

        if(articlesHeaderFragment.type_demande != null){
            if(articlesHeaderFragment.type_demande.equals("2")){
                articlesHeaderFragment.iconCart.setImageResource(R.drawable.icon_retour_big);
            }else{
                articlesHeaderFragment.iconCart.setImageResource(R.drawable.icon_mutation_big);
            }
        }else{
            articlesHeaderFragment.iconCart.setImageResource(R.drawable.icon_shop);
        }


    }

    @Override
    public void setIconCart(int resId) {
        articlesHeaderFragment.getIconCart().setImageResource(resId);
    }

    /**
     * Relays the header's counter update to the presenter's delegate, if setDelegate has given it
     * one.
     */
    @Override
    public void onUpdatedCounter() {
        if(mPresenter.delegate != null){
            mPresenter.delegate.onUpdatedCounter();
        }
    }


}
