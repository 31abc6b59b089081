package com.drabevia.android.taximagic.view.controls

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet

/**
 * The card form's expiry field, holding "MM/YY" (five characters). The slash is added after the
 * two month digits as they are typed; month and year read the parts back, null while missing.
 */
class ExpirationEditText : AddCreditCardEditText, TextWatcher {

    /** Whether the last edit added characters; deleting back over the slash must not re-add it. */
    private var adding = false

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        maxLength = EXPIRATION_LENGTH
        addTextChangedListener(this)
    }

    constructor(context: Context?) : super(context) {
        maxLength = EXPIRATION_LENGTH
        addTextChangedListener(this)
    }

    /** The month, 1 to 12 as typed; null until two digits stand before the slash. */
    val month: Int?
        get() = text?.toString()?.substringBefore('/')?.takeIf { it.length == 2 }?.toIntOrNull()

    /** The four-digit year (two digits typed after the slash, in this century); null until typed. */
    val year: Int?
        get() = text?.toString()?.substringAfter('/', "")?.takeIf { it.length == 2 }?.toIntOrNull()
            ?.let { CENTURY + it }

    override fun afterTextChanged(s: Editable) {
        // Two month digits typed: the slash follows at once, so the user types only digits.
        if (adding && s.length == 2 && !s.contains('/')) {
            s.append('/')
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        adding = count > before
    }

    companion object {
        private const val EXPIRATION_LENGTH = 5
        private const val CENTURY = 2000
    }
}
