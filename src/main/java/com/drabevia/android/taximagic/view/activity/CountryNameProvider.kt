package com.drabevia.android.taximagic.view.activity

import com.hbb20.a_2
import com.hbb20.c_2
import com.drabevia.android.taximagic.R

class CountryNameProvider (
    private val activity: AddCreditCardActivity
) : c_2 {
    override fun a(country: a_2?): String {
        val className: String = AddCreditCardActivity.TAG
        // Falls back to the localized select-country text when there is no country or no name.
        if (country != null && country.c != null) {
            return country.c
        }
        return activity.getString(R.string.select_country)
    }
}
