/*
 * Delayed task that makes the text view clickable again, ending the pause started by
 * CurbClickDebounceListener.
 */
package com.drabevia.android.taximagic.view.controls;

public final class CurbClickableResetTask implements Runnable {
    public final CurbClicableTextView textView;

    public CurbClickableResetTask(CurbClicableTextView textView) {
        this.textView = textView;
    }

    @Override
    public final void run() {
        textView.setClickable(true);
    }
}
