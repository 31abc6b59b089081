package com.drabevia.android.taximagic.view.controls

import android.content.Context
import android.util.AttributeSet
import com.drabevia.android.taximagic.view.activity.AddCreditCardActivity

/**
 * The card form's postal code field. Its text watchers call onInputComplete once the code has its
 * full length, and the card entry listener then looks up city and state.
 */
class ZipCodeEditText : AddCreditCardEditText {

    private var cardEntryListener: AddCreditCardActivity.CardEntryListener? = null

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?) : super(context)

    fun setCardEntryListener(cardEntryListener: AddCreditCardActivity.CardEntryListener?) {
        this.cardEntryListener = cardEntryListener
    }

    fun onInputComplete() {
        cardEntryListener?.onZipCodeReady()
    }
}
