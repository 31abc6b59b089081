/*
 * Four states something loading can be in: idle, in progress, finished or failed.
 */
package com.drabevia.android.taximagic.util

enum class LoadState {
    IDLE,
    IN_PROGRESS,
    FINISHED,
    FAILED
}
