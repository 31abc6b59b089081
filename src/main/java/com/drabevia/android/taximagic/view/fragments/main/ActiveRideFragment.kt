package com.drabevia.android.taximagic.view.fragments.main

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionAdapter

/**
 * A produced value that is not a ViewModelStoreOwner, null included, makes the cast throw.
 */
class OwnerProducer(val ownerProducer: Function0<Any?>) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke() as ViewModelStoreOwner
    }
}

class FragmentProducer(val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}

/**
 * Equality and hash go by the wrapped function. Two wrappers of one function therefore count as
 * the same observer, which matters when removing it.
 */
class FunctionObserver(private val value: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(data: Any?) {
        value.invoke(data)
    }

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && this.value == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun getFunctionDelegate(): Function<*> {
        return this.value
    }
}

/**
 * The lazy owner is resolved only when the store is first requested.
 */
class OwnerStoreProducer(val ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}

/**
 * Prefers the owner's default factory. Uses the fragment's factory when the owner has no default
 * factory.
 */
class OwnerFactoryProducer(val fragment: Fragment, val ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = ownerDelegate.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
        } else {
            fragment.defaultViewModelProviderFactory
        }
    }
}

class OwnerExtrasProducer(val extrasProducer: Function0<CreationExtras?>?, val ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // Order of use: the explicit extras producer, then the owner's default extras, then
        // CreationExtras.Empty.
        return extrasProducer?.invoke() ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}

/**
 * The activity-scoped producers call requireActivity, which throws IllegalStateException if the
 * fragment is not attached when they run.
 */
class ActivityStoreProducer(val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}

class ActivityFactoryProducer(val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}

class ActivityExtrasProducer(val extrasProducer: Function0<CreationExtras?>?, val fragment: Fragment) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
