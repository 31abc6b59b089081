package com.garsatia.threeDS2.main.common.utils.adid;

import android.content.Context;

/**
 * AdIdContract is an interface that contains the method getAdId.
 */
public interface AdIdContract {
    /**
     * Takes a Context on each call instead of holding one.
     */
    String getAdId(Context context);
}
