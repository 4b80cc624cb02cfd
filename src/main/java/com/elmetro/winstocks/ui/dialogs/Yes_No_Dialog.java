/*
 * A confirmation dialog with a title, a text and yes/no buttons; each click goes to the
 * YesNoListener and then closes the dialog. A type of "OK" turns it into a single-button message.
 * setListener has to be called before the user can press a button.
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

public class Yes_No_Dialog extends Dialog implements
        android.view.View.OnClickListener {

    public Button yes, no;
    public TextView textTv, titleTv;
    private Context mContext;

    String text, title, type;

    /**
     * Leaves title, text and type null, so both buttons are shown.
     */
    public Yes_No_Dialog(Context context) {
        super(context);
        this.mContext = context;

    }

    public Yes_No_Dialog(Context context, String title, String desc) {
        super(context);
        this.text = desc;
        this.title = title;
        // An empty type keeps both buttons visible.
        this.type = "";

    }

    public Yes_No_Dialog(Context context, String title, String desc,
                         String type) {
        super(context);
        this.text = desc;
        this.title = title;
        this.type = type;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.yes_no_dialog);
        yes = (Button) findViewById(R.id.yesBtn);
        no = (Button) findViewById(R.id.nonBtn);

        titleTv = findViewById(R.id.titleTv);
        textTv = findViewById(R.id.textTv);
        titleTv.setText(title);
        textTv.setText(text);

        yes.setOnClickListener(this);
        no.setOnClickListener(this);

        // The no button is hidden, and pressing OK still reports onDialogPositiveClick.
        if ("OK".equals(type)) {
            no.setVisibility(View.GONE);
            yes.setText("OK");
        }

    }

    YesNoListener mListener;

    public interface YesNoListener {
        public void onDialogPositiveClick();

        public void onDialogNegativeClick();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nonBtn:
                mListener.onDialogNegativeClick();
                break;
            case R.id.yesBtn:
                mListener.onDialogPositiveClick();
                break;
        }

        // Runs after either button, so the dialog always closes once the listener has been told.
        dismiss();
    }

    public void setListener(YesNoListener mListener) {
        this.mListener = mListener;
    }

}
