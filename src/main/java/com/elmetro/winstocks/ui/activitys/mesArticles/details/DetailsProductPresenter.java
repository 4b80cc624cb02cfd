/*
 * Fetches one article from the API, fills the detail view, and then handles the actions offered
 * from its popup menu. initLabels requests the article on a new thread and handles the reply on
 * the main thread. The reply is stored in model and in a list of label/value rows, the badge,
 * image and label are set, and then one row view is added per non-empty value. The popup menu and
 * its listener read model, so they need a fetch that has already succeeded. Menu actions open a
 * document through the host MainArticlesPresenter, open a quantity dialog that posts a cart
 * change, post a declaration with a comment, or hand off to ArticlesPresenter.productAction.
 */
package com.elmetro.winstocks.ui.activitys.mesArticles.details;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.PopupMenu;

import com.elmetro.winstocks.R;
import com.elmetro.winstocks.data.network.APIClient;
import com.elmetro.winstocks.data.network.GlideApp;
import com.elmetro.winstocks.data.network.model.ApiResponse;
import com.elmetro.winstocks.data.network.model.responce.ArticleInfoResponces;
import com.elmetro.winstocks.data.network.model.responce.PanierResponse;
import com.elmetro.winstocks.ui.activitys.mesArticles.ArticlesHeaderFragment;
import com.elmetro.winstocks.ui.activitys.mesArticles.MainArticlesActivity;
import com.elmetro.winstocks.ui.activitys.mesArticles.articles.ArticlesPresenter;
import com.elmetro.winstocks.ui.base.BasePresenter;
import com.elmetro.winstocks.ui.views.DetailsInfoLine;
import com.elmetro.winstocks.utils.CommonUtils;
import com.elmetro.winstocks.utils.Constants;
import com.elmetro.winstocks.utils.Tools;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import okhttp3.MultipartBody;

import timber.log.Timber;

public class DetailsProductPresenter<V extends DetailsProductMvpView> extends BasePresenter<V>
        implements DetailsProductMvpPresenter<V> {

    String num_res;

    /**
     * Rows are appended in onSuccess in display order and read by createItemViews. Pairs with a
     * null or empty value are kept here but skipped there.
     */
    private ArrayList<Pair<String, String>> list = new ArrayList<>();

    /**
     * This stays null until the article reply arrives. showPopupMenu, the menu listener and both
     * dialogs dereference it.
     */
    private ArticleInfoResponces.Data model;

    /**
     * Builds and shows the action menu anchored on the given view. Items are hidden or dimmed
     * according to the loaded article and the current basket type.
     */
    @Override
    public void showPopupMenu(View view) {
      final   PopupMenu popup = new PopupMenu(view.getContext(), view);
        // PopupMenu does not show item icons by default. This looks up its private mPopup helper
        // by reflection and calls setForceShowIcon(true) on it. Any failure is only printed, and
        // the menu is still shown without icons.
        try {
            Field[] fields = popup.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popup);
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper
                            .getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod(
                            "setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.popup_menu_item_click, popup.getMenu());

        // Each document reference is passed through CommonUtils.verifyEmptyStr, and the result is
        // compared with the empty string below to decide whether its menu entry stays.
        String notice = CommonUtils.verifyEmptyStr(model.getNotice_montage());
        String certifVerif = CommonUtils.verifyEmptyStr(model.getCertif_verif());
        String certifEtal = CommonUtils.verifyEmptyStr(model.getCertif_etal());
        String ficheTechnique = CommonUtils.verifyEmptyStr(model.getFiche_technique());


        if(certifVerif.equals(""))
            popup.getMenu().findItem(R.id.menu_item_certif_verification).setVisible(false);

        if(notice.equals(""))
            popup.getMenu().findItem(R.id.menu_item_pdf_notice_utilisation).setVisible(false);

        if(certifEtal.equals(""))
            popup.getMenu().findItem(R.id.menu_item_certif_etalonage).setVisible(false);

        if(ficheTechnique.equals(""))
            popup.getMenu().findItem(R.id.menu_item_pdf_fiche_technique).setVisible(false);


        // The declaration entry stays only when the article's gestion is exactly "U". Any other
        // value, such as "Q", hides it.
        if(!model.getGestion().equals("U"))
        {
            popup.getMenu().findItem(R.id.menu_item_declaration).setVisible(false);

        }

        // The dimmed entry is chosen by position in the inflated menu, not by id. Basket type "2"
        // dims position 1, type "3" dims position 0, and any other or null type dims nothing.
        if(ArticlesHeaderFragment.type_panier!=null)
        {
            if(ArticlesHeaderFragment.type_panier.equals("2"))
            {
                disableMenuItem(popup.getMenu(),1);

            }else if (ArticlesHeaderFragment.type_panier.equals("3"))
            {
                disableMenuItem(popup.getMenu(),0);
            }
        }


        popup.setOnMenuItemClickListener(new MyMenuItemClickListener());

        popup.show();

    }

    /**
     * Dims and disables the menu item at the given position. The icon must be non-null, because it
     * is dereferenced without a check.
     */
    private void disableMenuItem(Menu menu,int id)
    {
        Drawable menuItemDrawable = menu .getItem(id).getIcon();
        // mutate gives this icon its own state, so the alpha change does not affect other views
        // that share the same drawable resource.
        menuItemDrawable.mutate();
        // An alpha of 50 out of 255 leaves the icon at roughly a fifth of full opacity.
        menuItemDrawable.setAlpha(50);
        menu.getItem(id).setIcon(menuItemDrawable);
        menu.getItem(id).setChecked(true);
        menu.getItem(id).setEnabled(false);
    }

    @Override
    public void initLabels() {

        getArticleInfo( getMvpView().getCode());


    }
    /**
     * Shows the loading indicator, then runs the request on a new thread and delivers the reply on
     * the main thread, where touching views is allowed.
     */
    private void getArticleInfo(String articleCode) {
        getMvpView().showLoading();
        APIClient
                .getInstance( getMvpView().getContext())
                .getService()
                .getArticleInfo( articleCode)
                .subscribeOn( Schedulers.newThread())
                .observeOn( AndroidSchedulers.mainThread())
                .subscribe( new DisposableSingleObserver<ArticleInfoResponces>() {
                    @Override
                    public void onSuccess(ArticleInfoResponces responce) {
                        getMvpView().hideLoading();

                        model = responce.getData();
                        list.add(new Pair<String, String>("Code",responce.getData().getCode()));
                        list.add(new Pair<String, String>("Numéro de serie",responce.getData().getNumero_serie()));
                        list.add(new Pair<String, String>("Marque",responce.getData().getMarque()));
                        list.add(new Pair<String, String>("Commentaire",responce.getData().getCommentaire()));
                        // Only the first maintenance cycle is shown. An empty list adds no cycle
                        // rows.
                        if (!responce.getData().getList().isEmpty()) {
                            list.add(new Pair<String, String>("Désignation cycle de maintenance",responce.getData().getList().get(0).getLib_cycle_maintenance()));
                            list.add(new Pair<String, String>("Date d'échéance du cycle",responce.getData().getList().get(0).getDate_echeance_cycle()));
                        }
                        list.add(new Pair<String, String>("Affectation actuelle",responce.getData().getAffectation_actuelle()));
                        list.add(new Pair<String, String>("Agence propriétaire",responce.getData().getAgence_proprietaire()));
                        list.add(new Pair<String, String>("Dépot d'origine",responce.getData().getLib_depot_origine()));

                        // A null conformity hides the badge. The value "oui", compared
                        // case-insensitively so that "OUI" also matches, gives a green "Conforme".
                        // Any other non-null value, including an empty string, gives a red "Non
                        // Conforme".
                        if(responce.getData().getConformite()==null)
                        {
                            getMvpView().getTvConform().setVisibility(View.INVISIBLE);
                        }else{
                            if(responce.getData().getConformite().toLowerCase().equals("oui") )
                            {
                                getMvpView().getTvConform().setVisibility(View.VISIBLE);
                                getMvpView().getTvConform().setText("Conforme");
                                getMvpView().getTvConform().setBackground( getMvpView().getContext().getResources().getDrawable(R.drawable.conforme_green));
                            }
                            else{
                                getMvpView().getTvConform().setVisibility(View.VISIBLE);
                                getMvpView().getTvConform().setText("Non Conforme");
                                getMvpView().getTvConform().setBackground( getMvpView().getContext().getResources().getDrawable(R.drawable.no_conforme_red));
                            }}
                        getMvpView().getIvImgProduct().setVisibility(View.VISIBLE);
                        // The image address is the base URL followed by "/v2/img?path=" and the
                        // photo value. The placeholder is shown while the image loads.
                        GlideApp.with( getMvpView().getContext())
                                .load(Tools.getBaseUrl(getMvpView().getContext()) + "/v2/img?path="+responce.getData().getPhoto())
                                .placeholder(R.drawable.placeholder)
                                .into( getMvpView().getIvImgProduct());

                        getMvpView().getTxtDis().setText(responce.getData().getLibelle());

                        // Row views are built only after list has been filled, so a failed request
                        // adds no rows.
                        createItemViews();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e( e);
                        getMvpView().hideLoading();
                    }
                } );
    }
    /**
     * Adds one DetailsInfoLine to the list container for each pair in list whose value is neither
     * null nor empty. For example, a null Marque adds no brand row, and an article with no cycles
     * adds no cycle rows.
     */
    @Override
    public void createItemViews() {

        for (Pair<String, String> pair : list) {

            if(pair.second!=null&&!pair.second.equals("")) {
                DetailsInfoLine line = new DetailsInfoLine( getMvpView().getContext(), null);
                line.setName(pair.first);
                line.setValue(pair.second);
                getMvpView().getListItems().addView(line);
            }

        }
    }

    /**
     * Sends each tapped menu entry to its action. The four document entries pass their verified
     * reference to redirectToPDF and then fall through to return false after the switch. The
     * declaration entry opens the declaration dialog. Retour and mutation open the quantity dialog
     * with types 2 and 3.
     */
    class MyMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

        public MyMenuItemClickListener() {
        }

        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            switch (menuItem.getItemId()) {

                case R.id.menu_item_certif_verification:
                {
                    String certifVerif = CommonUtils.verifyEmptyStr(model.getCertif_verif());
                    getMvpView().getMainArticlesPresenter().redirectToPDF(certifVerif);
                    break;
                }
                case R.id.menu_item_certif_etalonage:
                {
                    String certifEtal = CommonUtils.verifyEmptyStr(model.getCertif_etal());
                    getMvpView().getMainArticlesPresenter().redirectToPDF(certifEtal);

                    break;
                }
                case R.id.menu_item_pdf_notice_utilisation:
                {
                    String notice = CommonUtils.verifyEmptyStr(model.getNotice_montage());
                    getMvpView().getMainArticlesPresenter().redirectToPDF(notice);

                    break;
                }
                case R.id.menu_item_pdf_fiche_technique:
                {
                    String ficheTechnique = CommonUtils.verifyEmptyStr(model.getFiche_technique());
                    getMvpView().getMainArticlesPresenter().redirectToPDF(ficheTechnique);

                    break;
                }

                case R.id.menu_item_declaration:
                {
                    declarationPanne(model.getCode());
                    return true;
                }
                // The quantity dialog starts at "0", and type 2 is sent to the cart request when
                // the user validates.
                case R.id.item_menu_retour:
                    showEditQtyDialog("0", 2);

                    return true;
                // Perte and vol are declared as the list's menu does; a mutation goes like a return.
                case R.id.item_menu_perte:
                    ArticlesPresenter.productAction(getMvpView(), "PERT_ACTION", model.getGestion(), model.getCode(), "1", "", "", "");
                    return true;
                case R.id.item_menu_vole:
                    ArticlesPresenter.productAction(getMvpView(), "VOL_ACTION", model.getGestion(), model.getCode(), "1", "", "", "");
                    return true;
                case R.id.item_menu_mutation:
                    showEditQtyDialog("0", 3);
                    return true;


            }
            return false;
        }

    }

    /**
     * Opens a non-cancelable quantity dialog, so only the close and validate buttons dismiss it.
     * The starting text is qty parsed as a double and truncated to an int, so "0" shows 0 and
     * "2.7" would show 2. type is passed on unchanged to editqtyProductIntoCart.
     */
    private void showEditQtyDialog(String qty, final int type){
        final Dialog dialog = new Dialog(getMvpView().getContext());
        dialog.requestWindowFeature( Window.FEATURE_NO_TITLE);
        dialog.setCancelable( false);
        dialog.setContentView( R.layout.dialog_qty_article);
        dialog.getWindow().setBackgroundDrawable( new ColorDrawable(Color.TRANSPARENT));
        final EditText  eTqty=(EditText)dialog.findViewById(R.id.qtyET);
        eTqty.setText(""+(int)Double.parseDouble(qty));


        dialog.findViewById( R.id.closeBtn).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        } );

        dialog.findViewById( R.id.btnPlus).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is re-read on each tap, so a value typed by hand is the base for the
                // increment.
                int myValue = CommonUtils.verifyIntegerStr(eTqty.getText().toString());
                myValue++;
                eTqty.setText(""+myValue);
            }
        } );

        dialog.findViewById( R.id.btnMoin).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int myValue = CommonUtils.verifyIntegerStr(eTqty.getText().toString());
              // The decrement stops at zero: 1 goes to 0, and 0 stays 0.
              if(myValue>0)  myValue--;
                eTqty.setText(""+myValue);
            }
        } );

        dialog.findViewById( R.id.btn_valide).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field text is read as the plus and minus buttons read it.
                editqtyProductIntoCart(model.getCode(), CommonUtils.verifyIntegerStr(eTqty.getText().toString()),type,model.getGestion());
                dialog.dismiss();
            }
        } );



        dialog.show();


    }
    /**
     * Posts a quantity change for the article. type is sent as text, for example 3 becomes "3",
     * together with the fixed arguments "1" and "30" and a null last argument. Both branches of
     * the FLAG_EDIT_MODE check send this same request. On success the header counter is refreshed
     * through the host presenter, and errors are only logged.
     */
    private void editqtyProductIntoCart(final String code, int qty,int type,String gestion)

    {
        if(MainArticlesActivity.FLAG_EDIT_MODE.equals(Constants.NORMAL_MODE))

            APIClient.getInstance(getMvpView().getContext())
                    .getService()
                    .editqtyProductIntoCart(""+type,code,qty,gestion,"1","30",null)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableSingleObserver<PanierResponse>() {
                        @Override
                        public void onSuccess(PanierResponse list) {
                      getMvpView().getMainArticlesPresenter().updateHeaderCounter();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e);
                        }
                    });

        else {
            APIClient.getInstance(getMvpView().getContext())
                    .getService()
                    .editqtyProductIntoCart(""+type,code,qty,gestion,"1","30",null)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableSingleObserver<PanierResponse>() {
                        @Override
                        public void onSuccess(PanierResponse list) {
                           getMvpView().getMainArticlesPresenter().updateHeaderCounter();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Timber.e(e);
                        }
                    });

        }
    }


    // Declaration
    private void declarationPanne(final String code) {
        final Dialog dialog = new Dialog(getMvpView().getContext());
        dialog.requestWindowFeature( Window.FEATURE_NO_TITLE);
        dialog.setCancelable( false);
        dialog.setContentView( R.layout.dialog_declaration_panne);
        dialog.getWindow().setBackgroundDrawable( new ColorDrawable(Color.TRANSPARENT));
        final EditText commentaireET = (EditText)dialog.findViewById( R.id.eTCommentaire);
        dialog.findViewById( R.id.closeBtn).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        } );

        dialog.findViewById( R.id.btnSend).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                MultipartBody requestBody = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("code", code)
                        .addFormDataPart("commentaire", commentaireET.getText().toString())
                        .build();

                // The dialog is closed right after the request starts, without waiting for the
                // reply. A failure is reported through showMessage, and success needs no further
                // step.
                APIClient
                        .getInstance( getMvpView().getContext())
                        .getService()
                        .declarationPanne( requestBody)
                        .subscribeOn( Schedulers.newThread())
                        .observeOn( AndroidSchedulers.mainThread())
                        .subscribe( new DisposableSingleObserver<ApiResponse>() {
                            @Override
                            public void onSuccess(ApiResponse list) {

                                dialog.dismiss();
                                }

                            @Override
                            public void onError(Throwable e) {
                                getMvpView().showMessage( "Probleme");

                            }
                        } );

             dialog.dismiss();
            }
        } );


        dialog.show();
    }


}
