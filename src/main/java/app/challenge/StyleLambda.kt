/*
 * Chooses its work by kind. Kind 0 reads a DefaultOwnStyle from a State payload and returns a new
 * one built from its packed value. Any other kind sets a String payload as the receiver's
 * semantics description, sets role 5 and returns Unit.
 */
package app.challenge

import androidx.compose.runtime.State
import geometry.DefaultOwnStyle
import semantics.SemanticsReceiver
import semantics.SemanticsSetters

internal class StyleLambda (
    private val payload: Any,
    private val kind: Int
) : Function1<Any?, Any> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any?): Any {
        when (kind) {
            0 -> {
                // A payload or state value of another type fails these casts with
                // ClassCastException.
                val callback = payload as State<*>
                val state = callback.value as DefaultOwnStyle
                return DefaultOwnStyle(state.packedValue)
            }
            else -> {
                val level = receiver as SemanticsReceiver
                SemanticsSetters.setDescription(level, payload as String)
                SemanticsSetters.setRole(level, 5)
                return Unit
            }
        }
    }
}
