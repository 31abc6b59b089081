package app.creative

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import kotlinx.collections.immutable.ImmutableList

/**
 * Box style of one state of one breakpoint; SheetItem() sets nothing.
 */
data class SheetItem(
    override val offset: DpOffset? = null,
    override val minWidth: Dp? = null,
    override val maxWidth: Dp? = null,
    override val minHeight: Dp? = null,
    override val maxHeight: Dp? = null,
    override val width: ModifierSize? = null,
    override val height: HeightSpec? = null,
    override val shadowColor: ThemeColorUiModel? = null,
    override val shadowSize: Dp? = null,
    override val opacity: Float? = null,
    override val shadowOffset: DpOffset? = null,
    override val borderColor: ThemeColorUiModel? = null,
    override val cornerRadius: Dp? = null,
    override val borderWidth: ImmutableList<Float>? = null,
    override val clipShape: ClipShape? = null,
    override val clipToBounds: Boolean? = null,
    override val blurRadius: Float? = null,
    override val backgroundColor: ThemeColorUiModel? = null,
    override val backgroundImage: BackgroundImageUiModel? = null,
    override val backgroundColorState: Color? = null,
    override val padding: PaddingValues? = null,
    override val margin: PaddingValues? = null,
    override val rotateZ: Float? = null,
) : BoxStyleProperties
