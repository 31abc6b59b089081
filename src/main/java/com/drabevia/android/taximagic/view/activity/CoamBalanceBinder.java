package com.drabevia.android.taximagic.view.activity;

import android.content.Context;
import android.text.TextUtils;

import com.drabevia.android.taximagic.databinding.ActivityCoamBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final /* synthetic */ class CoamBalanceBinder implements Function1<String, Unit> {
    public final /* synthetic */ ActivityCoamBinding f$0;
    public final /* synthetic */ CoamActivity f$1;

    public /* synthetic */ CoamBalanceBinder(CoamActivity coamActivity, ActivityCoamBinding activityCoamBinding) {
        this.f$0 = activityCoamBinding;
        this.f$1 = coamActivity;
    }

    public final Unit invoke(String obj) {
        String balance = (String) obj;
        // TextUtils.isEmpty treats null and "" alike, so a missing balance takes the contact
        // branch.
        boolean empty = TextUtils.isEmpty(balance);
        ActivityCoamBinding binding = this.f$0;
        Context context = this.f$1;
        if (!empty) {
            binding.tvAarBalance.setText(balance);
            // 0 is View.VISIBLE and 8 is View.GONE. Each branch sets all three views, so nothing
            // from the other branch stays on screen.
            binding.tvAarBalance.setVisibility(0);
            binding.tvAarRidesRemains.setText(context.getString(com.drabevia.android.taximagic.R.string.aar_rides_remaining_title));
            binding.ivAlert.setVisibility(8);
        } else {
            binding.tvAarBalance.setVisibility(8);
            binding.tvAarRidesRemains.setText(context.getString(com.drabevia.android.taximagic.R.string.contact_aar));
            binding.ivAlert.setVisibility(0);
        }
        return Unit.INSTANCE;
    }
}
