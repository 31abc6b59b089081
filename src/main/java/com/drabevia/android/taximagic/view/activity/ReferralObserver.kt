/*
 * Wraps a function as a LiveData Observer, passing each referral state it receives straight to
 * that function.
 */
package com.drabevia.android.taximagic.view.activity

import androidx.lifecycle.Observer
import com.drabevia.android.taximagic.view.state.ReferralViewState

class ReferralObserver(val function: (refferalViewState: ReferralViewState?) -> Unit) :
    Observer<ReferralViewState> {
    override fun onChanged(value: ReferralViewState) {
        function(value)
    }
}
