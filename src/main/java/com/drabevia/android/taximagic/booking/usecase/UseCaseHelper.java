/*
 * Static helpers for mixing hash values and for reading string resources through the application.
 */
package com.drabevia.android.taximagic.booking.usecase;

import com.drabevia.android.taximagic.TaxiMagicApplication;

public final class UseCaseHelper {

    /**
     * Integer.hashCode(i) equals i, so hashCombine(3, 10, 31) gives (3+10)*31 = 403, and int
     * overflow wraps.
     */
    public static int hashCombine(int i, int hash2, int multiplier) {
        return (Integer.hashCode(i) + hash2) * multiplier;
    }

    public static String getStringResource(TaxiMagicApplication.Companion companion, int resId) {
        return TaxiMagicApplication.Companion.getApplication().getString(resId);
    }
}
