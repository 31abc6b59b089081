/*
 * Exposes a StaticIconStyles instance's text property through the implicit it parameter.
 */
package app.style

import network.model.StaticIconStyles

val StaticIconTextGetter: (StaticIconStyles) -> Any? = { it.text }
