/*
 * Click listener with two bodies chosen by kind. Kind 0 starts the single-choice payment method
 * screen from a StreetHailActivity, passing cash, card and an allowed flag. Any other kind hands
 * the clicked view and the Function0 target to OfferButtonLayoutView.a.
 */
package com.drabevia.android.taximagic.view.activity;

import android.view.View;

import com.drabevia.android.taximagic.data.logic.FeatureLogic;
import com.drabevia.android.taximagic.view.activity.payment.SingleChoicePaymentMethodActivity;
import com.raltetia.roktsdk.internal.views.OfferButtonLayoutView;

import kotlin.jvm.functions.Function0;

public final class StreetHailClickListener implements View.OnClickListener {
    // Selects which of the shared bodies runs
    public final int kind;
    public final Object target;

    public StreetHailClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                {
                    boolean featureEnabled = FeatureLogic.isEnabled();
                    StreetHailActivity activity = (StreetHailActivity) target;
                    // allowed needs a ready booking repository, and also a profile when the
                    // feature is enabled. For example, feature on, no profile and a ready booking
                    // give false, while feature off and a ready booking give true.
                    boolean allowed = (!featureEnabled || activity.getProfileRepository().hasProfile())
                            && activity.getBookingRepository().isReady();
                    boolean cashAllowed = activity.getBookingManager().isCashAllowed();
                    boolean cardAllowed = activity.getBookingManager().isCardAllowed();
                    // The intent arguments go in the order cash, card, then allowed.
                    activity.startActivity(SingleChoicePaymentMethodActivity.Companion.createIntent(activity,
                            cashAllowed, cardAllowed, allowed));
                    return;
                }
            default:
                OfferButtonLayoutView.a(view, (Function0) target);
                return;
        }
    }
}
