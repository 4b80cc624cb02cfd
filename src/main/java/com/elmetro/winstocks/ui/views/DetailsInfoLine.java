/*
 * A horizontal row with a bold name and a plain value, built in code. setName and setValue only
 * set the two texts.
 */
package com.elmetro.winstocks.ui.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One label and value row of an article sheet.
 */
public class DetailsInfoLine extends LinearLayout {

    private TextView nameTV;
    private TextView valueTV;

    public DetailsInfoLine(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // 8 dp converted to pixels. At density 2.0 this gives 16 px on the sides and 8 px on the
        // top and bottom.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding / 2, padding, padding / 2);

        nameTV = new TextView(context);
        nameTV.setTypeface(Typeface.DEFAULT_BOLD);
        // Width 0 with weight 1 on both views splits the row into two equal halves.
        addView(nameTV, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        valueTV = new TextView(context);
        addView(valueTV, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setName(String name) {
        nameTV.setText(name);
    }

    public void setValue(String value) {
        valueTV.setText(value);
    }
}
