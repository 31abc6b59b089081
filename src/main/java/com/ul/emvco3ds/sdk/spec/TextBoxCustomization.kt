package com.ul.emvco3ds.sdk.spec

/**
 * Adds border styling to the shared text attributes. Every setter declares InvalidInputException,
 * so an implementation may refuse any value passed in.
 */
interface TextBoxCustomization : Customization {
    /**
     * The border color of the text box
     * @param hexColorCode text box border color
     */
    @Throws(InvalidInputException::class)
    fun setBorderColor(hexColorCode: String)

    /**
     * @return the border color of the text box
     */
    fun getBorderColor(): String

    /**
     * The corner radius for the text box
     * @param cornerRadius text box corner radius
     */
    @Throws(InvalidInputException::class)
    fun setCornerRadius(cornerRadius: Int)

    /**
     * @return the corner radius of the text box
     */
    fun getCornerRadius(): Int

    /**
     * The border width of the text box.
     * @param borderWidth text box border width
     */
    @Throws(InvalidInputException::class)
    fun setBorderWidth(borderWidth: Int)

    /**
     * @return the border width of the text box
     */
    fun getBorderWidth(): Int
}
