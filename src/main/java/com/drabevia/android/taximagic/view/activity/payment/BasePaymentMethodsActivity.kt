/*
 * Base screen for payment methods: on creation it hides the keyboard, sets up the toolbar and
 * insets, puts the subclass's fragment in the container, and shows or hides the tips and promo
 * sections. Pull-to-refresh asks the payments repository for a forced reload, and the repository's
 * loading-state flow drives the refresh spinner. Leaving through the toolbar's home item or back
 * finishes with RESULT_CANCELED.
 */
package com.drabevia.android.taximagic.view.activity.payment

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.databinding.ActivityPaymentMethodsBinding
import com.drabevia.android.taximagic.databinding.ToolbarWhiteBinding
import com.drabevia.android.taximagic.util.LoadState
import com.drabevia.android.taximagic.view.activity.TaxiMagicBaseFragmentActivity
import kotlinx.coroutines.launch
import com.drabevia.android.taximagic.util.KeyboardUtils

abstract class BasePaymentMethodsActivity :
  TaxiMagicBaseFragmentActivity<ActivityPaymentMethodsBinding>() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    KeyboardUtils.hideKeyboard(this)
    val toolbar = ToolbarWhiteBinding.bind(requireBinding.root).toolbar
    setupToolbar(toolbar, true, true)
    applyWindowInsets()
    supportFragmentManager.beginTransaction().replace(R.id.container, getContentFragment())
      .commit()
    requireBinding.run {
      // Promo shows only when the subclass enables tips and promo and config enables
      // share-referral; tips follow the subclass flag alone.
      if (isTipsAndPromoEnabled()) {
        if (!configRepository.isShareReferralEnabled()) {
          groupPromo.visibility = View.GONE
        } else {
          tvPromoCode.setOnClickListener(
            PromoCodeClickListener(
              this@BasePaymentMethodsActivity
            )
          )
        }
        groupTips.visibility = View.VISIBLE
      } else {
        groupPromo.visibility = View.GONE
        groupTips.visibility = View.GONE
      }
      swipeRefreshLayout.setOnRefreshListener {
        paymentsRepository.reloadPaymentsIfNeeded(true)
      }
      // Collection runs in lifecycleScope, so it is cancelled when the activity is destroyed; the
      // spinner stays on only while the state is IN_PROGRESS.
      lifecycleScope.launch {
        paymentsRepository.loadingStateFlow.collect {
          swipeRefreshLayout.isRefreshing = it == LoadState.IN_PROGRESS
        }
      }
    }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      android.R.id.home -> {
        onBackPressed()
        true
      }
      else -> super.onOptionsItemSelected(item)
    }
  }

  /**
   * Final, so subclasses cannot change this result; the home menu item also comes here.
   */
  final override fun onBackPressed() {
    setResult(RESULT_CANCELED)
    finish()
  }

  abstract fun getContentFragment(): Fragment

  abstract fun isTipsAndPromoEnabled(): Boolean
}
