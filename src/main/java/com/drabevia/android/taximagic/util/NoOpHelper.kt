package com.drabevia.android.taximagic.util

/**
 * Has no members, so referencing it does nothing.
 */
object NoOpHelper {}
