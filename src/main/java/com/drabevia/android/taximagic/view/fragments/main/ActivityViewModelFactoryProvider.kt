/*
 * Returns the host activity's default ViewModel factory, typed as Any, so the fragment must be
 * attached when it is called.
 */
package com.drabevia.android.taximagic.view.fragments.main

import androidx.fragment.app.Fragment

    class ActivityViewModelFactoryProvider(private val fragment: Fragment) : () -> Any {
        override fun invoke(): Any = fragment.requireActivity().defaultViewModelProviderFactory
    }
