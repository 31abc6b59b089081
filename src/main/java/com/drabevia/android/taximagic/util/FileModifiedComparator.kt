/*
 * Orders items by File last-modified time, oldest first, casting every item to File.
 */
package com.drabevia.android.taximagic.util

import java.io.File

class FileModifiedComparator<T> : Comparator<T> {
    override fun compare(first: T, second: T): Int =
        compareValues((first as File).lastModified(), (second as File).lastModified())
}
