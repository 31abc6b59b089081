/*
 * Shows the default tip as a percentage or a dollar amount, depending on its mode, and hands taps
 * on the container to TipActivityClickListener. The observer ignores the value the LiveData emits
 * and re-reads the repository's current default tips. Because it is bound to the view lifecycle,
 * the text is only updated while the binding exists.
 */
package com.drabevia.android.taximagic.view.fragments

import android.os.Bundle
import android.view.View
import base.ViewBindingFragment
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.data.model.Tips
import com.drabevia.android.taximagic.databinding.FragmentDefaultTipBinding
import com.drabevia.android.taximagic.repository.RideTipsRepository

class DefaultTipFragment : ViewBindingFragment<FragmentDefaultTipBinding>() {
  private val tipsRepository: RideTipsRepository = AppDependencies.tipsRepository

  // Private function to handle updating of tip value
  private fun updateTipValue() {
    val defaultTips = tipsRepository.defaultTips
    // Any mode other than PERCENT is formatted with the dollar string.
    val formatString =
        if (defaultTips.mode == Tips.TipsMode.PERCENT) R.string.percentage_value
        else R.string.dollar_value
    binding.tipValueView.text = getString(formatString, defaultTips.value)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Set click listener for default tip container
    binding.rlDefaultTipContainer.setOnClickListener(TipActivityClickListener(this))

    // Observe default tip data and update UI accordingly
    tipsRepository.defaultTipsLiveData.observe(viewLifecycleOwner) { updateTipValue() }
  }
}
