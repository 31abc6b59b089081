/*
 * Closes the fleet choice screen from its pro tips panel. Any click, whatever the view, hands the
 * panel and the host activity to SlideAnimations.hideAndFinish.
 */
package com.drabevia.android.taximagic.view.activity

import android.view.View
import com.drabevia.android.taximagic.databinding.ActivityChooseFleetBinding
import com.drabevia.android.taximagic.util.SlideAnimations

internal class ChooseFleetProTipsClickListener(private val host: ChooseFleetActivity,
                                      private val binding: ActivityChooseFleetBinding) : View.OnClickListener {
    override fun onClick(v: View?) {
        SlideAnimations.hideAndFinish(binding.rlProTipsContainer, host)
    }

}
