/*
 * Holds a button's background colour and corner radius. Each setter passes its value through an
 * inherited validator that returns null on rejection, and the getters turn a stored null into an
 * empty string or -1.
 */
package com.garsatia.core.customization

class ButtonCustomization(
    private var backgroundColor: String? = "FFFFFFFF",
    private var cornerRadius: Int? = 0
) : Customization(), com.ul.emvco3ds.sdk.spec.ButtonCustomization {

    override fun getBackgroundColor() = backgroundColor.orEmpty()
    override fun getCornerRadius() = cornerRadius ?: -1

    override fun setBackgroundColor(hexColorCode: String) {
        backgroundColor = validateColor(hexColorCode)
    }

    override fun setCornerRadius(cornerRadius: Int) {
        this.cornerRadius = validateCornerRadius(cornerRadius)
    }

}
