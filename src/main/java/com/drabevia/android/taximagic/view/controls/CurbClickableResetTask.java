package com.drabevia.android.taximagic.view.controls;

public final class CurbClickableResetTask implements Runnable {
    public final CurbClicableTextView textView;

    public CurbClickableResetTask(CurbClicableTextView textView) {
        this.textView = textView;
    }

    @Override
    public final void run() {
        int no_arg = CurbClicableTextView.NO_ARG;
        // Re-enables clicks one second after CurbClickDebounceListener disabled them.
        textView.setClickable(true);
    }
}
