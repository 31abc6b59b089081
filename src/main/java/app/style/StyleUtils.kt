package app.style

import app.collections.ImmutableList
import app.collections.toImmutableList
import network.model.BasicStateStylingBlock
import network.model.StatelessStylingBlock

/**
 * A null list yields null, not an empty list; each block takes only defaultValue, in order.
 */
internal fun <E> ImmutableList<StatelessStylingBlock<E>>?.wrapAll(): ImmutableList<BasicStateStylingBlock<E>>? =
    this?.map { BasicStateStylingBlock(it.default) }?.toImmutableList()

/**
 * Default is transformed first, the pressed and hovered styles only if non-null: (A, null, null)
 * becomes (transform(A), null, null).
 */
internal fun <T : Any, R> BasicStateStylingBlock<T>.mapStyle(transform: (T) -> R): BasicStateStylingBlock<R> =
    BasicStateStylingBlock(transform(defaultValue), pressed?.let { transform(it) }, hovered?.let { transform(it) })
