package app.creative

import a4.i_2
import l1.b_2

/**
 * Weight, self-alignment bias and gap may be null; both other biases are always set.
 */
public data class ContainerUiProperties(
    public val weight: Float?,
    public val selfAlignmentBias: Float?,
    public val alignmentBias: Float,
    public val arrangementBias: Float,
    public val horizontalArrangement: b_2.d_2,
    public val verticalArrangement: b_2.k_2,
    public val gap: i_2?,
)
