/*
 * Hides the fragment's roktWidget on every call, whatever Boolean value is passed in.
 */
package com.drabevia.android.taximagic.view.fragments.main

import android.view.View

class ActiveRideRoktHideCallback(val fragment: ActiveRideFragment) :
    Function1<Boolean, Unit> {
    override fun invoke(visible: Boolean) {
        fragment.requireBinding().roktWidget.visibility = View.GONE
    }
}
