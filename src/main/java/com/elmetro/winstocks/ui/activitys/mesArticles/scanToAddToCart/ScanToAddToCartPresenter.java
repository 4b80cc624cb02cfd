/*
 * Drives the scan-to-cart screen: it reads a code from the camera or the text field, asks the
 * server for the matching article, then lets the user pick a cart type and a quantity before
 * posting the item to the cart. Scanned and typed codes both go through getArticleinfo. Only a
 * single available match opens the cart type dialog, whose options add one unit at once for
 * articles managed as "U" and otherwise open the quantity dialog. The lookup result is kept in
 * mesArticlesResponce, which the quantity dialog reads later. A successful add closes the screen.
 */
package com.elmetro.winstocks.ui.activitys.mesArticles.scanToAddToCart;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.elmetro.winstocks.R;
import com.elmetro.winstocks.data.network.APIClient;
import com.elmetro.winstocks.data.network.model.responce.MesArticlesResponce;
import com.elmetro.winstocks.data.network.model.responce.PanierAddResponse;
import com.elmetro.winstocks.ui.activitys.mesArticles.ArticlesHeaderFragment;
import com.elmetro.winstocks.ui.base.BasePresenter;
import com.elmetro.winstocks.utils.CommonUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import okhttp3.MultipartBody;

import timber.log.Timber;

public class ScanToAddToCartPresenter<V extends ScanToAddToCartMvpView> extends BasePresenter<V>
        implements ScanToAddToCartMvpPresenter<V> {

    /**
     * Set by rechercheWithTxt from the typed code's length.
     */
    private BarcodeFormat format;
    /**
     * Cart type picked in the dialog: "2" from the return option and "3" from the mutation option.
     */
    private String typePanier;

    /**
     * Last article lookup response, replaced on each successful lookup; the quantity dialog reads
     * its first article when adding.
     */
    public MesArticlesResponce mesArticlesResponce;

    /**
     * Code of the last accepted scan; typed codes are not stored here.
     */
    public  String codeProduit;

    @Override
    public void init() {
        /*
		configure autofocus
		 */
        getMvpView().getBarcodeView().getBarcodeView().getCameraSettings().setAutoFocusEnabled(true);
        getMvpView().getBarcodeView().getBarcodeView().getCameraSettings().setContinuousFocusEnabled(true);
        // decodeSingle reports one result and then stops, so the callback must re-arm it to keep
        // scanning. The callback field is already set here because field initializers run when the
        // presenter is built, before onAttach and init.
        getMvpView().getBarcodeView().decodeSingle(callback);
    }

    /**
     * Accepted scans are not re-armed, so after one accepted code the camera stops decoding on
     * this screen; only rejected formats restart decoding.
     */
    private BarcodeCallback callback = new BarcodeCallback() {
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void barcodeResult(BarcodeResult result) {

            // Compares the format name as text; only these five formats go on to a lookup, any
            // other is skipped and scanning goes on.
            String qrCodeFormats1 = result.getBarcodeFormat().toString();
            if (qrCodeFormats1.equals("QR_CODE") ||
                    qrCodeFormats1.equals("CODE_39") ||
                    qrCodeFormats1.equals("AZTEC") ||
                    qrCodeFormats1.equals("DATA_MATRIX") ||
                    qrCodeFormats1.equals("CODE_128") ) {
                if (result.getText() != null) {
                    // Shows the decoded text as the scanner's status line; skipped when the result
                    // has no text.
                    getMvpView().getBarcodeView().setStatusText(result.getText());
                }
                Log.v("info", result.getText());
                Log.v("info", result.getBarcodeFormat().toString());
                MediaPlayer mp = MediaPlayer.create(getMvpView().getContext(), R.raw.beep);
                // Each beep creates its own player, which is released once the sound ends.
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();

                codeProduit =  result.getText();
                // The code is copied into the text field too, so the field shows the scanned value
                // and a later press of the search button looks up the same code.
                getMvpView().getEditEan().setText(result.getText());
                getArticleinfo(codeProduit);
            } else {
                // Restarts single decoding with this same callback, so an unsupported format such
                // as an EAN_13 product barcode does not stop scanning.
                getMvpView().getBarcodeView().decodeSingle(this);
            }
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {
        }
    };

    /**
     * Callers must pass a response with at least one article, as getArticleinfo does after its
     * size check; each option reads the first article.
     */
    @Override
    public void dialogType(@Nullable MesArticlesResponce mesArticlesResponce) {

        final Dialog dialog = new Dialog(getMvpView().getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the back key and outside taps leave it open; the close button
        // dismisses it, and a successful add closes the whole screen.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.type_panier_layout);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        dialog.findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final ConstraintLayout retourLayout = dialog.findViewById(R.id.btn_retour);
        final ConstraintLayout mutationLayout = dialog.findViewById(R.id.btn_mutattion);

        // Locks the choice to the type of the cart already open in the header: type "3" disables
        // return, leaving mutation, and type "2" disables mutation, leaving return. Null or any
        // other value leaves both options enabled.
        if (ArticlesHeaderFragment.type_panier != null) {
            if (ArticlesHeaderFragment.type_panier.equals("3")) {
                disableMenuItem(retourLayout);
            } else if (ArticlesHeaderFragment.type_panier.equals("2")) {
                disableMenuItem(mutationLayout);
            }
        }

        dialog.findViewById(R.id.btn_retour).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typePanier = "2";
                // Articles managed as "U" go straight to the cart with quantity "1"; any other
                // management mode asks for a quantity first.
                if (mesArticlesResponce.getData().getArticles().get(0).getGestion().equals("U")){
                addToCard(typePanier,
                        mesArticlesResponce.getData().getArticles().get(0).getGestion(),
                        mesArticlesResponce.getData().getArticles().get(0).getCode(),
                        "1",mesArticlesResponce.getData().getArticles().get(0).getType_cible(),
                        mesArticlesResponce.getData().getArticles().get(0).getCode_cible(),
                        mesArticlesResponce.getData().getArticles().get(0).getDesignation_cible());
                }else {
                    showEditQtyDialog(typePanier);
                }


            }
        });
        dialog.findViewById(R.id.btn_mutattion).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the return option, with cart type "3".
                typePanier = "3";

                if (mesArticlesResponce.getData().getArticles().get(0).getGestion().equals("U")) {
                    addToCard(typePanier,
                            mesArticlesResponce.getData().getArticles().get(0).getGestion(),
                            mesArticlesResponce.getData().getArticles().get(0).getCode(),
                            "1", mesArticlesResponce.getData().getArticles().get(0).getType_cible(),
                            mesArticlesResponce.getData().getArticles().get(0).getCode_cible(),
                            mesArticlesResponce.getData().getArticles().get(0).getDesignation_cible());
                } else {
                    showEditQtyDialog(typePanier);
                }
            }
        });
        dialog.show();
    }

    /**
     * greys out and disables a cart type option in the dialog
     *
     * @param layout
     */
    private void disableMenuItem(View layout) {
        layout.setAlpha(0.5f);
        layout.setEnabled(false);
    }

    @Override
    public void rechercheWithTxt() {
        // An empty field only shows an error on it and sends no request.
        if (getMvpView().getEditEan().getText().toString().equals("")) {
            getMvpView().getEditEan().setError("Verifier le format de Code");
        } else {
            // Exactly 13 characters count as EAN_13; every other length, such as 8 or 12, falls
            // back to EAN_8, and the lookup runs either way.
            if (getMvpView().getEditEan().getText().length() == 13) {
                format = BarcodeFormat.EAN_13;
            } else {
                format = BarcodeFormat.EAN_8;
            }

            // The typed code is looked up first, as a scanned one is.
            getArticleinfo(getMvpView().getEditEan().getText().toString());
        }
    }

    /**
     * Asks for a quantity starting at 1 and adds the article with it under the given cart type.
     * Plus and minus rewrite the field from its parsed value; minus stops at 0, so 1 becomes 0 and
     * 0 stays 0. Validating sends the field's text as it stands and closes this dialog, leaving
     * the type dialog open beneath.
     */
    private void showEditQtyDialog(final String typePanier) {
        final Dialog dialog = new Dialog(getMvpView().getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_qty_article);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        final EditText qtyET = dialog.findViewById(R.id.qtyET);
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
                int intQte = CommonUtils.verifyIntegerStr(qtyET.getText().toString());
                intQte++;
                qtyET.setText(intQte + "");
            }
        });

        dialog.findViewById(R.id.btnMoin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetches the same quantity field again; it is the view held in qtyET.
                EditText qte = (EditText) dialog.findViewById(R.id.qtyET);
                int intQte = CommonUtils.verifyIntegerStr(qte.getText().toString());
                if (intQte > 0) {
                    intQte--;
                }
                qte.setText(intQte + "");
            }
        });

        dialog.findViewById(R.id.btn_valide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToCard(typePanier,
                        mesArticlesResponce.getData().getArticles().get(0).getGestion(),
                        mesArticlesResponce.getData().getArticles().get(0).getCode(),
                        qtyET.getText().toString(),
                        mesArticlesResponce.getData().getArticles().get(0).getType_cible(),
                        mesArticlesResponce.getData().getArticles().get(0).getCode_cible(),
                        mesArticlesResponce.getData().getArticles().get(0).getDesignation_cible());
                // Dismissed right after the request starts, before its result arrives.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * add articles to 'panier'
     *
     * @param typePanier cart type
     *
     * @param gestion management mode ("U" adds a single unit)
     * @param code article code
     * @param qte produit quantité
     */
    private void addToCard(String typePanier, String gestion, String code, String qte,
                           String typeCible, String codeCible, String designationCible) {

        // The loading indicator stays up until onSuccess or onError hides it.
        getMvpView().showLoading();

        // Each argument is sent as a form field of a multipart body, the quantity as the text it
        // was given.
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("type_panier", typePanier)
                .addFormDataPart("gestion", gestion)
                .addFormDataPart("code", code)
                .addFormDataPart("qte_panier", qte)
                .addFormDataPart("type_cible", typeCible)
                .addFormDataPart("code_cible", codeCible)
                .addFormDataPart("designation_cible", designationCible)
                .build();

        APIClient.getInstance(getMvpView().getContext())
                .getService()
                .ajouterAuPanier(requestBody)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<PanierAddResponse>() {
                    @Override
                    public void onSuccess(PanierAddResponse panierAddResponse) {
                        getMvpView().hideLoading();

                        // A false status keeps the screen and its dialogs open; only true closes
                        // the screen.
                        if (panierAddResponse.getStatus()) {
                            Toast.makeText(getMvpView().getContext(), "Produit ajouté avec succès", Toast.LENGTH_LONG).show();
                            getMvpView().finishActivity();
                        } else {
                            Toast.makeText(getMvpView().getContext(), "Échec d'ajout au panier", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are logged and shown with the same toast as a refusal.
                        Timber.v("Error  on add to 'Panier' : %s", e.getMessage());
                        getMvpView().hideLoading();
                        Toast.makeText(getMvpView().getContext(), "Échec d'ajout au panier", Toast.LENGTH_LONG).show();
                    }
                });

    }

    /**
     * Looks up a code on the server and, on success, stores the response before deciding, so the
     * quantity dialog can read it later. Both the scanner callback and rechercheWithTxt call it.
     */
    public void getArticleinfo(String code){
        getMvpView().showLoading();
        APIClient.getInstance(getMvpView().getContext())
                .getService()
                .getMesArticles(1,30,code,null)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableSingleObserver<MesArticlesResponce>() {
                    @Override
                    public void onSuccess(MesArticlesResponce mArticlesResponce) {
                        mesArticlesResponce = mArticlesResponce;
                        getMvpView().hideLoading();
                        // Only a single available match goes on; availability is the string "true"
                        // and is compared as text. No match, several matches or an unavailable
                        // article close the screen with an error toast and sound.
                        if (mArticlesResponce.getData().getArticles().size() == 1
                                && mArticlesResponce.getData().getArticles().get(0)
                                .getArticle_dispo().equals("true")) {
                            dialogType(mArticlesResponce);
                        } else {
                            // The screen is finished before the toast, which still uses its
                            // context; finish takes effect after this callback returns.
                            getMvpView().finishActivity();
                            Toast.makeText(getMvpView().getContext(),
                                    "Article impossible à sélectionner dans " +
                                            "un panier de retour ou mutation.",
                                    Toast.LENGTH_LONG).show();

                            MediaPlayer mp = MediaPlayer.create(getMvpView()
                                    .getContext(), R.raw.error_sound);
                            mp.setOnCompletionListener(MediaPlayer::release);
                            mp.start();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed lookup only hides the loading indicator: no message is shown,
                        // the screen stays open, and after a scan the camera is not re-armed.
                        getMvpView().hideLoading();
                    }


                });



    }
}
