package app.style

import app.collections.ImmutableList
import app.collections.toPersistentList
import network.model.BasicStateStylingBlock
import network.model.StatelessStylingBlock

/**
 * A null list yields null, not an empty list; each block takes only defaultValue, in order.
 */
internal fun <E> ImmutableList<StatelessStylingBlock<E>>?.wrapAll(): ImmutableList<BasicStateStylingBlock<E>>? =
    this?.map { BasicStateStylingBlock(it.defaultValue) }?.toPersistentList()

/**
 * Default is transformed first, alternate only if non-null: (A, null) becomes (transform(A),
 * null).
 */
internal fun <T : Any, R> BasicStateStylingBlock<T>.mapStyle(transform: (T) -> R): BasicStateStylingBlock<R> =
    BasicStateStylingBlock(transform(default), alternate?.let { transform(it) })
