/*
 * Returns null for every index, as a shared stateless singleton.
 */
package app.compose

internal object NullResultIntLambda : Function1<Int, Nothing?> {
    override fun invoke(index: Int): Nothing? = null
}
