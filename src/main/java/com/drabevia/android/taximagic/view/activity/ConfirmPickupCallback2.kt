/*
 * Wraps two unrelated callbacks in one Function1, picked by kind. With kind 0 the value is a
 * LoadState: it is logged, and once loading has finished or failed the pickup address is shown on
 * the BaseConfirmPickupActivity target, with true only for FINISHED. Any other kind passes the
 * fragment target and the CancelSurveyChoice to ActiveRideFragment.onCancelSurveyChoice and
 * returns its result.
 */
package com.drabevia.android.taximagic.view.activity

import com.drabevia.android.taximagic.data.model.network.CancelSurveyChoice
import com.drabevia.android.taximagic.util.LoadState
import com.drabevia.android.taximagic.view.fragments.main.ActiveRideFragment
import logging.Logger2
import kotlin.jvm.functions.Function1

// kind 0 watches the service type loading state, any other kind handles a cancel survey choice
internal class ConfirmPickupCallback2(private val target: Any, private val kind: Int) : Function1<Any, Any?> {
    override fun invoke(value: Any): Any? {
        when (kind) {
            0 -> { 
            val state = value as LoadState
            Logger2.debug("BaseConfirmPickupActivity", "serviceTypesLoadingStateLiveData state: $state")
            // Every other state is only logged, so the address is never shown while loading is
            // still in progress.
            if (state === LoadState.FINISHED || state === LoadState.FAILED) {
                (target as BaseConfirmPickupActivity).showPickupAddress(state === LoadState.FINISHED)
            }
            return Unit
        }
            else -> { 
            // A target or value of the wrong type throws ClassCastException here.
            return ActiveRideFragment.onCancelSurveyChoice(target as ActiveRideFragment, value as CancelSurveyChoice)
        }
        }
    }
}
