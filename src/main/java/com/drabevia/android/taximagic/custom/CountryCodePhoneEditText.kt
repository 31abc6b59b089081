/*
 * Reformats a phone number field as the user types: each edit strips non-digits and rebuilds the
 * text, using the first digit as the country code and building the later groups from fixed digit
 * positions. The watcher is detached while afterTextChanged or a focus change rewrites the text,
 * so the rewrite does not re-enter afterTextChanged. Focusing an empty field seeds "+1 ", and
 * leaving the field with only that prefix clears it.
 */
package com.drabevia.android.taximagic.custom

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import app.session.BookingSession
import com.drabevia.android.taximagic.common.util.CommonUtils
import com.drabevia.android.taximagic.view.controls.AnnounceErrorForAccessibilityEditText

class CountryCodePhoneEditText : AnnounceErrorForAccessibilityEditText, View.OnFocusChangeListener, TextWatcher {

    /**
     * Registered in init, so every constructor gets the focus and formatting behavior.
     */
    init {
        onFocusChangeListener = this
        addTextChangedListener(this)
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(text: CharSequence, start: Int, lengthBefore: Int, lengthAfter: Int) {}
    override fun afterTextChanged(editable: Editable) {
        // Detached first, because the clear and insert below would otherwise call afterTextChanged
        // again.
        removeTextChangedListener(this)
        val selectionStart: Int = selectionStart
        // Captured before the text is rebuilt, because its length can change; a cursor that was at
        // the end stays at the end.
        val isCursorAtEnd = editable.length == selectionStart
        val cleanString = cleanPhone(editable.toString())
        editable.clear() // Clear the edit text, we are going to set this later

        val phone = currencyPhone(cleanString)

        // Put the new phone number into the edit text
        editable.insert(0, phone)

        // Set the new (or same) cursor position
        if (selectionStart > length() || isCursorAtEnd) {
            setSelection(length())
        } else {
            // Keeps the old index, which can now sit beside a different digit if separators were
            // added or removed before it.
            setSelection(selectionStart)
        }
        addTextChangedListener(this)
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        BookingSession.getInstance()
        val phoneStr = text.toString()
        if (!hasFocus) {
            // Trimmed, so the "+1 " seeded on focus also matches; a bare "+" must match exactly.
            if (phoneStr.trim() == "+1" || phoneStr == "+") {
                // Remove the default value
                removeTextChangedListener(this)
                setText("")
                addTextChangedListener(this)
            }
        } else {
            if (phoneStr.isEmpty()) {
                // Set the default value of +1
                removeTextChangedListener(this)
                setText("+1 ")
                // Index 3 is just past "+1 ", which is the whole string.
                setSelection(3)
                addTextChangedListener(this)
            }
        }
    }

    /**
     * Formats a digits-only phone number, e.g. +1 (555) 123-4567
     * @return formatted phone number
     */
    private fun currencyPhone(cleanPhone: String): String {
        // Output of cleanPhone always passes this check; any other input yields an empty string.
        if (!TextUtils.isDigitsOnly(cleanPhone)) {
            return ""
        }
        BookingSession.getInstance()
        return when {
            cleanPhone.isEmpty() -> {
                ""
            }
            cleanPhone.length == 1 -> {
                // For example, "5" becomes "+5 ".
                String.format("+%s ", cleanPhone)
            }
            cleanPhone.length in 2..4 -> {
                String.format("+%s %s", cleanPhone[0], CommonUtils.substringAfterFirst(cleanPhone))
            }
            cleanPhone.length in 5..7 -> {
                String.format(
                    "+%s (%s) %s",
                    cleanPhone[0],
                    CommonUtils.substringAfterFirst(cleanPhone),
                    when {
                        // Only lengths 5 and 6 take this branch and keep everything from index 4;
                        // length 7 cuts indices 4 to 6.
                        cleanPhone.length < 7 -> cleanPhone.substring(startIndex = 4)
                        else -> cleanPhone.substring(startIndex = 4, endIndex = 7)
                    })
            }
            cleanPhone.length > 7 -> {
                String.format(
                    "+%s (%s) %s-%s",
                    cleanPhone[0],
                    CommonUtils.substringAfterFirst(cleanPhone),
                    when {
                        // For example, with 15551234567 the digits "123" at indices 4 to 6 go
                        // before the hyphen and "4567" from index 7 goes after it.
                        cleanPhone.length < 7 -> cleanPhone.substring(startIndex = 4)
                        else -> cleanPhone.substring(startIndex = 4, endIndex = 7)
                    },
                    cleanPhone.substring(startIndex = 7))
            }
            else -> {
                // Default to the unedited string
                return cleanPhone
            }
        }
    }

    /**
     * Removes any non-digit character from phone number
     * @param phone user-entered phone number
     * @return [phone] with every non-digit character removed
     */
    private fun cleanPhone(phone: String): String {
        // "\d" matches only ASCII digits, so the plus sign, spaces, parentheses and hyphens added
        // by formatting are dropped before each reformat.
        return phone.replace("[^\\d]".toRegex(), "")
    }
}
