/*
 * Base for sliding-panel activities; it fixes hasBackNavigation to false for every subclass.
 */
package com.drabevia.android.taximagic.view.activity

import androidx.viewbinding.ViewBinding

abstract class SlidingActivity<T : ViewBinding> : TaxiMagicBaseFragmentActivity<T>() {
    final override fun hasBackNavigation() = false;

}
