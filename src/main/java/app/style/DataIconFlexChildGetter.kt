/*
 * Exposes a DataIconStyles instance's flexChild property, widened to Any?.
 */
package app.style

import network.model.DataIconStyles

val DataIconFlexChildGetter: (DataIconStyles) -> Any? = { style -> style.flexChild }
