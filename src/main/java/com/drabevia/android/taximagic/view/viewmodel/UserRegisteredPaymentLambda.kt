package com.drabevia.android.taximagic.view.viewmodel

import com.drabevia.android.taximagic.LogUtils
import com.drabevia.android.taximagic.view.state.MainViewState
import logging.Logger2

// Shows the add-payment screen once the user check passes
internal class UserRegisteredPaymentLambda(val owner: MainViewModel) {
    suspend operator fun invoke() {
        Logger2.d("MainViewModel", "userRegistered")
        // If the login check returns false or fails, no state change is made.
        val userLoggedIn = try {
            owner.awaitUserLoggedIn()
        } catch (e: Exception) {
            LogUtils.logError("Failed to load user data: ", e.message, "MainViewModel")
            false
        }
        if (userLoggedIn) {
			owner.switchToState(MainViewState.ShowAddPayment())
        }
    }
}
