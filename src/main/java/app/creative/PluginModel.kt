/*
 * Describes one plugin: its id, name, target selector, instance GUID and token, an optional outer
 * layout, slots, string-keyed integer breakpoints and settings.
 */
package app.creative

import app.collections.ImmutableList
import app.collections.ImmutableMap

public data class PluginModel(
    val id: String,
    val name: String,
    val targetElementSelector: String,
    val instanceGuid: String,
    val token: String,
    val outerLayoutSchema: ComponentModel?,
    val slots: ImmutableList<SlotModel>,
    val breakpoint: ImmutableMap<String, Int>,
    val settings: PluginSettings
)
