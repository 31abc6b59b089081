/*
 * Contract for configuration values keyed by group and parameter name; all three operations may
 * throw InvalidInputException.
 */
package com.ul.emvco3ds.sdk.spec

interface ConfigParameters {
    @Throws(InvalidInputException::class)
    fun addParam(group: String, paramName: String, paramValue: String)

    @Throws(InvalidInputException::class)
    fun removeParam(group: String, paramName: String?): String?

    @Throws(InvalidInputException::class)
    fun getParamValue(group: String, paramName: String): String?
}
