/*
 * Displays a chat conversation in a RecyclerView as one header row followed by each ChatMessage,
 * shown as an incoming or outgoing bubble according to its incoming flag. submitMessages rebuilds
 * the row list, diffs it against the current rows with MessageDiffCallback and dispatches the
 * changes, so rows should be replaced only through it. The view type is the MessageType ordinal,
 * which onCreateViewHolder maps back to a binding and holder. Binding fills in the text, a
 * formatted time and a content description, and incoming rows also load driverPhotoUrl with
 * Picasso.
 */
package com.drabevia.android.taximagic.view.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.data.model.network.ChatMessage
import com.drabevia.android.taximagic.databinding.ChatHeaderViewBinding
import com.drabevia.android.taximagic.databinding.ItemChatIncomingMessageBinding
import com.drabevia.android.taximagic.databinding.ItemChatOutgoingMessageBinding
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import de.hdodenhof.circleimageview.CircleImageView
import logging.Logger2
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ChatAdapter(
    val context: Context?,
    val driverPhotoUrl: String? = null
) : RecyclerView.Adapter<ViewHolder>() {
    /**
     * Rows currently shown. Before the first submitMessages call the list is empty, and after it
     * the header is always at index 0.
     */
    private val items = mutableListOf<ListItem>()
    /**
     * The Picasso singleton is fetched only on the first photo load.
     */
    private val picasso by lazy { Picasso.get() }

    // Enum to define different message types
    enum class MessageType {
        HEADER, INCOMING, OUTGOING
    }

    // Data class to hold both message type and message data
    data class ListItem(val type: MessageType, val message: ChatMessage?)

    /**
     * There is a single shared header row with a null message. In diffing it matches itself
     * because both message ids compare as null.
     */
    private val headerItem = ListItem(MessageType.HEADER, null)

    fun submitMessages(messages: List<ChatMessage>) {
        val newItems = mutableListOf<ListItem>().apply {
            add(headerItem)
            // Then add all messages
            addAll(messages.map {
                ListItem(
                    if (it.incoming) MessageType.INCOMING else MessageType.OUTGOING,
                    it
                )
            })
        }

        /**
         * The diff is computed against the old rows before items is swapped. dispatchUpdatesTo
         * runs after the swap so that rebinding reads the new rows. For example, old [header, A]
         * and new [header, A, B] give one insertion at position 2.
         */
        DiffUtil.calculateDiff(MessageDiffCallback(items, newItems)).apply {
            items.clear()
            items.addAll(newItems)
            dispatchUpdatesTo(this@ChatAdapter)
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Returns 0 for the header, 1 for incoming and 2 for outgoing, following the enum declaration
     * order.
     */
    override fun getItemViewType(position: Int): Int = items[position].type.ordinal

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The header holder has nothing to bind, and message rows with a null message are left as
        // they are.
        if (holder is MessageViewHolder) {
            val message = items[position].message
            if (message != null) {
                holder.bind(message)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            MessageType.HEADER.ordinal -> {
                val binding = ChatHeaderViewBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                HeaderViewHolder(binding)
            }

            MessageType.INCOMING.ordinal -> {
                val binding = ItemChatIncomingMessageBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                IncomingMessageViewHolder(binding)
            }

            else -> {
                // Any view type other than header or incoming gets an outgoing bubble.
                val binding = ItemChatOutgoingMessageBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                OutgoingMessageViewHolder(binding)
            }
        }
    }

    // Base ViewHolder for messages (both incoming and outgoing)
    abstract inner class MessageViewHolder(itemView: View) : ViewHolder(itemView) {
        /**
         * Uses a 12-hour clock with an AM/PM marker in the US locale, so 14:05 shows as 02:05 PM.
         * Each holder keeps its own formatter instance.
         */
        private val finalSdf = SimpleDateFormat("hh:mm a", Locale.US)

        open fun bind(chatMessage: ChatMessage) {
            messageView?.text = chatMessage.text
            timestampView?.text = chatMessage.createdAt?.let {
                // createdAt is read as seconds and scaled to the milliseconds Date expects, so 60
                // becomes 60000. A null createdAt leaves the timestamp text null.
                finalSdf.format(Date(it * 1000))
            }
        }

        /**
         * Subclasses supply these from their bindings, and a null view is skipped in bind.
         */
        abstract val messageView: TextView?
        abstract val timestampView: TextView?
    }

    // Different ViewHolder for incoming message
    open inner class IncomingMessageViewHolder(binding: ItemChatIncomingMessageBinding) :
        MessageViewHolder(binding.root) {
        final override val messageView = binding.text
        final override val timestampView = binding.timestamp
        private val root: View? = binding.root
        private val contentView: View? = binding.llContent
        val driverPhotoView: CircleImageView? = binding.ivDriverPhoto

        final override fun bind(chatMessage: ChatMessage) {
            super.bind(chatMessage)
            // Reads the timestamp text that super.bind has just formatted, so the super call must
            // come first. A null context leaves the description null.
            contentView?.contentDescription = context?.getString(
                R.string.incoming_message_cont_descr,
                chatMessage.text,
                timestampView?.text
            )
            // The photo is requested again on every bind of an incoming row while driverPhotoUrl
            // is non-null.
            driverPhotoUrl?.let {
                picasso.load(driverPhotoUrl).into(
                    driverPhotoView,
                    DriverPhotoCallback(this, this@ChatAdapter)
                )
            }
        }

        inner class DriverPhotoCallback(
            private val holder: IncomingMessageViewHolder,
            private val adapter: ChatAdapter
        ) : Callback {
            override fun onError(e: Exception?) {
                // A load failure is only logged, and the image view is left as Picasso leaves it.
                Logger2.debug(TAG, " Driver photo load error:  $e")
            }

            override fun onSuccess() {
                Logger2.debug(TAG, "Driver photo loaded successfully")
                // Tags the image view with the URL that loaded successfully.
                holder.driverPhotoView?.tag = adapter.driverPhotoUrl
            }
        }
    }

    // Different ViewHolder for outgoing message
    open inner class OutgoingMessageViewHolder(binding: ItemChatOutgoingMessageBinding) :
        MessageViewHolder(binding.root) {
        final override val messageView = binding.text
        final override val timestampView = binding.timestamp
        private val root: View? = binding.root
        private val contentView: View? = binding.llContent

        final override fun bind(chatMessage: ChatMessage) {
            super.bind(chatMessage)
            contentView?.contentDescription = context?.getString(
                R.string.outgoing_message_cont_descr,
                chatMessage.text,
                timestampView?.text
            )
        }
    }

    // ViewHolder for header
    inner class HeaderViewHolder(binding: ChatHeaderViewBinding) : ViewHolder(binding.root)

    // DiffUtil callback for calculating list differences
    class MessageDiffCallback(
        private val oldMessages: List<ListItem>,
        private val newMessages: List<ListItem>
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int = oldMessages.size
        override fun getNewListSize(): Int = newMessages.size

        /**
         * Rows match when their message ids are equal. Two null-message rows, such as the header
         * in both lists, also match because null equals null.
         */
        override fun areItemsTheSame(oldPos: Int, newPos: Int): Boolean {
            val oldMessage = oldMessages[oldPos]?.message
            val newMessage = newMessages[newPos]?.message
            return oldMessage?.id == newMessage?.id
        }

        /**
         * Contents count as the same only when the text, createdAt and incoming values are all
         * equal. This decides whether a matched row is rebound.
         */
        override fun areContentsTheSame(oldPos: Int, newPos: Int): Boolean {
            val oldMessage = oldMessages[oldPos]?.message
            val newMessage = newMessages[newPos]?.message
            return oldMessage?.text == newMessage?.text &&
                    oldMessage?.createdAt == newMessage?.createdAt &&
                    oldMessage?.incoming == newMessage?.incoming
        }
    }

    companion object {
        private const val TAG = "ChatAdapter"
    }
}
