/*
 * Drives the article detail screen, starting with getArticleinfo. It fetches an article by search
 * word off the main thread and fills the view's image, label, conformity badge and label/value
 * rows. It also keeps the returned data in model. showPopupMenu opens an action menu whose handler
 * reads model, so its actions depend on a successful lookup having run first. Those actions add
 * the article to a cart (directly when gestion is "U", otherwise through a quantity dialog),
 * report loss or theft through ArticlesPresenter, declare a breakdown, or open the article's PDF
 * documents. The static helpers declarationPanne, showEditQtyDialog and addToCard take any MvpView
 * and post multipart forms.
 */
package com.elmetro.winstocks.ui.activitys.articleInfo;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.util.Pair;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.elmetro.winstocks.R;
import com.elmetro.winstocks.data.network.APIClient;
import com.elmetro.winstocks.data.network.GlideApp;
import com.elmetro.winstocks.data.network.model.ApiResponse;
import com.elmetro.winstocks.data.network.model.responce.ArticleInfoResponces;
import com.elmetro.winstocks.data.network.model.responce.PanierAddResponse;
import com.elmetro.winstocks.ui.PDFViewerActivity;
import com.elmetro.winstocks.ui.activitys.mesArticles.articles.ArticlesPresenter;
import com.elmetro.winstocks.ui.base.BasePresenter;
import com.elmetro.winstocks.ui.base.MvpView;
import com.elmetro.winstocks.ui.views.DetailsInfoLine;
import com.elmetro.winstocks.utils.CommonUtils;
import com.elmetro.winstocks.utils.Tools;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import okhttp3.MultipartBody;

import timber.log.Timber;

/**
 * The bound on V lets getMvpView() reach the screen's widget getters, such as getResultView and
 * getListItems, that the callbacks below drive directly.
 */
public class ArticleInfoPresenter<V extends ArticleInfoMvpView> extends BasePresenter<V> implements ArticleInfoMvpPresenter<V> {

    /**
     * Label/value rows rebuilt on each found article; insertion order is display order, and
     * createItemViews drops entries whose value is null or empty.
     */
    private ArrayList<Pair<String,String>> list=new ArrayList<>();
    /**
     * Last article returned with a non-null code; stays null until the first such response and is
     * read by every popup menu action.
     */
    private ArticleInfoResponces.Data model=null;


    @Override
    public void getArticleinfo(String searchWord) {
        // Paired with hideLoading at the end of both onSuccess and onError, so the spinner is
        // cleared whichever way the request ends.
        getMvpView().showLoading();
            // The request runs on a new thread and delivers on the main thread, which the view
            // updates in the callbacks require; the returned disposable is not kept.
            APIClient.getInstance(getMvpView().getContext()).getService()
                    .searchByWord(searchWord)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableSingleObserver<ArticleInfoResponces>() {
                        @Override
                        public void onSuccess(ArticleInfoResponces responces) {

                            // A null code is treated as "not found": the result view is hidden,
                            // the no-result view shown, and model keeps its previous article.
                            if (responces.getData().getCode() != null) {

                                getMvpView().getResultView().setVisibility(View.VISIBLE);
                                getMvpView().getNoResalt().setVisibility(View.INVISIBLE);

                                Log.i("info", "*********** product :" + responces.getData().getLibelle());


                                // The image URL is the configured base URL plus "/v2/img?path="
                                // and the photo path; the placeholder shows until Glide finishes
                                // loading.
                                GlideApp.with(getMvpView().getContext())
                                        .load(Tools.getBaseUrl(getMvpView().getContext()) + "/v2/img?path="+responces.getData().getPhoto())
                                        .placeholder(R.drawable.placeholder)
                                        .into(getMvpView().getIv_img_product());

                                getMvpView().getArticleLabel().setText(responces.getData().getLibelle());

                                // Null conformity hides the badge while keeping its layout space;
                                // exactly "OUI" (case-sensitive) gives a green "Conforme", and any
                                // other value, for example "NON" or "oui", gives a red "Non
                                // Conforme".
                                if (responces.getData().getConformite() == null) {
                                    getMvpView().getTv_conform_non().setVisibility(View.INVISIBLE);
                                } else if (responces.getData().getConformite().equals("OUI")) {
                                    getMvpView().getTv_conform_non().setVisibility(View.VISIBLE);
                                    getMvpView().getTv_conform_non().setBackgroundResource(R.drawable.conforme_green);
                                    getMvpView().getTv_conform_non().setText("Conforme");
                                } else {
                                    getMvpView().getTv_conform_non().setVisibility(View.VISIBLE);
                                    getMvpView().getTv_conform_non().setText("Non Conforme");
                                    getMvpView().getTv_conform_non().setBackgroundResource(R.drawable.no_conforme_red);

                                }
                                model=responces.getData();
                                // Both the pair list and the container are emptied before
                                // rebuilding, otherwise rows from an earlier search would pile up
                                // under the new ones.
                                list.clear();
                                getMvpView().getListItems().removeAllViews();
                                list.add(new Pair<String,String>("Code",model.getCode()));
                                list.add(new Pair<String,String>("Numéro de serie",model.getNumero_serie()));
                                list.add(new Pair<String,String>("Marque",model.getMarque()));
                                list.add(new Pair<String,String>("Commentaire",model.getCommentaire()));
                                // The first maintenance cycle entry is shown when the article
                                // carries one; an empty list adds no cycle rows.
                                if (!model.getList().isEmpty()) {
                                    list.add(new Pair<String,String>("Désignation cycle de maintenance",model.getList().get(0).getLib_cycle_maintenance()));
                                    list.add(new Pair<String,String>("Date d'échéance du cycle",model.getList().get(0).getDate_echeance_cycle()));
                                }
                                list.add(new Pair<String,String>("Affectation actuelle",model.getAffectation_actuelle()));
                                list.add(new Pair<String,String>("Agence propriétaire",model.getAgence_proprietaire()));
                                list.add(new Pair<String,String>("Dépot d'origine",model.getLib_depot_origine()));
                                // Appends the rows into the container that was just cleared.
                                createItemViews();


                            } else {
                                getMvpView().getResultView().setVisibility(View.INVISIBLE);
                                getMvpView().getNoResalt().setVisibility(View.VISIBLE);
                            }

                            getMvpView().hideLoading();
                        }

                        @Override
                        public void onError(Throwable e) {

                            // Only the result view is hidden here; the no-result view keeps
                            // whatever visibility it had.
                            getMvpView().getResultView().setVisibility(View.INVISIBLE);

                            Timber.e(e);
                            getMvpView().hideLoading();
                        }
                    });
    }

    @Override
    public void createItemViews() {
        // Walks the pairs in insertion order; for example, a null Commentaire and an empty Marque
        // produce no rows, while Code and the others still appear in their order.
        for(Pair<String,String> pair:list){
            if(pair.second!=null && !pair.second.equals("")) {
                // Built from code with no attribute set; name and value are filled in afterwards.
                DetailsInfoLine item=new DetailsInfoLine(getMvpView().getContext(),null);
                item.setName(pair.first);
                item.setValue(pair.second);
                getMvpView().getListItems().addView(item);
            }
        }
    }

    @Override
    public void showPopupMenu() {


        // Anchored to the screen's menu button so the popup opens next to it.
        PopupMenu popup = new PopupMenu(getMvpView().getContext(), getMvpView().getMenuBtn());
        MenuInflater inflater = popup.getMenuInflater();


        // Force the popup menu to show item icons through its internal helper
        try
        {
            // Looks through PopupMenu's own declared fields for one named "mPopup". It reads that
            // helper object and calls its public setForceShowIcon(true) by reflection, then stops
            // at the first match.
            Field[] fields = popup.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popup);
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        }
        catch (Exception e)
        {
            // Any reflection failure, such as a missing field or method, is only printed; the menu
            // is still inflated and shown, without forced icons.
            e.printStackTrace();
        }

        inflater.inflate(R.menu.popup_menu_article_item_click, popup.getMenu());

        popup.setOnMenuItemClickListener(new MyMenuItemClickListener());

        popup.show();
    }


    /**
     * Non-static inner class, so each case reads the enclosing presenter's model and view.
     */
    class MyMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
        private int position;

        public MyMenuItemClickListener() {
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Mutation and return differ only in the cart type sent, "3" versus "2". Gestion "U"
            // posts a quantity of "1" at once, and any other gestion first asks for a quantity.
            // Both paths call equals on model.getGestion(), so model and its gestion must be set.
            switch (item.getItemId()) {

                case R.id.item_menu_mutation:

                    if(model.getGestion().equals("U")){
                        addToCard(getMvpView(),"3",model.getGestion(),model.getCode(),"1");
                    }else {
                       showEditQtyDialog(getMvpView(),"3",model.getGestion(),model.getCode());
                    }
                return true;
                case R.id.item_menu_perte:
                    // Loss and theft both go through ArticlesPresenter.productAction with their
                    // action name, a quantity of "1" and three empty strings.
                    ArticlesPresenter.productAction(getMvpView(), "PERT_ACTION", model.getGestion(), model.getCode(), "1", "", "", "");
                    return true;
                case R.id.item_menu_retour:
                    if(model.getGestion().equals("U")){
                        addToCard(getMvpView(),"2",model.getGestion(),model.getCode(),"1");
                    }else {
                       showEditQtyDialog(getMvpView(),"2",model.getGestion(),model.getCode());
                    }

                return true;
                case R.id.item_menu_vole:
                    ArticlesPresenter.productAction(getMvpView(), "VOL_ACTION", model.getGestion(), model.getCode(), "1", "", "", "");
                    return true;
                // Opens the breakdown form for the current article code.
                case R.id.menu_item_declaration:

                    declarationPanne(getMvpView(), model.getCode());
                    return true;
                case R.id.menu_item_pdf:
                    if(model!=null) {
                        showPDFMenu();
                    }
                    return true;
                default:
                    // Returning false for an unknown id reports the click as not handled.
                    return false;
            }
        }
    }

   /**
    * Non-cancelable dialog, so it closes only through its buttons. Send posts the article code and
    * the typed comment as a multipart form through declarationPanne.
    */
   public static void declarationPanne(MvpView view, String code){
       Dialog dialog = new Dialog(view.getContext());
       dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
       dialog.setCancelable(false);
       dialog.setContentView(R.layout.dialog_declaration_panne);
       // A transparent window background lets the layout's own background shape show instead of
       // the default dialog frame.
       dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

      EditText commentaireET=(EditText) dialog.findViewById(R.id.eTCommentaire);
       dialog.findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               dialog.dismiss();
           }
       });

       dialog.findViewById(R.id.btnSend).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // The comment is read when Send is tapped, so it carries the text present at that
               // moment.
               MultipartBody body = new MultipartBody.Builder()
                       .setType(MultipartBody.FORM)
                       .addFormDataPart("code",code)
                       .addFormDataPart("commentaire", commentaireET.getText().toString())
                       .build();
               APIClient.getInstance(view.getContext()).getService()
                       .declarationPanne(body)
                       .subscribeOn(Schedulers.newThread())
                       .observeOn(AndroidSchedulers.mainThread())
                       .subscribe(new DisposableSingleObserver<ApiResponse>() {
                           @Override
                           public void onSuccess(ApiResponse response) {
                               // On success the dialog is dismissed again; the error path only
                               // shows "Probleme" through the view.
                               dialog.dismiss();
                           }

                           @Override
                           public void onError(Throwable e) {
                                view.showMessage("Probleme");
                           }
                       });

               dialog.dismiss();
           }
       });


       dialog.show();
   }

    /**
     * Reuses the article info dialog with its info button removed. Each of the four document
     * buttons opens its PDF only when the matching path is non-empty.
     */
    private void showPDFMenu(){
        Dialog dialog = new Dialog(getMvpView().getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_info_article);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.findViewById(R.id.btn_info_article).setVisibility(View.GONE);
        View certif_montage = dialog.findViewById(R.id.btn_certif_montage);
        View certif_etal = dialog.findViewById(R.id.btn_certif_etal);
        View certif_verif = dialog.findViewById(R.id.btn_certif_verif);
        View fiche_technique = dialog.findViewById(R.id.btn_fiche_technique);

        dialog.findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Each path is first passed through CommonUtils.verifyEmptyStr and then compared with the
        // empty string to decide whether its button is usable.
        String cert1=CommonUtils.verifyEmptyStr(model.getNotice_montage());
        String cert2=CommonUtils.verifyEmptyStr(model.getCertif_etal());
        String cert3=CommonUtils.verifyEmptyStr(model.getCertif_verif());
        String cert4=CommonUtils.verifyEmptyStr(model.getFiche_technique());

        if(cert1.equals("")){
            // An unusable button is dimmed to half opacity, disabled and given no listener; the
            // same pattern repeats for the other three documents.
            certif_montage.setAlpha(0.5f);
            certif_montage.setEnabled(false);
        }else {
            certif_montage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    redirectToPDF(cert1);
                }
            });
        }


        if(cert2.equals("")){
            certif_etal.setAlpha(0.5f);
            certif_etal.setEnabled(false);
        }else {
            certif_etal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    redirectToPDF(cert2);
                }
            });
        }


        if(cert3.equals("")){
            certif_verif.setAlpha(0.5f);
            certif_verif.setEnabled(false);
        }else {
            certif_verif.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    redirectToPDF(cert3);
                }
            });
        }


        if(cert4.equals("")){
            fiche_technique.setAlpha(0.5f);
            fiche_technique.setEnabled(false);
        }else {
            fiche_technique.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    redirectToPDF(cert4);
                }
            });
        }

        dialog.show();
    }

    /**
     * Hands the document path to PDFViewerActivity under the "PDF_URL_KEY" extra, starting it from
     * the view's context.
     */
    private void redirectToPDF(String pdfUrl){
        Intent intent=new Intent(getMvpView().getContext(),PDFViewerActivity.class);
        intent.putExtra("PDF_URL_KEY",pdfUrl);
        getMvpView().getContext().startActivity(intent);
    }

    /**
     * Quantity picker opened for non-"U" articles; the field starts at "1", and Valider passes the
     * chosen text on to addToCard with the given cart type, gestion and code.
     */
    public static void showEditQtyDialog(MvpView view,String typePanier,String gestion,String code){
        Dialog dialog = new Dialog(view.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_qty_article);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        EditText qtyET=(EditText) dialog.findViewById(R.id.qtyET);
        qtyET.setText("1");

        dialog.findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.btnPlus).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current text goes through CommonUtils.verifyIntegerStr and is then
                // incremented, so "4" becomes "5".
                int qty=CommonUtils.verifyIntegerStr(qtyET.getText().toString())+1;
                qtyET.setText(""+qty);
            }
        });
        dialog.findViewById(R.id.btnMoin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the same qtyET widget again by id before reading it.
                EditText qtyMoin=(EditText) dialog.findViewById(R.id.qtyET);
                int qty=CommonUtils.verifyIntegerStr(qtyMoin.getText().toString());
                // Decrement floored at zero: 3 becomes 2, while 0 stays 0.
                qty =qty>0?qty-1:qty;
                qtyMoin.setText(""+qty);
            }
        });

        dialog.findViewById(R.id.btn_valide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field text is sent as typed, not parsed, and the dialog closes right after
                // the request is started.
                addToCard(view,typePanier,gestion,code,qtyET.getText().toString());
                dialog.dismiss();
            }
        });

        dialog.show();
    }
    /**
     * Posts the form fields type_panier, gestion, code and qte_panier to ajouterAuPanier. The
     * loading indicator is shown here and hidden in both callbacks.
     */
    public static void addToCard(MvpView view,String typePanier,String gestion,String code,String qty) {
        view.showLoading();
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("type_panier",typePanier)
                .addFormDataPart("gestion",gestion)
                .addFormDataPart("code",code)
                .addFormDataPart("qte_panier",qty)
                .build();
        APIClient.getInstance(view.getContext()).getService()
                .ajouterAuPanier(body)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<PanierAddResponse>() {
                    @Override
                    public void onSuccess(PanierAddResponse response) {
                        view.hideLoading();
                        // A reply with a false status shows a long toast. A transport error is
                        // logged and shows the same toast.
                        if(!response.getStatus()){
                            Toast.makeText(view.getContext(),"Échec d'ajout au panier",Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Logged at verbose level with only the exception message, before the
                        // loading indicator is hidden.
                        Timber.v("Error  on add to 'Panier' : %s", e.getMessage());
                        view.hideLoading();
                        Toast.makeText(view.getContext(),"Échec d'ajout au panier",Toast.LENGTH_LONG).show();
                    }
                });
    }

}
