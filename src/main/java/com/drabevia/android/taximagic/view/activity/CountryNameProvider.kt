/*
 * Supplies the talk-back text for a country in the picker. It returns the country's name when both
 * the country and its name are present, and otherwise the activity's select_country string.
 */
package com.drabevia.android.taximagic.view.activity

import com.hbb20.CCPCountry
import com.hbb20.CCPTalkBackTextProvider
import com.drabevia.android.taximagic.R

class CountryNameProvider (
    private val activity: AddCreditCardActivity
) : CCPTalkBackTextProvider {
    override fun getTalkBackTextForCountry(country: CCPCountry?): String {
        val className: String = AddCreditCardActivity.TAG
        if (country != null && country.name != null) {
            return country.name
        }
        return activity.getString(R.string.select_country)
    }
}
