package com.ul.emvco3ds.sdk.spec

/**
 * Any other internal error not covered by other exceptions.
 */
class SDKRuntimeException(ex: RuntimeException) : RuntimeException(ex.message, ex.cause)
