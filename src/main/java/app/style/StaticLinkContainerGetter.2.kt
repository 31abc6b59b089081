package app.style

import network.model.StaticLinkStyles

/**
 * Returns container unchanged; the Any? type drops the field's static type.
 */
val StaticLinkContainerGetter: (StaticLinkStyles) -> Any? = { style -> style.container }
