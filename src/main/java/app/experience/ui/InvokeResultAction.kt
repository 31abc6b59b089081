/*
 * Function that calls the no-argument callback it receives; INVOKER holds one shared instance.
 */
package app.experience.ui

internal class InvokeResultAction : Function1<Function0<Unit>, Unit> {
    override fun invoke(result: Function0<Unit>) {
        result.invoke()
    }

    companion object {
        @JvmField
        val INVOKER = InvokeResultAction()
    }
}
