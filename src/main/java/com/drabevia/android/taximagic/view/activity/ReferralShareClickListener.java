/*
 * Click listener that copies the current text of the binding's tvShareReferralLink view through
 * ReferralActivity.copyToClipboard, the same action as ReferralLinkShareClickListener.
 */
package com.drabevia.android.taximagic.view.activity;

import android.view.View;

import com.drabevia.android.taximagic.databinding.ReferralActivityBinding;

public final class ReferralShareClickListener implements View.OnClickListener {
    public final ReferralActivity activity;
    public final ReferralActivityBinding binding;

    public ReferralShareClickListener(ReferralActivity referralActivity, ReferralActivityBinding referralActivityBinding) {
        this.activity = referralActivity;
        this.binding = referralActivityBinding;
    }

    @Override
    public final void onClick(View view) {
        // toString turns the view's CharSequence, styled or not, into a plain String before it
        // reaches the clipboard helper.
        this.activity.copyToClipboard(this.binding.tvShareReferralLink.getText().toString());
    }
}
