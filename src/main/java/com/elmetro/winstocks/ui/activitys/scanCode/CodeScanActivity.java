/*
 * Barcode screen that uses the camera, with a typed entry as a fallback. The scanner is armed with
 * decodeSingle and resumed in onResume, and paused in onPause. Each decoded or typed code goes to
 * onCode, which reads the SOURCE_KEY extra to decide between returning a result and opening the
 * article sheet.
 */
package com.elmetro.winstocks.ui.activitys.scanCode;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.elmetro.winstocks.R;
import com.elmetro.winstocks.ui.activitys.articleInfo.ArticleInfoActivity;
import com.elmetro.winstocks.ui.base.BaseActivity;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CompoundBarcodeView;

import java.util.List;

/**
 * Reads an article code, scanned by the camera or typed in editEan. Started with SOURCE_KEY
 * "RECEPTION_DETAILS" it hands the code back under "result"; otherwise it opens the article sheet.
 */
public class CodeScanActivity extends BaseActivity {

    private static final String SOURCE_RECEPTION_DETAILS = "RECEPTION_DETAILS";

    private CompoundBarcodeView barcodeView;
    private EditText editEan;
    private Button searchBtn;

    /**
     * Runs for each decoded barcode. Empty text re-arms the scanner; any other text is shown,
     * beeped and passed to onCode.
     */
    private BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            if (result.getText() == null || result.getText().equals("")) {
                // Nothing readable: decodeSingle stopped, so wait for the next code.
                barcodeView.decodeSingle(callback);
                return;
            }
            barcodeView.setStatusText(result.getText());
            MediaPlayer player = MediaPlayer.create(CodeScanActivity.this, R.raw.beep);
            if (player != null) {
                // Each beep gets its own player, which is released when playback ends. If create
                // returns null, the beep is skipped and the code is still handled.
                player.setOnCompletionListener(MediaPlayer::release);
                player.start();
            }
            // Copied into editEan so that the code stays visible and can be sent again with the
            // search button after coming back.
            editEan.setText(result.getText());
            onCode(result.getText());
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_scan);
        barcodeView = findViewById(R.id.barcode_scanner);
        editEan = findViewById(R.id.edit_ean);
        searchBtn = findViewById(R.id.recherche_btn);
        setUp();
    }

    @Override
    public void setUp() {
        barcodeView.getBarcodeView().getCameraSettings().setAutoFocusEnabled(true);
        barcodeView.getBarcodeView().getCameraSettings().setContinuousFocusEnabled(true);
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = editEan.getText().toString().trim();
                // The input is trimmed first, so a field holding only spaces counts as empty and
                // shows the error instead of searching.
                if (code.equals("")) {
                    editEan.setError("Verifier le format de Code");
                } else {
                    onCode(code);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // decodeSingle stops after one result, so it is armed again each time the screen comes
        // back (for instance from the article sheet).
        barcodeView.decodeSingle(callback);
        barcodeView.resume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        barcodeView.pause();
        super.onPause();
    }

    private void onCode(String code) {
        // Written as constant.equals(extra), so a missing SOURCE_KEY takes the default branch and
        // opens the article sheet.
        if (SOURCE_RECEPTION_DETAILS.equals(getIntent().getStringExtra("SOURCE_KEY"))) {
            setResult(RESULT_OK, new Intent().putExtra("result", code));
            finish();
        } else {
            Intent intent = new Intent(this, ArticleInfoActivity.class);
            intent.putExtra("CODE_KEY", code);
            // This activity stays on the stack. Coming back to it runs onResume, which arms the
            // scanner again.
            startActivity(intent);
        }
    }
}
