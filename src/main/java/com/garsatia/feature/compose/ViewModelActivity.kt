/*
 * Base activity whose Dagger injector and ViewModel factory arrive by field injection, and which
 * reports its start and stop to the New Relic application state monitor. It returns the injected
 * DispatchingAndroidInjector from androidInjector(), so fragments searching for an injector can
 * use it.
 */
package com.garsatia.feature.compose

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace

import javax.inject.Inject

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector

@Instrumented
abstract class ViewModelActivity : AppCompatActivity(), HasAndroidInjector, TraceFieldInterface {
    @JvmField
    var _nr_trace: Trace? = null

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Stores the trace that the New Relic instrumentation hands in, and swallows any exception the
     * assignment raises.
     */
    override fun _nr_setTrace(trace: Trace?) {
        try {
            _nr_trace = trace
        } catch (e: Exception) {
        }
    }

    override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    /**
     * Returns the lateinit field, so calling this before injection throws
     * UninitializedPropertyAccessException.
     */
    public override fun androidInjector(): AndroidInjector<Any> {
        return androidInjector
    }
}
