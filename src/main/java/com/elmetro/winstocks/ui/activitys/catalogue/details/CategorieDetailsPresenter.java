/*
 * Shows the sub-families of the catalogue family selected in the view, in a one-column list, and
 * reacts to taps on them. getCatalogeData requests one page from the server and sorts the rows
 * into lot or consumable entries and unit articles. It then rebuilds totalData from those two
 * lists and notifies the adapter. Pull-to-refresh and search clear the lists and restart at offset
 * 1, while load-more advances the offset. Taps either open fragments through the main presenter or
 * show dialogs, and the quantity dialog posts to the basket endpoint. initRecycler must run first
 * because it creates the adapter that every later callback notifies.
 */
package com.elmetro.winstocks.ui.activitys.catalogue.details;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.elmetro.winstocks.Adapters.ArticleCatalogueAdapter;
import com.elmetro.winstocks.Adapters.SubCatalogueAdapter;
import com.elmetro.winstocks.R;
import com.elmetro.winstocks.data.AppBackupManager;
import com.elmetro.winstocks.data.network.APIClient;
import com.elmetro.winstocks.data.network.model.responce.PanierAddResponse;
import com.elmetro.winstocks.data.network.model.responce.SousfamilleResponce;
import com.elmetro.winstocks.data.network.model.responce.SousfamilleResponce.SousFamilles;
import com.elmetro.winstocks.ui.PDFViewerActivity;
import com.elmetro.winstocks.ui.activitys.catalogue.MainCategoryActivity;
import com.elmetro.winstocks.ui.activitys.catalogue.articleInfo.ArticleDetailsFragment;
import com.elmetro.winstocks.ui.activitys.catalogue.monPerimetre.MonPerimetreFragment;
import com.elmetro.winstocks.ui.activitys.catalogue.sousCategorieDetail.SousCategorieDetailsFragment;
import com.elmetro.winstocks.ui.activitys.catalogue.stockTerrain.StockTerrainFragment;
import com.elmetro.winstocks.ui.base.BasePresenter;
import com.elmetro.winstocks.utils.CommonUtils;
import com.elmetro.winstocks.utils.Constants;
import com.elmetro.winstocks.utils.KeyboardUtils;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import okhttp3.MultipartBody;

import timber.log.Timber;

public class CategorieDetailsPresenter<V extends CategorieDetailsMvpView> extends BasePresenter<V>
        implements CategorieDetailsMvpPresenter<V>, SubCatalogueAdapter.ItemClickListener,
        ArticleCatalogueAdapter.ItemClickListener {
    /**
     * Created in initRecycler over totalData and notified after each change to that list.
     */
    private SubCatalogueAdapter catalogueAdapter;
    /**
     * Rows whose gestion is "L" or "C", gathered across every page loaded since the last clear;
     * they are listed before the unit articles.
     */
    private ArrayList<SousFamilles> sousFamilleLotConsomable = new ArrayList<>();
    /**
     * Every other row, including rows with a null gestion; it also grows across pages until a
     * refresh or search clears it.
     */
    private ArrayList<SousFamilles> articleUnitaire = new ArrayList<>();
    /**
     * The list shown on screen, always rebuilt as the lot and consumable rows followed by the unit
     * rows; click handlers index into it by adapter position.
     */
    private ArrayList<SousFamilles> totalData = new ArrayList<>();
    /**
     * Pairs a tab's background view with its icon; initTabs fills it with the search button only,
     * so index 0 is the search tab.
     */
    private ArrayList<Pair<View, ImageView>> tabs = new ArrayList<>();
    /**
     * True while a slide animation of the drop-down runs, so the next slide cancels it before
     * starting.
     */
    private boolean onGoingAnime = false;
    private boolean searchVisible = false;
    /**
     * Index of the highlighted tab in tabs, or -1 when no tab is highlighted.
     */
    private int selectedTab = -1;
    /**
     * Row offset sent to the server, not a page number; it starts at 1 and moves forward by
     * page_count on each load-more.
     */
    private int page = 1;
    boolean refreshToggle = true;
    /**
     * Page size reported by the last successful response; it starts at 30, which matches the size
     * every request asks for.
     */
    private int page_count = 30;
    /**
     * Total row count from the last response; load-more stops once the next offset would pass it.
     */
    private int total_count;
    private int page_offset;
    /**
     * The search term in force, reused by load-more so that later pages keep the same filter.
     */
    private String keyword = "";

    @Override
    public void initRecycler() {
        // A grid with a span of 1 gives a single-column list.
        getMvpView().getSousRecyclerView().setLayoutManager(new GridLayoutManager(getMvpView().getContext(), 1));
        catalogueAdapter = new SubCatalogueAdapter(getMvpView().getContext(), totalData);
        getMvpView().getSousRecyclerView().setAdapter(catalogueAdapter);
        getMvpView().getSousRecyclerView().setNestedScrollingEnabled(false);
        catalogueAdapter.setClickListener(this);
        // Tabs and the refresh listener are set up before the first fetch, so a response can
        // already end refresh animations on a wired layout.
        initTabs();
        onRefresh();
        getCatalogeData(page, "");
    }

    /**
     * Requests the rows at offset newpage with keyword recherche for the family at the view's
     * selected position, then merges them into the lists on the main thread.
     */
    public void getCatalogeData(int newpage, String recherche) {
        // The family code is final so that the callbacks can use it to store the backup for this
        // same family.
        final String CODE_SOUSFLLE = AppBackupManager.catalogueList.get(getMvpView().getSelectedPosition()).getCodeFamille();
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("code_famille", CODE_SOUSFLLE)
                .addFormDataPart("page_offset", String.valueOf(newpage))
                .addFormDataPart("page_count", String.valueOf(30))
                .addFormDataPart("keyword", recherche).build();
        APIClient.getInstance(getMvpView().getContext()).getService().getSubCatalogue(requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<SousfamilleResponce>() {
                    @Override
                    public void onSuccess(SousfamilleResponce responce) {
                        // Row grouping is case-sensitive: only an exact "L" or "C" counts as lot
                        // or consumable, so "l" goes to the unit list.
                        Timber.i("onNext" + responce.getMessages());
                        // total_count arrives as a string and is parsed here, so a non-numeric
                        // value throws inside this callback.
                        total_count = Integer.parseInt(responce.getPage().getTotal_count());
                        page_offset = responce.getPage().getPage_offset();
                        page_count = responce.getPage().getPage_count();
                        for (SousFamilles souFamillesObj : responce.getData().getSousFamilles()) {
                            if (souFamillesObj.getGestion() != null &&
                                    (souFamillesObj.getGestion().equals("L")
                                            || souFamillesObj.getGestion().equals("C"))) {
                                sousFamilleLotConsomable.add(souFamillesObj);

                            } else {
                                articleUnitaire.add(souFamillesObj);
                        }
                        }
                        /// TO refresh & save Catalogue data Backup
                        AppBackupManager.updateSubCatalogueBackup(CODE_SOUSFLLE, sousFamilleLotConsomable);
                        // Clearing and refilling keeps totalData ordered as all lot or consumable
                        // rows, then all unit rows, even after several pages have been appended.
                        totalData.clear();
                        totalData.addAll(sousFamilleLotConsomable);
                        totalData.addAll(articleUnitaire);
                        catalogueAdapter.notifyDataSetChanged();
                        // Both the pull and the load-more indicators are stopped, because the same
                        // method serves the first load, refresh, search and load-more.
                        getMvpView().hideLoading();
                        getMvpView().getRefresh().finishRefresh();
                        getMvpView().getRefresh().finishRefreshLoadMore();
                    }

                    // On failure the screen falls back to the sub-families stored on the selected
                    // catalogue entry, and every unit row loaded so far is dropped.
                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e);
                        sousFamilleLotConsomable.clear();
                        articleUnitaire.clear();
                        totalData.clear();
                        // The stored list may be null, in which case the screen ends up empty.
                        if(AppBackupManager.catalogueList.get(getMvpView().getSelectedPosition()).getSousFamilles()!=null) {
                            sousFamilleLotConsomable.addAll(AppBackupManager.catalogueList.get(getMvpView().getSelectedPosition()).getSousFamilles());
                        }
                        totalData.addAll(sousFamilleLotConsomable);
                            catalogueAdapter.notifyDataSetChanged();
                        getMvpView().hideLoading();
                        getMvpView().getRefresh().finishRefresh();
                        getMvpView().getRefresh().finishRefreshLoadMore();
                        // Rolls the offset back after a failed load-more so the next attempt asks
                        // for the same rows again. For example, if page moved from 1 to 31 and
                        // offset 31 failed, page returns to 1. The first load, with newpage 1, is
                        // never rolled back.
                        if (newpage > 1 && page == newpage) page -= page_count;
                    }
                });


    }

    /**
     * Replaces the list each time, so calling it again does not add a duplicate entry.
     */
    private void initTabs() {
        tabs = new ArrayList<>();
        tabs.add(new Pair(getMvpView().getBtnSearch(), getMvpView().getImgBtnSearch()));
    }

    /**
     * Toggles the highlight. Tapping the highlighted tab clears it and sets selectedTab to -1, and
     * tapping another tab moves the highlight there.
     */
    @Override
    public void onTabSelected(int selectedTab) {
        // Any error here, such as an index with no matching tab, is caught and printed, so a bad
        // index leaves the highlight as it was.
        try {
            // on enleve le color du tab precedent
            if (this.selectedTab != -1) {
                // Removing the background and the icon tint resets the previous tab before a new
                // one is styled.
                tabs.get(this.selectedTab).first.setBackgroundResource(0);
                tabs.get(this.selectedTab).second.setColorFilter(null);
            }
            // on ajoute le color du tab selectionnee
            if (this.selectedTab != selectedTab) {
                // The search tab gets an arc shape and opens the keyboard on the search field,
                // while any other index gets the gradient.
                if (selectedTab == 0) {
                    tabs.get(selectedTab).first.setBackgroundResource(R.drawable.blue_shape_arc);
                    KeyboardUtils.showSoftInput(getMvpView().getRechercheET(), getMvpView().getContext());
                } else
                    tabs.get(selectedTab).first.setBackgroundResource(R.drawable.vertical_blue_gradient);
                tabs.get(selectedTab).second.setColorFilter(getMvpView().getContext().getResources().getColor(R.color.white));
                this.selectedTab = selectedTab;
            } else {
                this.selectedTab = -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens or closes the search drop-down according to searchVisible, then flips that flag, so
     * each call does the opposite of the one before.
     */
    @Override
    public void showSearchBar() {
        if (!searchVisible)
            slideDown(getMvpView().getDropDownView());
        else {
            // Closing the bar also hides the keyboard, which assumes the view's context is a
            // MainCategoryActivity.
            KeyboardUtils.hideSoftInput((MainCategoryActivity) getMvpView().getContext());
            slideUp(getMvpView().getDropDownView());
        }
        searchVisible = !searchVisible;
    }


    /**
     * Moves the drop-down back to its resting position while fading it out, then makes it
     * INVISIBLE when the animation ends, so it keeps its layout space.
     */
    private void slideUp(final View view) {
        if (onGoingAnime) {
            view.animate().cancel();
        }
        // The flag is reset only in the end listener, so a slide started before the end cancels
        // this one first.
        onGoingAnime = true;
        view.animate()
                .translationY(0)
                .alpha(0.0f)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        view.setVisibility(View.INVISIBLE);
                        onGoingAnime = false;
                    }
                });
    }

    /**
     * Shows the view at full transparency, then over 500 ms moves it down by its own height while
     * fading it in.
     */
    private void slideDown(final View view) {
        if (onGoingAnime) {
            view.animate().cancel();
        }
        onGoingAnime = true;
        view.setVisibility(View.VISIBLE);
        view.setAlpha(0.0f);
        view.animate()
                .translationY(view.getHeight())
                .alpha(1.0f)
                .setDuration(500)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        onGoingAnime = false;
                    }
                });
    }


    /**
     * Opens the sub-category screen for the tapped row, with the row's label as title and the row
     * object under "Obj".
     */
    @Override
    public void onSubCatalogueLotConsoItemClick(View view, int position) {
        Log.i("TAG", "You clicked number " + catalogueAdapter.getItem(position).getLibelle() + ", which is at cell position " + position);
        SousCategorieDetailsFragment fragment = SousCategorieDetailsFragment.newInstance();
        fragment.setMainPresenter(getMvpView().getMainPresenter());
        // Writes into the Bundle that newInstance already attached, which relies on newInstance
        // setting arguments.
        Bundle args = fragment.getArguments();
        args.putString("title", catalogueAdapter.getItem(position).getLibelle());
        args.putSerializable("Obj", catalogueAdapter.getItem(position));
        getMvpView().getMainPresenter().changePageFragment(fragment);

    }

    /**
     * Runs the action of the button tapped inside an article row, chosen by the button's view id.
     * Ids not listed below are ignored.
     */
    @Override
    public void onArticleItemClick(View view, int position) {
        switch (view.getId()) {
            case R.id.btnStckTerrain:
                StockTerrainFragment fragment = StockTerrainFragment.newInstance();
                fragment.setMainPresenter(getMvpView().getMainPresenter());
                Bundle args = fragment.getArguments();
                args.putString("title", "Stock Terrain");
                // The row is passed under "obj" in lowercase, unlike the "Obj" key used for
                // sub-category rows.
                args.putSerializable("obj", totalData.get(position));
                getMvpView().getMainPresenter().changePageFragment(fragment);
                Log.i("info", "btnStckTerrain");
                break;

            case R.id.btnStkPerimetre:
                Log.i("info", "btnStkPerimetre");
                MonPerimetreFragment frag = MonPerimetreFragment.newInstance();
                frag.setMainPresenter(getMvpView().getMainPresenter());
                Bundle args1 = frag.getArguments();
                args1.putString("title", "Mon P\u00e9rim\u00e8tre");
                args1.putSerializable("obj", totalData.get(position));
                getMvpView().getMainPresenter().changePageFragment(frag);

                break;
            case R.id.btndetails:
                Log.i("info", "#############################################################");
                showDetailsDialog(position);
                break;
            case R.id.menu_btn:
                // A null depot quantity opens the dialog at "0", so the parse in the dialog always
                // gets a string.
                if (totalData.get(position).getEn_depot() == null) {
                    showEditQtyDialog("0", position);
                } else {
                    showEditQtyDialog(totalData.get(position).getEn_depot(), position);
                }

                break;
        }
    }

    /**
     * Builds a modal quantity picker. The value starts at the depot quantity and can be stepped or
     * typed, and validating it sends it to the basket.
     */
    private void showEditQtyDialog(String qteenDepot, final int position) {

        final Dialog dialog = new Dialog(getMvpView().getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the dialog closes only through its close or validate buttons.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_qty_article);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        final EditText eTqty = (EditText) dialog.findViewById(R.id.qtyET);
        // The depot quantity is parsed as a decimal and truncated, so "12.7" shows as 12 and
        // "-0.5" as 0.
        eTqty.setText(String.valueOf((int) Double.parseDouble(qteenDepot)));
        dialog.findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.btnPlus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditText qty = (EditText) dialog.findViewById(R.id.qtyET);
                // The text is read through CommonUtils.verifyIntegerStr before incrementing, so
                // typed input is normalised by that helper.
                int val = CommonUtils.verifyIntegerStr(eTqty.getText().toString()) + 1;
                eTqty.setText(String.valueOf(val));
            }
        });

        dialog.findViewById(R.id.btnMoin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int val = CommonUtils.verifyIntegerStr(eTqty.getText().toString());
                // Decrementing stops at 0, so the minus button never produces a negative value; a
                // typed negative stays as it is.
                if (val > 0) val = val - 1;
                eTqty.setText(String.valueOf(val));
            }
        });
        dialog.findViewById(R.id.btn_valide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditText qteDemandee = (EditText) dialog.findViewById(R.id.qtyET);
                // A unit article, with gestion "U", is sent with gestion "X", and every other
                // gestion is sent unchanged. The quantity is sent as the raw text of the field.
                if (totalData.get(position).getGestion().equals("U")) {
                    saveToWS(1, "X",
                            totalData.get(position).getCodeSousFamille(), qteDemandee.getText().toString());
                } else {
                    saveToWS(1, totalData.get(position).getGestion(),
                            totalData.get(position).getCodeSousFamille(), qteDemandee.getText().toString());
                }
                dialog.dismiss();
            }
        });
          dialog.show();
    }


    /**
     * Adds a quantity of one item to the basket. The request fields depend on the activity's edit
     * mode, and the basket counter is refreshed when the call succeeds.
     */
    private void saveToWS(int typePanier, String gestion, String code, String val) {
        getMvpView().showLoading();
        MultipartBody requestBody = null;
        // In reservation create or edit mode the same fields are sent along with the reservation
        // number held by MainCategoryActivity.
        if(MainCategoryActivity.FLAG_EDIT_MODE.equals(Constants.NORMAL_MODE)){
            requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("type_panier", String.valueOf(typePanier))
                    .addFormDataPart("gestion", gestion)
                    .addFormDataPart("code", code)
                    .addFormDataPart("qte_panier", val)
                    .build();
        }else if(MainCategoryActivity.FLAG_EDIT_MODE.equals(Constants.RESERVATION_CREATION_EDIT_MODE)){
            requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("type_panier", String.valueOf(typePanier))
                    .addFormDataPart("gestion", gestion)
                    .addFormDataPart("code", code)
                    .addFormDataPart("qte_panier", val)
                    .addFormDataPart("num_res", MainCategoryActivity.numDemande)
                    .build();
        }
        APIClient.getInstance(getMvpView().getContext()).getService().ajouterAuPanier(requestBody).
                subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<PanierAddResponse>() {
                    @Override
                    public void onSuccess(PanierAddResponse response) {
                        getMvpView().hideLoading();
                        response.getStatus();
                        // The main presenter's counter is refreshed only on success, so a failed
                        // add leaves it as it was and shows a long toast instead.
                        getMvpView().getMainPresenter().updateCounter();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.v("Error  on add to 'Panier' : %s", e.getMessage());
                        getMvpView().hideLoading();
                        Toast.makeText(getMvpView().getContext(), "Échec d'ajout au panier", Toast.LENGTH_LONG).show();
                    }
                });

    }


    /**
     * Shows an info dialog for a row with two actions: opening the article sheet or opening the
     * user notice as a PDF.
     */
    private void showDetailsDialog(final int position) {
        final Dialog dialog = new Dialog(getMvpView().getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_info_article_2);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        dialog.findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btn_info_article).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the fragment change so it does not stay above the
                // new page.
                dialog.dismiss();
                ArticleDetailsFragment qteFragment = ArticleDetailsFragment.newInstance(totalData.get(position).getCode(), "demande");
                Bundle args = qteFragment.getArguments();
                args.putString("title", "Fiche article");
                // The row's code, label, tariff and photo are copied into the arguments, with TYPE
                // set to SOUS_FAMILLE.
                args.putString("FROM", "demande");
                args.putString("CODE", totalData.get(position).getCode());
                args.putString("DESIG", totalData.get(position).getLibelle());
                args.putString("TARIF", totalData.get(position).getTarifLocSsf());
                args.putString("PHOTO", totalData.get(position).getPhoto());
                args.putString("TYPE", "SOUS_FAMILLE");
                qteFragment.setMainCategoryPresenter(getMvpView().getMainPresenter());
                qteFragment.setArguments(args);
                getMvpView().getMainPresenter().changePageFragment(qteFragment);
            }
        });
        dialog.findViewById(R.id.btn_notice_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The notice opens in a separate activity and the dialog stays open behind it.
                Intent intent =
                        new Intent(getMvpView().getContext(), PDFViewerActivity.class);
                intent.putExtra("PDF_URL_KEY", totalData.get(position).getNotice_utilisation());
                getMvpView().getContext().startActivity(intent);
            }
        });
        dialog.show();
    }


    /**
     * Registers the pull-to-refresh and load-more handlers on the view's refresh layout;
     * initRecycler calls it once.
     */
    void onRefresh() {

        getMvpView().getRefresh().setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // A pull refresh drops the current search and all loaded rows, then reloads from
                // offset 1 without a keyword.
                page = 1;
                keyword = "";
                sousFamilleLotConsomable.clear();
                articleUnitaire.clear();
                totalData.clear();
                getCatalogeData(page, "");
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // page is an item offset rather than a page number, advanced by the page size the
                // server last reported. For example, starting at 1 with page_count 30, the next
                // request asks for offset 31, and it is sent only while that offset does not
                // exceed total_count.
                page = page + page_count;
                if (page <= total_count) {
                    // keyword is passed so that the next rows continue the active search.
                    getCatalogeData(page, keyword);
                } else
                    getMvpView().getRefresh().finishRefreshLoadMore();
            }
        });
    }

    /**
     * Runs a new search: it drops all loaded rows and fetches the first rows that match the term.
     */
    @Override
    public void SearchByTerm(String site) {
        sousFamilleLotConsomable.clear();
        articleUnitaire.clear();
        totalData.clear();
        // A search starts again from the first row.
        page = 1;
        // The term is kept in keyword so that load-more asks for later matches of the same term.
        keyword = site;
        getCatalogeData(page, site);
    }

}
