package app.experience.ui

import androidx.compose.runtime.h4_2

class TrueStateFactory : () -> Any? {
    override fun invoke(): Any? = h4_2.g(true)
    /**
     * A single shared instance; the factory holds no state of its own, and each invoke makes a new
     * call.
     */
    companion object {
        @JvmField
        val instance: TrueStateFactory = TrueStateFactory()
    }
}
