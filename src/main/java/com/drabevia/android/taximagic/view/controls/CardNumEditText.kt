/*
 * A card-number field that watches its own text. Each edit is reformatted, and a character that
 * makes the number match no known card type is rejected with a shake. The detected type is
 * reported to the listener, and the length cap is resized to that type's maximum. When the field
 * reaches that maximum with a valid type, onCardNumberEntered is signalled. Every setText call
 * here runs afterTextChanged again on the new text, so each pass that rewrites the text returns at
 * once and leaves the rest of the checks to the next pass.
 */
package com.drabevia.android.taximagic.view.controls

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.animation.AnimationUtils
import payment.CardBrand
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.TaxiMagicApplication
import com.drabevia.android.taximagic.view.activity.AddCreditCardActivity
import com.drabevia.android.taximagic.view.util.CardTypes
import logging.Logger2

class CardNumEditText: AnnounceErrorForAccessibilityEditText, TextWatcher {

    private val TAG = "CardNumEditText"

    private var mCardEntryListener: AddCreditCardActivity.CardEntryListener? = null
    /**
     * This starts at the VISA maximum and then follows the detected card type, through
     * setMaxCardLength.
     */
    private var mMaxCardLength: Int = 0

    constructor(context: Context?) : super(context){
        setMaxCardLength(CardBrand.VISA.getMaxCardLength())
        addTextChangedListener(this)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        setMaxCardLength(CardBrand.VISA.getMaxCardLength())
        addTextChangedListener(this)
    }

    fun setCardEntryListener(cardEntryListener: AddCreditCardActivity.CardEntryListener?) {
        this.mCardEntryListener = cardEntryListener
    }

    private fun setMaxCardLength(maxCardLength: Int) {
        mMaxCardLength = maxCardLength
        filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxCardLength))
    }

    /**
     * The maximum and the cap both apply to the formatted text, since length() counts whatever
     * formatCardNumber produces.
     */
    override fun afterTextChanged(s: Editable) {

        val number = s.toString()

        val cardNumberStr = CardTypes.formatCardNumber(number)

        // When formatting changes the text, the new string is set and the cursor moves to the end.
        // The pass that follows does the remaining checks.
        if (s.toString() != cardNumberStr) {
            setText(cardNumberStr)
            setSelection(length())
            return
        }

        // An invalid type makes the field shake and removes the last character, which triggers a
        // fresh pass. An empty field cannot be shortened, so it only moves the cursor and then
        // falls through with that invalid type.
        if(CardTypes.detectCardType(s.toString()).isInvalid()){
            startAnimation(AnimationUtils.loadAnimation(TaxiMagicApplication.application, R.anim.shake))
            if(s.length != 0){
                setText(s.toString().substring(0, s.length - 1))
                setSelection(length())
                return
            }
            setSelection(length())
        }

        val type = CardTypes.detectCardType(s.toString())

        if (mCardEntryListener != null) {
            // The listener hears the type on every pass that reaches here, including repeats of
            // the same type.
            mCardEntryListener!!.onCardTypeChanged(type)
        }

        // The cap follows the detected brand, so switching brands can raise or lower the maximum
        // length.
        if (mMaxCardLength != type.getMaxCardLength()) {
            setMaxCardLength(type.getMaxCardLength())
        }

        if (length() == mMaxCardLength) {
            try {
                // The number is checked again, this time on the formatted string, before
                // completion is reported.
                if (CardTypes.detectCardType(cardNumberStr).isInvalid()) {
                    startAnimation(AnimationUtils.loadAnimation(TaxiMagicApplication.application, R.anim.shake))
                    return
                }

                if (mCardEntryListener != null) {
                    mCardEntryListener!!.onCardNumberEntered()
                }
            } catch (e: NumberFormatException) {
                Logger2.logError(e,"Invalid card number", TAG)
                startAnimation(AnimationUtils.loadAnimation(TaxiMagicApplication.application, R.anim.shake))
            }

        }
    }

    /**
     * This method and onTextChanged are empty because the TextWatcher interface requires them and
     * all the work happens in afterTextChanged.
     */
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }









}
