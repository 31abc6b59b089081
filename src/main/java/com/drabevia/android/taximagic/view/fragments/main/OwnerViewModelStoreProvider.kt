/*
 * Returns the ViewModelStore of a lazily resolved owner, so the owner is resolved on the first
 * call rather than at construction.
 */
package com.drabevia.android.taximagic.view.fragments.main

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class OwnerViewModelStoreProvider(private val owner: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = owner.value.viewModelStore
}
