package com.ul.emvco3ds.sdk.spec

/**
 * getHeaderText is nullable while getButtonText and getBackgroundColor are not. A toolbar may have
 * no header text, but callers always get a String for the other two.
 */
interface ToolbarCustomization : Customization {
    /**
     * Sets the text for the toolbar button
     * @param buttonText toolbar button text
     */
    @Throws(InvalidInputException::class)
    fun setButtonText(buttonText: String)

    /**
     * @return the button text
     */
    fun getButtonText(): String

    /**
     * The background color of the toolbar.
     * @param hexColorCode toolbar background color
     */
    @Throws(InvalidInputException::class)
    fun setBackgroundColor(hexColorCode: String)

    /**
     * @return the background color of the toolbar
     */
    fun getBackgroundColor(): String

    /**
     * The header text for the Challenge screen.
     * @param headerText header text
     */
    @Throws(InvalidInputException::class)
    fun setHeaderText(headerText: String)

    /**
     * @return the heading text
     */
    fun getHeaderText(): String?
}
