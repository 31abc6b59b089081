/*
 * Wraps a click listener so the text view turns unclickable while a click is handled and for a
 * delay afterwards. A queued CurbClickableResetTask then makes it clickable again.
 */
package com.drabevia.android.taximagic.view.controls;

import android.os.Handler;
import android.view.View;

public final class CurbClickDebounceListener implements View.OnClickListener {
    public final CurbClicableTextView textView;
    public final View.OnClickListener listener;

    public CurbClickDebounceListener(CurbClicableTextView textView, View.OnClickListener listener) {
        this.textView = textView;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        CurbClicableTextView textView = this.textView;
        // With no wrapped listener, clicks are ignored and clickability is left as it is.
        if(listener != null) {
            // Block repeated taps, then allow clicks again after one second
            textView.setClickable(false);
            listener.onClick(view);
            (new Handler()).postDelayed(new CurbClickableResetTask(textView), 1000L);
        }
    }
}
