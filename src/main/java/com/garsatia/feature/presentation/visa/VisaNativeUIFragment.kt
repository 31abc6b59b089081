/*
 * Restyles the shared challenge screen for Visa and handles the cancel flow on top of
 * NativeUIFragment. configureUiType runs the caller's adjustments first and then a fixed series of
 * helpers. Each helper re-anchors one view in challengeLayout with constrainViews and sets its
 * font, colour or text, so the views form a chain from the bank logo down to the action buttons.
 * Buttons send ActionEvents through triggerAction. handleAction keeps the dialog and cancel events
 * and passes every other event to the base class. The cancel dialog is held in cancelDialog
 * between Cancel and the Positive or Negative answer, and onPause answers Negative so the dialog
 * is closed before the fragment pauses.
 */
package com.garsatia.feature.presentation.visa

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.RadioButton
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat.getColor
import androidx.core.content.ContextCompat.getDrawable
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import com.garsatia.core.transaction.challenge.ChallengeParameters
import app.challenge2.TransactionFailureReason
import com.garsatia.feature.presentation.ActionEvents
import com.garsatia.feature.presentation.NativeUIFragment
import com.garsatia.feature.presentation.baseui.DialogActionsContract
import com.garsatia.threeDS2.main.common.model.Selection
import com.garsatia.threeDS2.main.common.utils.Extensions.orUnit
import com.garsatia.threeDS2.main.common.utils.Extensions.orZero
import com.garsatia.threeDS2.main.common.utils.ScreenUtils
import com.garsatia.threeDS2.main.common.utils.idlingresources.EspressoIdlingResource
import com.garsatia.threeds2service.R
import java.util.Locale

/**
 * A simple [NativeUIFragment] subclass.
 */
class VisaNativeUIFragment : NativeUIFragment(), DialogActionsContract {

    /**
     * Holds the confirmation dialog only while one is open. A new dialog is assigned for each
     * Cancel event, and dismiss() sets this back to null. While it is null, showCancelDialog and
     * dismiss do nothing.
     */
    private var cancelDialog: VisaCancelDialogFragment? = null

    /**
     * Does nothing when the fragment has no activity. The activity serves as the Context for every
     * resource lookup below. uiTypeAdjustments runs before the Visa helpers, so the Visa
     * constraints and styles are applied after whatever the caller set.
     */
    override fun configureUiType(
        uiTYpe: String,
        parameters: ChallengeParameters?,
        uiTypeAdjustments: (Context, ChallengeParameters?) -> Unit
    ) = activity?.let {
        logger.d(TAG, "Make UI adjustments per Visa requirements")
        uiTypeAdjustments(it, parameters)
        // The helpers anchor views to one another's ids: the header sits below
        // brandingZoneBarrier, the text below the header, and the label, Continue and Go back
        // views below the text. The submit button sits below dataEntryLayout, and each next button
        // sits below its selection group. Changing one anchor moves every view chained beneath it.
        getBinding().run {
            constrainBankImage()
            constrainPaymentSystemAndBank()
            adjustBrandingZoneBoundary(it)
            styleInformationHeader(it)
            styleInformationText(it)
            // The UI type string is passed as the label code, so the value "04" hides the label
            // and any other value, including an empty one, styles it.
            adjustChallengeInformationLabel(it, uiTYpe)
            constrainSingleSelection()
            styleNextSingleSelectionButton(it)
            styleNextMultiSelectionButton(it)
            styleSubmitButton(it)
            styleGoBackButton(it)
            styleDataEntry(it)
            styleResendCode(it)
            styleContinueButton(it)
        }
        EspressoIdlingResource.decrement("visa idle resource")
    }.orUnit()

    /**
     * Clearing the reference after dismissing makes a second call harmless. For example, a
     * Positive press followed by onPause finds null and skips the dismiss. The idling resource is
     * incremented around the work so Espresso waits for it.
     */
    private fun dismiss() {
        EspressoIdlingResource.increment("visa idle resource")
        cancelDialog?.let {
            it.dismiss()
            cancelDialog = null
        }
        EspressoIdlingResource.decrement("visa idle resource")
    }

    /**
     * Shows the cancellation confirmation dialog.
     */
    private fun showCancelDialog() = cancelDialog?.show(parentFragmentManager, TAG)

    /**
     * Sends the same Negative event as the dialog's negative button. handleAction answers it by
     * closing any open cancel dialog without cancelling the challenge, and this happens before the
     * base class pauses.
     */
    override fun onPause() {
        onNegativeBtnClick()
        super.onPause()
    }

    /**
     * Only logs and makes no change to the UI.
     */
    override fun onChallengeStarted(
        context: Context,
        parameters: ChallengeParameters?
    ) = logger.d(TAG, "bindMultiSelectionModeUiType").orUnit()

    /**
     * Relabels submit with the continue string, uppercased in the device locale, and reveals
     * resendCode. resendCode already has its font and colours from styleResendCode.
     */
    override fun onChallengeCompleted(
        context: Context,
        parameters: ChallengeParameters?
    ) = getBinding().run {
        logger.d(TAG, "bindTextPAUiTypeAdjustments")
        submitBtn.text = context.resources.getString(R.string.garsatia_string_challenge_continue)
            .uppercase(Locale.getDefault())
        resendCode.text =
            context.resources.getString(R.string.garsatia_string_text_resend_code)
                .uppercase(Locale.getDefault())
        resendCode.visibility = View.VISIBLE
    }.orUnit()

    /**
     * Only logs and makes no change to the UI.
     */
    override fun onChallengeUpdated(context: Context, parameters: ChallengeParameters?) =
        logger.d(TAG, "bindOobModeUiType").orUnit()

    /**
     * Uses GONE, so the label stops taking space. In contrast, the "04" case in
     * adjustChallengeInformationLabel uses INVISIBLE, which keeps the space.
     */
    override fun onChallengeResumed(context: Context, parameters: ChallengeParameters?) =
        getBinding().run {
            logger.d(TAG, "bindSingleSelectionModeUiTypeAdjustments")
            challengeInformationLabel.visibility = View.GONE
        }.orUnit()

    /**
     * Each button maps to exactly one event. No Cancel, Positive or Negative event is wired here:
     * Positive and Negative arrive through the dialog callbacks onPositiveBtnClick and
     * onNegativeBtnClick.
     */
    override fun setupClickListeners() = getBinding().apply {
        submitBtn.setOnClickListener {
            triggerAction(ActionEvents.Submit)
        }

        nextSingleSelectionBtn.setOnClickListener {
            triggerAction(ActionEvents.NextSingleSelection)
        }

        nextMultiSelectionBtn.setOnClickListener {
            triggerAction(ActionEvents.NextMultiSelection)
        }

        continueBtn.setOnClickListener {
            triggerAction(ActionEvents.Continue)
        }

        goBackBtn.setOnClickListener {
            triggerAction(ActionEvents.GoBack)
        }
    }.orUnit()

    /**
     * GoBack cancels at once with no confirmation. Cancel only opens the confirmation dialog. Any
     * event not listed here goes to the base class.
     */
    override fun handleAction(action: ActionEvents): Any = when (action) {
        // Dialog Events
        ActionEvents.Negative -> {
            logger.d(TAG, "Dialog Negative button pressed")
            dismiss()
        }
        ActionEvents.Positive -> {
            logger.d(TAG, "Dialog Positive button pressed")
            dismiss()
            // Dismissed before cancelling, so the dialog is gone by the time the cancellation
            // request is built. cancelChallenge sends TransactionFailureReason.CANCEL together
            // with the current whiteListingEntry.
            cancelChallenge()
        }
        // Challenge Events
        ActionEvents.GoBack -> {
            logger.d(TAG, "Challenge Cancellation called")
            cancelChallenge()
        }
        ActionEvents.Cancel -> {
            logger.d(TAG, "Challenge Cancellation called - open cancelation dialog")
            EspressoIdlingResource.increment("visa idle resource")
            // A fresh dialog instance is built for every Cancel event. It is shown on
            // parentFragmentManager under TAG.
            cancelDialog = VisaCancelDialogFragment()
            showCancelDialog()
            EspressoIdlingResource.decrement("visa idle resource")
        }

        else -> super.handleAction(action)
    }.orUnit()

    /**
     * Used to notify that the Challenge has been cancelled.
     */
    override fun cancelChallenge(): Any =
        // Sends a challenge request with TransactionFailureReason.CANCEL and the current whitelisting
        // entry.
        generateChallengeRequest(
            whiteListingEntry = whiteListingEntry,
            challengeCancel = TransactionFailureReason.CANCEL
        )

    /**
     * Turns the dialog's button presses into events, so their handling stays in handleAction.
     */
    override fun onPositiveBtnClick() = triggerAction(ActionEvents.Positive)

    override fun onNegativeBtnClick() = triggerAction(ActionEvents.Negative)

    /**
     * Setups the list of single selections options in a RadioGroup.
     *
     * @param singleSelectionsList the list of [Selection] objects
     * containing each option on the radio button.
     */
    override fun setupSingleSelectionList(singleSelectionsList: List<Selection>) =
        getBinding().apply {
            // Clearing the group first stops repeated calls from appending a second copy of the
            // options.
            challengeSingleSelection.removeAllViews()

            // Builds one RadioButton per Selection, in list order; an empty list adds none. After
            // the loop, whiteListingInformation is placed 16 below nextSingleSelectionBtn. If
            // context is null, the margin falls back through orZero.
            singleSelectionsList.forEachIndexed { index, selection ->
                RadioButton(challengeSingleSelection.context).apply {
                    setButtonDrawable(
                        getDrawable(
                            requireContext(),
                            R.drawable.garsatia_drawable_custom_radio_button_visa
                        )
                    )
                    // Only the first option starts checked. For a list of three options, index 0
                    // is checked and indices 1 and 2 are not.
                    isChecked = index == 0
                    typeface = ResourcesCompat.getFont(
                        challengeSingleSelection.context,
                        R.font.open_sans
                    )
                    // Strips every double quote and backslash from the value. For example, "\"Card
                    // A\"" becomes Card A. A null value leaves the text null.
                    text = selection.value?.replace("\"", "")?.replace("\\", "")
                    // getDimension returns pixels, and the quotient is passed to the textSize
                    // setter, which reads its value as sp.
                    textSize = challengeSingleSelection.context.resources.getDimension(
                        R.dimen.garsatia_text_size_14sp) / ScreenUtils.getScreenDensity(
                        challengeSingleSelection.context
                    )
                    setTextColor(
                        getColor(
                            challengeSingleSelection.context,
                            R.color.garsatia_color_visa_text_color
                        )
                    )
                    setPadding(0, 0, 0, 0)
                    // The tag keeps selection.name, and the id equals the list position. So the
                    // third option has id 2, and a checked id maps straight back into
                    // singleSelectionsList.
                    tag = selection.name
                    id = index
                }.also(challengeSingleSelection::addView)
            }

            (challengeLayout.constrainViews(
                whiteListingInformation.id,
                ConstraintSet.TOP,
                nextSingleSelectionBtn.id,
                ConstraintSet.BOTTOM,
                (context?.resources?.getDimension(R.dimen.garsatia_dimen_margin_16))?.toInt()
                    .orZero()
            ))
        }.orUnit()

    /**
     * Constraints the bank logo layout.
     */
    private fun constrainBankImage() {
        // Places the bank logo 24 below the top of challengeLayout and 17 above
        // brandingZoneBoundary, which puts it inside the branding zone.
        getBinding().run {
            val constraintMarginTop24: Int =
                resources.getDimension(R.dimen.garsatia_dimen_margin_24).toInt()
            val constraintMarginTop17: Int =
                resources.getDimension(R.dimen.garsatia_dimen_margin_17).toInt()

            challengeLayout.constrainViews(
                bankImg.id,
                ConstraintSet.TOP,
                challengeLayout.id,
                ConstraintSet.TOP,
                constraintMarginTop24
            )

            challengeLayout.constrainViews(
                bankImg.id,
                ConstraintSet.BOTTOM,
                brandingZoneBoundary.id,
                ConstraintSet.TOP,
                constraintMarginTop17
            )
        }
    }

    /**
     * Adjust the Visa Continue button layout.
     */
    private fun styleContinueButton(context: Context) = getBinding().run {
        // Sits 24 below informationText, the same anchor as goBackBtn. The text is uppercased with
        // Locale.ROOT rather than the device locale, so its case mapping does not change with the
        // device language. The button is returned as the block result, and configureUiType
        // discards it.
        continueBtn.run {
            val constraintMarginTop24: Int =
                continueBtn.resources.getDimension(R.dimen.garsatia_dimen_margin_24).toInt()

            challengeLayout.constrainViews(
                continueBtn.id,
                ConstraintSet.TOP,
                informationText.id,
                ConstraintSet.BOTTOM,
                constraintMarginTop24
            )

            typeface = ResourcesCompat.getFont(context, R.font.open_sans_semibold)
            text = context.resources.getString(R.string.garsatia_string_challenge_complete)
                .uppercase(Locale.ROOT)
            cornerRadius = 0
            setBackgroundColor(getColor(context, R.color.garsatia_color_visa_btn_color))

            return@run continueBtn
        }
    }

    /**
     * Adjust the bottom Visa layout.
     */
    private fun constrainPaymentSystemAndBank() {
        // Aligns the payment system logo's top and bottom with the bank logo's top and bottom,
        // with no margin. Both logos therefore share the same vertical band.
        getBinding().run {
            val constraintMarginTop: Int = 0

            challengeLayout.constrainViews(
                paymentSystemImg.id,
                ConstraintSet.TOP,
                bankImg.id,
                ConstraintSet.TOP,
                constraintMarginTop
            )

            challengeLayout.constrainViews(
                paymentSystemImg.id,
                ConstraintSet.BOTTOM,
                bankImg.id,
                ConstraintSet.BOTTOM,
                constraintMarginTop
            )
        }
    }

    /**
     * Adjust the Visa Go back button.
     */
    private fun styleGoBackButton(context: Context) = getBinding().run {
        // Anchored 24 below informationText, the same anchor as continueBtn. Only the font,
        // corners and background change; the text is kept.
        val constraintMarginTop24: Int =
            resources.getDimension(R.dimen.garsatia_dimen_margin_24).toInt()

        challengeLayout.constrainViews(
            goBackBtn.id,
            ConstraintSet.TOP,
            informationText.id,
            ConstraintSet.BOTTOM,
            constraintMarginTop24
        )

        goBackBtn.run {
            typeface = ResourcesCompat.getFont(context, R.font.open_sans_semibold)
            cornerRadius = 0
            setBackgroundColor(getColor(context, R.color.garsatia_color_visa_btn_color))

            return@run goBackBtn
        }
    }

    /**
     * Adjust the Visa Submit button.
     */
    private fun styleSubmitButton(context: Context) = getBinding().run {
        // Anchored 24 below dataEntryLayout, so the submit button moves when the entry field
        // moves. onChallengeCompleted later replaces its text.
        val constraintMarginTop24: Int =
            resources.getDimension(R.dimen.garsatia_dimen_margin_24).toInt()

        challengeLayout.constrainViews(
            submitBtn.id,
            ConstraintSet.TOP,
            dataEntryLayout.id,
            ConstraintSet.BOTTOM,
            constraintMarginTop24
        )

        submitBtn.run {
            typeface = ResourcesCompat.getFont(context, R.font.open_sans_semibold)
            cornerRadius = 0
            setBackgroundColor(getColor(context, R.color.garsatia_color_visa_btn_color))

            return@run submitBtn
        }
    }

    /**
     * Adjust the Visa challenge information header layout.
     */
    private fun styleInformationHeader(context: Context) = getBinding().run {
        // The header hangs 24 below brandingZoneBarrier rather than below the boundary view. The
        // header text is fixed at 20sp.
        val constraintMarginTop24: Int =
            resources.getDimension(R.dimen.garsatia_dimen_margin_24).toInt()

        challengeLayout.constrainViews(
            informationHeader.id,
            ConstraintSet.TOP,
            brandingZoneBarrier.id,
            ConstraintSet.BOTTOM,
            constraintMarginTop24
        )

        informationHeader.run {
            typeface = ResourcesCompat.getFont(context, R.font.open_sans_semibold)
            setTextColor(getColor(context, R.color.garsatia_color_visa_text_color))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 20F)

            return@run informationHeader
        }
    }

    /**
     * Adjust the Visa challenge information label layout.
     */
    private fun adjustChallengeInformationLabel(context: Context, code: String?) =
        getBinding().run {
            // When the code is "04", the label is only made INVISIBLE. It keeps its place, so
            // dataEntryLayout, whose end is tied to the label's end, still has its anchor.
            when (code) {
                "04" -> {
                    challengeInformationLabel.visibility = View.INVISIBLE
                }
                else -> {
                    logger.d(TAG, "challengeInformationLabelAdjustments")

                    val constraintMarginTop24: Int =
                        resources.getDimension(R.dimen.garsatia_dimen_margin_24).toInt()

                    // Pinning both the start and the end to challengeLayout with zero margins
                    // makes the label span the full layout width.
                    challengeLayout.constrainViews(
                        challengeInformationLabel.id,
                        ConstraintSet.START,
                        challengeLayout.id,
                        ConstraintSet.START,
                        0
                    )

                    challengeLayout.constrainViews(
                        challengeInformationLabel.id,
                        ConstraintSet.END,
                        challengeLayout.id,
                        ConstraintSet.END,
                        0
                    )

                    challengeLayout.constrainViews(
                        challengeInformationLabel.id,
                        ConstraintSet.TOP,
                        informationText.id,
                        ConstraintSet.BOTTOM,
                        constraintMarginTop24
                    )

                    challengeInformationLabel.run {
                        typeface = ResourcesCompat.getFont(context, R.font.open_sans_semibold)
                        setTextColor(getColor(context, R.color.garsatia_color_visa_text_label))
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)

                        return@run challengeInformationLabel
                    }
                }
            }
        }

    /**
     * Adjust the Visa challenge information text layout.
     */
    private fun styleInformationText(context: Context) = getBinding().run {
        // The text sits 12 below the header. Several views below use it as their anchor: the
        // label, continueBtn, goBackBtn and the single-selection end edge.
        val constraintMarginTop12: Int =
            resources.getDimension(R.dimen.garsatia_dimen_margin_12).toInt()

        challengeLayout.constrainViews(
            informationText.id,
            ConstraintSet.TOP,
            informationHeader.id,
            ConstraintSet.BOTTOM,
            constraintMarginTop12
        )

        informationText.run {
            setTextColor(getColor(context, R.color.garsatia_color_visa_text_color))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)

            return@run informationText
        }
    }

    /**
     * Adjust the Visa challenge single selection layout.
     */
    private fun constrainSingleSelection() {
        // Only the end edge is set here. The group's right side lines up with informationText's
        // end, inset by 24.
        getBinding().run {
            val constraintMarginEnd24: Int =
                resources.getDimension(R.dimen.garsatia_dimen_margin_24).toInt()

            challengeLayout.constrainViews(
                challengeSingleSelection.id,
                ConstraintSet.END,
                informationText.id,
                ConstraintSet.END,
                constraintMarginEnd24
            )
        }
    }

    /**
     * Adjust the Visa challenge next multi selection button.
     */
    private fun styleNextMultiSelectionButton(context: Context) = getBinding().run {
        // Sits 24 below the multiple-selection group, and its text is the continue string
        // uppercased in the device locale.
        val constraintMarginTop24: Int =
            resources.getDimension(R.dimen.garsatia_dimen_margin_24).toInt()

        challengeLayout.constrainViews(
            nextMultiSelectionBtn.id,
            ConstraintSet.TOP,
            challengeMultipleSelection.id,
            ConstraintSet.BOTTOM,
            constraintMarginTop24
        )

        nextMultiSelectionBtn.run {
            text = context.resources.getString(R.string.garsatia_string_challenge_continue)
                .uppercase(Locale.getDefault())
            typeface = ResourcesCompat.getFont(context, R.font.open_sans_semibold)
            cornerRadius = 0
            setBackgroundColor(getColor(context, R.color.garsatia_color_visa_btn_color))

            return@run nextMultiSelectionBtn
        }
    }

    /**
     * Adjust the Visa challenge next single selection button.
     */
    private fun styleNextSingleSelectionButton(context: Context) = getBinding().run {
        // The same styling as the multi-selection button, but anchored 24 below
        // challengeSingleSelection.
        val constraintMarginTop24: Int =
            resources.getDimension(R.dimen.garsatia_dimen_margin_24).toInt()

        challengeLayout.constrainViews(
            nextSingleSelectionBtn.id,
            ConstraintSet.TOP,
            challengeSingleSelection.id,
            ConstraintSet.BOTTOM,
            constraintMarginTop24
        )

        nextSingleSelectionBtn.run {
            text = context.resources.getString(R.string.garsatia_string_challenge_continue)
                .uppercase(Locale.getDefault())
            typeface = ResourcesCompat.getFont(context, R.font.open_sans_semibold)
            cornerRadius = 0
            setBackgroundColor(getColor(context, R.color.garsatia_color_visa_btn_color))

            return@run nextSingleSelectionBtn
        }
    }

    /**
     * Adjust the Visa Resend Code button layout.
     */
    private fun styleResendCode(context: Context) = getBinding().resendCode.run {
        typeface = ResourcesCompat.getFont(context, R.font.open_sans_semibold)
        setTextColor(getColor(context, R.color.garsatia_color_visa_input_txt_border))
        setBackgroundColor(getColor(context, R.color.garsatia_color_background))

        return@run this
    }

    /**
     * Adjust the Visa data entry layout.
     */
    private fun styleDataEntry(context: Context) {
        // The entry field's end edge follows the label's end. Because the label spans the full
        // width except in the "04" case, the field stretches to the right edge of the layout.
        getBinding().run {
            challengeLayout.constrainViews(
                dataEntryLayout.id,
                ConstraintSet.END,
                challengeInformationLabel.id,
                ConstraintSet.END,
                0
            )

            dataEntryLayout.setBoxStrokeColor(getColor(context, R.color.garsatia_color_visa_input_txt_border))
            val tf = ResourcesCompat.getFont(context, R.font.opensans_light)
            dataEntry.typeface = tf
        }
    }

    /**
     * Displays an error message.
     *
     * @param uiType defines the current challenge UI type
     */
    override fun showError(context: Context, uiType: String) {
        // The information text indicator is hidden for every UI type. Only the value "01" also
        // shows the error icon and message and turns the field stroke and the label red. Any other
        // value changes nothing else.
        getBinding().run {
            getBinding().run {
                challengeInformationTextIndicator.visibility = View.GONE
            }

            if (uiType == "01") {
                errorDataEntryIcon.visibility = View.VISIBLE
                errorDataEntryMessage.visibility = View.VISIBLE
                dataEntryLayout.setBoxStrokeColor(getColor(context, R.color.garsatia_color_input_txt_error))
                challengeInformationLabel.setTextColor(getColor(context, R.color.garsatia_color_input_txt_error))
            }
        }
    }

    /**
     * Adjust the Visa branding zone barrier.
     */
    private fun adjustBrandingZoneBoundary(context: Context) {
        // Cloning copies the layout's current constraints into a new ConstraintSet. As a result,
        // applyTo changes only the boundary's height, which becomes the 2 margin dimension, and
        // every other constraint is kept as it was.
        getBinding().run {
            val constraintSet = ConstraintSet()
            constraintSet.clone(this.challengeLayout)

            val constraintMarginHeight2: Int =
                resources.getDimension(R.dimen.garsatia_dimen_margin_2).toInt()

            constraintSet.constrainHeight(this.brandingZoneBoundary.id, constraintMarginHeight2)
            brandingZoneBoundary.setBackgroundColor(getColor(context, R.color.garsatia_color_barrier))
            brandingZoneBoundary.setVisibility(View.VISIBLE)

            constraintSet.applyTo(this.challengeLayout)
        }
    }

    @Keep
    companion object {
        /**
         * Defines the Fragment TAG
         */
        val TAG: String = VisaNativeUIFragment::class.java.canonicalName ?: "VisaNativeUIFragment"
    }
}
