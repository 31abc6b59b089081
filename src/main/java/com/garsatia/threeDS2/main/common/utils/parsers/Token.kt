/*
 * Holds a named string value that the XML parser fills on a name match.
 */
package com.garsatia.threeDS2.main.common.utils.parsers

open class Token(val name:String = "",  var value:String = "")
