package com.ul.emvco3ds.sdk.spec

/**
 * The heading color and font getters are nullable, unlike the base text getters, so callers must
 * handle an unset heading style. The font size getter stays a non-null Int.
 */
interface LabelCustomization : Customization {
    /**
     * The color of the heading text of the Challenge screen.
     * @param hexColorCode heading text color
     */
    @Throws(InvalidInputException::class)
    fun setHeadingTextColor(hexColorCode: String)

    /**
     * @return the text color of the heading text
     */
    fun getHeadingTextColor(): String?

    /**
     * The name of the font to be used for the heading text of the Challenge screen.
     * @param fontName the font name
     */
    @Throws(InvalidInputException::class)
    fun setHeadingTextFontName(fontName: String)

    /**
     * @return the font name for the heading text
     */
    fun getHeadingTextFontName(): String?

    /**
     * The Font Size of the heading text of the Challenge screen.
     * @param fontSize font size
     */
    @Throws(InvalidInputException::class)
    fun setHeadingTextFontSize(fontSize: Int)

    /**
     * @return font size of the heading text
     */
    fun getHeadingTextFontSize(): Int
}
