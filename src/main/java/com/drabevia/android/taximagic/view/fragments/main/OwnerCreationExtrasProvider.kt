/*
 * Resolves CreationExtras in order: the given producer, then the owner's defaults, then
 * CreationExtras.Empty.
 */
package com.drabevia.android.taximagic.view.fragments.main

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

class OwnerCreationExtrasProvider(
    private val extrasProducer: (()->CreationExtras)?, private val owner: Lazy<ViewModelStoreOwner>) :
    () -> CreationExtras {
    /**
     * owner.value is read only when no producer exists, and it falls through to Empty if the owner
     * lacks a default factory.
     */
    override fun invoke(): CreationExtras =

        (if (extrasProducer!=null) extrasProducer.invoke() else null)
            ?: (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
}
