/*
 * Serves as the base for element customizations and stores text colour, font name and font size.
 * Each setter passes its argument through a validate method that returns the value or null.
 * Getters map a stored null to an empty string or -1. Subclasses reuse the same validators for
 * their own fields.
 */
package com.garsatia.core.customization

import com.garsatia.threeDS2.main.common.utils.Extensions

open class Customization : com.ul.emvco3ds.sdk.spec.Customization {

    private var textFontName: String? = ""
    private var textColor: String? = ""
    private var textFontSize: Int? = 0

    override fun getTextColor() = textColor.orEmpty()
    override fun getTextFontName() = textFontName.orEmpty()
    override fun getTextFontSize() = textFontSize ?: -1

    override fun setTextColor(hexColorCode: String) {
        textColor = validateColor(hexColorCode)
    }

    override fun setTextFontName(fontName: String) {
        textFontName = validateFontName(fontName)
    }

    override fun setTextFontSize(fontSize: Int) {
        textFontSize = validateFontSize(fontSize)
    }

    /**
     * Accepts "#" plus eight hex digits whose value lies in Extensions.MIN_HEX_VALUE..MAX_HEX_VALUE; anything
     * else, including null, yields null.
     */
    fun validateColor(hexColorCode: String?): String? {
        // trimStart strips leading '#' characters before the rest is parsed as a base-16 Long. A
        // non-hex string or a null input makes isLegalHex false.
        val isLegalHex = hexColorCode?.trimStart('#')?.toLongOrNull(16)?.let { it in Extensions.MIN_HEX_VALUE..Extensions.MAX_HEX_VALUE } ?: false
        return when {
            // Only legal hex values that are nine characters long are accepted.
            isLegalHex && hexColorCode?.length == 9 -> hexColorCode
            else -> null
        }
    }

    fun validateFontName(fontName: String?) = fontName?.let { fontName }

    fun validateCornerRadius(cornerRadius: Int?) = when {
        cornerRadius == null -> null
        cornerRadius in (0..300) -> cornerRadius
        else -> null
    }

    fun validateFontSize(fontSize: Int?) = when {
        fontSize == null -> null
        // Accepts sizes 1 through 68. Both 0 and 69 return null, so getTextFontSize then reports
        // -1.
        fontSize in (1..MAX_FONT_SIZE) -> fontSize
        else -> null
    }

    fun validateText(checkedText: String?) = checkedText?.let { checkedText }

    companion object {
        const val MAX_FONT_SIZE = 68
    }

}
