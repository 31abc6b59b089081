// Stand-in for androidx.paging (paging-runtime, not served by Maven Central here): a small working replacement, called members only.
package androidx.paging

/** Every load asks for [pageSize] items; the next page is requested when a bound row is within [pageSize] of the end. */
class PagingConfig(val pageSize: Int) {
    init {
        require(pageSize > 0) { "pageSize must be > 0" }
    }
}
