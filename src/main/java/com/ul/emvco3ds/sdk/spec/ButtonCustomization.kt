package com.ul.emvco3ds.sdk.spec

/**
 * Adds button-specific styling to the shared text attributes; each setter may reject input with
 * InvalidInputException.
 */
interface ButtonCustomization : Customization {
    /**
     * @param hexColorCode button background color
     */
    @Throws(InvalidInputException::class)
    fun setBackgroundColor(hexColorCode: String)

    /**
     * @return the background color of the button
     */
    fun getBackgroundColor(): String

    /**
     * The corner radius for the button.
     */
    @Throws(InvalidInputException::class)
    fun setCornerRadius(cornerRadius: Int)

    fun getCornerRadius(): Int
}
