/*
 * Shows one stored payment method, picked by an id in the launching intent, and lets the user set
 * it as a personal or business default or delete it. onCreate loads the method once into
 * selectedPaymentMethod. It then shows each default row only when it applies, picks a logo and a
 * label from the method's type, and attaches listener objects to the switches and the delete text.
 * The companion functions take the activity as a parameter and read its selectedPaymentMethod, so
 * they depend on onCreate having run first.
 */
package com.drabevia.android.taximagic.activity.payments

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.data.model.network.CSPaymentMethod
import com.drabevia.android.taximagic.view.TaxiMagicBaseFragmentActivity

import com.drabevia.android.taximagic.repository.BusinessProfileRepository

import h8.AddCardButtonClickListener
import h8.BusinessDefaultListener
import h8.ConfirmDeleteListener
import h8.DeletePaymentCallback
import h8.PersonalDefaultListener
import h8.PersonalUnsetCallback
import h8.SetDefaultCallback
import h8.UnsetDefaultCallback

import l9.DeletePaymentRequest
import l9.SetDefaultRequest
import l9.UnsetDefaultRequest

import dialogs.AlertDialogHelper

import app.taxi.TaxiMagicCallbacks

class EditPaymentMethodActivity : TaxiMagicBaseFragmentActivity() {
    /**
     * Set only in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var selectedPaymentMethod: CSPaymentMethod
    private val businessProfileRepository: BusinessProfileRepository =
        AppDependencies.businessProfileRepository
    private val metricsRecorder: TaxiMagicCallbacks by lazy { AppDependencies.metricsRecorder }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_edit_payment_method)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setupToolbar(toolbar, true)

        // Falls back to -1 when the extra is absent. The !! below then throws if getById finds no
        // method for that id.
        val paymentMethodId = intent.getIntExtra("payment_method_id", -1)
        selectedPaymentMethod = AppDependencies.paymentMethods().getById(paymentMethodId)!!

        // Without a business profile, the business group keeps its layout visibility and its
        // switch gets no listener.
        val isBusinessProfileActive = businessProfileRepository.hasBusinessProfile()
        if (isBusinessProfileActive) {
            findViewById<Group>(R.id.groupBusinessDefault).visibility = View.VISIBLE
            val businessDefaultSwitch = findViewById<SwitchCompat>(R.id.switchMakeDefaultBusiness)
            // The checked state is set before the listener is attached, so restoring the saved
            // value doesn't trigger a request.
            businessDefaultSwitch.isChecked = selectedPaymentMethod.isDefaultBusiness

            businessDefaultSwitch.setOnCheckedChangeListener(
                BusinessDefaultListener(
                    this
                )
            )
        }

        // The personal row is shown only when availableForProfile returns true for a null profile.
        val showPersonalDefault = selectedPaymentMethod.availableForProfile(null)
        if (showPersonalDefault) {
            findViewById<Group>(R.id.groupPersonalDefault).visibility = View.VISIBLE
            val personalDefaultSwitch = findViewById<SwitchCompat>(R.id.switchMakeDefaultPersonal)
            personalDefaultSwitch.isChecked = selectedPaymentMethod.isDefaultPersonal

            // The switch is locked only when the method is already the personal default, so the
            // user can turn it on but not off.
            if (selectedPaymentMethod.isDefaultPersonal) {
                // can't unset personal default
                lockPersonalDefaultSwitch()
            }

            personalDefaultSwitch.setOnCheckedChangeListener(
                PersonalDefaultListener(
                    this
                )
            )
        }

        // Credit cards are resolved by brand; for example, VISA gives logo_visa and UNKNOWN gives
        // null. A null result leaves the layout's logo image untouched.
        val logoResId: Int? = when (selectedPaymentMethod.type) {
            "credit_card" -> when (selectedPaymentMethod.brandType) {
                CSPaymentMethod.CreditCardBrand.VISA -> R.drawable.logo_visa
                CSPaymentMethod.CreditCardBrand.MASTERCARD -> R.drawable.logo_mastercard
                CSPaymentMethod.CreditCardBrand.DISCOVER -> R.drawable.logo_discover
                CSPaymentMethod.CreditCardBrand.AMERICAN_EXPRESS -> R.drawable.logo_amex
                CSPaymentMethod.CreditCardBrand.PAYPAL -> R.drawable.ic_paypal_large
                CSPaymentMethod.CreditCardBrand.UNKNOWN -> null
            }
            "paypal" -> R.drawable.ic_paypal_large
            "apple_pay" -> R.drawable.ic_apple_pay
            "corporate" -> {
                findViewById<TextView>(R.id.tvDelete).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_chip).setImageResource(R.drawable.ic_business_large)
                findViewById<ImageView>(R.id.ivPaymentMethodLogo).visibility = View.GONE
                null
            }
            else -> null
        }

        if (logoResId != null) {
            findViewById<ImageView>(R.id.ivPaymentMethodLogo).setImageResource(logoResId)
        }

        // Credit cards, apple_pay and unknown types all fall to the last-four template, while
        // corporate shows its own label.
        val cardText = when (selectedPaymentMethod.type) {
            "paypal" -> getString(R.string.paypal)
            "corporate" -> selectedPaymentMethod.label
            else -> getString(R.string.last_four_template, selectedPaymentMethod.lastFour)
        }
        findViewById<TextView>(R.id.tvLastFour).text = cardText

        // This is also attached for corporate methods, but there tvDelete is GONE and can't be
        // tapped.
        findViewById<TextView>(R.id.tvDelete).setOnClickListener(
            AddCardButtonClickListener(
                this
            )
        )
    }

    /**
     * Dims the switch to 40% opacity and blocks taps; its checked state is not changed.
     */
    fun lockPersonalDefaultSwitch() {
        findViewById<SwitchCompat>(R.id.switchMakeDefaultPersonal).alpha = 0.4f
        findViewById<SwitchCompat>(R.id.switchMakeDefaultPersonal).isClickable = false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home item closes the screen; every other item is passed to the base class.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        fun deletePaymentMethod(activity: EditPaymentMethodActivity) {
            // The loading state is shown before the request starts, and DeletePaymentCallback
            // receives the outcome.
            activity.showLoading()
            DeletePaymentRequest(activity.selectedPaymentMethod.id).execute(
                DeletePaymentCallback(activity)
            )
        }

        fun onPersonalDefaultChanged(
            activity: EditPaymentMethodActivity,
            buttonView: CompoundButton,
            isChecked: Boolean
        ) {
            // Loading is shown in both directions. Checking sends SetDefaultRequest with true, and
            // unchecking sends UnsetDefaultRequest.
            activity.showLoading()
            if (isChecked) {
                SetDefaultRequest(
                    activity.selectedPaymentMethod,
                    true
                ).execute(SetDefaultCallback(activity))
                return
            } else {
                UnsetDefaultRequest(
                    activity.selectedPaymentMethod
                ).execute(
                    UnsetDefaultCallback(
                        activity
                    )
                )
                return
            }
        }

        fun onBusinessDefaultChanged(
            activity: EditPaymentMethodActivity,
            buttonView: CompoundButton,
            isChecked: Boolean
        ) {
            // Only checking acts here. Unchecking sends nothing and shows no loading, and the
            // request passes false where the personal path passes true.
            if (isChecked) {
                activity.showLoading()
                SetDefaultRequest(
                    activity.selectedPaymentMethod,
                    false
                ).execute(
                    PersonalUnsetCallback(activity)
                )
            }
        }

        fun confirmDelete(activity: EditPaymentMethodActivity, v: View) {
            // depending on the card type, set up the delete confirmation dialog
            val cardDescription = activity.selectedPaymentMethod.let {
                // A PayPal method is described by its brand alone, and the !! throws if the brand
                // is null. Other methods combine brand and last four through the short template.
                if (it.isPaypal) {
                    it.brand!!
                } else {
                    activity.getString(R.string.last_four_template_short, it.brand, it.lastFour)
                }
            }
            // Yes hands off to ConfirmDeleteListener, and No has no listener. The dialog is
            // cancelable, so it can also be dismissed without choosing either.
            AlertDialogHelper.DialogBuilder(activity)
                .apply {
                    setMessage(activity.getString(R.string.delete_payment_method_confirmation, cardDescription))
                }
                .setPositiveButton(R.string.yes, ConfirmDeleteListener(activity))
                .setNegativeButton(R.string.no, null)
                .setCancelable(true)
                .show()
        }
    }
}
