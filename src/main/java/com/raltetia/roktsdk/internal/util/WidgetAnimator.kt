package com.raltetia.roktsdk.internal.util

import android.view.View
import java.lang.ref.WeakReference
import javax.inject.Inject

/**
 * Keeps the views added to a widget in order (offers, then the end message) and shows one of them
 * at a time.
 */
class WidgetAnimator @Inject constructor() {
    private val views = mutableListOf<WeakReference<View>>()
    private var shownIndex = 0

    fun addView(view: WeakReference<View>) {
        views.add(view)
        views.forEachIndexed { index, ref -> ref.get()?.visibility = if (index == shownIndex) View.VISIBLE else View.GONE }
    }

    /** Shows [parent] and [firstViews], then runs [onShown]. */
    fun showFirstView(parent: View, firstViews: List<View>, onShown: () -> Unit) {
        parent.visibility = View.VISIBLE
        firstViews.forEach { it.visibility = View.VISIBLE }
        onShown()
    }

    fun showNextView(parent: View) {
        show(parent, shownIndex + 1)
    }

    fun showLastView(parent: View) {
        show(parent, views.lastIndex)
    }

    /** Hides [parent], then runs [onClosed]. */
    fun animateWidgetClose(parent: View, onClosed: () -> Unit) {
        parent.visibility = View.GONE
        onClosed()
    }

    private fun show(parent: View, index: Int) {
        if (index !in views.indices) return
        views.getOrNull(shownIndex)?.get()?.visibility = View.GONE
        views[index].get()?.visibility = View.VISIBLE
        shownIndex = index
        parent.requestLayout()
    }
}
