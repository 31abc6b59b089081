package com.drabevia.android.taximagic.view.controls

import android.content.Context
import android.util.AttributeSet

/**
 * The card form's security code field. Its maxLength follows the detected card brand's CVV length,
 * and the form checks the entered code against it.
 */
class CVVEditText : AddCreditCardEditText {

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?) : super(context)
}
