/*
 * An edit text whose error messages are also announced. After the superclass shows an error from
 * either setError overload, the same text goes to announceForAccessibility for screen readers.
 */
package com.drabevia.android.taximagic.view.controls;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class AnnounceErrorForAccessibilityEditText extends AppCompatEditText {
    public AnnounceErrorForAccessibilityEditText(Context context) {
        super(context);
    }

    public AnnounceErrorForAccessibilityEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnnounceErrorForAccessibilityEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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
