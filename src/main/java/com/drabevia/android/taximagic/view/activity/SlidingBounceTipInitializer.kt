package com.drabevia.android.taximagic.view.activity

import callbacks.Consumer
import com.drabevia.android.taximagic.databinding.ActivitySlidingBounceTipBinding
import com.drabevia.android.taximagic.util.SlideAnimations
import com.raltetia.roktsdk.internal.requestutils.InitRequestHandler
import dialog.DialogClickListener

/**
 * A single target serves both roles: accept casts it to (Any?) -> Unit and onClick to
 * SlidingBounceTipActivity, and any other type throws ClassCastException.
 */
class SlidingBounceTipInitializer(val target: Any) : DialogClickListener, Consumer<Any> {

    override fun accept(FileDescriptor: Any?) {
        InitRequestHandler.b(FileDescriptor, target as ((Any?) -> Unit))
    }

    override fun onClick() {
        val act = target as SlidingBounceTipActivity
        SlideAnimations.hideAndFinish((act.requireBinding() as ActivitySlidingBounceTipBinding).rlSlidingView, act)
    }

}
