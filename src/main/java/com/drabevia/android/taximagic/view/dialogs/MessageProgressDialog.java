/*
 * Spinner progress dialog whose look depends on whether a message is given: a null message picks
 * the no-message style in the constructor and, at creation, a spinner-only layout.
 */
package com.drabevia.android.taximagic.view.dialogs;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.drabevia.android.taximagic.R;

public class MessageProgressDialog extends ProgressDialog {
    private String message;

    public MessageProgressDialog(final Context context, final String message) {
        this(context, message, false);
    }

    public MessageProgressDialog(
        final Context context,
        final String message,
        final boolean cancelable
    ) {
        // The style is chosen here because a dialog's theme is fixed at construction; for example,
        // a null message selects CurbProgressDialog_NoMessage.
        super(context, message == null ? R.style.CurbProgressDialog_NoMessage : R.style.CurbProgressDialog);

        this.setProgressStyle(STYLE_SPINNER);
        // One flag drives both outside-touch and back-key cancelling, and the two-argument
        // constructor passes false, so that form cannot be cancelled by the user.
        this.setCanceledOnTouchOutside(cancelable);
        this.setCancelable(cancelable);

        if (message != null) {
            this.setMessage(message);
        }

        // Kept so onCreate can choose the layout after construction.
        this.message = message;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        // The base onCreate must run first to build the standard progress view, which
        // setContentView then replaces when there is no message.
        super.onCreate(savedInstanceState);

        // Without a message, use the spinner-only layout
        if (this.message == null) {
            this.setContentView(R.layout.curb_progress_dialog_no_text);
        }
    }
}
