package com.drabevia.android.taximagic.view.activity;

import com.drabevia.android.taximagic.AppDependencies;

import kotlin.jvm.functions.Function0;

public final /* synthetic */ class EmailOtpLoginProvider implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return AppDependencies.INSTANCE.getUserDataRepository();
    }
}
