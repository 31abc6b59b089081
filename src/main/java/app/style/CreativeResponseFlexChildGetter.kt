/*
 * Lambda that reads the flexChild property of a CreativeResponseStyles value.
 */
package app.style

import network.model.CreativeResponseStyles

val CreativeResponseFlexChildGetter = { style: CreativeResponseStyles -> style.flexChild }
