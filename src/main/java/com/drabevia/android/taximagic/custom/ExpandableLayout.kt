package com.drabevia.android.taximagic.custom

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import com.drabevia.android.taximagic.R
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

/**
 * A layout whose measured height follows an expansion value between collapsed and expanded.
 */
class ExpandableLayout : FrameLayout {

    /**
     * Shows or hides the layout at once, without animation.
     */
    var _isExpanded: Boolean = true
        set(value) {
            // Uses GONE, so the layout takes no space, while an animated collapse leaves it
            // INVISIBLE.
            animator?.cancel()
            animator = null
            visibility = if (value) View.VISIBLE else View.GONE
            // Writes the field directly rather than calling setExpansion, so state is set
            // here as well.
            expansion = if (value) EXPANDED else COLLAPSED
            state = if (value) ExpansionState.EXPANDED else ExpansionState.COLLAPSED
            field = value
        }

    /**
     * Enum values defining the transition
     */
    enum class ExpansionState {
        COLLAPSING,
        COLLAPSED,
        EXPANDING,
        EXPANDED
    }

    /**
     * Null until the constructor reads the attribute; animateExpansion falls back to
     * DEFAULT_DURATION if it is still null.
     */
    private var duration: Int? = null
    internal var state: ExpansionState? = null

    /**
     * Fraction of the measured height that is shown, from COLLAPSED 0 to EXPANDED 1. onMeasure and
     * animateExpansion need it non-null, and the constructor sets it.
     */
    private var expansion: Float? = null
    private var animator: ValueAnimator? = null

    /**
     * Constructor with set parameters for attrs
     */
    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        // The default for expanded is the initial value of _isExpanded, which is true.
        val xmlAttrs =
            context.obtainStyledAttributes(attrs, R.styleable.ExpandableLayout)
        // Retrieve the ExpandableLayout_duration field, with a default value of 500ms
        duration = xmlAttrs.getInt(R.styleable.ExpandableLayout_duration, DEFAULT_DURATION)

        // Retrieve the ExpandableLayout_expanded field, with a default value of the same value set
        // when this class was initialized
        expansion = if (xmlAttrs.getBoolean(R.styleable.ExpandableLayout_expanded, _isExpanded)) EXPANDED else COLLAPSED
        // A TypedArray must be recycled once its values are read.
        xmlAttrs.recycle()

        state = if (expansion == EXPANDED) ExpansionState.EXPANDED else ExpansionState.COLLAPSED
    }

    /**
     * Applies a new expansion value
     *
     * @param expansion value between 1.0 (EXPANDED) and 0 (COLLAPSED)
     */
    private fun setExpansion(expansion: Float) {
        // If the expansion is not updating, there is nothing we need to do
        if (this.expansion == expansion) return

        // The sign gives the direction: going from 0.4 to 0.6 is +0.2, so EXPANDING. The exact end
        // values set COLLAPSED or EXPANDED directly.
        val currentDeltaDirection = expansion - this.expansion!!
        state = when {
            expansion == COLLAPSED -> ExpansionState.COLLAPSED
            expansion == EXPANDED -> ExpansionState.EXPANDED
            currentDeltaDirection < 0 -> ExpansionState.COLLAPSING
            currentDeltaDirection > 0 -> ExpansionState.EXPANDING
            else -> state
        }
        // INVISIBLE keeps the view in layout, unlike GONE.
        visibility = if (state == ExpansionState.COLLAPSED) View.INVISIBLE else View.VISIBLE

        this.expansion = expansion

        // Measure again with the new expansion
        requestLayout()
    }

    /**
     * Expands or collapses this layout with an animation.
     */
    fun animateExpansion(expanded: Boolean) {
        // Shared by the cancel listener and ExpansionEndListener, so the end callback that follows
        // a cancel is ignored.
        val animatorCanceled = Ref.BooleanRef()
        val newExpansion = if (expanded) EXPANDED else COLLAPSED

        val previousAnimator = animator
        if (previousAnimator != null) {
            // Cancelling also fires that animator's end callback, but its own cancel flag makes
            // ExpansionEndListener skip it.
            previousAnimator.cancel()
        }
        animator = null

        // Starts from the current expansion, so a reversal mid-animation continues from the
        // partial height; at 0.3, collapsing runs from 0.3 to 0.
        animator = ValueAnimator.ofFloat(expansion!!, newExpansion)
        animator!!.interpolator = DecelerateInterpolator()
        animator!!.duration = duration?.toLong() ?: DEFAULT_DURATION.toLong()
        animator!!.addUpdateListener(ExpansionUpdateListener(this))
        animator!!.addListener(ExpansionStartListener(this, newExpansion))
        // Records cancellation for ExpansionEndListener to check.
        animator!!.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) { animatorCanceled.element = true }
                override fun onAnimationEnd(animation: Animator) {}
            })
        animator!!.addListener(ExpansionEndListener(animatorCanceled, this, newExpansion))
        animator!!.start()
    }

    // region ViewGroup
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val measuredWidth = measuredWidth
        val measuredHeight = measuredHeight

        // A collapsed layout whose content has no height is hidden; otherwise it stays visible.
        visibility = if (expansion == COLLAPSED && measuredHeight == 0) View.INVISIBLE else View.VISIBLE
        // Height scales with expansion: 200 px measured at 0.25 gives 50 px.
        val newHeight = measuredHeight - measuredHeight + (measuredHeight * expansion!!).roundToInt()
        setMeasuredDimension(measuredWidth, newHeight)
    }
    // endregion

    class ExpansionUpdateListener(private val layout: ExpandableLayout) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(otherAnimator: ValueAnimator) {
            val newExpansion = otherAnimator.animatedValue as Float
            layout.setExpansion(newExpansion)
        }
    }
    class ExpansionStartListener(private val layout: ExpandableLayout, private val newExpansion: Float) : Animator.AnimatorListener {
        override fun onAnimationStart(otherAnimator: Animator) {
            layout.state = if (newExpansion == ExpandableLayout.COLLAPSED) ExpansionState.COLLAPSING else ExpansionState.EXPANDING
        }
        override fun onAnimationRepeat(otherAnimator: Animator) {}
        override fun onAnimationCancel(otherAnimator: Animator) {}
        override fun onAnimationEnd(otherAnimator: Animator) {}
    }
    class ExpansionEndListener(private val animatorCanceled: Ref.BooleanRef, private val layout: ExpandableLayout, private val newExpansion: Float) : Animator.AnimatorListener {
        override fun onAnimationStart(otherAnimator: Animator) {}
        override fun onAnimationRepeat(otherAnimator: Animator) {}
        override fun onAnimationCancel(otherAnimator: Animator) {}
        override fun onAnimationEnd(otherAnimator: Animator) {
            if (animatorCanceled.element) return // Ignore the end of a canceled animation
            // Only an animation that ran to completion sets the final state and visibility.
            layout.state = if (newExpansion == ExpandableLayout.COLLAPSED) ExpansionState.COLLAPSED else ExpansionState.EXPANDED
            layout.visibility = if (newExpansion == ExpandableLayout.COLLAPSED) View.INVISIBLE else View.VISIBLE
        }
    }

    private companion object {
        /**
         * In milliseconds; used when the duration attribute is missing.
         */
        private const val DEFAULT_DURATION = 500
        private const val COLLAPSED = 0f
        private const val EXPANDED = 1f
    }
}
