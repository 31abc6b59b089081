/*
 * Each call creates a fresh Compose mutable state holding true, returned untyped as Any?.
 */
package app.experience.ui

import androidx.compose.runtime.mutableStateOf

class TrueStateFactory : () -> Any? {
    override fun invoke(): Any? = mutableStateOf(true)
    companion object {
        @JvmField
        val instance: TrueStateFactory = TrueStateFactory()
    }
}
