// Stand-in for the New Relic Android agent (not served by Maven Central): called members only.
package com.newrelic.agent.android.api.v2;

import com.newrelic.agent.android.tracing.Trace;

/** Implemented by instrumented activities and fragments; the agent's bytecode step adds the method where a class lacks it. */
public interface TraceFieldInterface {
    default void _nr_setTrace(Trace trace) {
    }
}
