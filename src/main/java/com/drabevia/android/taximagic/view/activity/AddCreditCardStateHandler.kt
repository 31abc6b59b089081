/*
 * Turns each AddCreditCardViewState for the add-card screen into UI work on the
 * AddCreditCardActivity it holds; it keeps no state of its own and works only through the activity
 * and AppDependencies. A success state closes the screen and returns the new card id. A failure
 * state maps a server error code to a card error dialog. A geocoded ZIP fills empty city and state
 * fields. A challenge state starts the 3DS challenge on the transaction already held by
 * garsatiaWrapper.
 */
package com.drabevia.android.taximagic.view.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.view.state.AddCreditCardViewState
import logging.Logger2

/**
 * It is a function type, so an instance can be passed straight in as the observer callback for
 * nullable view states.
 */
class AddCreditCardStateHandler(
    private val activity: AddCreditCardActivity
) : (AddCreditCardViewState?) -> Unit {

    override fun invoke(state: AddCreditCardViewState?) {
        // A null state is ignored: nothing is logged and no view changes.
        state?.let {
            Logger2.d("AddCreditCardActivity", "handleState ${it::class.java.simpleName}")

            when (it) {
                is AddCreditCardViewState.CreditCardAdded -> {
                    // The screen is registered with garsatiaWrapper on both the success and the
                    // failure path.
                    AppDependencies.garsatiaWrapper.hideProgress(activity)
                    Toast.makeText(activity, activity.getString(R.string.payment_method_added), Toast.LENGTH_SHORT).show()
                    activity.dismissProgressDialog()
                    activity.requireBinding().btnAddCreditCard.isEnabled = true
                    // RESULT_OK carries payment_method_id back to the add-payment screen.
                    activity.setResult(Activity.RESULT_OK, Intent().apply {
                        putExtra("payment_method_id", it.cardId)
                    })
                    // setResult runs before finish so the caller gets RESULT_OK and the card id; a
                    // result set after finishing would not be delivered.
                    activity.finish()
                }

                is AddCreditCardViewState.AddingCreditCardFailed -> {
                    AppDependencies.garsatiaWrapper.hideProgress(activity)
                    // Every branch below passes this title except the prepaid case, which shows
                    // its message with no title.
                    val errorTitle = it.errorTitle
                    // The codes are matched as exact strings, and any value not listed falls to
                    // the generic card error. Only the prepaid branch passes
                    // AddCreditCardFinishCallback; every other branch passes a null callback.
                    when (it.errorMessage) {
                        "CARD_ALREADY_ASSIGNED" ->
                            activity.showCardError(
                                errorTitle,
                                activity.getString(R.string.way2i_card_error_card_already_assigned),
                                errorCallback = null
                            )

                        "INVALID_EXP_DATE" ->
                            activity.showCardError(
                                errorTitle,
                                activity.getString(R.string.invalid_expiration_date),
                                errorCallback = null
                            )

                        "INVALID_CVV" ->
                            activity.showCardError(
                                errorTitle,
                                activity.getString(R.string.way2i_card_error_invalid_cvv),
                                errorCallback = null
                            )

                        "INVALID_PAN" ->
                            activity.showCardError(
                                errorTitle,
                                activity.getString(R.string.way2i_card_error_invalid_pan),
                                errorCallback = null
                            )

                        "INVALID_ZIP" ->
                            activity.showCardError(
                                errorTitle,
                                activity.getString(R.string.way2i_card_error_invalid_zip),
                                errorCallback = null
                            )

                        "VTS_CARD_DECLINED" ->
                            activity.showCardError(
                                errorTitle,
                                activity.getString(R.string.way2i_card_error_vts_card_declined),
                                errorCallback = null
                            )

                        "PREPAID_CARDS_ARE_NOT_ALLOWED" ->
                            activity.showCardError(
                                title = null,
                                errorMessage = activity.getString(R.string.payment_prepaid_failed),
                                errorCallback = AddCreditCardFinishCallback(activity)
                            )

                        "REJECTED_3DS_AUTHENTICATION" -> {
                            // As with the other codes, the error callback is null here, so this
                            // case behaves like the field errors above it.
                            activity.showCardError(
                                errorTitle,
                                activity.getString(R.string.rejected_3ds_auth_error),
                                errorCallback = null,
                            )
                        }

                        else ->
                            activity.showCardError(
                                errorTitle,
                                activity.getString(R.string.way2i_card_error_generic),
                                errorCallback = null
                            )
                    }
                }

                is AddCreditCardViewState.AddressFromZipGeocoded -> {
                    val b = activity.requireBinding()
                    // The pbCity and pbState indicators are hidden and the normal hints are put
                    // back before the location check, so this happens even when the lookup
                    // returned no location.
                    b.pbCity.visibility = View.GONE
                    b.pbState.visibility = View.GONE
                    b.etCity.setHint(R.string.hint_city)
                    b.etState.setHint(R.string.hint_state)

                    // Fill city and state from the ZIP lookup unless the user is editing them
                    val location = it.location
                    // A null location leaves both fields as they are.
                    location?.let {
                        // State is written only when the field is empty, has no focus and the
                        // value is exactly two characters. For example "CA" is set, while "Calif"
                        // or a null state is skipped, because null?.length == 2 is false.
                        if (b.etState.text.toString().isEmpty() && !b.etState.hasFocus() && location.state?.length == 2) {
                            b.etState.setText(location.state)
                        }
                        // City uses the same empty and unfocused rule, filled from cityForRequest,
                        // with no length check.
                        if (TextUtils.isEmpty(b.etCity.text.toString()) && !b.etCity.hasFocus()) {
                            b.etCity.setText(location.cityForRequest)
                        }
                    }
                }

                is AddCreditCardViewState.ShowChallenge -> {
                    // The metric is recorded with the server transaction id before the challenge
                    // starts. AddCreditCardChallengeReceiver gets both the activity and this
                    // state, so it can act on the challenge outcome.
                    activity.metricsRecorder.onThreeDsChallengeStarted(it.postChallengeData.threeDsServerTransactionId)
                    // This assumes garsatiaWrapper already holds a transaction; the !! throws if
                    // there is none.
                    val transaction = AppDependencies.garsatiaWrapper.transaction!!
                    // challenge timeout in minutes
                    transaction.doChallenge(
                        activity,
                        it.challengeParams,
                        AddCreditCardChallengeReceiver(activity, it),
                        5
                    )
                }
            }
        }
    }
}
