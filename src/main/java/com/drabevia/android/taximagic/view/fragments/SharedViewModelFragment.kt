/*
 * Subclass of SelectVerificationMethodFragment whose DeviceVerificationViewModel is scoped to the
 * activity, so fragments of that activity share one instance.
 */
package com.drabevia.android.taximagic.view.fragments

import androidx.fragment.app.activityViewModels
import com.drabevia.android.taximagic.view.viewmodel.DeviceVerificationViewModel

class SharedViewModelFragment : SelectVerificationMethodFragment() {
  override val viewModel by activityViewModels<DeviceVerificationViewModel>()
}
