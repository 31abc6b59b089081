/*
 * Closes the co-pay passengers screen from its pro tips panel. Any click, whatever the view, hands
 * the panel and the host activity to SlideAnimations.hideAndFinish.
 */
package com.drabevia.android.taximagic.view.activity

import android.view.View
import com.drabevia.android.taximagic.databinding.ActivityCoPayPassengersBinding
import com.drabevia.android.taximagic.util.SlideAnimations

internal class CoPayProTipsClickListener(private val host: CoPayPassengersActivity,
                                         private val binding: ActivityCoPayPassengersBinding
) : View.OnClickListener {
    override fun onClick(v: View?) {
        SlideAnimations.hideAndFinish(binding.rlProTipsContainer, host)
    }
}
