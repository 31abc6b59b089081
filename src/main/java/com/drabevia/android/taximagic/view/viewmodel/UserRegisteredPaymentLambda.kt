package com.drabevia.android.taximagic.view.viewmodel

import com.drabevia.android.taximagic.view.state.MainViewState
import logging.Logger2

// Shows the add-payment screen once the user check passes
internal class UserRegisteredPaymentLambda(val owner: MainViewModel) {
    suspend operator fun invoke() {
        Logger2.d("MainViewModel", "userRegistered")
        // If the login check returns false, no state change is made.
        if (owner.awaitUserLoggedIn()) {
			owner.switchToState(MainViewState.ShowAddPayment())
        }
    }
}
