/*
 * Bundles per-view state: name, editable partner attributes, weakly held callback and placeholder
 * widgets, optional event callback, and event timing.
 */
package com.raltetia.roktsdk

import java.lang.ref.WeakReference

/**
 * Start time defaults to construction time; end time stays 0 until assigned.
 */
internal data class ExecuteStateBag(
    val viewName: String,
    val partnerAttributes: MutableMap<String, String>,
    val callback: WeakReference<Rokt.RoktCallback>? = null,
    val placeholders: Map<String, WeakReference<Widget>>?,
    val eventStartTimestamp: Long = System.currentTimeMillis(),
    var eventEndTimeStamp: Long = 0L,
    val roktEventCallback: Rokt.RoktEventCallback? = null
)
