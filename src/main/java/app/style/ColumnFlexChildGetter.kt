/*
 * Lambda that reads the flexChild property of a ColumnStyle.
 */
package app.style

import network.model.ColumnStyle

val ColumnFlexChildGetter = { style: ColumnStyle -> style.flexChild }
