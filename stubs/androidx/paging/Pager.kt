// Stand-in for androidx.paging (paging-runtime, not served by Maven Central here): a small working replacement, called members only.
package androidx.paging

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Emits one PagingData per PagingSource: a new source is made from the factory each time the current one is
 * invalidated (e.g. by the adapter's refresh), starting at the key the old source gives from its loaded state.
 */
class Pager<Key : Any, Value : Any>(
    private val config: PagingConfig,
    private val pagingSourceFactory: () -> PagingSource<Key, Value>
) {
    val flow: Flow<PagingData<Value>> = flow {
        var key: Key? = null
        while (true) {
            val source = pagingSourceFactory()
            val fetcher = PageFetcher(source, config, key)
            emit(PagingData(fetcher))
            fetcher.awaitInvalidation()
            key = source.getRefreshKey(fetcher.pagingState())
        }
    }
}
