/*
 * Applies each EditPaymentViewState to an EditPaymentMethodActivity: every branch dismisses the
 * activity's progress dialog, and the branches then lock or revert the default switches, set the
 * activity result, show a toast or close the screen. It holds no state of its own and changes only
 * views and results on the activity it was built with.
 */
package com.drabevia.android.taximagic.view.activity.payment

import android.app.Activity
import android.widget.Toast
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.view.state.EditPaymentViewState
import logging.Logger2

/**
 * Implements the function type (EditPaymentViewState) -> Unit, so an instance can be passed
 * wherever a state callback of that type is expected.
 */
class EditPaymentStateHandler(val activity: EditPaymentMethodActivity) : (EditPaymentViewState) -> Unit {
    override fun invoke(state: EditPaymentViewState) {
        Logger2.d("EditPaymentMethodActivity", "handleViewState ${state::class.java.simpleName}")

        when (state) {
            is EditPaymentViewState.DefaultPersonalPaymentSet -> {
                activity.dismissProgressDialog()
                // Once personal default is set, the switch is dimmed to 0.4 alpha and made
                // non-clickable, so it cannot be switched off again from this screen.
                activity.requireBinding().switchMakeDefaultPersonal.apply {
                    alpha = 0.4f
                    isClickable = false
                }
                activity.setResult(Activity.RESULT_OK)
            }
            is EditPaymentViewState.DefaultBusinessPaymentSet -> {
                activity.metricsRecorder.onDefaultBusinessPaymentSet(false)
                activity.dismissProgressDialog()
                activity.setResult(Activity.RESULT_OK)
            }
            is EditPaymentViewState.SetDefaultPaymentFailed -> {
                // The failed state's business flag picks which of the two switches is reverted to
                // unchecked.
                if (state.business) {
                    activity.requireBinding().switchMakeDefaultBusiness.apply {
                        // The listener is detached first so that setting isChecked in code does
                        // not call the toggle handler, which would react to the revert as if the
                        // user had tapped.
                        setOnCheckedChangeListener(null)
                        isChecked = false
                        // Reattached after the revert so later user taps reach
                        // handleBusinessDefaultToggle again.
                        activity.requireBinding().switchMakeDefaultBusiness.setOnCheckedChangeListener(
                            { buttonView, isChecked -> activity.handleBusinessDefaultToggle(buttonView, isChecked) }
                        )
                    }
                } else {
                    activity.requireBinding().switchMakeDefaultPersonal.apply {
                        setOnCheckedChangeListener(null)
                        isChecked = false
                        // Same detach, revert and reattach sequence as the business switch, using
                        // handlePersonalDefaultToggle.
                        activity.requireBinding().switchMakeDefaultPersonal.setOnCheckedChangeListener(
                            { buttonView, isChecked -> activity.handlePersonalDefaultToggle(buttonView, isChecked) }
                        )
                    }
                }

                activity.dismissProgressDialog()
                val message = activity.getString(R.string.failed_to_set_default_payment_method, state.message)
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
            }
            is EditPaymentViewState.DefaultBusinessPaymentUnset -> {
                activity.dismissProgressDialog()
                activity.setResult(Activity.RESULT_OK)
            }
            is EditPaymentViewState.UnsetDefaultPaymentFailed -> {
                // Only the business switch has an unset path here; a failed unset puts the switch
                // back to checked, again with the listener detached during the change.
                activity.requireBinding().switchMakeDefaultBusiness.apply {
                    setOnCheckedChangeListener(null)
                    isChecked = true
                    activity.requireBinding().switchMakeDefaultBusiness.setOnCheckedChangeListener(
                        { buttonView, isChecked -> activity.handleBusinessDefaultToggle(buttonView, isChecked) }
                    )
                }
                activity.dismissProgressDialog()
                // The unset failure shows the same failed_to_set_default_payment_method string,
                // filled with the state's message.
                val message = activity.getString(R.string.failed_to_set_default_payment_method, state.message)
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
            }

            is EditPaymentViewState.PaymentDeleteFailed -> {
                activity.dismissProgressDialog()
                Toast.makeText(activity, activity.getString(R.string.payment_method_delete_failed), Toast.LENGTH_SHORT).show()
            }
            is EditPaymentViewState.PaymentDeleted -> {
                activity.dismissProgressDialog()

                Toast.makeText(activity, activity.getString(R.string.payment_method_deleted), Toast.LENGTH_SHORT).show()
                // After a delete the screen closes with RESULT_OK, so the caller sees the change.
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
        }

    }
}
