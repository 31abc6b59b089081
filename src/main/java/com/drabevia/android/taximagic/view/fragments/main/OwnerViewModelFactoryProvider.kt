/*
 * Picks a ViewModel factory: the owner's default when the owner provides one, otherwise the
 * fragment's own default.
 */
package com.drabevia.android.taximagic.view.fragments.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class OwnerViewModelFactoryProvider(
    private val fragment: Fragment, private val owner: Lazy<ViewModelStoreOwner>
) : () -> Any {
    /**
     * Reading owner.value resolves the Lazy owner on the first call.
     */
    override fun invoke(): Any = (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
        ?: fragment.defaultViewModelProviderFactory
}
