/*
 * Empty open base class that ClientServiceError extends.
 */
package com.drabevia.android.taximagic.data.model.network.error

open class Error
