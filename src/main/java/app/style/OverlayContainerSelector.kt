/*
 * Selector returning an OverlayStyles' container; OverlayOwnStyleSelector passes it to mapStyle.
 */
package app.style

import network.model.OverlayStyles

internal val OverlayContainerSelector: (OverlayStyles) -> Any? = { style -> style.container }
