package com.ul.emvco3ds.sdk.spec

/**
 * Indicates that the caller has provided invalid input
 */
class InvalidInputException(ex: RuntimeException) : RuntimeException(ex.message, ex.cause)
