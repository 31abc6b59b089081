/*
 * After the normal TabLayout layout pass, adjusts every tab view in the tab strip. Each tab is set
 * to wrap its content, with no weight, a margin of threeDpInPx on both sides and zero padding.
 * Values are written only when they differ from the wanted ones.
 */
package com.drabevia.android.taximagic.view.controls

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.google.android.material.tabs.TabLayout
import com.drabevia.android.taximagic.common.util.CommonUtils

class PromoPagerTabLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : TabLayout(context, attrs, defStyleAttr) {
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Expects the first child to be the LinearLayout strip that holds the tab views; the cast
        // throws if it is not.
        val mTabStrip: LinearLayout = getChildAt(defaultIndex) as LinearLayout
        for (i in 0 until mTabStrip.childCount) {
            val tabView = mTabStrip.getChildAt(i) ?: throw IndexOutOfBoundsException()
            val layoutParams = tabView.layoutParams as LinearLayout.LayoutParams
            // Layout params are reassigned only when a margin differs, because assigning
            // layoutParams requests another layout, and doing it on every pass would rerun
            // onLayout repeatedly.
            if (
                layoutParams.marginEnd != with(CommonUtils) { mTabStrip.context.threeDpInPx() } ||
                layoutParams.marginStart != with(CommonUtils) { mTabStrip.context.threeDpInPx() }
            ) {
                layoutParams.marginEnd = with(CommonUtils) { mTabStrip.context.threeDpInPx() }
                layoutParams.marginStart = with(CommonUtils) { mTabStrip.context.threeDpInPx() }
                layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT
                // Weight 0 together with WRAP_CONTENT keeps the strip from stretching tabs to fill
                // its width.
                layoutParams.weight = 0F
                tabView.layoutParams = layoutParams
            }
            // The same differs-only guard applies to padding, since setPadding can also trigger
            // another layout.
            if (
                tabView.paddingLeft != 0 ||
                tabView.paddingRight != 0 ||
                tabView.paddingTop != 0 ||
                tabView.paddingBottom != 0
            ){
                tabView.setPadding(0, 0, 0, 0)
            }
        }
    }

    companion object {
        const val defaultIndex: Int = 0
    }
}
