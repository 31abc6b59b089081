package com.drabevia.android.taximagic.view.activity;

import android.view.View;

public final class ReferralBackClickListener implements View.OnClickListener {
    public final ReferralActivity activity;

    public ReferralBackClickListener(ReferralActivity referralActivity) {
        this.activity = referralActivity;
    }

    @Override
    public final void onClick(View view) {
        // A click shares the referral link through the activity's helper.
        this.activity.shareReferralLink();
    }
}
