/*
 * Fills the detail sheet and handles its popup menu. initLabels takes the sub-family the view
 * holds, or fetches the article by code when there is none. Either path collects label and value
 * pairs into list, sets the image and title, then calls createItemViews to add one row per pair.
 * The fetched article's gestion replaces the default "U" and, together with getCode, decides what
 * the menu actions send. The request is kept in disposables so that onDetach can cancel it.
 */
package com.elmetro.winstocks.ui.activitys.catalogue.articleInfo;

import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.elmetro.winstocks.R;
import com.elmetro.winstocks.data.network.APIClient;
import com.elmetro.winstocks.data.network.GlideApp;
import com.elmetro.winstocks.data.network.model.responce.ArticleInfoResponces;
import com.elmetro.winstocks.ui.activitys.articleInfo.ArticleInfoPresenter;
import com.elmetro.winstocks.ui.activitys.mesArticles.articles.ArticlesPresenter;
import com.elmetro.winstocks.ui.base.BasePresenter;
import com.elmetro.winstocks.ui.views.DetailsInfoLine;
import com.elmetro.winstocks.utils.Tools;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import timber.log.Timber;

public class ArticleDetailsPresenter<V extends ArticleDetailsMvpView> extends BasePresenter<V> implements ArticleDetailsMvpPresenter<V> {


    /**
     * Label and value pairs in row order; the list is never cleared, so each createItemViews call
     * adds rows for every pair gathered so far.
     */
    private ArrayList<Pair<String, String>> list = new ArrayList<>();
    /** The sheet's article management; a sub-family sheet is opened only for unit sub-families. */
    private String gestion = "U";
    /** The article request, cancelled when the view goes so that its answer touches no view. */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onDetach() {
        disposables.clear();
        super.onDetach();
    }

    @Override
    public void showPopupMenu(View menu) {
        PopupMenu popup = new PopupMenu(menu.getContext(), menu);
        // Reflection reaches the popup's internal helper to force item icons on; any failure is
        // only printed, and the menu still opens without icons.
        try {
            for (Field field : popup.getClass().getDeclaredFields()) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popup);
                    // Looks up the public setForceShowIcon(boolean) on the helper's runtime class.
                    Class<?> aClass = Class.forName(menuPopupHelper.getClass().getName());
                    Method setForceIcons = aClass.getMethod("setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        popup.getMenuInflater().inflate(R.menu.popup_menu_item_click, popup.getMenu());
        // Item clicks go to MyMenuItemClickListener, which reads gestion at click time rather than
        // now.
        popup.setOnMenuItemClickListener(new MyMenuItemClickListener());
        popup.show();
    }

    @Override
    public void initLabels() {
        // A sub-family fills the sheet at once; otherwise the rows appear only after the request
        // answers.
        if (getMvpView().getSousFamilles() == null) {
            getArticleInfo(getMvpView().getCode());
        } else {
            // Sub-family sheet rows, in order: Code, then Tarif location.
            list.add(new Pair<>("Code", getMvpView().getSousFamilles().getCodeSousFamille()));
            list.add(new Pair<>("Tarif location", getMvpView().getSousFamilles().getTarifLocSsf()));
            // Image URL: the configured base URL, then "/v2/img?path=" and the photo path; the
            // placeholder shows until the image loads.
            GlideApp.with(getMvpView().getContext())
                    .load(Tools.getBaseUrl(getMvpView().getContext()) + "/v2/img?path=" + getMvpView().getSousFamilles().getPhoto())
                    .placeholder(R.drawable.placeholder)
                    .into(getMvpView().getImgProd());
            getMvpView().getImgProd().setVisibility(View.VISIBLE);
            getMvpView().getTxtDis().setText(getMvpView().getSousFamilles().getLibelle());
            createItemViews();
        }
    }

    private void getArticleInfo(String code) {
        getMvpView().showLoading();
        // The request runs on a new thread and its answer is handled on the main thread, where the
        // views may be touched; its disposable goes into disposables for onDetach.
        disposables.add(APIClient.getInstance(getMvpView().getContext())
                .getService()
                .getArticleInfo(code)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<ArticleInfoResponces>() {
                    @Override
                    public void onSuccess(ArticleInfoResponces articleInfoResponces) {

                        // Loading is hidden in both outcomes, matching the showLoading above.
                        getMvpView().hideLoading();
                        // Until this answer arrives, the menu actions still send the default "U".
                        gestion = articleInfoResponces.getData().getGestion();
                        list.add(new Pair<>("Code", articleInfoResponces.getData().getCode()));
                        list.add(new Pair<>("Marque", articleInfoResponces.getData().getMarque()));
                        list.add(new Pair<>("Commentaire", articleInfoResponces.getData().getCommentaire()));
                        GlideApp.with(getMvpView().getContext())
                                .load(Tools.getBaseUrl(getMvpView().getContext()) + "/v2/img?path=" + articleInfoResponces.getData().getPhoto())
                                .placeholder(R.drawable.placeholder)
                                .into(getMvpView().getImgProd());
                        getMvpView().getImgProd().setVisibility(View.VISIBLE);
                        getMvpView().getTxtDis().setText(articleInfoResponces.getData().getLibelle());
                        createItemViews();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure no rows, image or title are set, and gestion stays "U".
                        Timber.e(e);
                        getMvpView().hideLoading();
                    }
                }));

    }

    @Override
    public void createItemViews() {
        for (Pair<String, String> info : list) {
            // One DetailsInfoLine per pair, created with no attribute set and appended below the
            // rows already in the list view.
            DetailsInfoLine popupName = new DetailsInfoLine(getMvpView().getContext(), null);
            popupName.setName(info.first);
            popupName.setValue(info.second);
            getMvpView().getListItems().addView(popupName);
        }
    }

    class MyMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
        public MyMenuItemClickListener() {
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Returns true for the five handled items, and false otherwise so the click is not
            // consumed.
            switch (item.getItemId()) {

                case R.id.menu_item_declaration:
                    ArticleInfoPresenter.declarationPanne(getMvpView(), getCode());
                    return true;

                case R.id.item_menu_vole:
                    // Theft and loss hand the action name, gestion and code, with the fixed
                    // arguments shown, straight to ArticlesPresenter.productAction.
                    ArticlesPresenter.productAction(getMvpView(), "VOL_ACTION", gestion, getCode(), "1", "", "", "");
                    return true;

                case R.id.item_menu_mutation:
                    // Mutation uses basket type "3" and retour uses "2", both through addToCard.
                    addToCard("3");
                    return true;

                case R.id.item_menu_perte:
                    ArticlesPresenter.productAction(getMvpView(), "PERT_ACTION", gestion, getCode(), "1", "", "", "");
                    return true;

                case R.id.item_menu_retour:
                    addToCard("2");
                    return true;

                default:
                    break;
            }
            return false;
        }
    }

    /* The menu's actions, through the article info sheet's and Mes articles' own. */

    /** Retour ("2") or mutation ("3") basket: a unit article goes with quantity 1, others ask the quantity. */
    private void addToCard(String typePanier) {
        // A sub-family sheet never fetches, so its gestion keeps "U" and it always takes the
        // direct path.
        if (gestion.equals("U"))
            ArticleInfoPresenter.addToCard(getMvpView(), typePanier, gestion, getCode(), "1");
        else
            ArticleInfoPresenter.showEditQtyDialog(getMvpView(), typePanier, gestion, getCode());
    }

    /** The sheet's code: the article's, or the sub-family's for a sub-family sheet. */
    private String getCode() {
        // Example: an article sheet opened with code "A1" returns "A1"; a sub-family sheet returns
        // the sub-family's code, which the fragment also reads from the same CODE argument.
        return getMvpView().getSousFamilles() == null ? getMvpView().getCode() : getMvpView().getSousFamilles().getCodeSousFamille();
    }
}
