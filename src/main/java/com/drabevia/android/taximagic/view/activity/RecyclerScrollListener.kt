/*
 * Hides the keyboard on address search once the user starts dragging the results list; the
 * settling and idle states are ignored.
 */
package com.drabevia.android.taximagic.view.activity

import androidx.recyclerview.widget.RecyclerView

class RecyclerScrollListener(private val activity: AddressSearchActivity) :
    RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            activity.hideKeyboard()
        }
    }
}
