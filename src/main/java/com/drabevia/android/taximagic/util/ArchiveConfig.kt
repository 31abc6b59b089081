/*
 * Holds one constant, the zip file extension as a string, including the leading dot.
 */
package com.drabevia.android.taximagic.util

object ArchiveConfig {
    const val ARCHIVE_FILE_EXTENSION: String = ".zip"
}
