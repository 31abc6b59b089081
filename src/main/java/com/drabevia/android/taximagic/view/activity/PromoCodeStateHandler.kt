/*
 * Updates the promo code screen for each view state. The progress dialog is closed and the entry
 * group shown before any branching. Credit info is then displayed, a newly added code clears the
 * input and may prompt for a payment method, and a rejected code sets a field error. Both success
 * states return early, so the closing when acts only on failures.
 */
package com.drabevia.android.taximagic.view.activity

import android.view.View
import android.widget.Toast
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.util.KeyboardUtils
import com.drabevia.android.taximagic.view.dialogs.ThemedAlertDialog
import com.drabevia.android.taximagic.view.state.PromoCodeViewState
import logging.Logger2

class PromoCodeStateHandler(
    private val activity: PromoCodeActivity,
) : Function1<PromoCodeViewState, Unit> {
    override fun invoke(state: PromoCodeViewState) {
        Logger2.d("PromoCodeActivity", "handleViewState ${state::class.java.simpleName}")
        // Every state ends a pending request, so the dialog is dismissed for all of them.
        activity.dismissProgressDialog()
        if (activity.requireBinding().enterPromoGroup.visibility != View.VISIBLE) {
            activity.requireBinding().enterPromoGroup.visibility = View.VISIBLE
        }
        if (state is PromoCodeViewState.GetCurbCreditsSuccess) {
            // A null creditInfo leaves the credit info already shown unchanged.
            state.creditInfo?.let { activity.showCreditInfo(it) }
            return
        }
        if (state is PromoCodeViewState.PromoCodeAdded) {
            KeyboardUtils.hideKeyboard(activity)
            Toast.makeText(activity, activity.getString(R.string.promo_code_added), Toast.LENGTH_LONG).show()
            activity.requireBinding().apply {
                etPromoCode.setText("")
                etPromoCode.clearFocus()
            }
            // The prompt appears only when no valid cards exist and a message is present. Its
            // "yes" sits on the negative button and opens the add-payment listener, while "later"
            // on the positive button does nothing.
            if (!state.creditInfo.isValidCardsAvailable) {
                state.creditInfo.message?.let { message ->
                    ThemedAlertDialog
                        .ThemedAlertDialogBuilder(activity)
                        .apply {
                            setMessageHtml(message)
                            setNegativeButtonRes(
                                R.string.yes,
                                PromoCodeAddPaymentListener(activity),
                            )
                            setPositiveButtonRes(R.string.later, null)
                            show()
                        }
                }
            }
            // Credit info is shown whether or not the dialog opened.
            activity.showCreditInfo(state.creditInfo)
            return
        }
        // The success cases below only make the when exhaustive, since the returns above already
        // handle them, and GetCurbCreditsFailed needs nothing beyond the common steps.
        when (state) {
            is PromoCodeViewState.GetCurbCreditsFailed -> {
            }

            is PromoCodeViewState.PromoCodeAddingFailed -> {
                activity.requireBinding().tilPromoCode.error =
                    activity.getString(R.string.magic_credits_invalid_code)
                // The server message is shown only when present, in addition to the fixed field
                // error.
                state.message?.let { activity.showMessage(it) }
            }

            is PromoCodeViewState.GetCurbCreditsSuccess,
            is PromoCodeViewState.PromoCodeAdded,
            -> {
            }
        }
    }
}
