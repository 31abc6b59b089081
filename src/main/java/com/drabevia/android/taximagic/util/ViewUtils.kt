/*
 * Provides click debouncing for views and a divider setup for RecyclerView lists. All debounced
 * clicks share one file-level timestamp, so a click on any debounced button blocks clicks on every
 * other one for the delay.
 */
@file:JvmName("ViewUtils")

package com.drabevia.android.taximagic.util

import android.content.Context
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.custom.ListDividerDecoration
import androidx.core.content.ContextCompat

private var lastClickTimestamp = 0L
private const val DEFAULT_DELAY = 500L

fun invokeDebounced(
    callback: (View) -> Unit,
    view: View,
) {
    val now = System.currentTimeMillis()
    val delta = now - lastClickTimestamp

    // The callback runs only if more than 500 ms passed since the last accepted click; clicks at
    // 1000 and 1400 ms run only the first. A negative delta, from a clock set back, also runs it.
    if (delta !in 0..DEFAULT_DELAY) {
        lastClickTimestamp = now
        callback(view)
    }
}

fun RecyclerView.addDivider(
    context: Context,
) {
    ContextCompat.getDrawable(
        context,
        R.drawable.recycler_view_divider
    )!!.let { drawable ->
        val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        dividerItemDecoration.setDrawable(drawable)
        addItemDecoration(
            ListDividerDecoration(drawable),
            0
        )
        addItemDecoration(
            dividerItemDecoration,
            RecyclerView.NO_POSITION
        )
    }
}

fun Button.setDebouncedClickListener(
    listener: (View) -> Unit,
) {
    setOnClickListener { view ->
        invokeDebounced(
            callback = listener,
            view = view
        )
    }
}
