/*
 * Shows one stored payment method and lets the user make it the personal or business default, or
 * delete it. onCreate resolves the method from the id in the intent, shows each default switch
 * group only when it applies, and picks a logo and label from the method type. Each toggle or
 * confirmed delete shows a progress dialog and launches a coroutine in the view model's scope.
 * Results come back through the view model's stateLiveData, which an EditPaymentStateHandler
 * observes.
 */
package com.drabevia.android.taximagic.view.activity.payment

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.data.model.network.CSPaymentMethod
import com.drabevia.android.taximagic.databinding.ActivityEditPaymentMethodBinding
import com.drabevia.android.taximagic.databinding.ToolbarWhiteBinding
import com.drabevia.android.taximagic.view.activity.TaxiMagicBaseFragmentActivity
import com.drabevia.android.taximagic.view.dialogs.ThemedAlertDialog
import com.drabevia.android.taximagic.view.viewmodel.deletePaymentLambda
import com.drabevia.android.taximagic.view.viewmodel.EditPaymentViewModel
import com.drabevia.android.taximagic.view.viewmodel.setDefaultEditPaymentLambda
import com.drabevia.android.taximagic.view.viewmodel.UnsetDefaultPaymentLambda
import kotlinx.coroutines.launch

class EditPaymentMethodActivity : TaxiMagicBaseFragmentActivity<ActivityEditPaymentMethodBinding>() {
    private val businessProfileRepository = AppDependencies.businessProfileRepository

    private val viewModel : EditPaymentViewModel by viewModels()

    private lateinit var selectedPaymentMethod : CSPaymentMethod

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val toolbar = ToolbarWhiteBinding.bind(binding.root).toolbar
        setupToolbar(toolbar, true, true)
        applyWindowInsets()

        binding.run {
            // The caller must pass an id the payments repository can resolve: a missing extra
            // becomes -1, and a null lookup throws at the !! assertion.
            val paymentMethodId = intent.getIntExtra("payment_method_id", -1)
            selectedPaymentMethod = AppDependencies.paymentsRepository.findPaymentMethodById(paymentMethodId)!!
            if (businessProfileRepository.hasProfile()) {
                groupBusinessDefault.visibility = View.VISIBLE
                // The checked state is set before the listener is attached, so showing the current
                // value does not start a request.
                switchMakeDefaultBusiness.isChecked = selectedPaymentMethod.isDefaultBusiness()
                switchMakeDefaultBusiness.setOnCheckedChangeListener { button, isChecked -> handleBusinessDefaultToggle(button, isChecked) }
            }
            // The personal group is shown only when availableForProfile accepts a null profile.
            if (selectedPaymentMethod.availableForProfile(null)) {
                groupPersonalDefault.visibility = View.VISIBLE
                switchMakeDefaultPersonal.isChecked = selectedPaymentMethod.isDefaultPersonal()
                // The current personal default is shown dimmed and can't be toggled off
                if (selectedPaymentMethod.isDefaultPersonal()) {
                    switchMakeDefaultPersonal.alpha = 0.4f
                    binding.switchMakeDefaultPersonal.isClickable = false
                }
                // As with the business switch, the listener is attached last, so the initial
                // isChecked does not fire it.
                switchMakeDefaultPersonal.setOnCheckedChangeListener { button, isChecked -> handlePersonalDefaultToggle(button, isChecked) }
            }

            // Unknown card brands and unlisted types give null, so no logo is set. A corporate
            // method hides the delete action and the logo, shows the business icon in the chip,
            // and also gives null.
            val drawable  =  when(selectedPaymentMethod.type) {
                "credit_card" -> {
                    when (selectedPaymentMethod.brandType) {
                        CSPaymentMethod.CreditCardBrand.VISA -> R.drawable.logo_visa
                        CSPaymentMethod.CreditCardBrand.MASTERCARD -> R.drawable.logo_mastercard
                        CSPaymentMethod.CreditCardBrand.DINERS -> R.drawable.logo_diners
                        CSPaymentMethod.CreditCardBrand.AMERICAN_EXPRESS -> R.drawable.logo_amex
                        CSPaymentMethod.CreditCardBrand.DISCOVER -> R.drawable.logo_discover
                        CSPaymentMethod.CreditCardBrand.JCB -> R.drawable.logo_jcb
                        CSPaymentMethod.CreditCardBrand.PAYPAL -> R.drawable.ic_paypal_large
                        CSPaymentMethod.CreditCardBrand.UNKNOWN -> null
                    }
                }
                "paypal" -> R.drawable.ic_paypal_large
                "apple_pay" -> R.drawable.ic_apple_pay
                "corporate" -> {
                    tvDelete.visibility = View.GONE
                    ivChip.setImageResource(R.drawable.ic_business_large)
                    ivPaymentMethodLogo.visibility = View.GONE
                    null
                }
                else -> null
            }
            drawable?.let {
                ivPaymentMethodLogo.setImageResource(it)
            }

            // A corporate method shows its own label. Cards and any other type, apple_pay
            // included, use the last-four template.
            val text = when(selectedPaymentMethod.type) {
                "paypal" -> getString(R.string.paypal)
                "corporate" -> selectedPaymentMethod.label
                else -> getString(R.string.last_four_template, selectedPaymentMethod.lastFour)
            }
            tvLastFour.text = text

            tvDelete.setOnClickListener {
                showDeleteConfirmation()
            }
            // The activity is the lifecycle owner, so state updates reach the handler only while
            // the screen is active.
            viewModel.stateLiveData.observe(this@EditPaymentMethodActivity, EditPaymentStateHandler(this@EditPaymentMethodActivity))
        }
    }

    /**
     * Only switching on sends a request, with false selecting the personal default. Switching off
     * does nothing here, and the current default's switch is made unclickable.
     */
    fun handlePersonalDefaultToggle(button : CompoundButton, isChecked : Boolean) {
        if (isChecked) {
            showProgressDialog(null)
            viewModel.viewModelScope.launch { viewModel.setDefaultEditPaymentLambda(selectedPaymentMethod, false) }
        }
    }

    /**
     * The progress dialog is shown in both branches. Checking the switch sets the business
     * default, and unchecking runs UnsetDefaultPaymentLambda against the view model.
     */
    fun handleBusinessDefaultToggle(button : CompoundButton, isChecked : Boolean) {
        binding.switchMakeDefaultPersonal.run {
            showProgressDialog(null)
            if (isChecked) {
                viewModel.viewModelScope.launch { viewModel.setDefaultEditPaymentLambda(selectedPaymentMethod, true) }
            } else {
                viewModel.viewModelScope.launch { UnsetDefaultPaymentLambda(selectedPaymentMethod, viewModel)() }
            }
        }
    }

    private fun showDeleteConfirmation() {
        // PayPal is named by its brand alone, which must be non-null. Other methods combine brand
        // and last four in the short template.
        val formatted = if (selectedPaymentMethod.isPaypal()) {
            selectedPaymentMethod.brand!!
        } else {
            getString(R.string.last_four_template_short, selectedPaymentMethod.brand, selectedPaymentMethod.lastFour)
        }
        ThemedAlertDialog.Builder(this).run {
            setMessageHtml(getString(R.string.delete_payment_method_confirmation, formatted))
            // The Yes label sits on the negative button and carries EditPaymentMethodCallback. No,
            // on the positive button, has no listener.
            setNegativeButtonRes(R.string.yes, EditPaymentMethodCallback(this@EditPaymentMethodActivity))
            setPositiveButtonRes(R.string.no, null)
            setCancelable(true)
            show()
        }

    }

    /**
     * The outcome of the deletion, which is made by id, reaches the screen through stateLiveData
     * and not as a return value.
     */
    fun deletePaymentMethod() {
        showProgressDialog(null)
        viewModel.viewModelScope.launch { viewModel.deletePaymentLambda(selectedPaymentMethod.id) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow closes this screen rather than navigating to a parent.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        const val TAG = "EditPaymentMethodActivity"
    }

}
