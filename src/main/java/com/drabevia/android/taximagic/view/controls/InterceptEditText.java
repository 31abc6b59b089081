/*
 * An EditText that reports every touch as handled and turns each ACTION_UP into performClick.
 * Touches therefore never reach EditText's own handling, such as cursor placement or text
 * selection. Both constructors install an empty click listener, which callers can replace to react
 * to taps.
 */
package com.drabevia.android.taximagic.view.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * EditText that consumes all touch events and only performs a click on touch up.
 */
public class InterceptEditText extends EditText {
    // String used for logging
    private static final String logTag = InterceptEditText.class.getSimpleName();

    /**
     * Constructor.
     */
    public InterceptEditText(final Context context) {
        super(context);
        setupClickListener();
    }

    /**
     * Constructor.
     */
    public InterceptEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setupClickListener();
    }

    /**
     * Setting any click listener also makes the view clickable, so performClick has a listener to
     * invoke.
     */
    private void setupClickListener() {
        // empty click listener
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(final View v) {
            }
        });
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        boolean ret = true;
        // Only ACTION_UP causes a click. DOWN, MOVE and CANCEL return true with no effect.
        switch (event.getAction()) {
        case MotionEvent.ACTION_UP:
            performClick();
            ret = true;
            break;

        default:
            break;
        }
        return ret;
    }
}
