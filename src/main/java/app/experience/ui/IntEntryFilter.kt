package app.experience.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

// Restores only the integer entries of a saved map
internal val IntEntryFilter: (Map<String, Any?>) -> MutableState<Map<String, Int>> = {
    mutableStateOf(
        it.filter { (_, value) -> value is Int }
            .mapValues { (_, value) -> value as Int }
    )
}
