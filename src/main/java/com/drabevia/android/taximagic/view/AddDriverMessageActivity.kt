/*
 * Lets the rider type a short message for the driver of a ride, then sends it or simply closes.
 * The ride id and optional instructions come from the intent extras. A 30-character limit drives a
 * live countdown, and the text is saved as a draft before each submit. The send result arrives
 * later as a MessageSentEvent on the event bus. The activity stays registered on the bus from
 * onCreate until onDestroy so it can receive that event.
 */
package com.drabevia.android.taximagic.view

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R


import m9.ActivityKeyboardHelper
import m9.Analytics

import n9.AlertDismissListener

import p8.MessageSentEvent

import q8.DraftMessageStore

import dialogs.AlertDialogHelper

import com.squareup.otto.Subscribe

class AddDriverMessageActivity : TaxiMagicBaseFragmentActivity() {

    /**
     * Stays 0 when the extra is missing. A value of 0 means no ride: nothing is sent, and the
     * instruction views are hidden.
     */
    private var rideId: Int = 0
    private var instructions: String? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_add_driver_message)
        // Registers here and unregisters in onDestroy, so a result that arrives while the activity
        // is paused is still handled.
        AppDependencies.eventBus.register(this)

        intent.extras?.let {
            rideId = it.getInt("rideId", 0)
            instructions = it.getString("messageString", null)
        }

        setupToolbar(findViewById<Toolbar>(R.id.toolbar), true)

        // Only a non-empty instructions string replaces the layout's default instruction text.
        instructions?.takeIf { str -> str.isNotEmpty() }?.let { str ->
            findViewById<TextView>(R.id.tvAddDriverMessageInstructions).text = str
        }

        (findViewById<EditText>(R.id.messageDriverEditText)).filters =
                arrayOf<InputFilter>(InputFilter.LengthFilter(CHARACTER_LIMIT))

        (findViewById<TextView>(R.id.characterCountTextView)).text = "$CHARACTER_LIMIT"

        // Restores the text saved by an earlier submit, so the message survives a failed send or a
        // close.
        if (!TextUtils.isEmpty(DraftMessageStore.load())) {
            findViewById<EditText>(R.id.messageDriverEditText).append(DraftMessageStore.load())
        }

        findViewById<Button>(R.id.submitButton).setOnClickListener { onSubmitClick(it) }

        (findViewById<EditText>(R.id.messageDriverEditText)).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Counts down from the limit. For example, 12 typed characters show 18.
                val length = editable.toString().length
                findViewById<TextView>(R.id.characterCountTextView).text = "${CHARACTER_LIMIT - length}"
                // The counter turns red once the text reaches the limit and reverts to light grey
                // below it.
                if (length >= CHARACTER_LIMIT) {
                    findViewById<TextView>(R.id.characterCountTextView).setTextColor(Color.RED)
                } else {
                    findViewById<TextView>(R.id.characterCountTextView).setTextColor(ContextCompat.getColor(
                            this@AddDriverMessageActivity,
                            R.color.light_grey
                    ))
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        AppDependencies.eventBus.unregister(this)
    }
    @Subscribe
    fun onMessageDriverSuccess(event: MessageSentEvent) {
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
        // On failure the activity stays open with the text intact, so the user can submit again
        // after dismissing the dialog.
        if (event.isFailure) {
            val dialogBuilder = AlertDialogHelper.DialogBuilder(this)
            dialogBuilder.setTitle(R.string.sorry)
            dialogBuilder.setMessage(R.string.send_driver_message_failure_message)
            dialogBuilder.setPositiveButton(R.string.ok, AlertDismissListener(this))

            AlertDialogHelper.show(dialogBuilder.alertDialog)
        } else {
            // A successful send shows a confirmation, logs it, and closes the screen.
            Toast.makeText(this, getString(R.string.message_was_sent), Toast.LENGTH_LONG).show()
            Analytics.logMessageSent()
            finish()
        }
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

    override fun onResume() {
        super.onResume()
        // While instructions are non-empty, each resume replaces the editor text with them and
        // recomputes the remaining count.
        if (!TextUtils.isEmpty(instructions)) {
            findViewById<EditText>(R.id.messageDriverEditText).setText(instructions)
            findViewById<TextView>(R.id.characterCountTextView)
                    .text = "${CHARACTER_LIMIT - (findViewById<EditText>(R.id.messageDriverEditText)).length()}"
        }
        // With no ride there is nobody to message, so the instructions and the divider below them
        // are hidden.
        val visibility = if (rideId == 0) View.GONE else View.VISIBLE

        findViewById<TextView>(R.id.tvAddDriverMessageInstructions).visibility = visibility
        findViewById<View>(R.id.dividerGray).visibility = visibility
    }

    //region Handlers
    fun onSubmitClick(view: View) = with(this@AddDriverMessageActivity) {
        // Hides the keyboard first so the progress bar or the previous screen is not covered.
        ActivityKeyboardHelper.hideKeyboard(this@AddDriverMessageActivity)

        val messageString = findViewById<EditText>(R.id.messageDriverEditText).text.toString()
        // Saved before any branch, so the draft exists even when no message is sent.
        DraftMessageStore.save(messageString)
        // With a ride, sending is asynchronous. The progress bar stays visible until
        // onMessageDriverSuccess hides it.
        if (rideId > 0) {
            AppDependencies.messaging().sendDriverMessage(messageString, rideId)
            findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
        } else {
            Analytics.logSubmitWithoutRide()
            finish()
        }
    }
    //endregion

    companion object {
        /**
         * Applied as an input length filter and used as the starting value of the countdown.
         */
        private const val CHARACTER_LIMIT = 30
    }
}
