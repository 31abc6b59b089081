/*
 * Fragment base that injects itself through Dagger on attach: onAttach takes the nearest
 * HasAndroidInjector among ancestor fragments, the host activity and its application, then injects
 * before calling super. Injected fields, the view-model factory among them, are usable only from
 * onAttach on. It also acts as the injector for its own child fragments.
 */
package app.injection

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import com.newrelic.agent.android.tracing.Trace
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.internal.Preconditions
import javax.inject.Inject

@Instrumented
open class InjectableFragment : Fragment(), HasAndroidInjector, TraceFieldInterface {
  @Inject lateinit var androidInjector: DispatchingAndroidInjector<Any>
  @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

  @JvmField var attachedContext: Context? = null

  @JvmField var _nr_trace: Trace? = null

  override fun _nr_setTrace(trace: Trace?) {
    _nr_trace = trace
  }

  /**
   * Lets child fragments that search their parents use this fragment's injector.
   */
  override fun androidInjector(): AndroidInjector<Any> = androidInjector

  override fun onAttach(context: Context) {
    // Find the nearest injector: parent fragments first, then the activity, then its application
    var parent = parentFragment
    // Skips parents that cannot inject; ends at the first that can, or null at the root.
    while (parent != null && parent !is HasAndroidInjector) {
      parent = parent.parentFragment
    }
    val injector: HasAndroidInjector = if (parent is HasAndroidInjector) {
      parent
    } else {
      val hostActivity: Activity? = activity
      if (hostActivity is HasAndroidInjector) {
        hostActivity
      } else {
        // Throws if no activity is attached or its application cannot inject.
        hostActivity!!.application as? HasAndroidInjector
          ?: throw IllegalArgumentException("No injector was found for " + javaClass.canonicalName)
      }
    }
    if (Log.isLoggable("dagger.android.support", Log.DEBUG)) {
      LogInstrumentation.d(
        "dagger.android.support",
        "An injector for " + javaClass.canonicalName + " was found in " + injector.javaClass.canonicalName
      )
    }
    val fragmentInjector = injector.androidInjector()
    Preconditions.checkNotNull(fragmentInjector, "%s.androidInjector() returned null", injector.javaClass)
    // Runs before super.onAttach, so members are set first.
    fragmentInjector.inject(this)
    super.onAttach(context)
    attachedContext = context
  }

  override fun onDetach() {
    // Dropped before super.onDetach so the context is not kept after detaching.
    attachedContext = null
    super.onDetach()
  }

  override fun onStart() {
    super.onStart()
  }

  override fun onStop() {
    super.onStop()
  }
}
