package com.drabevia.android.taximagic.view.viewmodel

/**
 * What the user did on the terms-of-service screen.
 */
sealed class TOSIntent {
    object OnAccept : TOSIntent()
    object OnDecline : TOSIntent()
}
