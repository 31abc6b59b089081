/*
 * Wraps a fragment as a no-argument function that returns that same fragment.
 */
package com.drabevia.android.taximagic.view.fragments.main

import androidx.fragment.app.Fragment

class FragmentSelfProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
