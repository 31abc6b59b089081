/*
 * Saves the held map unchanged, as a plain map.
 */
package app.experience.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.SaverScope

internal val MapSaver: SaverScope.(MutableState<Map<String, Int>>) -> Map<String, Any?> = { it.value }
