/*
 * Behaves like CurbOtpView, except the per-slot width starts from the pairing-code dimension
 * instead of the OTP dimension.
 */
package com.drabevia.android.taximagic.view.controls

import android.content.Context
import android.util.AttributeSet
import com.drabevia.android.taximagic.R

class CurbPairingCodeView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : CurbOtpView(context, attrs, defStyleAttr) {
    init {
        oneFieldWidth = resources.getDimension(R.dimen.pairing_code_one_field_width)
    }
}
