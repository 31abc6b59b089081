package com.ul.emvco3ds.sdk.spec

/**
 * Represents the common attributes are supported for all the customization.
 */
interface Customization {
    /**
     * The color of text used in UI elements
     *
     * @param hexColorCode text color
     */
    @Throws(InvalidInputException::class)
    fun setTextColor(hexColorCode: String)

    /**
     * @return the text color
     */
    fun getTextColor(): String

    /**
     * The name of the font to be used for text in UI elements
     *
     * @param fontName the font name
     */
    @Throws(InvalidInputException::class)
    fun setTextFontName(fontName: String)

    /**
     * @return the font name
     */
    fun getTextFontName(): String

    /**
     * The font size of the font to be used for text in UI elements
     *
     * @param fontSize font size
     */
    @Throws(InvalidInputException::class)
    fun setTextFontSize(fontSize: Int)

    /**
     * @return font size
     */
    fun getTextFontSize(): Int
}
