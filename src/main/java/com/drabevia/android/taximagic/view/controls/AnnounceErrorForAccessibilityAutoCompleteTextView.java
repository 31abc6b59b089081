/*
 * An auto-complete text field whose error messages are also spoken. Each setError overload first
 * lets the superclass show the error, then passes the same text to announceForAccessibility so
 * screen reader users hear it.
 */
package com.drabevia.android.taximagic.view.controls;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

public class AnnounceErrorForAccessibilityAutoCompleteTextView extends AppCompatAutoCompleteTextView {
    public AnnounceErrorForAccessibilityAutoCompleteTextView(Context context) {
        super(context);
    }

    public AnnounceErrorForAccessibilityAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnnounceErrorForAccessibilityAutoCompleteTextView(Context context, AttributeSet attrs, int theme) {
        super(context, attrs, theme);
    }

    @Override
    public void setError(CharSequence error) {
        super.setError(error);
        announceForAccessibility(error);
    }

    @Override
    public final void setError(CharSequence error, Drawable icon) {
        super.setError(error, icon);
        announceForAccessibility(error);
    }
}
