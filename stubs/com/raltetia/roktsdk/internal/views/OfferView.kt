// Stand-in for the legacy placement engine's offer view builder (the engine is not in the tree): it has no offer layouts to fill, so it builds no view.
@file:JvmName("OfferViewKt")

package com.raltetia.roktsdk.internal.views

import android.view.ViewGroup
import android.view.View
import androidx.annotation.LayoutRes
import androidx.lifecycle.LiveData
import com.raltetia.roktsdk.internal.viewmodel.OfferViewModel

/** Returns the offer's view, added to [container], or null when none is built (always, here). */
@Suppress("UNUSED_PARAMETER")
fun setupOfferView(
    container: ViewGroup,
    @LayoutRes layoutId: Int,
    viewModel: OfferViewModel,
    errorHandler: (Exception) -> Unit,
    linkClickHandler: (String) -> Unit,
    configurationChangedStatus: LiveData<Unit>,
    isEmbedded: Boolean,
): View? = null
