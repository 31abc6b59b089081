package com.drabevia.android.taximagic.view.controls

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.drabevia.android.taximagic.databinding.GradientHorizontalProgressBinding

/**
 * Indeterminate horizontal progress shown in place of a value that is still loading (fares, pickup
 * address, ETAs): the bar "two" sweeps across the track "one" for as long as the view is attached
 * and visible.
 */
class GradientHorizontalProgress @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val binding = GradientHorizontalProgressBinding.inflate(LayoutInflater.from(context), this)

    // Nullable because the View constructor may report visibility before this is assigned.
    private val sweep: ObjectAnimator? =
        ObjectAnimator.ofFloat(binding.two, View.TRANSLATION_X, 0f, 0f).apply {
            duration = SWEEP_DURATION_MS
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
        }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The sweep runs from just left of the track to its right end.
        sweep?.setFloatValues(-w.toFloat(), w.toFloat())
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        updateSweep()
    }

    override fun onDetachedFromWindow() {
        sweep?.cancel()
        super.onDetachedFromWindow()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        updateSweep()
    }

    private fun updateSweep() {
        val sweep = sweep ?: return
        if (isAttachedToWindow && isShown) {
            if (!sweep.isStarted) sweep.start()
        } else {
            sweep.cancel()
        }
    }

    private companion object {
        const val SWEEP_DURATION_MS = 1200L
    }
}
