package com.raltetia.roktux.component

import androidx.compose.ui.node.invalidateDraw

// Loads the element's bitmap, hands it with the alignment and scale to the node and redraws the node.
internal suspend fun loadBackgroundImage(element: ModifierFactory.BackgroundImageElement) {
    val context = element.context
    // A null result is stored and passed on too.
    element.cachedBitmap = element.loadBitmap(context)
    element.node.let { node ->
        node.bitmap = element.cachedBitmap
        node.alignment = element.alignment
        node.scale = element.scale
    }
    // Runs only after the bitmap, alignment and scale are all set.
    element.node.invalidateDraw()
}
