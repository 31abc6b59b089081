// Stand-in for androidx.paging (paging-runtime, not served by Maven Central here): a small working replacement, called members only.
package androidx.paging

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import java.util.concurrent.CopyOnWriteArrayList

/** Shows the items of the PagingData last submitted; reading an item near an end loads the next page. */
abstract class PagingDataAdapter<T : Any, VH : RecyclerView.ViewHolder>(
    private val diffCallback: DiffUtil.ItemCallback<T>
) : RecyclerView.Adapter<VH>() {
    private var items: List<T> = emptyList()
    private var fetcher: PageFetcher<*, T>? = null
    private var submitJob: Job? = null
    private var loadStates: CombinedLoadStates? = null
    private val hintHandler = Handler(Looper.getMainLooper())
    private val loadStateListeners = CopyOnWriteArrayList<(CombinedLoadStates) -> Unit>()

    /** Shows [pagingData] and loads its pages until another PagingData is submitted (call on the main thread). */
    suspend fun submitData(pagingData: PagingData<T>) {
        coroutineScope {
            submitJob?.cancel()
            submitJob = coroutineContext[Job]
            val current = pagingData.fetcher
            fetcher = current
            current.attach(this)
            current.snapshots.collect { show(it) }
        }
    }

    fun refresh() {
        fetcher?.refresh()
    }

    fun addLoadStateListener(listener: (CombinedLoadStates) -> Unit) {
        loadStateListeners.add(listener)
        loadStates?.let(listener)
    }

    /** The load hint is posted, so that no page arrives while the RecyclerView is binding or laying out. */
    protected fun getItem(position: Int): T? {
        val current = fetcher
        if (current != null) hintHandler.post { if (fetcher === current) current.access(position) }
        return items.getOrNull(position)
    }

    override fun getItemCount(): Int = items.size

    private fun show(snapshot: PagingSnapshot<T>) {
        val newItems = snapshot.items
        if (newItems != null && newItems != items) {
            val oldItems = items
            val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize() = oldItems.size
                override fun getNewListSize() = newItems.size
                override fun areItemsTheSame(oldPosition: Int, newPosition: Int) =
                    diffCallback.areItemsTheSame(oldItems[oldPosition], newItems[newPosition])

                override fun areContentsTheSame(oldPosition: Int, newPosition: Int) =
                    diffCallback.areContentsTheSame(oldItems[oldPosition], newItems[newPosition])
            })
            items = newItems
            diff.dispatchUpdatesTo(this)
        }
        if (snapshot.loadStates != loadStates) {
            loadStates = snapshot.loadStates
            for (listener in loadStateListeners) listener(snapshot.loadStates)
        }
    }
}
