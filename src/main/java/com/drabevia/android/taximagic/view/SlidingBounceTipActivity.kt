/*
 * Shows a sliding panel where the rider picks a tip, either as a percent or a dollar amount, from
 * three preset buttons or a custom text field, and applies it. initialTips is the baseline the
 * panel opened with, and selectedTips is the value being edited. The Apply button is enabled by
 * comparing the two, and applying also branches on that comparison. Depending on whether there is
 * a ride, the default switch and the ride's status, applying updates user attributes, stores the
 * tips locally or requests a ride tip update. Bus events carry the outcome back: they are handled
 * at once while the activity is active, otherwise they are flagged and handled in onResume.
 * Registration with the bus happens in onCreate and is undone in onDestroy.
 */
package com.drabevia.android.taximagic.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Selection
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout

import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.data.model.Tips
import com.drabevia.android.taximagic.data.model.UserAttributes
import com.drabevia.android.taximagic.data.model.getRideStatusCode


import ridestatus.RideStatusStore

import listeners.AcceptClickListener
import listeners.BookButtonListener
import listeners.ConfirmFareOkListener

import handlers.AddCardButtonClickListener
import handlers.BusinessDefaultListener

import callbacks.AllRidesClickListener

import helpers.ActivityKeyboardHelper
import helpers.CloseClickListener
import helpers.ProTipsHelper

import ui.ActivityCallback
import ui.AlertDismissListener
import ui.CancelClickListener

import events.BaseTipEvent
import events.TipEvent
import events.UserProfileResult

import preferences.PassengerPreferences
import preferences.TipsFactory

import dialogs.AlertDialogHelper

import com.squareup.otto.Subscribe

/**
 * Acts as the TextWatcher of the custom tip field, so every callback that changes that field's
 * text in code detaches this watcher first and reattaches it afterwards.
 */
class SlidingBounceTipActivity : TaxiMagicBaseFragmentActivity(), TextWatcher {
    /**
     * Tips the panel opened with, after the shared-ride switch to dollar mode; it is also restored
     * when the user switches back to its mode.
     */
    private lateinit var initialTips: Tips
    /**
     * Set when a result event arrives while the activity is inactive; onResume checks it and
     * deliverTipResult clears it.
     */
    private var isTipUpdateFinished: Boolean = false
    /**
     * Held until deliverTipResult shows it as an alert, then cleared.
     */
    private var latestErrorEvent: BaseTipEvent? = null
    /**
     * Held until deliverTipResult returns its tips as the result; it takes priority over a pending
     * error.
     */
    private var latestSuccessEvent: TipEvent? = null
    /**
     * NO_RIDE_ID means no ride; it selects the theme, the visibility of the default switch and the
     * branches in onApplyClicked.
     */
    private var rideId: Int = NO_RIDE_ID
    /**
     * Replaced by setSelectedTips and, for custom input, changed in place by onTextChanged through
     * its value.
     */
    private var selectedTips: Tips? = null
    /**
     * Text of the custom field just before an edit, captured by beforeTextChanged and used by
     * onTextChanged to detect a one-character deletion.
     */
    private var customTipBeforeEditing: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate so the theme can still be changed before any view is
        // inflated.
        rideId = intent.getIntExtra("rideId", NO_RIDE_ID)
        // Without a ride, the semitransparent theme is used.
        if (rideId == NO_RIDE_ID) {
            setTheme(R.style.Curb_NoActionBar_ActionBarTransparent_Semitransparent)
        }

        super.onCreate(savedInstanceState)

        // Needed so the Subscribe methods below receive TipEvent and UserProfileResult.
        AppDependencies.eventBus.register(this)

        setContentView(R.layout.activity_sliding_bounce_tip)

        val slideUpAnim = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_from_bottom_to_top)
        findViewById<RelativeLayout>(R.id.rlSlidingView).startAnimation(slideUpAnim)
        findViewById<RelativeLayout>(R.id.rlSlidingView).visibility = View.VISIBLE

        // A missing tips extra falls back to the factory default.
        initialTips = intent.getParcelableExtra<Tips>("tips") ?: TipsFactory.defaultTips()
        val sharedRide = intent.getBooleanExtra("shared_ride", false)
        // Shared rides hide the mode selector and force dollar mode, replacing any non-dollar tips
        // with the dollar default.
        if (sharedRide) {
            findViewById<RadioGroup>(R.id.rgTipsMode).visibility = View.GONE
            if (initialTips.mode != Tips.TipsMode.DOLLAR) {
                initialTips = TipsFactory.defaultTipsFor(Tips.TipsMode.DOLLAR)
            }
        }
        // A custom starting tip opens with the keyboard shown and the custom field focused.
        if (TipsFactory.isCustom(initialTips)) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            findViewById<EditText>(R.id.etCustomTip).requestFocus()
        }
        if (initialTips.mode == Tips.TipsMode.PERCENT) {
            findViewById<RadioButton>(R.id.rbPercentMode).isChecked = true
        } else {
            findViewById<RadioButton>(R.id.rbDollarMode).isChecked = true
        }
        // Runs after the mode radio is checked, and also sets Apply's initial enabled state, which
        // starts disabled because selectedTips equals initialTips.
        setSelectedTips(initialTips)
        // The default group is shown only for a ride; without a ride, onApplyClicked always
        // updates the user attributes.
        if (rideId != NO_RIDE_ID) {
            findViewById<Group>(R.id.groupDefault).visibility = View.VISIBLE
        } else {
            findViewById<Group>(R.id.groupDefault).visibility = View.GONE
        }

        // Labels the presets for the mode and clears the field, so the refresh below must come
        // after it to refill the field or check a preset.
        updateTipOptions(initialTips.mode)

        // Limits the custom field to three characters before onTextChanged parses it.
        val filers = arrayOf(InputFilter.LengthFilter(3))
        findViewById<EditText>(R.id.etCustomTip).filters = filers
        refreshCustomTipField()

        findViewById<Button>(R.id.btnApply).setOnClickListener(AddCardButtonClickListener(this))
        findViewById<ImageView>(R.id.ivClose).setOnClickListener(AllRidesClickListener(this))
        findViewById<SwitchCompat>(R.id.switchSetDefault).setOnCheckedChangeListener(BusinessDefaultListener(this))
        findViewById<RadioButton>(R.id.radioBtnTipValue1).setOnClickListener(CancelClickListener(this))
        findViewById<RadioButton>(R.id.radioBtnTipValue2).setOnClickListener(CloseClickListener(this))
        findViewById<RadioButton>(R.id.radioBtnTipValue3).setOnClickListener(AcceptClickListener(this))
        findViewById<RadioButton>(R.id.rbDollarMode).setOnClickListener(ConfirmFareOkListener(this))
        findViewById<RadioButton>(R.id.rbPercentMode).setOnClickListener(BookButtonListener(this))
    }

    override fun onDestroy() {
        super.onDestroy()
        AppDependencies.eventBus.unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // A result arrived while the activity was inactive. It is delivered now; deliverTipResult
        // clears the flag.
        if (isTipUpdateFinished) {
            deliverTipResult()
        }
    }

    /**
     * Rebuilds the field from the digits alone, which avoids parsing the formatting symbol. If
     * exactly one character was removed and the remaining digits equal the old text without its
     * symbol, only the symbol was deleted. A digit is then removed instead, the first in dollar
     * mode and the last in percent mode. For example, deleting the % from 25% leaves 2.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        val backToDefaultMode = false
        var string = ""
        var char: Char
        for (i in s.indices) {
            char = s[i]
            if (Character.isDigit(char)) {
                string += char
            }
        }
        var tips = selectedTips!!
        if (string.isNotEmpty()) {
            if (customTipBeforeEditing!!.length - string.length == 1) {
                if (tips.mode == Tips.TipsMode.DOLLAR) {
                    if (customTipBeforeEditing!!.replace("$", "").equals(string, ignoreCase = true)) {
                        // Delete first digit
                        string = string.substring(1)
                    }
                    string = string.replace("$", "")
                } else {
                    if (customTipBeforeEditing!!.replace("%", "").equals(string, ignoreCase = true)) {
                        // Delete last digit
                        string = string.substring(0, string.length - 1)
                    }
                    string = string.replace("%", "")
                }
            } else {
                if (tips.mode == Tips.TipsMode.DOLLAR) {
                    string = string.replace("$", "")
                } else {
                    string = string.replace("%", "")
                }
            }
        }

        // An empty result gives -1, which clears the field; in dollar mode the value is capped, so
        // typing 99 gives 40.
        var value = if (string.isEmpty()) -1 else Integer.parseInt(string)
        if (selectedTips!!.mode == Tips.TipsMode.DOLLAR && value > 40) {
            value = 40
        }
        // A typed value is custom, so no preset stays checked.
        findViewById<RadioGroup>(R.id.rgTips).clearCheck()
        // Detached while setting the text, because setText would otherwise call onTextChanged
        // again on its own output.
        findViewById<EditText>(R.id.etCustomTip).removeTextChangedListener(this)
        if (value >= 0) {
            // Changes selectedTips in place, then enables Apply only if the tips now differ from
            // initialTips.
            selectedTips!!.value = value
            findViewById<Button>(R.id.btnApply).isEnabled = initialTips != selectedTips
            tips = selectedTips!!
            if (tips.mode === Tips.TipsMode.DOLLAR) {
                string = getString(R.string.dollar_value, value)
            } else {
                string = getString(R.string.percentage_value, value)
            }
            findViewById<EditText>(R.id.etCustomTip).setText(string)
            // Keeps the cursor at the end so further typing appends digits.
            Selection.setSelection(findViewById<EditText>(R.id.etCustomTip).text, string.length)
        } else {
            findViewById<EditText>(R.id.etCustomTip).text.clear()
            // An emptied field always disables Apply, because backToDefaultMode is false.
            findViewById<Button>(R.id.btnApply).isEnabled = backToDefaultMode
        }
        findViewById<EditText>(R.id.etCustomTip).addTextChangedListener(this)
    }

    override fun afterTextChanged(s: Editable) {}
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // The TextWatcher contract calls this before onTextChanged, so the non-null assertion
        // there holds for edits made while this watcher is attached.
        customTipBeforeEditing = s.toString()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, R.anim.activity_fade_out)
    }

    /**
     * Back runs the slide-out animation instead of the default back handling.
     */
    override fun onBackPressed() {
        slideOut()
    }

    /**
     * With unchanged tips, the switch decides the path: when it is on, attributes are updated and
     * no result is set here; when it is off, the same tips are returned. With changed tips,
     * attributes are updated when there is no ride or the switch is on. For a ride, if the current
     * status code allows tip editing, the tips are stored locally and returned at once. Otherwise
     * a ride tip update is requested, and the result is set later by onBounceTipChanged.
     */
    fun onApplyClicked(ignored: View) {
        if (TipsFactory.isCustom(selectedTips)) {
            ActivityKeyboardHelper.hideKeyboard(this)
        }
        selectedTips?.let {
            findViewById<Toolbar>(R.id.toolbar).visibility = View.GONE
            runWhenReady(ActivityCallback(this@SlidingBounceTipActivity))
            if (initialTips != it) {
                if (rideId == NO_RIDE_ID || findViewById<SwitchCompat>(R.id.switchSetDefault).isChecked) {
                    AppDependencies.userService().updateAttributes(UserAttributes(it))
                }
                if (rideId != NO_RIDE_ID) {
                    val rideCode = RideStatusStore.currentStatus()?.getRideStatusCode()
                    if (PassengerPreferences.isTipEditable(rideCode)) {
                        TipsFactory.persistTips(it)
                        hideLoading()
                        setResult(Activity.RESULT_OK, Intent().putExtra("tips", it))
                        slideOut()
                    } else {
                        TipsFactory.updateRideTip(rideId, it)
                    }
                }
            } else {
                if (findViewById<SwitchCompat>(R.id.switchSetDefault).isChecked) {
                    AppDependencies.userService().updateAttributes(UserAttributes(it))
                } else {
                    setResult(Activity.RESULT_OK, Intent().putExtra("tips", it))
                    slideOut()
                }
            }
        }
    }

    @Suppress("UNUSED_PARAMETER")
    fun onDefaultSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Turning the switch on enables Apply even with an unchanged tip, so the current tip can
        // be saved as the default.
        findViewById<Button>(R.id.btnApply).isEnabled = (initialTips != selectedTips) || isChecked
    }

    /**
     * Called from the event handlers and from onResume. A success event wins; the error is
     * examined only when no success is pending.
     */
    fun deliverTipResult() {
        isTipUpdateFinished = false
        hideLoading()
        latestSuccessEvent?.let {
            setResult(Activity.RESULT_OK, Intent().putExtra("tips", it.tips))
            latestSuccessEvent = null
            slideOut()
        } ?: latestErrorEvent?.let { error ->
            var errorMessage = error.errorMessage()
            // A missing message, or one containing "tip too late", is shown as the tip-too-late
            // string resource.
            if (errorMessage == null || errorMessage.contains("tip too late")) errorMessage = getString(R.string.tip_too_late_message)
            var title = getString(R.string.failed_to_change_tip)
            // Only a TipEvent supplies its own title; UserProfileResult errors keep the generic
            // failure title.
            if (error is TipEvent) {
                title = error.detail()
            }
            AlertDialogHelper.DialogBuilder(this)
                    .setTitle(title)
                    .setMessage(errorMessage)
                    .setPositiveButton(R.string.ok, AlertDismissListener(this))
                    .show()
            latestErrorEvent = null
        }
    }

    /**
     * Apply is enabled when the new tips differ from initialTips. Custom tips show the keyboard;
     * otherwise focus moves to the container so the custom field gives it up.
     */
    fun setSelectedTips(tips: Tips) {
        Tips(tips).let {
            selectedTips = it
            //enable 'apply' only if changed
            findViewById<Button>(R.id.btnApply).isEnabled = initialTips != selectedTips
            if (TipsFactory.isCustom(selectedTips)) {
                ActivityKeyboardHelper.showKeyboard(this)
            } else {
                ActivityKeyboardHelper.hideKeyboard(this)
                findViewById<ConstraintLayout>(R.id.rlContainer).requestFocus()
            }
        }
    }

    /**
     * Preset labels are 20, 25 and 30 percent or 2, 3 and 4 dollars, and they must match
     * onTipValueClicked and refreshCustomTipField. A null mode leaves the labels unchanged.
     */
    fun updateTipOptions(mode: Tips.TipsMode?) {
        when (mode) {
            Tips.TipsMode.PERCENT -> {
                findViewById<RadioButton>(R.id.radioBtnTipValue1).text = getString(R.string.percentage_value, 20)
                findViewById<RadioButton>(R.id.radioBtnTipValue2).text = getString(R.string.percentage_value, 25)
                findViewById<RadioButton>(R.id.radioBtnTipValue3).text = getString(R.string.percentage_value, 30)
            }
            Tips.TipsMode.DOLLAR -> {
                findViewById<RadioButton>(R.id.radioBtnTipValue1).text = getString(R.string.dollar_value, 2)
                findViewById<RadioButton>(R.id.radioBtnTipValue2).text = getString(R.string.dollar_value, 3)
                findViewById<RadioButton>(R.id.radioBtnTipValue3).text = getString(R.string.dollar_value, 4)
            }
        }

        findViewById<EditText>(R.id.etCustomTip).let {
            // Detached so that clearing the field does not run onTextChanged.
            it.removeTextChangedListener(this)
            it.text.clear()
            it.addTextChangedListener(this)
        }
    }

    @Subscribe
    fun onBounceTipChanged(event: TipEvent) {
        // Success and error both store the event and then either deliver it now or leave it for
        // onResume.
        if (!event.isError) {
            latestSuccessEvent = event
            if (isActive()) {
                deliverTipResult()
            } else {
                isTipUpdateFinished = true
            }
        } else {
            latestErrorEvent = event
            if (isActive()) {
                deliverTipResult()
            } else {
                isTipUpdateFinished = true
            }
        }
    }

    @Subscribe
    fun onUserProfileUpdated(event: UserProfileResult) {
        if (!event.isError) {
            if (isActive()) {
                hideLoading()
                // Success returns TipsFactory.currentTips() rather than selectedTips.
                setResult(Activity.RESULT_OK, Intent().putExtra("tips", TipsFactory.currentTips()))
                slideOut()
            } else {
                // Only the flag is set here; no success event is stored for deliverTipResult.
                isTipUpdateFinished = true
            }
        } else {
            // Profile errors share the tip error path, so they are shown with the generic title.
            latestErrorEvent = event
            if (isActive()) {
                deliverTipResult()
            } else {
                isTipUpdateFinished = true
            }
        }
    }

    fun onModeChanged(mode: Tips.TipsMode?) {
        // Reselecting the current mode does nothing. Returning to the initial mode restores
        // initialTips, which disables Apply again; any other mode takes the factory tips for it.
        if (mode != selectedTips!!.mode) {
            updateTipOptions(mode)
            if (mode == initialTips.mode) {
                setSelectedTips(initialTips)
            } else {
                setSelectedTips(TipsFactory.tipsFor(mode))
            }

            refreshCustomTipField()
        }
    }

    /**
     * Clears any custom entry, then maps the button id to its preset. For example, the second
     * button gives 25 in percent mode or 3 in dollar mode, and an unknown id gives 0.
     */
    fun onTipValueClicked(target: View) {
        findViewById<EditText>(R.id.etCustomTip).let {
            it.removeTextChangedListener(this)
            it.text.clear()
            it.addTextChangedListener(this)
        }

        val percent = selectedTips!!.mode == Tips.TipsMode.PERCENT
        val tipValue = when (target.id) {
            R.id.radioBtnTipValue1 -> if (percent) 20 else 2
            R.id.radioBtnTipValue2 -> if (percent) 25 else 3
            R.id.radioBtnTipValue3 -> if (percent) 30 else 4
            else -> 0
        }
        setSelectedTips(Tips(tipValue, selectedTips!!.mode))
    }

    private fun slideOut() {
        ProTipsHelper.slideOut(this, findViewById<RelativeLayout>(R.id.rlSlidingView))
    }

    // Refresh the custom tip field, or check the matching predefined tip value
    fun refreshCustomTipField() {
        // Because && binds tighter than ||, each preset branch means percent with one value or
        // dollar with another. A non-custom value that matches no preset just leaves the field
        // empty with nothing checked.
        selectedTips?.let {
            val value = it.value
            val mode = it.mode
            findViewById<EditText>(R.id.etCustomTip).let { field ->
                field.removeTextChangedListener(this)
                when {
                    TipsFactory.isCustom(selectedTips) -> {
                        val amount = when (mode) {
                            Tips.TipsMode.DOLLAR -> getString(R.string.dollar_value, value)
                            else -> getString(R.string.percentage_value, value)
                        }
                        field.setText(amount)
                        field.setSelection(field.text.length)
                        findViewById<RadioGroup>(R.id.rgTips).clearCheck()
                    }

                    mode == Tips.TipsMode.PERCENT && value == 20 || mode == Tips.TipsMode.DOLLAR && value == 2 -> {
                        field.text.clear()
                        findViewById<RadioButton>(R.id.radioBtnTipValue1).isChecked = true
                    }

                    mode == Tips.TipsMode.PERCENT && value == 25 || mode == Tips.TipsMode.DOLLAR && value == 3 -> {
                        field.text.clear()
                        findViewById<RadioButton>(R.id.radioBtnTipValue2).isChecked = true
                    }
                    mode == Tips.TipsMode.PERCENT && value == 30 || mode == Tips.TipsMode.DOLLAR && value == 4 -> {
                        field.text.clear()
                        findViewById<RadioButton>(R.id.radioBtnTipValue3).isChecked = true
                    }
                    else -> field.text.clear()

                }
                field.addTextChangedListener(this)
            }
        }
    }

    companion object {
        /**
         * Zero is the sentinel for a missing ride id, so a ride whose id is 0 is handled as having
         * no ride.
         */
        const val NO_RIDE_ID: Int = 0
    }
}
