/*
 * Type 0 returns the application's private "curb" SharedPreferences, reached through the
 * TaxiMagicApplication companion, and any other type returns the streethail repository from
 * AppDependencies.
 */
package com.drabevia.android.taximagic;

import android.content.Context;


import kotlin.jvm.functions.Function0;

public final class PrefsOrStreethailRepositorySupplier implements Function0 {

    public final int type;

    public PrefsOrStreethailRepositorySupplier(int type) {
        super();
        this.type = type;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                AppDependencies dependencies = AppDependencies.INSTANCE;
                // The getClass() call throws a NullPointerException if the Companion is null,
                // before the application is asked for.
                TaxiMagicApplication.Companion.getClass();
                // Every call opens the same "curb" preferences file.
                return TaxiMagicApplication.Companion.getApplication().getSharedPreferences("curb", Context.MODE_PRIVATE);
            // Every type except 0 falls here, including negative values.
            default:
                AppDependencies.INSTANCE.getClass();
                return AppDependencies.getStreethailRepository();
        }
    }
}
