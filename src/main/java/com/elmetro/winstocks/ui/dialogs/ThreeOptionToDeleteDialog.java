/*
 * A dialog with a title, a text and three buttons (annuler, vider, supprimer). Each click is
 * passed to the ThreeOptionListener and the dialog then closes, so setListener has to be called
 * before the user can press a button.
 */
package com.elmetro.winstocks.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.elmetro.winstocks.R;

public class ThreeOptionToDeleteDialog extends Dialog implements
        View.OnClickListener {

    public Button annuler, vider, supprimer;
    public TextView textTv, titleTv;
    private Context mContext;

    String text, title;

    /**
     * title and desc are only stored here; they are shown once onCreate has inflated the text
     * views.
     */
    public ThreeOptionToDeleteDialog(Context context, String title, String desc) {
        super(context);
        this.text = desc;
        this.title = title;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets the layout's own background shape show at the
        // corners.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.three_option_to_delete);
        annuler = (Button) findViewById(R.id.btnAnnuler);
        vider = (Button) findViewById(R.id.btnVider);
        supprimer = (Button) findViewById(R.id.btnSupprimer);

        titleTv = findViewById(R.id.titleTv);
        textTv = findViewById(R.id.textTv);
        titleTv.setText(title);
        textTv.setText(text);

        annuler.setOnClickListener(this);
        vider.setOnClickListener(this);
        supprimer.setOnClickListener(this);

    }

    ThreeOptionListener mListener;

    public interface ThreeOptionListener {
        public void onDialogAnnulerClick();

        public void onDialogViderClick();

        public void onDialogSupprimerClick();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAnnuler:
                mListener.onDialogAnnulerClick();
                break;
            case R.id.btnVider:
                mListener.onDialogViderClick();
                break;
            case R.id.btnSupprimer:
                mListener.onDialogSupprimerClick();
                break;
        }

        // Runs after any of the three buttons, so the dialog always closes once the listener has
        // been told.
        dismiss();
    }

    public void setListener(ThreeOptionListener mListener) {
        this.mListener = mListener;
    }

}
