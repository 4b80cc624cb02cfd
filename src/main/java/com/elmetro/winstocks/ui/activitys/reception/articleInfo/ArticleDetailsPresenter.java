/*
 * Loads one article through the API service and fills the view with it. initLabels passes the
 * view's code to getArticleInfo, whose success callback stores three label/value pairs, starts the
 * image load, sets the description and then calls createItemViews to turn the pairs into rows.
 * showLoading is matched by hideLoading on both the success and error paths. showPopupMenu builds
 * the item menu whose clicks MyMenuItemClickListener consumes.
 */
package com.elmetro.winstocks.ui.activitys.reception.articleInfo;

import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.elmetro.winstocks.R;
import com.elmetro.winstocks.data.network.APIClient;
import com.elmetro.winstocks.data.network.ApiInterface;
import com.elmetro.winstocks.data.network.GlideApp;
import com.elmetro.winstocks.data.network.model.responce.ArticleInfoResponces;
import com.elmetro.winstocks.ui.base.BasePresenter;
import com.elmetro.winstocks.ui.views.DetailsInfoLine;
import com.elmetro.winstocks.utils.Tools;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import timber.log.Timber;

public class ArticleDetailsPresenter <V extends ArticleDetailsMvpView> extends BasePresenter<V> implements ArticleDetailsMvpPresenter<V>{

    /**
     * Pairs are only ever appended; each createItemViews call adds one row for every pair held at
     * that time.
     */
    private ArrayList<Pair<String,String>> list = new ArrayList<Pair<String,String>>();

    @Override
    public void showPopupMenu(View menuBtn) {
        PopupMenu popup = new PopupMenu(menuBtn.getContext(),menuBtn);
        // A failure anywhere in the lookup or call is caught and printed, and the menu is still
        // inflated and shown. The loop stops at the first field named mPopup.
        try {
            // Force the popup menu to show item icons via its hidden helper
            Field[] fields = popup.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popup);
                    // Class.forName on the object's own class name yields the same class as
                    // getClass(), on which setForceShowIcon(boolean) is looked up.
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        popup.getMenuInflater().inflate(R.menu.popup_menu_item_click, popup.getMenu());
        popup.setOnMenuItemClickListener(new MyMenuItemClickListener());

        popup.show();
    }

    @Override
    public void initLabels() {
        // Loads whatever getCode returns; for a fragment built without CODE this is "".
        getArticleInfo(getMvpView().getCode());
    }

    private void getArticleInfo(String code){
        getMvpView().showLoading();
        APIClient client = APIClient.getInstance(getMvpView().getContext());
        ApiInterface service = client.getService();
        // Runs on a new thread and delivers on the main thread, so both callbacks may touch views.
        service.getArticleInfo(code)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<ArticleInfoResponces>() {
                    @Override
                    public void onSuccess(ArticleInfoResponces responces) {
                        getMvpView().hideLoading();
                        // Insertion order sets row order: Code, Marque, then Commentaire.
                        list.add(new Pair("Code",responces.getData().getCode()));
                        list.add(new Pair("Marque",responces.getData().getMarque()));
                        list.add(new Pair("Commentaire",responces.getData().getCommentaire()));

                        // The image URL is the base URL plus /v2/img?path= and the photo value,
                        // e.g. photo p.jpg gives <base>/v2/img?path=p.jpg. The placeholder shows
                        // until the image loads.
                        GlideApp.with(getMvpView().getContext())
                                .load(Tools.getBaseUrl(getMvpView().getContext()) + "/v2/img?path="+responces.getData().getPhoto())
                                .placeholder(R.drawable.placeholder)
                                .into(getMvpView().getImgProd());
                        getMvpView().getImgProd().setVisibility(View.VISIBLE);

                        getMvpView().getTxtDis().setText(responces.getData().getLibelle());

                        // Called last, after the three pairs are in list.
                        createItemViews();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e);
                        getMvpView().hideLoading();
                    }
                });
    }

    @Override
    public void createItemViews() {
        for (Pair<String,String> hash:list) {
            // Each row is a DetailsInfoLine created with no attribute set and appended to the end
            // of the list container.
            DetailsInfoLine detailsInfoLine = new DetailsInfoLine(getMvpView().getContext(),null);
            detailsInfoLine.setName(hash.first);
            detailsInfoLine.setValue(hash.second);
            getMvpView().getListItems().addView(detailsInfoLine);
        }
    }

    /**
     * The five listed item ids return true, marking the click handled, with no further action; any
     * other id returns false so the click is not consumed.
     */
    class MyMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

        public MyMenuItemClickListener() {
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                case R.id.item_menu_mutation:
                    return true;
                case R.id.menu_item_declaration:
                    return true;
                case R.id.item_menu_vole:
                    return true;
                case R.id.item_menu_perte:
                    return true;
                case R.id.item_menu_retour:
                    return true;
                default:
            }
            return false;
        }
    }
}
