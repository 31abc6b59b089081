/*
 * Adds border colour, border width and corner radius to the inherited text settings. Each setter
 * stores its validator's result, so rejected input leaves null and the getters return an empty
 * string or -1.
 */
package com.garsatia.core.customization

class TextBoxCustomization : Customization(), com.ul.emvco3ds.sdk.spec.TextBoxCustomization {

    private var borderColor: String? = "FFFFFFFF"
    private var borderWidth: Int? = 0
    private var cornerRadius: Int? = 0

    override fun getBorderColor() = borderColor.orEmpty()
    override fun getBorderWidth() = borderWidth ?: -1
    override fun getCornerRadius() = cornerRadius ?: -1

    override fun setBorderColor(hexColorCode: String) {
        borderColor = validateColor(hexColorCode)
    }

    override fun setBorderWidth(borderWidth: Int) {
        this.borderWidth = validateBorderWidth(borderWidth)
    }

    override fun setCornerRadius(cornerRadius: Int) {
        this.cornerRadius = validateCornerRadius(cornerRadius)
    }

    fun validateBorderWidth(borderWidth: Int?) = when {
        borderWidth == null -> null
        // Widths 0 through 16 pass, while 17 or any negative width becomes null.
        borderWidth in (0..16) -> borderWidth
        else -> null
    }

}
