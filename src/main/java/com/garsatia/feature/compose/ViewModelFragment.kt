/*
 * Base fragment that injects itself on attach and hands out ViewModels built by the injected
 * factory. It uses the nearest HasAndroidInjector it finds, searching its parent fragments first,
 * then its activity, then the application. Injection runs before super.onAttach, so injected
 * fields are set before any later lifecycle step. The attaching context is kept in hostContext
 * from attach to detach, and the fragment also stores the New Relic trace given to it.
 */
package com.garsatia.feature.compose

import android.content.Context
import android.util.Log

import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace

import javax.inject.Inject

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.internal.Preconditions

@Instrumented
open class ViewModelFragment : Fragment(), HasAndroidInjector, TraceFieldInterface {

    @JvmField
    var _nr_trace: Trace? = null

    var hostContext: Context? = null

    override fun _nr_setTrace(trace: Trace?) {
        try {
            _nr_trace = trace
        } catch (e: Exception) {
        }
    }

    /**
     * Exposing the injected injector lets a nested ViewModelFragment's search in onAttach stop at
     * this fragment.
     */
    public override fun androidInjector(): AndroidInjector<Any> {
        return androidInjector
    }

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * ViewModels are scoped to the host activity and created with the injected [viewModelFactory].
     */
    inline fun <reified VM : ViewModel> injectViewModels(): Lazy<VM> = createViewModelLazy(
        VM::class,
        storeProducer = { requireActivity().viewModelStore },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
        factoryProducer = { viewModelFactory }
    )

    override fun onAttach(context: Context) {
        var f: Fragment? = (this as Fragment).getParentFragment()
        var injector: HasAndroidInjector?

        // Walk up the parent fragments, then the activity and the application, to find an injector
        while (true) {
            // Fallback for when no ancestor fragment has an injector. For example, with one plain
            // parent fragment inside an injecting activity, the first pass moves f to null and the
            // second pass takes the activity.
            if (f == null) {
                val host = getActivity()
                if (host is HasAndroidInjector) {
                    injector = host as HasAndroidInjector
                    break
                }

                // The !! throws NullPointerException if the fragment has no activity.
                val hostApplication = host!!.application
                if (hostApplication is HasAndroidInjector) {
                    injector = hostApplication as HasAndroidInjector
                    break
                }

                // Reached only when no ancestor fragment, the activity and the application all
                // lack an injector, so attaching fails.
                throw IllegalArgumentException(
                    String.format(
                        "No injector was found for %s",
                        this.javaClass.canonicalName
                    )
                )
            }

            // The nearest ancestor wins: a parent fragment that injects is used even when the
            // activity could also inject.
            if (f is HasAndroidInjector) {
                injector = f as HasAndroidInjector
                break
            }

            f = f.parentFragment
        }

        // The message is built only when the DEBUG level is enabled for the tag.
        if (Log.isLoggable("dagger.android.support", Log.DEBUG)) {
            Log.d(
                "dagger.android.support",
                String.format(
                    "An injector for %s was found in %s",
                    this.javaClass.canonicalName,
                    injector.javaClass.canonicalName
                )
            )
        }

        // The injector found may still return null here; checkNotNull turns that case into an
        // exception naming the injector's class.
        val hostInjector: AndroidInjector<Any>? = injector.androidInjector()
        Preconditions.checkNotNull(
            hostInjector, "%s.androidInjector() returned null", injector.javaClass
        )
        // This sets androidInjector and viewModelFactory. Because injectViewModels reads
        // viewModelFactory only on first access, a lazy ViewModel must not be read before this
        // point.
        hostInjector!!.inject(this)

        super.onAttach(context)
        // Set after super.onAttach and cleared in onDetach, so hostContext is non-null only while
        // the fragment is attached.
        this.hostContext = context
    }

    override fun onDetach() {
        this.hostContext = null
        super.onDetach()
    }
}
