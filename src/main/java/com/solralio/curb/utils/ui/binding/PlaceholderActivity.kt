/*
 * Abstract activity base that reports its start and stop to ApplicationStateMonitor and holds a
 * Trace set through TraceFieldInterface.
 */
package com.solralio.curb.utils.ui.binding

import androidx.appcompat.app.AppCompatActivity

import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace

@Instrumented
abstract class PlaceholderActivity : AppCompatActivity(), TraceFieldInterface {
    override fun onStart() {
        super.onStart()
        // Runs after super.onStart, so the monitor is told only once the activity's own start work
        // is done.
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    /**
     * Final, so subclasses cannot change how the trace is stored; any exception raised during the
     * assignment is swallowed.
     */
    final override fun _nr_setTrace(trace: Trace) {
        try {
            _nr_trace = trace
        } catch (e: Exception) {
            // ignore
        }
    }

    @JvmField
    var _nr_trace: Trace? = null
}
