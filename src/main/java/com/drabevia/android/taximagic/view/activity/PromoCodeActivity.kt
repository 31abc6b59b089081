package com.drabevia.android.taximagic.view.activity

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.drabevia.android.taximagic.data.model.network.CurbCreditInfo
import com.drabevia.android.taximagic.databinding.ActivityPromoCodeLayoutBinding
import com.drabevia.android.taximagic.view.adapters.CreditAdapter
import com.drabevia.android.taximagic.view.viewmodel.PromoCodeViewModel

/**
 * Promo code screen: lists the user's credits and adds a code typed into the field. States are
 * handled by [PromoCodeStateHandler]; the submit and clear buttons use their click listeners.
 */
class PromoCodeActivity : TaxiMagicBaseFragmentActivity<ActivityPromoCodeLayoutBinding>() {

    val viewModel: PromoCodeViewModel by viewModels()

    private val creditAdapter = CreditAdapter(mutableListOf())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar(binding.toolbar, true, true)
        applyWindowInsets()

        binding.creditsList.layoutManager = LinearLayoutManager(this)
        binding.creditsList.adapter = creditAdapter
        binding.btnSubmit.setOnClickListener(PromoCodeSubmitClickListener(this))
        binding.ivClearPromo.setOnClickListener(PromoCodeClearClickListener(this))

        val stateHandler = PromoCodeStateHandler(this)
        viewModel.stateLiveData.observe(this) { state -> stateHandler(state) }

        // The dialog stays up until the handler receives the credits result.
        showProgressDialog(null)
        viewModel.loadCurbCredits()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /** An empty field sends nothing. */
    fun submitPromo() {
        val code = binding.etPromoCode.text.toString().trim()
        if (code.isEmpty()) {
            return
        }
        binding.tilPromoCode.error = null
        showProgressDialog(null)
        viewModel.addPromoCode(code)
    }

    /** Shows the credit list with its total, or the no-codes hint when there is none. */
    fun showCreditInfo(creditInfo: CurbCreditInfo) {
        val credits = creditInfo.curbCredits.orEmpty()
        creditAdapter.setCredits(credits)
        binding.promosGroup.visibility = if (credits.isEmpty()) View.GONE else View.VISIBLE
        binding.noPromosGroup.visibility = if (credits.isEmpty()) View.VISIBLE else View.GONE
        binding.tvTotal.text = creditInfo.totalCredits
    }
}
