/*
 * Forwards any click to the activity's tip handler with the first tip radio button, whichever view
 * was clicked.
 */
package com.drabevia.android.taximagic.view.activity

import android.view.View
import com.drabevia.android.taximagic.databinding.ActivitySlidingBounceTipBinding

class TipValueOneClickListener(
    private val binding: ActivitySlidingBounceTipBinding,
    private val activity: SlidingBounceTipActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.onTipValueClicked(binding.radioBtnTipValue1);
    }

}
