/*
 * Selector returning the container value of a CreativeResponseStyles, typed as Any?.
 */
package app.style

import network.model.CreativeResponseStyles

internal val CreativeResponseContainerSelector: (CreativeResponseStyles) -> Any? = { style -> style.container }
