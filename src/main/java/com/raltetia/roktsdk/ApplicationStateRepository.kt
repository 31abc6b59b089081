/*
 * Singleton store for state that SDK components share: the current activity, close handlers for
 * shown layouts, event listeners keyed by time-stamped view name, per-execution state bags and
 * lifecycles handed over by view name. Listener lookups and lifecycle clearing match keys by
 * substring, while removal of a listener matches the key exactly.
 */
package com.raltetia.roktsdk

import android.app.Activity
import androidx.lifecycle.Lifecycle
import com.raltetia.roktsdk.di.RoktEventListenerMap
import com.raltetia.roktsdk.ui.LayoutCloseHandler
import java.lang.ref.WeakReference
import javax.inject.Inject
import javax.inject.Singleton

/*
* activities should be weak referenced
* */
@Singleton
internal class ApplicationStateRepository @Inject constructor(
    @RoktEventListenerMap private val roktEventListeners: Map<String, @JvmSuppressWildcards RoktEventListener>
) {
    var currentActivity: WeakReference<Activity?> = WeakReference(null)
    private val layoutsCloseHandlers = mutableListOf<WeakReference<LayoutCloseHandler>>()
    /**
     * Seeded in init with the injected listener map; later additions overwrite entries that have
     * the same key.
     */
    private var eventListeners: MutableMap<String, RoktEventListener> = mutableMapOf()
    private val executeStateBagMap = mutableMapOf<String, ExecuteStateBag>()

    var tempLifecycleMap = mutableMapOf<String, Lifecycle>()

    init {
        eventListeners.putAll(roktEventListeners)
    }

    fun addExecuteStateBag(
        id: String,
        viewName: String,
        attributes: Map<String, String>?,
        callback: WeakReference<Rokt.RoktCallback>? = null,
        placeholders: Map<String, WeakReference<Widget>>? = null,
        eventCallback: Rokt.RoktEventCallback? = null,
    ) {
        // Replaces any bag already stored under id; null attributes become an empty mutable map.
        executeStateBagMap[id] =
            ExecuteStateBag(viewName, attributes.orEmpty().toMutableMap(), callback, placeholders, roktEventCallback = eventCallback)
    }

    fun getExecuteStateBag(id: String): ExecuteStateBag? = executeStateBagMap[id]

    /**
     * One-shot: a second call for the same viewName returns null until a lifecycle is stored under
     * it again.
     */
    fun getTempExecuteLifecycle(viewName: String): Lifecycle? {
        val lifecycle = tempLifecycleMap[viewName]
        tempLifecycleMap.remove(viewName)
        return lifecycle
    }

    fun clearExecuteLifecycle(viewName: String?) {
        // Removes every key containing viewName; a null viewName becomes "", which every key
        // contains, so the whole map is cleared.
        tempLifecycleMap.entries.removeIf { it.key.contains(viewName.orEmpty()) }
    }

    fun addClosableReference(layoutCloseHandler: LayoutCloseHandler) {
        layoutsCloseHandlers.add(WeakReference(layoutCloseHandler))
    }

    fun removeClosableReference(layoutCloseHandler: LayoutCloseHandler) {
        // Matches by referent, so references whose handler was already collected stay in the list
        // until closeOverlays empties it.
        layoutsCloseHandlers.removeIf { it.get() == layoutCloseHandler }
    }

    fun closeOverlays() {
        // Handlers already garbage collected are skipped, and the list is then emptied, so each
        // registered handler is closed at most once.
        layoutsCloseHandlers.forEach { ref -> ref.get()?.closeLayout() }
        layoutsCloseHandlers.clear()
    }

    fun addEventListener(timeStampedViewName: String, listener: RoktEventListener) {
        eventListeners[timeStampedViewName] = listener
    }

    fun getAllEventListener(viewName: String): List<RoktEventListener> {
        // Substring match: for viewName "Home", keys "Home-1700" and "HomeFeed-1700" both match,
        // and an empty viewName returns every listener.
        val eventWithViewName = eventListeners.filter {
            it.key.contains(viewName)
        }.map {
            it.key to it.value
        }
        return eventWithViewName.map { it.second }
    }

    fun removeEventListeners(timeStampedViewName: String) {
        eventListeners.remove(timeStampedViewName)
    }
}
