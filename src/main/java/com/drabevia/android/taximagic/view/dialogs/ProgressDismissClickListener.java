/*
 * Click handler that dismisses the CancelSurveyDialog it holds and does nothing else, whatever
 * view fired the click.
 */
package com.drabevia.android.taximagic.view.dialogs;

import android.view.View;

public final class ProgressDismissClickListener implements View.OnClickListener {
    public final CancelSurveyDialog dialog;

    public ProgressDismissClickListener(final CancelSurveyDialog dialog) {
        super();

        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        this.dialog.dismiss();
    }
}
