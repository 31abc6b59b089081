/*
 * Supplies ViewModel CreationExtras from the given producer, or from the host activity's defaults
 * when no producer is set.
 */
package com.drabevia.android.taximagic.view.fragments.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityCreationExtrasProvider(
    private val extrasProducer: (()-> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    /**
     * requireActivity throws if the fragment is not attached.
     */
    override fun invoke(): CreationExtras =
        ( if (extrasProducer != null) extrasProducer.invoke() else null
            ) ?: fragment.requireActivity().defaultViewModelCreationExtras
}
