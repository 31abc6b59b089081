/*
 * Adds heading text colour, font name and font size to the inherited text settings, checked by the
 * same validators. The heading colour starts at MAX_RGB, which has the nine-character '#' form.
 */
package com.garsatia.core.customization

class LabelCustomization : Customization(), com.ul.emvco3ds.sdk.spec.LabelCustomization {

    private var headingTextColor: String? = MAX_RGB
    private var headingTextFontName: String? = ""
    private var headingTextFontSize: Int? = 0

    override fun getHeadingTextColor() = headingTextColor.orEmpty()
    override fun getHeadingTextFontName() = headingTextFontName.orEmpty()
    /**
     * A rejected size, such as 0 or 70, is stored as null and reads back as -1.
     */
    override fun getHeadingTextFontSize() = headingTextFontSize ?: -1

    override fun setHeadingTextColor(hexColorCode: String) {
        this.headingTextColor = validateColor(hexColorCode)
    }

    override fun setHeadingTextFontName(fontName: String) {
        this.headingTextFontName = validateFontName(fontName)
    }

    override fun setHeadingTextFontSize(fontSize: Int) {
        this.headingTextFontSize = validateFontSize(fontSize)
    }

    companion object {
        const val MAX_RGB = "#FFFFFFFF"
    }

}
