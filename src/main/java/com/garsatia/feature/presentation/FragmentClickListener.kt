/*
 * Handles a view click according to the type code: 0 sends the fragment and view to
 * ChallengeFragment2's cancel handler, and any other value clears a CurrencyFormatter's result and
 * finishes its host activity.
 */
package com.garsatia.feature.presentation

import android.view.View
import androidx.fragment.app.Fragment
import fragments.CurrencyFormatter

class FragmentClickListener(@JvmField val fragment: Fragment, @JvmField val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                ChallengeFragment2.onCancelClick(fragment as ChallengeFragment2, view)
            }
            else -> {
                val formatter = fragment as CurrencyFormatter
                formatter.setResult(null)
                formatter.activity?.finish()
            }
        }
    }
}
