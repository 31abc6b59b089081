/*
 * Casts whatever the producer returns to ViewModelStoreOwner on each call. A value of another type
 * throws ClassCastException.
 */
package com.drabevia.android.taximagic.view.fragments.main

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerProvider(private val ownerProducer: () -> Any) :
    () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
