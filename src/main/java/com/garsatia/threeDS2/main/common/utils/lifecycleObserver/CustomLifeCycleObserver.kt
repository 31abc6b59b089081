/*
 * Turns androidx lifecycle events into calls of optional callbacks. onStateChanged maps each event
 * to a state and stores it through setLifecycleState. The observable delegate's afterChange then
 * runs the callback for the state just entered. The stored state only relays the event. Each
 * callback is read at the moment of its transition, so one assigned after an event has passed is
 * never run for that event.
 */
package com.garsatia.threeDS2.main.common.utils.lifecycleObserver

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class CustomLifeCycleObserver(private val logger: LogWrapperContract) : LifeCycleObserverContract, LifecycleEventObserver {
    /*
     * Life cycle callbacks
     * */
    var onCreated: (() -> Unit)? = null
    /**
     * A null callback makes its transition silent. Callbacks can be replaced at any time, because
     * afterChange looks them up anew on each change.
     */
    var onStarted: (() -> Unit)? = null
    var onResumed: (() -> Unit)? = null
    var onPaused: (() -> Unit)? = null
    var onStopped: (() -> Unit)? = null
    var onDestroyed: (() -> Unit)? = null

    /**
     * Renaming the JVM accessors stops the generated setter from clashing with the private
     * setLifecycleState function, which has the same JVM signature.
     */
    @get:JvmName("currentLifecycleState") @set:JvmName("storeLifecycleState")
    private var lifecycleState: LifeCycleStates by
        LifeCycleStateProperty(LifeCycleStates.PreCreation, this)

    companion object {
        // Invokes the callback matching each newly entered state
        private class LifeCycleStateProperty(
            intialValue: LifeCycleStates,
            private val observer: CustomLifeCycleObserver
        ) : ObservableProperty<LifeCycleStates>(intialValue) {
            /**
             * ObservableProperty calls this after every assignment, even when the state has not
             * changed, so a repeated event runs its callback again.
             */
            override fun afterChange(
                property: KProperty<*>,
                oldValue: LifeCycleStates,
                newValue: LifeCycleStates
            ) {
                // PreCreation falls to the empty branch. It is only the initial value, and
                // onStateChanged never assigns it.
                when (newValue) {
                    LifeCycleStates.Created -> observer.onCreated?.invoke()
                    LifeCycleStates.Started -> observer.onStarted?.invoke()
                    LifeCycleStates.Resumed -> observer.onResumed?.invoke()
                    LifeCycleStates.Paused -> observer.onPaused?.invoke()
                    LifeCycleStates.Stopped -> observer.onStopped?.invoke()
                    LifeCycleStates.Destroyed -> observer.onDestroyed?.invoke()
                    else -> {
                    }
                }
            }
        }

        private sealed class LifeCycleStates {
            data object PreCreation : LifeCycleStates()
            data object Created : LifeCycleStates()
            data object Started : LifeCycleStates()
            data object Resumed : LifeCycleStates()
            data object Paused : LifeCycleStates()
            data object Stopped : LifeCycleStates()
            data object Destroyed : LifeCycleStates()
        }

        // canonicalName is null for local or anonymous classes, so simpleName serves as the
        // fallback.
        internal val TAG: String =
            CustomLifeCycleObserver::class.java.canonicalName ?: CustomLifeCycleObserver::class.java.simpleName
    }

    private fun setLifecycleState(state: LifeCycleStates) {
        this.lifecycleState = state
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // ON_ANY and any other unmapped event only log an error and leave the stored state
        // unchanged.
        when (event) {
            Lifecycle.Event.ON_CREATE -> setLifecycleState(LifeCycleStates.Created)
            Lifecycle.Event.ON_START -> setLifecycleState(LifeCycleStates.Started)
            Lifecycle.Event.ON_RESUME -> setLifecycleState(LifeCycleStates.Resumed)
            Lifecycle.Event.ON_PAUSE -> setLifecycleState(LifeCycleStates.Paused)
            Lifecycle.Event.ON_STOP -> setLifecycleState(LifeCycleStates.Stopped)
            Lifecycle.Event.ON_DESTROY -> setLifecycleState(LifeCycleStates.Destroyed)
            else -> logger.e(TAG, "Unrecognised life cycle event")
        }
    }
}
