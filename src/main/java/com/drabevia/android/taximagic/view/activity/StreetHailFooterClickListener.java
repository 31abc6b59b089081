/*
 * Click listener with two bodies chosen by kind. Kind 0 forwards to the StreetHailActivity
 * target's onHailButtonClicked and ignores the view. Any other kind passes the FooterViewModel
 * target and the clicked view to FooterView.b. A mismatched target throws ClassCastException.
 */
package com.drabevia.android.taximagic.view.activity;

import android.view.View;

import com.raltetia.roktsdk.internal.viewmodel.FooterViewModel;
import com.raltetia.roktsdk.internal.views.FooterView;

public final class StreetHailFooterClickListener implements View.OnClickListener {
    // Selects which of the shared bodies runs
    public final int kind;
    public final Object target;

    public StreetHailFooterClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                ((StreetHailActivity) target).onHailButtonClicked();
                return;
            default:
                FooterView.b((FooterViewModel) target, view);
                return;
        }
    }
}
