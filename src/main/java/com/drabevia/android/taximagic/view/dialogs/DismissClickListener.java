/*
 * Click handler that closes the HtmlContentDialog it was built with; the clicked view is ignored,
 * so one instance can serve several buttons.
 */
package com.drabevia.android.taximagic.view.dialogs;

import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final HtmlContentDialog dialog;

    public DismissClickListener(final HtmlContentDialog dialog) {
        super();

        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        this.dialog.dismiss();
    }
}
