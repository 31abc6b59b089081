/*
 * Receives the Rokt SDK callbacks for one ad request and passes them on to optional lambdas given
 * by the caller. It also resets the loading and deferred-close flags kept by the RoktController it
 * was given. When the ad loads, a close that was asked for during loading is carried out here by
 * clearing the flag and calling Rokt.close().
 */
package com.drabevia.android.taximagic.util

import com.raltetia.roktsdk.Rokt
import logging.Logger2

class RoktCallbackHandler(private val roktController: RoktController,
                          private val onUnload: ((Boolean) -> Unit)?,
                          private val onLoad: (() -> Unit)?,
                          private val onHideLoading: (() -> Unit)?) : Rokt.RoktCallback {

    override fun onLoad() {
        roktController.clearAdIsLoading()
        Logger2.debug("RoktController ", "onLoad, autoCloseWhenShown: ${roktController.getAutoCloseWhenShown()}")
        onLoad?.invoke()
        if (roktController.getAutoCloseWhenShown()) {
            roktController.clearAutoCloseWhenShown()
            Rokt.close()
        }
    }

    override fun onShouldHideLoadingIndicator() {
        Logger2.verbose("RoktController ", "onShouldHideLoadingIndicator")
        onHideLoading?.invoke()
    }

    override fun onShouldShowLoadingIndicator() {
        Logger2.verbose("RoktController ", "onShouldShowLoadingIndicator")
    }

    override fun onUnload(reason: Rokt.UnloadReasons) {
        roktController.clearAdIsLoading()
        roktController.clearAutoCloseWhenShown()
        Logger2.verbose("RoktController ", "onUnload reason: ${reason.name}")
        // The caller gets true only when the unload reason is FINISHED. Every other reason gives
        // false.
        onUnload?.invoke(reason == Rokt.UnloadReasons.FINISHED)
    }
}
