/*
 * Adds background colour, header text and button text to the inherited settings. The colour is
 * checked by validateColor, while both texts go through validateText, which returns any non-null
 * string unchanged, including an empty one.
 */
package com.garsatia.core.customization

class ToolbarCustomization : Customization(), com.ul.emvco3ds.sdk.spec.ToolbarCustomization {

    private var backgroundColor: String? = "FFFFFFFF"
    private var headerText: String? = ""
    private var buttonText: String? = ""

    override fun getBackgroundColor() = backgroundColor.orEmpty()
    override fun getButtonText() = buttonText.orEmpty()
    override fun getHeaderText() = headerText.orEmpty()

    override fun setBackgroundColor(hexColorCode: String) {
        backgroundColor = validateColor(hexColorCode)
    }

    override fun setButtonText(buttonText: String) {
        this.buttonText = validateText(buttonText)
    }

    override fun setHeaderText(headerText: String) {
        this.headerText = validateText(headerText)
    }

}
