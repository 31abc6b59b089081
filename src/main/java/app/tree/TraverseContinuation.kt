package app.tree

import kotlin.DeepRecursiveScope
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation of the suspending traversal in [TreeWalker].
 */
internal class TraverseContinuation(
    @JvmField
    val owner: TreeWalker,
    completion: BaseContinuationImpl?
) : ContinuationImpl(completion) {

    /**
     * Holds the suspension point at which traverse resumes.
     */
    @JvmField
    var label = 0

    /** `DeepRecursiveScope` receiver saved across suspension. */
    @JvmField
    var scope: DeepRecursiveScope<Any?, Any?>? = null

    /** Walker instance saved across suspension. */
    @JvmField
    var node: TreeWalker? = null

    /** Map saved across suspension. */
    @JvmField
    var visited: LinkedHashMap<*, *>? = null

    /** Key saved across suspension, if any. */
    @JvmField
    var key: String? = null

    /** Result passed in on resumption. */
    @JvmField
    var result: Any? = null

    /**
     * Stores the result before re-entering traverse with a null first argument; the saved fields
     * carry the state.
     */
    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Setting the sign bit marks this object as resumed while leaving the low bits of label
        // unchanged.
        label = label or Int.MIN_VALUE
        with(owner) { return traverse(null, this@TraverseContinuation) }
    }
}
