/*
 * Runs the in-ride chat screen between rider and driver, with a toolbar filled from launch extras,
 * a message list, quick-reply chips and an optional call button. Outgoing text goes through
 * sendMessage, which locks the input until the view model answers with a ChatViewState that
 * unlocks it. View states redraw the lists, and TaxiAction events either start a phone call or go
 * to ChatEventAndRideHandler. Between onStart and onStop the view model observes the chat and the
 * repository is told not to show chat notifications. A global layout listener keeps the input
 * section above the soft keyboard.
 */
package com.drabevia.android.taximagic.view.activity

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.TaxiMagicApplication
import com.drabevia.android.taximagic.databinding.ActivityChatBinding
import com.drabevia.android.taximagic.repository.ChatRepository
import com.drabevia.android.taximagic.view.adapters.ChatAdapter
import com.drabevia.android.taximagic.view.adapters.QuickReplyAdapter
import com.drabevia.android.taximagic.view.state.ChatViewState
import com.drabevia.android.taximagic.view.viewmodel.ChatViewModel
import app.booking.ui.TaxiAction
import kotlin.math.max
import logging.Logger2

class ChatActivity : TaxiMagicBaseFragmentActivity<ActivityChatBinding>() {

    /**
     * Shared with the toolbar and lists below; rideId must be set on it before history is
     * requested in onStart.
     */
    val viewModel: ChatViewModel by viewModels()
    private val chatRepository: ChatRepository by lazy { AppDependencies.chatRepository }

    private lateinit var quickReplyAdapter: QuickReplyAdapter
    private lateinit var chatAdapter: ChatAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras

        val toolbar = requireBinding.toolbar
        setupToolbarTitle(toolbar, null)
        applyWindowInsets()

        val driverName = extras?.getString(EXTRA_DRIVER_NAME)
        toolbar.findViewById<TextView>(R.id.tvDriverName).apply {
            text = driverName
            contentDescription = getString(R.string.driver_name_cont_descr, driverName)
        }

        val subTitle = extras?.getString(EXTRA_SUBTITLE)
        toolbar.findViewById<TextView>(R.id.tvCabInfo).apply {
            text = subTitle
            contentDescription = getString(R.string.car_info_cont_descr, subTitle)
        }
        requireBinding.btnSend.setOnClickListener {
            sendMessage(requireBinding.etInput.text.toString(), false)
        }

        // Falls back to 0 when there are no extras or no "rideId" key; start() writes this same
        // key.
        viewModel.rideId = extras?.getInt("rideId", 0) ?: 0
        viewModel.viewStateLiveData.observe(this) { handleViewState(it) }
        viewModel.uiEventLiveData.observe(this) { onEvent(it) }

        // The driver photo comes from the active ride and is null when there is none.
        chatAdapter = ChatAdapter(
            this,
            viewModel.ehailRideRepository.getActiveRide()?.rideVehicle?.driverPhotoUrl
        )
        // Quick-reply taps are sent at once with isQuickReply true, while the send button passes
        // false.
        quickReplyAdapter = QuickReplyAdapter { message -> sendMessage(message, true) }
        requireBinding.rvDriverChat.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = chatAdapter
        }
        // Each insertion into the message list scrolls it smoothly toward the end, so new messages
        // come into view.
        chatAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                (requireBinding.rvDriverChat.layoutManager as LinearLayoutManager).smoothScrollToPosition(
                    requireBinding.rvDriverChat,
                    null,
                    chatAdapter.itemCount
                )
            }
        })
        requireBinding.rvQuickReply.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = quickReplyAdapter
        }

        // The call button shows only when the view model allows a call. A tap hides it for the
        // rest of this activity instance; the number then reaches callDriver through a
        // TaxiAction.CallNumber event.
        requireBinding.btnCallDriver.visibility =
            if (viewModel.isCallAvailable())
                View.VISIBLE
            else
                View.GONE
        requireBinding.btnCallDriver.setOnClickListener {
            requireBinding.btnCallDriver.visibility = View.GONE
            viewModel.startCall()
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

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // Matches the request code used in callDriver; an empty result means the dialog was
            // dismissed.
            58 -> {
                if (grantResults.isEmpty()) {
                    // no-op - request was cancelled.
                } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // After a grant the number is read again from the view model; if it is null,
                    // nothing happens.
                    viewModel.phoneNumber?.also { callDriver(it) }
                }
            }
        }
    }

    public override fun onStart() {
        super.onStart()
        viewModel.startObserving()
        // Observation starts before the history request, so the reply is delivered to the
        // observers set up in onCreate.
        viewModel.requestChatHistory()

        (TaxiMagicApplication.application.getSystemService(NOTIFICATION_SERVICE) as NotificationManager).cancel(
            27
        )
        // While the chat is visible the repository suppresses chat notifications; onStop turns
        // them back on and clears the unread state.
        chatRepository.setShowChatNotificationsInForeground(false)
    }

    public override fun onStop() {
        super.onStop()
        viewModel.stopObserving()
        chatRepository.clearUnreadMessage()
        chatRepository.setShowChatNotificationsInForeground(true)
    }

    override fun applyWindowInsets(view: View) {
        super.applyWindowInsets(view)

        // Re-check the keyboard height on every layout pass
        requireBinding.root.viewTreeObserver.addOnGlobalLayoutListener {
            adjustForKeyboard()
        }
    }

    private fun adjustForKeyboard() {
        if (binding != null && requireBinding.root.height != 0) {
            val rect = Rect()
            requireBinding.root.getWindowVisibleDisplayFrame(rect)
            // Whatever the visible frame leaves uncovered at the bottom is the keyboard. Example:
            // root height 2000 with a visible bottom of 1200 gives 800; with the keyboard hidden
            // the bottom is at least the height, so max clamps the result to 0.
            val keyboardHeight = max(0, requireBinding.root.height - rect.bottom)
            val params = requireBinding.bottomSection.layoutParams as ViewGroup.MarginLayoutParams
            // Changing the margin and calling requestLayout only on a real change stops the
            // listener from starting a new layout pass every time it runs.
            if (params.bottomMargin != keyboardHeight) {
                params.bottomMargin = keyboardHeight
                requireBinding.bottomSection.requestLayout()
                // Keep the latest message in sight once the keyboard covers a large part of the screen
                if (keyboardHeight > requireBinding.root.height / 4) {
                    if (::chatAdapter.isInitialized && chatAdapter.itemCount > 0) {
                        requireBinding.rvDriverChat.post {
                            // The scroll is posted to run after the new margin is laid out, and it
                            // reads binding nullably when it runs.
                            binding?.rvDriverChat?.scrollToPosition(chatAdapter.itemCount - 1)
                        }
                    }
                }
            }
        }
    }

    fun callDriver(phoneNumber: String) {
        // With CALL_PHONE granted the dialer opens prefilled with the number. Otherwise the
        // permission is requested with code 58, after an indefinite Snackbar explanation when the
        // system says a rationale is due.
        if (androidx.core.content.ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.CALL_PHONE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val intent = Intent(Intent.ACTION_DIAL)
            intent.data = Uri.parse("tel:$phoneNumber")
            startActivity(intent)
        } else {
            val permissions = arrayOf(Manifest.permission.CALL_PHONE)
            if (androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {
                val view = findViewById<View>(android.R.id.content)
                Snackbar.make(
                        view,
                        view.resources.getText(R.string.permission_call_phone_rationale),
                        Snackbar.LENGTH_INDEFINITE
                ).run {
                    setAction(context.getText(R.string.ok)) {
                        androidx.core.app.ActivityCompat.requestPermissions(
                                this@ChatActivity,
                                permissions,
                                58
                        )
                    }
                    show()
                }
            } else {
                androidx.core.app.ActivityCompat.requestPermissions(this, permissions, 58)
            }
        }
    }

    private fun onEvent(event: TaxiAction?) {
        when (event) {
            is TaxiAction.CallNumber -> {
                callDriver(event.phoneNumber)
            }
            else -> ChatEventAndRideHandler(this, 0)(event)
        }
    }

    private fun handleViewState(viewState: ChatViewState?) {
        viewState?.also {
            Logger2.d(TAG, "handleViewState ${viewState::class.java.simpleName}")
            when (viewState) {
                is ChatViewState.UpdateChat -> {
                    // A null history clears the message list, because orEmpty() turns it into an
                    // empty list.
                    chatAdapter.submitMessages(viewState.history?.chatMessages.orEmpty())
                    quickReplyAdapter.setQuickReplies(viewState.history?.quickReplies)
                }
                is ChatViewState.SendingMessageFailed -> {
                    Toast.makeText(this, "Failed to send message", Toast.LENGTH_LONG).show()
                    // On failure the unsent text goes back into the input, and the progress and
                    // input lock set by sendMessage are undone.
                    requireBinding.etInput.setText(viewState.message)
                    requireBinding.progress.visibility = View.GONE
                    requireBinding.etInput?.isEnabled = true
                }
                is ChatViewState.SendingMessageSucceded -> {
                    chatAdapter.submitMessages(viewState.messages?.chatMessages.orEmpty())
                    requireBinding.progress.visibility = View.GONE
                    requireBinding.etInput.isEnabled = true
                }
                is ChatViewState.CloseChatView -> {
                    finish()
                }
            }
        }
    }

    /**
     * Empty text is ignored. Otherwise progress shows, the input is disabled and cleared, and only
     * a SendingMessageSucceded or SendingMessageFailed state re-enables it.
     */
    fun sendMessage(message: String, isQuickReply: Boolean) {
        if (message.isEmpty()) {
            return
        }

        requireBinding.progress.visibility = View.VISIBLE
        requireBinding.etInput.isEnabled = false
        requireBinding.etInput.text?.clear()

        viewModel.sendMessage(message, isQuickReply)
    }

    companion object {

        private const val TAG = "ChatActivity"

        private const val EXTRA_DRIVER_NAME = "driver_name"
        private const val EXTRA_SUBTITLE = "subtitle"

        @JvmStatic
        fun start(context: Context, rideId: Int?, name: String?, subTitle: String?) =
                Intent(context, ChatActivity::class.java)
                        .putExtra("rideId", rideId)
                        .putExtra(EXTRA_DRIVER_NAME, name)
                        .putExtra(EXTRA_SUBTITLE, subTitle)
                        .let { context.startActivity(it) }

    }

}
