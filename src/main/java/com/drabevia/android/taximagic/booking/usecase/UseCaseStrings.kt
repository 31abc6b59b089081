package com.drabevia.android.taximagic.booking.usecase

import com.drabevia.android.taximagic.TaxiMagicApplication

/**
 * The application's string for resId, called on TaxiMagicApplication; UseCaseHelper does the
 * lookup.
 */
fun TaxiMagicApplication.Companion.getStringResource(resId: Int): String =
    UseCaseHelper.getStringResource(this, resId)
