package com.drabevia.android.taximagic.view.fragments

import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withStarted
import androidx.viewbinding.ViewBinding
import base.ViewBindingFragment
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.util.MetricsRecorderProvider
import com.drabevia.android.taximagic.view.dialogs.MessageProgressDialog
import com.drabevia.android.taximagic.view.dialogs.ThemedAlertDialog
import com.drabevia.android.taximagic.view.fragments.main.RideOverCallback
import dialog.DialogClickListener
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import app.taxi.TaxiMagicCallbacks

/**
 * Base fragment that forwards back presses to [navigateBack] and sets up edge-to-edge system bars.
 */
abstract class BaseFragment<T : ViewBinding> : ViewBindingFragment<T>() {
  private var progressDialog: ProgressDialog? = null
  val metricsRecorder: TaxiMagicCallbacks by lazy {
    MetricsRecorderProvider().invoke() as TaxiMagicCallbacks
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setupEdgeToEdge()
  }

  /**
   * Final so subclasses cannot skip reapplying the system bar styling after restoration; it also
   * runs in onCreate.
   */
  final override fun onViewStateRestored(savedInstanceState: Bundle?) {
    super.onViewStateRestored(savedInstanceState)
    setupEdgeToEdge()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Tied to viewLifecycleOwner, so the callback is removed with the view. While the view exists,
    // every back press goes to navigateBack.
    requireActivity().onBackPressedDispatcher.addCallback(
        viewLifecycleOwner,
        object : OnBackPressedCallback(true) {
              override fun handleOnBackPressed() {
                navigateBack()
              }
            },
    )
  }

  /**
   * Dismissed before detaching so the dialog does not outlive the fragment's context.
   */
  final override fun onDetach() {
    dismissProgressDialog()
    super.onDetach()
  }

  open fun onSetupComplete() = Unit

  /** Hook for refreshing the fragment's data; does nothing by default. */
  open fun onRefreshData() = Unit

  /**
   * One dialog is reused, and msg is only read when it is created, so later calls with a different
   * message keep the first one.
   */
  fun showProgressDialog(msg: String?) {
    if (progressDialog == null) {
      progressDialog = MessageProgressDialog(context, msg, false)
    }
    if (!progressDialog!!.isShowing) {
      progressDialog!!.show()
    }
  }

  fun dismissProgressDialog() {
    if (progressDialog != null) {
      if (progressDialog!!.isShowing) {
        progressDialog!!.dismiss()
      }
      // Cleared so the next show builds a new dialog with the current context.
      progressDialog = null
    }
  }

  /**
   * HomeFragment gets dark-styled bars; every other fragment gets light ones unless it overrides
   * this. HomeFragment (the single-activity home screen) is not in this tree, so it has to
   * override both with false when it is added.
   */
  open fun isStatusBarLight(): Boolean = true

  open fun isNavigationBarLight(): Boolean = true

  open fun onSystemUiVisibilityChanged(isVisible: Boolean) = Unit

  /** This will handle an incoming intent and if handled, returns `true`, otherwise `false`. */
  open fun handleIntent(intent: Intent): Boolean {
    return false
  }

  open fun navigateBack() {
    // Does nothing once the fragment is detached and activity is null.
    activity?.onBackPressed()
  }

  /**
   * Launches collection of [flow] once the view lifecycle has reached the started state.
   *
   * @param flow Flow/StateFlow/SharedFlow to be collected
   * @param onCollect Body to be executed for each collected value
   */
  fun <E> collectWhenStarted(flow: Flow<E>, onCollect: (E) -> Unit) {
    this@BaseFragment.lifecycleScope.launch {
      // With no view yet, nothing is collected and the call is dropped.
      if (view != null) {
        // block only when view lifecycle is available
        viewLifecycleOwner.lifecycle.withStarted {
          // This launches in the view's scope, so collection keeps running after the view
          // stops and ends only when the view is destroyed.
          viewLifecycleOwner.lifecycleScope.launch { flow.collect { onCollect(it) } }
        }
      }
    }
  }

  fun showMessageDialog(
      title: String? = null,
      message: String?,
      buttonText: String? = null,
      callback: RideOverCallback? = null,
  ) {
    // A null or empty message shows no dialog.
    if (!message.isNullOrEmpty()) {
      val alert = ThemedAlertDialog.Builder(requireContext())
      alert.setTitle(title)
      alert.setMessageHtml(message)
      alert.setNegativeButton(buttonText ?: getString(R.string.ok), callback)
      alert.setCancelable(false)
      alert.registerLifecycle(viewLifecycleOwner)
      alert.show()
    }
  }

  fun setupEdgeToEdge() {
    val activity = requireActivity()

    when (isStatusBarLight()) {
      true ->
          activity.enableEdgeToEdge(
              statusBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT))
      false -> activity.enableEdgeToEdge(statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT))
    }

    val window = requireActivity().window
    val controller = WindowInsetsControllerCompat(window, requireActivity().window.decorView)

    // Set after enableEdgeToEdge so these flags override the icon appearance it chose.
    controller.isAppearanceLightNavigationBars = isNavigationBarLight()
    controller.isAppearanceLightStatusBars = isStatusBarLight()
  }

  fun createCancelRideDialog(
      message: String,
      posListener: DialogClickListener,
      onKeepRideClickListener: DialogClickListener?,
  ): ThemedAlertDialog.Builder {
    val builder = ThemedAlertDialog.Builder(requireContext())
    builder.setTitleRes(R.string.cancel_ride_title)
    builder.setMessageHtml(message)
    // The cancelling action sits on the negative button with posListener; the positive button
    // keeps the ride.
    builder.setNegativeButtonRes(R.string.cancel_ride_title, posListener)
    builder.setPositiveButtonRes(R.string.dont_cancel, onKeepRideClickListener)
    builder.registerLifecycle(viewLifecycleOwner)
    builder.create()
    builder.show()
    return builder
  }
}
