/*
 * Declares the box style fields that style holders such as SheetItem implement, where each one
 * defaults to null.
 */
package app.creative

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import kotlinx.collections.immutable.ImmutableList

/**
 * Box style read by the modifier builder; every property may be unset (null).
 */
interface BoxStyleProperties {
    /**
     * Sizes, bounds, the corner radius, the shadow size and offsets are typed as Dp, while
     * borderWidth, opacity, blurRadius and rotateZ are plain floats.
     */
    val offset: DpOffset?
    val minWidth: Dp?
    val maxWidth: Dp?
    val minHeight: Dp?
    val maxHeight: Dp?
    val width: ModifierSize?
    val height: HeightSpec?
    val shadowColor: ThemeColorUiModel?
    val shadowSize: Dp?
    val opacity: Float?
    val shadowOffset: DpOffset?
    val borderColor: ThemeColorUiModel?
    val cornerRadius: Dp?
    val borderWidth: ImmutableList<Float>?
    val clipShape: ClipShape?
    val clipToBounds: Boolean?
    val blurRadius: Float?
    val backgroundColor: ThemeColorUiModel?
    val backgroundImage: BackgroundImageUiModel?
    val backgroundColorState: Color?
    val padding: PaddingValues?
    val margin: PaddingValues?
    val rotateZ: Float?
}
