/*
 * Value holder for container layout settings; weight, self-alignment bias and gap may be absent,
 * while biases and arrangements are required.
 */
package app.creative

import androidx.compose.ui.unit.Dp
import androidx.compose.foundation.layout.Arrangement

public data class ContainerUiProperties(
    public val weight: Float?,
    public val selfAlignmentBias: Float?,
    public val alignmentBias: Float,
    public val arrangementBias: Float,
    public val horizontalArrangement: Arrangement.Horizontal,
    public val verticalArrangement: Arrangement.Vertical,
    public val gap: Dp?,
)
