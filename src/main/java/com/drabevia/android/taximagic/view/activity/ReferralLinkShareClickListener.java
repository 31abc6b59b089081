/*
 * Click listener that reads the text shown in the binding's tvShareReferralLink view and passes it
 * to the ReferralActivity's copyToClipboard.
 */
package com.drabevia.android.taximagic.view.activity;

import android.view.View;

import com.drabevia.android.taximagic.databinding.ReferralActivityBinding;

public final class ReferralLinkShareClickListener implements View.OnClickListener {
    public final ReferralActivity activity;
    public final ReferralActivityBinding binding;

    public ReferralLinkShareClickListener(ReferralActivity referralActivity, ReferralActivityBinding referralActivityBinding) {
        this.activity = referralActivity;
        this.binding = referralActivityBinding;
    }

    @Override
    public final void onClick(View view) {
        // The text is read at click time, so any later change to the view's text is what gets
        // copied.
        this.activity.copyToClipboard(this.binding.tvShareReferralLink.getText().toString());
    }
}
