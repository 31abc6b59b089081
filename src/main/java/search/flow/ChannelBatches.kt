package search.flow

import kotlinx.coroutines.channels.ReceiveChannel

/**
 * Takes from a channel, without waiting, the items already in it: at most [max] of them.
 */
object ChannelBatches {
    fun <T> receiveBatch(channel: ReceiveChannel<T>, max: Int): List<T> {
        val batch = ArrayList<T>()
        while (batch.size < max) {
            val result = channel.tryReceive()
            if (!result.isSuccess) break
            batch.add(result.getOrThrow())
        }
        return batch
    }
}
