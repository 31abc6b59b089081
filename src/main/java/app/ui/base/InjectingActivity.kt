/*
 * Base activity that exposes an injected Dagger Android injector and view-model factory, keeps a
 * New Relic trace, and tells the New Relic state monitor when it starts and stops.
 */
package app.ui.base

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector

@Instrumented
abstract class InjectingActivity : AppCompatActivity(),
    HasAndroidInjector,
    TraceFieldInterface {
  public override fun _nr_setTrace(nr_trace: Trace?) {
    try {
      _nr_trace = nr_trace
    } catch(ex: Exception) {
      // Failed to set trace
    }

  }

  public var _nr_trace: Trace? = null

  /**
   * Both lateinit fields must be assigned before their first read, or the read throws
   * UninitializedPropertyAccessException.
   */
  lateinit var viewModelFactory: ViewModelProvider.Factory
  lateinit var androidInjector: DispatchingAndroidInjector<Any>
  override fun androidInjector(): AndroidInjector<Any> = androidInjector

  override fun onStart() {
    super.onStart()
    // The monitor is notified only after the framework's own start handling has run.
    ApplicationStateMonitor.getInstance().activityStarted()
  }

  override fun onStop() {
    super.onStop()
    ApplicationStateMonitor.getInstance().activityStopped()
  }
}
