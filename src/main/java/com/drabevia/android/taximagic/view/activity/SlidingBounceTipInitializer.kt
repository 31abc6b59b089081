/*
 * Wraps one target in two roles. accept casts the target to a function and calls it with the given
 * value. onClick treats the target as the sliding-tip activity and hides the sliding view before
 * finishing it.
 */
package com.drabevia.android.taximagic.view.activity

import java.util.function.Consumer
import com.drabevia.android.taximagic.util.SlideAnimations
import dialog.DialogClickListener

class SlidingBounceTipInitializer(val target: Any) : DialogClickListener, Consumer<Any> {

    override fun accept(FileDescriptor: Any) {
        (target as ((Any?) -> Unit)).invoke(FileDescriptor)
    }

    override fun onClick() {
        val act = target as SlidingBounceTipActivity
        SlideAnimations.hideAndFinish(act.requireBinding().rlSlidingView, act)
    }

}
