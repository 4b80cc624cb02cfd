/*
 * Enables auto and continuous focus on the scanner and asks it for a single decode. The callback
 * accepts only QR, Code 39, Aztec, Data Matrix and Code 128 results. For those it shows the text,
 * plays a beep, copies the text into the code field and asks the view to return it. Any other
 * format re-arms one more decode with the same callback, so scanning goes on until an accepted
 * format is read.
 */
package com.elmetro.winstocks.ui.activitys.mesDemandes.scanCode;

import android.media.MediaPlayer;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.elmetro.winstocks.R;
import com.elmetro.winstocks.ui.base.BasePresenter;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

import java.util.List;

public class CodeScanDemandePresenter<V extends CodeScanDemandeMvpView> extends BasePresenter<V>
        implements CodeScanDemandeMvpPresenter<V> {

    private BarcodeCallback callback = new BarcodeCallback() {
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void barcodeResult(BarcodeResult result) {
            String format = result.getBarcodeFormat().toString();
            // An EAN_13 result, for example, fails every comparison and goes to the else branch,
            // which asks for the next decode.
            if (format.equals("QR_CODE") || format.equals("CODE_39") || (format.equals("AZTEC") || (format.equals("DATA_MATRIX"))  || (format.equals("CODE_128"))) ) {
                if (result.getText() != null) {
                    getMvpView().getBarcodeView().setStatusText(result.getText());
                }
                Log.v("info",result.getText());
                Log.v("info",result.getBarcodeFormat().toString());
                MediaPlayer player = MediaPlayer.create(getMvpView().getContext(), R.raw.beep);
                // Each accepted scan creates its own player, and releasing it on completion frees
                // that player after its one beep.
                player.setOnCompletionListener(MediaPlayer::release);
                player.start();
                // The text is placed in the field before gotoArticleInfo because that method reads
                // the result from the field.
                getMvpView().getEditEan().setText(result.getText());
                // redirect
                getMvpView().gotoArticleInfo();
            } else {
                getMvpView().getBarcodeView().decodeSingle(this);
            }
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {

        }

    };



    @Override
    public void init() {
        getMvpView().getBarcodeView().getBarcodeView().getCameraSettings().setAutoFocusEnabled(true);
        getMvpView().getBarcodeView().getBarcodeView().getCameraSettings().setContinuousFocusEnabled(true);
        // decodeSingle delivers one result to the callback and stops, which is why the callback
        // re-arms it for rejected formats.
        getMvpView().getBarcodeView().decodeSingle(callback);
    }
}
