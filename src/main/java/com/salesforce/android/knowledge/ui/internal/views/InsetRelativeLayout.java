package com.salesforce.android.knowledge.ui.internal.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.WeakHashMap;

import x0.g0_2;
import x0.o0_2;

public class InsetRelativeLayout extends RelativeLayout {

    public InsetRelativeLayout(Context context) {
        super(context);
    }

    public InsetRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InsetRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttachedToWindow() {
        // The parent attach runs first, so the view is attached before the check below.
        super.onAttachedToWindow();
        // Unused read that forces static initialization of g0_2
        WeakHashMap<View, o0_2> viewMap = g0_2.a;
        // The call on the next line happens only when the check on this view returns true.
        if (g0_2.d_2.b(this)) {
            g0_2.h_2.c(this);
        }
    }
}
