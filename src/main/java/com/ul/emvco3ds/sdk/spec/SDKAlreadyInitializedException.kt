package com.ul.emvco3ds.sdk.spec

/**
 * Indicates that the caller attempted to initialize the SDK when initialization has
 * already been performed.
 */
class SDKAlreadyInitializedException(ex: RuntimeException) : RuntimeException(ex.message, ex.cause)
