/*
 * Walks the fetched PubNub messages in list order, passing each one to the owner's listener when
 * one is set. It then asks PubNub to delete that channel's history with the message's timetoken as
 * the end bound. Each deletion blocks through sync(), so it completes before the next message is
 * handled.
 */
package app.pubnub

import com.newrelic.agent.android.instrumentation.LogInstrumentation
import com.pubnub.api.PubNub
import com.pubnub.api.models.consumer.history.PNFetchMessageItem

class DeleteMessagesTask(
    private val messages: List<PNFetchMessageItem>,
    private val owner: PubnubCallback,
    private val channelName: String,
    private val pubnub: PubNub
) : Runnable {

    override fun run() {
        try {
            for (message in messages) {
                if (owner.listener != null) {
                    owner.listener!!.onMessage(
                        channelName,
                        message.message
                    )
                }

                LogInstrumentation.i(
                    "AppPubnub",
                    "InternalPubnubCallback, start deleting message: '" + message.message + "' and all other later messages"
                )

                // A failed deletion is only logged and the loop moves on to the next message; a
                // failure outside this block, such as in the listener, ends the whole loop.
                try {
                    pubnub.deleteMessages(
                        listOf(channelName),
                        end = message.timetoken
                    ).sync()
                } catch (t: Throwable) {
                    LogInstrumentation.i(
                        "AppPubnub",
                        "InternalPubnubCallback, deleting message failed with exception: $t"
                    )
                }
            }
        } catch (t: Throwable) {
            LogInstrumentation.i(
                "AppPubnub",
                "InternalPubnubCallback, fetched messages handling failed with exception: $t"
            )
        }
    }
}
