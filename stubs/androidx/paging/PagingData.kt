// Stand-in for androidx.paging (paging-runtime, not served by Maven Central here): a small working replacement, called members only.
package androidx.paging

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

/** One generation of paged data: the pages of one PagingSource, loaded on demand by the adapter showing it. */
class PagingData<T : Any> internal constructor(internal val fetcher: PageFetcher<*, T>)

/** Keeps the latest PagingData (and the pages it has loaded) for new collectors, e.g. after rotation. */
fun <T : Any> Flow<PagingData<T>>.cachedIn(scope: CoroutineScope): Flow<PagingData<T>> =
    shareIn(scope, SharingStarted.Lazily, replay = 1)

/** What an adapter shows: the loaded items (null until the first load ends) and the load states. */
internal class PagingSnapshot<T : Any>(val items: List<T>?, val loadStates: CombinedLoadStates)

internal class PageFetcher<Key : Any, Value : Any>(
    private val source: PagingSource<Key, Value>,
    private val config: PagingConfig,
    private val initialKey: Key?
) {
    private val pages = ArrayList<PagingSource.LoadResult.Page<Key, Value>>()
    private var refresh: LoadState = LoadState.NotLoading(false)
    private var prepend: LoadState = LoadState.NotLoading(false)
    private var append: LoadState = LoadState.NotLoading(false)
    private var loaded = false
    private var anchorPosition: Int? = null
    private var scope: CoroutineScope? = null
    private var loadJob: Job? = null
    private val invalidated = CompletableDeferred<Unit>()

    private val state = MutableStateFlow(snapshot())
    val snapshots: StateFlow<PagingSnapshot<Value>> get() = state

    init {
        source.registerInvalidatedCallback { invalidated.complete(Unit) }
    }

    suspend fun awaitInvalidation() = invalidated.await()

    fun pagingState() = PagingState(pages.toList(), anchorPosition, config)

    fun refresh() = source.invalidate()

    /** Called by the adapter that shows this data: loads go on in [scope] (the adapter's submitData). */
    fun attach(scope: CoroutineScope) {
        this.scope = scope
        if (!loaded) startLoad(LoadType.REFRESH, initialKey)
    }

    /** The adapter read item [index]: loads the next or previous page when the read comes near an end. */
    fun access(index: Int) {
        anchorPosition = index
        if (!loaded || pages.isEmpty()) return
        val count = pages.sumOf { it.data.size }
        val nextKey = pages.last().nextKey
        val prevKey = pages.first().prevKey
        if (index >= count - config.pageSize && nextKey != null && append !is LoadState.Error) {
            startLoad(LoadType.APPEND, nextKey)
        } else if (index < config.pageSize && prevKey != null && prepend !is LoadState.Error) {
            startLoad(LoadType.PREPEND, prevKey)
        }
    }

    private fun startLoad(type: LoadType, key: Key?) {
        val scope = scope ?: return
        if (loadJob?.isActive == true || source.invalid) return
        loadJob = scope.launch { load(type, key) }
    }

    private suspend fun load(type: LoadType, key: Key?) {
        setState(type, LoadState.Loading)
        val result = try {
            source.load(PagingSource.LoadParams(key, config.pageSize))
        } catch (e: CancellationException) {
            setState(type, LoadState.NotLoading(false))
            throw e
        }
        if (source.invalid) return
        when (result) {
            is PagingSource.LoadResult.Page -> {
                when (type) {
                    LoadType.PREPEND -> pages.add(0, result)
                    else -> pages.add(result)
                }
                loaded = true
                when (type) {
                    LoadType.REFRESH -> {
                        refresh = LoadState.NotLoading(false)
                        prepend = LoadState.NotLoading(result.prevKey == null)
                        append = LoadState.NotLoading(result.nextKey == null)
                        publish()
                    }
                    LoadType.PREPEND -> setState(type, LoadState.NotLoading(result.prevKey == null))
                    LoadType.APPEND -> setState(type, LoadState.NotLoading(result.nextKey == null))
                }
            }
            is PagingSource.LoadResult.Error -> setState(type, LoadState.Error(result.throwable))
        }
    }

    private fun setState(type: LoadType, loadState: LoadState) {
        when (type) {
            LoadType.REFRESH -> refresh = loadState
            LoadType.PREPEND -> prepend = loadState
            LoadType.APPEND -> append = loadState
        }
        publish()
    }

    private fun publish() {
        state.value = snapshot()
    }

    private fun snapshot() = PagingSnapshot(
        if (loaded) pages.flatMap { it.data } else null,
        CombinedLoadStates(LoadStates(refresh, prepend, append))
    )

    private enum class LoadType { REFRESH, PREPEND, APPEND }
}
