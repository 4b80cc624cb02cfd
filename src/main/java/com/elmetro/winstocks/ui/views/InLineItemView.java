package com.elmetro.winstocks.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A block of text lines. "item" shows one line, "double" shows its texts side by side on one row,
 * and "list" shows the first text as a bold title above one line per other text.
 */
public class InLineItemView extends LinearLayout {

    public InLineItemView(Context context, AttributeSet attrs, String type, String... texts) {
        super(context, attrs);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);

        if (type.equals("double")) {
            setOrientation(HORIZONTAL);
            for (String text : texts) {
                addView(createTextView(context, text), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
        } else {
            setOrientation(VERTICAL);
            for (int i = 0; i < texts.length; i++) {
                TextView textView = createTextView(context, texts[i]);
                if (type.equals("list") && i == 0) {
                    textView.setTypeface(Typeface.DEFAULT_BOLD);
                }
                addView(textView);
            }
        }
    }

    private TextView createTextView(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        return textView;
    }
}
