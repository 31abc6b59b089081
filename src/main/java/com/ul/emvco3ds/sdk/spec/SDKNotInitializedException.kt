package com.ul.emvco3ds.sdk.spec

/**
 * Indicates that the SDK has not yet been initialized.
 */
class SDKNotInitializedException(ex: RuntimeException) : RuntimeException(ex.message, ex.cause)
