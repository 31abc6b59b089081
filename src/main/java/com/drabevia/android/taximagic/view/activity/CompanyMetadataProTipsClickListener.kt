/*
 * On a click, passes the pro tips container and the activity to SlideAnimations.hideAndFinish.
 * Which view was clicked does not matter.
 */
package com.drabevia.android.taximagic.view.activity

import android.view.View
import com.drabevia.android.taximagic.databinding.ActivityCompanyMetadataBinding
import com.drabevia.android.taximagic.util.SlideAnimations

class CompanyMetadataProTipsClickListener (
    private val activity: CompanyMetadataActivity,
    private val binding: ActivityCompanyMetadataBinding
) : View.OnClickListener {
    override fun onClick(v: View?) {
        SlideAnimations.hideAndFinish(
            binding.rlProTipsContainer,
            activity
        );
    }
}
