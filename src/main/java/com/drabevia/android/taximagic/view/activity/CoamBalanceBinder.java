/*
 * Binds a balance string onto the COAM screen. A non-empty balance is shown with the
 * rides-remaining title and no alert icon. An empty or null balance hides the balance view and
 * shows the contact text together with the alert icon.
 */
package com.drabevia.android.taximagic.view.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.drabevia.android.taximagic.databinding.ActivityCoamBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CoamBalanceBinder implements Function1<String, Unit> {
    public final ActivityCoamBinding binding;
    public final CoamActivity activity;

    public CoamBalanceBinder(CoamActivity coamActivity, ActivityCoamBinding activityCoamBinding) {
        this.binding = activityCoamBinding;
        this.activity = coamActivity;
    }

    public final Unit invoke(String p1) {
        String balance = p1;
        // TextUtils.isEmpty treats null and "" alike, so both take the else branch; a blank " " is
        // not empty and is shown as it is.
        boolean empty = TextUtils.isEmpty(balance);
        ActivityCoamBinding binding = this.binding;
        Context context = this.activity;
        if (!empty) {
            // For example, "3" puts 3 in tvAarBalance, makes that view visible and hides the
            // alert.
            binding.tvAarBalance.setText(balance);
            // Each branch sets all three views, so nothing from the other branch stays on screen.
            binding.tvAarBalance.setVisibility(View.VISIBLE);
            binding.tvAarRidesRemains.setText(context.getString(com.drabevia.android.taximagic.R.string.aar_rides_remaining_title));
            binding.ivAlert.setVisibility(View.GONE);
        } else {
            binding.tvAarBalance.setVisibility(View.GONE);
            binding.tvAarRidesRemains.setText(context.getString(com.drabevia.android.taximagic.R.string.contact_aar));
            binding.ivAlert.setVisibility(View.VISIBLE);
        }
        // Returns Unit because the binder is used as a Kotlin function value.
        return Unit.INSTANCE;
    }
}
