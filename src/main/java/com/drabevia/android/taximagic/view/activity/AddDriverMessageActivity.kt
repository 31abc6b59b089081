/*
 * Screen for typing a short note to the driver, capped at CHARACTER_LIMIT characters, with a live
 * remaining-count and a submit button enabled only when text exists. The text is kept in
 * MessageFlow so it is prefilled on reopening. With a positive rideId, submit sends the note
 * through the view model and results come back through stateLiveData. Otherwise the note is only
 * stored for booking, metrics are logged and the screen closes.
 */
package com.drabevia.android.taximagic.view.activity

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.data.logic.MessageFlow
import com.drabevia.android.taximagic.databinding.ActivityAddDriverMessageBinding
import com.drabevia.android.taximagic.databinding.ToolbarWhiteBinding
import com.drabevia.android.taximagic.util.KeyboardUtils
import com.drabevia.android.taximagic.view.viewmodel.AddDriverMessageViewModel
import androidx.core.content.ContextCompat

class AddDriverMessageActivity : TaxiMagicBaseFragmentActivity<ActivityAddDriverMessageBinding>() {


    private val viewModel: AddDriverMessageViewModel by viewModels()
    /**
     * Zero means no ride was passed, which hides the instructions and divider and makes submit
     * store-only.
     */
    private var rideId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.extras?.let {
            rideId = it.getInt("rideId", 0)
        }

        val toolbar = ToolbarWhiteBinding.bind(requireBinding().root).toolbar
        setupToolbar(toolbar, true, true)

        applyWindowInsets()

        // The filter caps typing and appending, so the counter below never goes negative.
        requireBinding().messageDriverEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(CHARACTER_LIMIT))

        MessageFlow.getMessage()?.let {
            requireBinding().messageDriverEditText.append(it)
        }

        // Initial count from the prefilled text, e.g. a 12-character saved note shows 18.
        requireBinding().characterCountTextView.text = (CHARACTER_LIMIT - requireBinding().messageDriverEditText.length()).toString()

        requireBinding().submitButton.setOnClickListener(AddDriverMessageClickListener(this))
        // Matches the watcher rule so a prefilled note can be submitted without editing.
        requireBinding().submitButton.isEnabled = !MessageFlow.getMessage().isNullOrEmpty()

        requireBinding().messageDriverEditText.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val idx = s.toString().length
                requireBinding().characterCountTextView.text = (CHARACTER_LIMIT - idx).toString()

                // Only a full note reaches this, showing a red 0. Any shorter text restores grey.
                if (idx >= CHARACTER_LIMIT) {
                    requireBinding().characterCountTextView.setTextColor(Color.RED)
                } else {
                    requireBinding().characterCountTextView.setTextColor(ContextCompat.getColor(this@AddDriverMessageActivity, R.color.light_grey))
                }

                requireBinding().submitButton.isEnabled = !s.isNullOrEmpty()
            }

        })

        requireBinding().tvAddDriverMessageInstructions.visibility = if (rideId == 0) View.GONE else View.VISIBLE
        requireBinding().dividerGray.visibility = if (rideId == 0) View.GONE else View.VISIBLE

        // Results of viewModel.sendMessage arrive here and are handled by
        // AddDriverMessageStateHandler.
        viewModel.stateLiveData.observe(this, AddDriverMessageStateHandler(this))
    }

    companion object {
        private const val TAG = "AddDriverMessageActivity"
        private const val CHARACTER_LIMIT = 30
    }

    fun sendMessage() {
        KeyboardUtils.hideKeyboard(this)

        val message = requireBinding().messageDriverEditText.text.toString()
        // Stored before branching, so both paths keep the note for later prefill.
        MessageFlow.setMessage(message)

        // The progress bar is shown only while a network send is pending.
        if (rideId > 0) {
            viewModel.sendMessage(message, rideId)
            requireBinding().progressBar.visibility = View.VISIBLE
        } else {
            // Without a ride, nothing is sent and the note stays in MessageFlow for the booking
            // flow.
            metricsRecorder.onBookingDriverInstructions()
            metricsRecorder.onDriverNoteAdded()

            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

}
