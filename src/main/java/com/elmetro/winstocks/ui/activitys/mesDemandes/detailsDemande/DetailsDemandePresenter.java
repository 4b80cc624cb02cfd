/*
 * Drives the screen for one demande: it fills a header from the demande model, lists the demande's
 * articles page by page in a RecyclerView, and animates a drop-down panel that holds either search
 * or info content. init must run first, because it creates the adapter and the tabs list that the
 * loading and animation code use. getInfoData fills the header, sends the first load and only then
 * installs the pull-to-refresh listener. Refresh, load more and SearchByTerm all go through
 * getProductsListDemande, which appends each response to the shared listData. The page and
 * search_term fields carry paging and search state from one call to the next.
 */
package com.elmetro.winstocks.ui.activitys.mesDemandes.detailsDemande;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import com.elmetro.winstocks.Adapters.ArticleDetailsDemandeAdapter;
import com.elmetro.winstocks.R;
import com.elmetro.winstocks.data.network.APIClient;
import com.elmetro.winstocks.data.network.model.responce.DemandeResponse;
import com.elmetro.winstocks.data.network.model.responce.DetailsDemandesResponce;
import com.elmetro.winstocks.ui.activitys.mesDemandes.DemandeHeaderFragment;
import com.elmetro.winstocks.ui.activitys.mesDemandes.MainDemandActivity;
import com.elmetro.winstocks.ui.base.BasePresenter;
import com.elmetro.winstocks.utils.CommonUtils;
import com.elmetro.winstocks.utils.KeyboardUtils;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import timber.log.Timber;

public class DetailsDemandePresenter <V extends DetailsDemandeMvpView> extends BasePresenter<V>
                                implements DetailsDemandeMvpPresenter<V>{

    /**
     * A single list shared with the adapter and used by every load: responses are appended to it,
     * and refresh and search clear it before reloading.
     */
    private ArrayList<DetailsDemandesResponce.DemandeDetailsModel> listData = new ArrayList<>();
    private ArticleDetailsDemandeAdapter productDemandeDetailsAdapter;
    /**
     * Index 0 pairs the search button with its icon and index 1 pairs the info button with its
     * icon; onTabSelected and the slide callbacks index into it.
     */
    private ArrayList<Pair<View, ImageView>> tabs = new ArrayList<>();
    /**
     * isDown and searchDown track the info and search buttons separately, each flipped only by its
     * own click handler, while searchVisible is the panel state that showDropBar reads.
     */
    private boolean isDown;
    private boolean searchDown;
    private boolean searchVisible = false;
    /**
     * Set while a slide runs so that the next slide cancels it first; each animation's end
     * callback clears it.
     */
    private boolean onGoingAnime = false;
    /**
     * Index into tabs of the highlighted tab, or -1 when no tab is highlighted.
     */
    private int selectedTab = -1;
    /**
     * Set from the last successful response and read by load more to step page and to decide when
     * to stop.
     */
    private int total_count;
    private int page_offset;
    private int page_count;
    /**
     * Paging position sent with each request; refresh and search reset it to 1.
     */
    private int page = 1;
    /** The term of the lines shown, which load more keeps; null when it is not a search. */
    private String search_term;


    @Override
    public void init() {

        // Both buttons start collapsed, so the first click on each one expands it.
        isDown = false;
        searchDown = false;
        initRecycler();
    }
    private void initRecycler() {
        // The adapter is given listData itself, so later appends to that list appear after
        // notifyDataSetChanged.
        productDemandeDetailsAdapter = new ArticleDetailsDemandeAdapter(listData, getMvpView().getContext(),
                                                    getMvpView().getDemandeModel());
        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(getMvpView().getContext());
        getMvpView().getRvListOfProduct().setLayoutManager(linearLayoutManager);
        getMvpView().getRvListOfProduct().setItemAnimator(new DefaultItemAnimator());
        getMvpView().getRvListOfProduct().setAdapter(productDemandeDetailsAdapter);
        initTabs();
    }

    private void initTabs() {
        Pair<View, ImageView> searchTabViews =
                new Pair(getMvpView().getBtnSearch(), getMvpView().getImgBtnSearch());
        // The list is replaced rather than added to, so calling init again still leaves exactly
        // two entries.
        tabs = new ArrayList<>();
        tabs.add(searchTabViews);
        Pair<View,ImageView>  contTabViews =
                new Pair(getMvpView().getBtnUpDown(), getMvpView().getImgbtnUpDown());
        tabs.add(contTabViews);
    }

    @Override
    public void onTabSelected(int i) {
        // An index outside tabs, such as 2, throws inside the try and is only printed, and the
        // previously highlighted tab has already been reset by then.
        try {
            // base tab to idle
            if (selectedTab != -1) {
                tabs.get(selectedTab).first.setBackgroundResource(0);
                tabs.get(selectedTab).second.setColorFilter(null);
            }
            // Pressing the highlighted tab again clears the highlight and sets selectedTab to -1;
            // any other index gets highlighted and its icon tinted white.
            if(selectedTab != i) {
                // The search tab (0) takes the arc shape and every other tab takes the vertical
                // gradient.
                if(i != 0){
                    tabs.get(i).first.setBackgroundResource(R.drawable.vertical_orange_gradient);
                } else {
                    tabs.get(i).first.setBackgroundResource(R.drawable.orange_shape_arc);
                }
                tabs.get(i).second.setColorFilter(getMvpView().getContext().getResources()
                                                                            .getColor(R.color.white));
                selectedTab = i;
            } else {
                selectedTab = -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showDropBar(int type, int i) {
        // type 1 shows the info layout and type 0 the search layout; any other type keeps the
        // current layouts but still opens, closes or reslides the panel.
        final View view = getMvpView().getDropDownView();
        if (type == 1) {
            getMvpView().getInfoLayout().setVisibility(View.VISIBLE);
            getMvpView().getSearchLayout().setVisibility(View.INVISIBLE);
            KeyboardUtils.showSoftInput(getMvpView().getRechercheET(), getMvpView().getContext());
        } else if (type == 0) {
            getMvpView().getInfoLayout().setVisibility(View.GONE);
            getMvpView().getSearchLayout().setVisibility(View.VISIBLE);
            KeyboardUtils.showSoftInput(getMvpView().getRechercheET(), getMvpView().getContext());
        }

        // A hidden panel opens. A shown panel closes when i matches selectedTab, and otherwise
        // slides down again so it stays open with the newly chosen layout. In both shown cases the
        // keyboard is hidden right after the type branch showed it.
        if(!searchVisible)
        {
            slideDown(view);
            searchVisible = !searchVisible;
        }
        else
        {
            KeyboardUtils.hideSoftInput((MainDemandActivity) getMvpView().getContext());
            if(selectedTab == i)
            {
                slideUp(view);
                searchVisible = !searchVisible;
            } else {
                slideDown(view);
            }
        }
    }

    /**
     * Fades the drop-down to transparent while moving it back to translationY 0, with the default
     * duration, and makes the given view INVISIBLE only once the animation ends.
     */
    private void slideUp(final View view) {
        // Cancelling a running slide first lets this one take over instead of two animations
        // driving the same view.
        if (onGoingAnime)
            getMvpView().getDropDownView().animate().cancel();

        onGoingAnime = true;

        getMvpView().getDropDownView().animate()
                .translationY(0)
                .alpha(0.0f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        view.setVisibility(View.INVISIBLE);

                        // Resets the search tab's look unless search is the selected tab, so a
                        // closed panel does not leave search highlighted.
                        if (selectedTab != 0) {
                            tabs.get(0).first.setBackgroundResource(0);
                            tabs.get(0).second.setColorFilter(null);
                        }
                        onGoingAnime = false;
                    }
                });
    }

    /**
     * Sets visibility and alpha 0 before animating so the panel fades in from transparent over 500
     * ms while moving down by the search layout's current height; a height of 0 leaves the panel
     * in place.
     */
    private void slideDown(final View view) {
        if (onGoingAnime)
            getMvpView().getDropDownView().animate().cancel();

        onGoingAnime = true;

        // initialize and show
        getMvpView().getDropDownView().setVisibility(View.VISIBLE);
        getMvpView().getDropDownView().setAlpha(0);
        getMvpView().getDropDownView().animate()
                .translationY(getMvpView().getSearchLayout().getHeight())
                .alpha(1.0f)
                .setDuration(500)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);

                        // Same search-tab reset as at the end of slideUp.
                        if (selectedTab != 0) {
                            tabs.get(0).first.setBackgroundResource(0);
                            tabs.get(0).second.setColorFilter(null);
                        }
                        onGoingAnime = false;
                    }
                });
    }

    /**
     * isDown true means the info panel is open, so the click swaps in the orange icon and white
     * gradient and slides up; otherwise it swaps in the white icon and orange gradient and slides
     * down.
     */
    @Override
    public void onSlideViewButtonClick(View view) {
        //info view btn click event
        if (isDown) {
            // to collapse
            getMvpView().getImgbtnUpDown().setImageDrawable(getMvpView().getContext().getResources().getDrawable(R.drawable.icon_info_orange));
            getMvpView().getBtnUpDown().setBackgroundResource(R.drawable.horizaontal_white_gradient);
            slideUp(view);
        } else {
            // to expand
            getMvpView().getImgbtnUpDown().setImageDrawable(getMvpView().getContext().getResources().getDrawable(R.drawable.icon_info_white));
            getMvpView().getBtnUpDown().setBackgroundResource(R.drawable.vertical_orange_gradient);
            slideDown(view);
        }
        isDown = !isDown;
    }

    /**
     * Same toggle for the search panel, driven by searchDown; here the slide starts before the
     * button is restyled.
     */
    @Override
    public void onSlideSerashView(View view)
    {
        //search view btn click event
        if (searchDown) {
            // to collapse
            slideUp(view);
            getMvpView().getImgBtnSearch().setImageResource(R.drawable.icon_searh_orange);
            getMvpView().getBtnSearch().setBackgroundResource(R.drawable.horizaontal_white_gradient);
        } else {
            // to expand
            slideDown(view);
            getMvpView().getImgBtnSearch().setImageResource(R.drawable.icon_search_white);
            getMvpView().getBtnSearch().setBackgroundResource(R.drawable.orange_shape_arc);
        }
        searchDown = !searchDown;
    }

    @Override
    public void getInfoData(DemandeResponse.DemandeModel demandeModel)
    {
        // The null check covers only the switch: with null, only the common fields below are set.
        // Otherwise the value is parsed as an int, and a type other than 1, 2 or 3 also fills no
        // source or destination.
        if(DemandeHeaderFragment.typeDemande != null)
        switch (Integer.parseInt(DemandeHeaderFragment.typeDemande)){
            // Type 1: the source label is the depot and the source code is blanked, the
            // destination is the cible, the icons go from depot to chantier, and the address is
            // shown.
            case 1:
                // init
                ((DetailsDemandeFragment)getMvpView()).getCodeSourceTV().setText("");

                String designation = CommonUtils.verifyEmptyStr(demandeModel.getLib_depot());
                ((DetailsDemandeFragment) getMvpView()).getLibSourceTV().setText(designation);

                String codeCibl = CommonUtils.verifyEmptyStr(demandeModel.getCode_cible());
                getMvpView().getCodeDestinationTV().setText(codeCibl);

                String cibl = CommonUtils.verifyEmptyStr(demandeModel.getDesignation_cible());
                getMvpView().getLibDestinationTV().setText(cibl);

                ((DetailsDemandeFragment)getMvpView()).getSourceIcon().
                        setImageResource(R.drawable.icon_depot_orange);
                ((DetailsDemandeFragment)getMvpView()).getDestinationIcon().
                        setImageResource(R.drawable.icon_chantier_orange);

                String adresse = CommonUtils.verifyEmptyStr(demandeModel.getAdresse());
                ((DetailsDemandeFragment) getMvpView()).getTvAdresse().setText("Adresse : "+adresse);
                break;
            // Type 2: the cible becomes the source, the destination fields fill the destination,
            // the icons go from chantier to depot, and the address label is left without a value.
            case 2:
                // init
                String dep = CommonUtils.verifyEmptyStr(demandeModel.getDesignation_cible());
                ((DetailsDemandeFragment) getMvpView()).getLibSourceTV().setText(dep);

                String code = CommonUtils.verifyEmptyStr(demandeModel.getCode_cible());
                ((DetailsDemandeFragment) getMvpView()).getCodeSourceTV().setText(code);

                String codeDest = CommonUtils.verifyEmptyStr(demandeModel.getCode_destination());
                getMvpView().getCodeDestinationTV().setText(codeDest);

                String desDignation = CommonUtils.verifyEmptyStr(demandeModel.getLibelle_destination());
                getMvpView().getLibDestinationTV().setText(desDignation);


                ((DetailsDemandeFragment)getMvpView()).getSourceIcon().
                        setImageResource(R.drawable.icon_chantier_orange);
                ((DetailsDemandeFragment)getMvpView()).getDestinationIcon().
                        setImageResource(R.drawable.icon_depot_orange);

                ((DetailsDemandeFragment) getMvpView()).getTvAdresse().setText("Adresse : ");

                break;
            // Type 3 fills the same fields as type 2, but it shows the address and uses the
            // chantier icon on both sides.
            case 3:
                // init
                String codeDepart = CommonUtils.verifyEmptyStr(demandeModel.getCode_cible());
                ((DetailsDemandeFragment) getMvpView()).getCodeSourceTV().setText(codeDepart);


                String dept = CommonUtils.verifyEmptyStr(demandeModel.getDesignation_cible());
                ((DetailsDemandeFragment) getMvpView()).getLibSourceTV().setText(dept);

                String codePrix = CommonUtils.verifyEmptyStr(demandeModel.getCode_destination());
                getMvpView().getCodeDestinationTV().setText(codePrix);

                String destign = CommonUtils.verifyEmptyStr(demandeModel.getLibelle_destination());
                getMvpView().getLibDestinationTV().setText(destign);

                ((DetailsDemandeFragment)getMvpView()).getSourceIcon().
                        setImageResource(R.drawable.icon_chantier_orange);
                ((DetailsDemandeFragment)getMvpView()).getDestinationIcon().
                        setImageResource(R.drawable.icon_chantier_orange);

                String adr = CommonUtils.verifyEmptyStr(demandeModel.getAdresse());
                ((DetailsDemandeFragment) getMvpView()).getTvAdresse().setText("Adresse : "+adr);
                break;
        }

        // demandeur
        ((DetailsDemandeFragment) getMvpView()).getTvDemandeur().setText("Demandeur : "+demandeModel.getNom_prenom_demandeur());

        if(demandeModel.getDate_debut() != null){
            // Takes the date part, before any space, e.g. "YYYY-MM-DD" of "YYYY-MM-DD hh:mm". It
            // becomes "YYYY/MM/DD" and is then reversed to "DD/MM/YYYY". A date that does
            // not split into three parts is shown as "YYYY/MM/DD".
            String dateDebut = demandeModel.getDate_debut().split(" ")[0].replace("-", "/");
            // split date
            String dateDebutSplit[] = dateDebut.split("/");
            if (dateDebutSplit.length == 3)
                dateDebut = dateDebutSplit[2] + "/" + dateDebutSplit[1] + "/" + dateDebutSplit[0];
            ((DetailsDemandeFragment) getMvpView()).getTvDate().setText("Du " + dateDebut);
        }

        // The planned return date gets the same reformatting as the start date and is shown after
        // "Au".
        if(demandeModel.getDate_retour_prevu() != null){
            String dateRetours = demandeModel.getDate_retour_prevu().split(" ")[0].replace("-", "/");
            // split date
            String dateRetoursSplit[] = dateRetours.split("/");
            if (dateRetoursSplit.length == 3)
                dateRetours = dateRetoursSplit[2] + "/" + dateRetoursSplit[1] + "/" + dateRetoursSplit[0];
            ((DetailsDemandeFragment) getMvpView()).getTvDate2().setText("Au  " + dateRetours);
        }
        // A null or empty comment hides the comment view instead of showing an empty label.
        if(demandeModel.getCommentaire() != null && !demandeModel.getCommentaire().equals("")){
            String commentaire = CommonUtils.verifyEmptyStr(demandeModel.getCommentaire());
            ((DetailsDemandeFragment) getMvpView()).getTvCommentaire().setText("Commentaire : "+commentaire);
        } else {
            ((DetailsDemandeFragment) getMvpView()).getTvCommentaire().setVisibility(View.GONE);
        }

        String con = CommonUtils.verifyEmptyStr(demandeModel.getChef_chantier());
        ((DetailsDemandeFragment) getMvpView()).getTvContact().setText("Contact : "+con);


        // getTvTelCantact = cible
        String ta = CommonUtils.verifyEmptyStr(demandeModel.getDesignation_cible());
        ((DetailsDemandeFragment) getMvpView()).getTvTelContact().setText("Cible : "+ ta);

        // Postal code and city are joined on one line with four spaces between them.
        String codePostal = CommonUtils.verifyEmptyStr(demandeModel.getCode_postal());
        String ville = CommonUtils.verifyEmptyStr(demandeModel.getVille());
        ((DetailsDemandeFragment) getMvpView()).getTvCpVille().setText(""+codePostal+"    "+ville);

        String tel_contacts = CommonUtils.verifyEmptyStr(demandeModel.getTel_contacts());
        getMvpView().getTvNumTel().setText("Téléphone : "+tel_contacts);

        // load products of this demande
        getProductsListDemande(demandeModel, page, null);
        onRefresh();
    }

    /**
     * Each successful response appends its items to listData, 30 per request. page
     * is sent as a string, and a null terme requests the list without a search term.
     */
    private void getProductsListDemande(DemandeResponse.DemandeModel demandeModel, int page,  String terme) {
        // The term is stored before the request is sent, so a load more that starts while this
        // request is in flight already uses the new term.
        search_term = terme;

        getMvpView().showLoading();

        // The request runs on a new thread and its callbacks run on the main thread, because they
        // update views.
        APIClient.getInstance(getMvpView().getContext())
                .getService()
                .getListArticleDemande(demandeModel.getNumero_demande(), ""+page, "30", terme)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<DetailsDemandesResponce>() {
                    @Override
                    public void onSuccess(DetailsDemandesResponce
                                                  detailsDemandesResponce) {
                        // Items are appended rather than replacing the list, so callers that want
                        // a fresh list clear listData first, as refresh and SearchByTerm do.
                        listData.addAll(detailsDemandesResponce.getData().getList());
                        productDemandeDetailsAdapter.setListAdapter(listData);
                        // total_count arrives as a string and is parsed, while page_count and
                        // page_offset are used as sent.
                        total_count = Integer.parseInt(detailsDemandesResponce.getPage().getTotal_count());
                        page_offset = detailsDemandesResponce.getPage().getPage_offset();
                        page_count  = detailsDemandesResponce.getPage().getPage_count();
                        productDemandeDetailsAdapter.notifyDataSetChanged();
                        // Both indicators are finished because either a pull refresh or a load
                        // more may have started this request.
                        getMvpView().getRefresh().finishRefresh();
                        getMvpView().getRefresh().finishRefreshLoadMore();
                        getMvpView().hideLoading();
                    }
                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e);
                        getMvpView().getRefresh().finishRefresh();
                        getMvpView().getRefresh().finishRefreshLoadMore();
                        // Rolls a failed later page back so that the next load more retries it,
                        // but only if no other call has moved the page field since; here the
                        // parameter page shadows the field. Example: a load more that moved page
                        // from 1 to 31 with page_count 30 fails, and page returns to 1.
                        if (page > 1 && DetailsDemandePresenter.this.page == page) DetailsDemandePresenter.this.page -= page_count;
                        getMvpView().hideLoading();
                    }
                });
    }

    /**
     * Installs the pull-to-refresh listener; getInfoData calls this after its first load.
     */
    void onRefresh() {
        getMvpView().getRefresh().setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // A pull refresh drops any search term and restarts from page 1 with an empty
                // list.
                page = 1;
                listData.clear();
                getProductsListDemande(getMvpView().getDemandeModel(), page, null);

            }
            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // page moves forward by the page_count of the last response and stops once it
                // passes total_count. Example: page 1 and page_count 30 with total_count 75 gives
                // 31, then 61, then 91, which stops.
                page =  page+page_count;
                if(page <= total_count) {
                    getProductsListDemande(getMvpView().getDemandeModel(), page, search_term);
                } else {
                    // Past the end nothing is requested, but the load-more indicator still has to
                    // be stopped.
                    getMvpView().getRefresh().finishRefreshLoadMore();
                }
            }
        });
    }

    @Override
    public void redirectToInfoArticle(String codeArticle) {
        // Article navigation is delegated to the main page presenter; without one, the request is
        // only logged as a warning.
        if(getMvpView().getMainPagePresenter() != null) {
            getMvpView().getMainPagePresenter().redirectToInfoArticle(codeArticle);
        } else Timber.w("No Main Presenter added for ArticleFragment");
    }

    @Override
    public void SearchByTerm(String terme) {

        // Clearing first makes the results replace the shown lines instead of following them, and
        // getProductsListDemande keeps the term for later load more calls.
        listData.clear();
        // A search always starts from the first page.
        page = 1;
        getProductsListDemande(getMvpView().getDemandeModel(), page, terme);
    }


}
