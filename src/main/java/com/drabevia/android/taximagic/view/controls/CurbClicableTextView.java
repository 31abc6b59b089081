/*
 * A text view that wraps every click listener set on it in CurbClickDebounceListener, which
 * disables further clicks for a while after each handled click.
 */
package com.drabevia.android.taximagic.view.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public class CurbClicableTextView extends AppCompatTextView {
    public static final int NO_ARG;

    static {
        NO_ARG = 0;
    }

    public CurbClicableTextView(Context context) {
        super(context);
    }

    public CurbClicableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CurbClicableTextView(Context context, AttributeSet attrs, int theme) {
        super(context, attrs, theme);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        super.setOnClickListener(new CurbClickDebounceListener(this, listener));
    }
}
