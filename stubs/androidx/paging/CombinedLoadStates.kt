// Stand-in for androidx.paging (paging-runtime, not served by Maven Central here): a small working replacement, called members only.
package androidx.paging

/** Load states of one PagingSource, per direction. */
class LoadStates(val refresh: LoadState, val prepend: LoadState, val append: LoadState) {
    override fun equals(other: Any?) =
        other is LoadStates && other.refresh == refresh && other.prepend == prepend && other.append == append

    override fun hashCode() = (refresh.hashCode() * 31 + prepend.hashCode()) * 31 + append.hashCode()
    override fun toString() = "LoadStates(refresh=$refresh, prepend=$prepend, append=$append)"
}

/** The load states handed to load-state listeners; [source] holds the PagingSource's own states. */
class CombinedLoadStates(val source: LoadStates) {
    val refresh: LoadState get() = source.refresh
    val append: LoadState get() = source.append

    override fun equals(other: Any?) = other is CombinedLoadStates && other.source == source
    override fun hashCode() = source.hashCode()
    override fun toString() = "CombinedLoadStates(source=$source)"
}
