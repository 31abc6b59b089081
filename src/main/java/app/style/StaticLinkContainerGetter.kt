/*
 * Lambda that reads container from StaticLinkStyles; ResolveStaticLinkContainer passes it to
 * mapStyle.
 */
package app.style

import network.model.StaticLinkStyles

val StaticLinkContainerGetter = { style: StaticLinkStyles -> style.container }
