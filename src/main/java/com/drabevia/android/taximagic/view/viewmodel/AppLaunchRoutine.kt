/*
 * Picks the first screen at app launch: after trying a saved-password login, a stored JWT token
 * leads to the logged-in flow, otherwise the welcome screen shows and configs load.
 */
package com.drabevia.android.taximagic.view.viewmodel

import com.drabevia.android.taximagic.view.state.MainViewState
import logging.Logger2

class AppLaunchRoutine(
    private val viewModel: MainViewModel,
) {
    suspend fun invoke() {
        // Result is not used; the login state is read from the repository afterwards
        viewModel.userDataRepository.loginWithSavedPassword()
        val isLoggedIn = viewModel.userDataRepository.hasJwtToken()
        Logger2.log("MainViewModel", "appLaunch isLoggedIn: $isLoggedIn")

        if (isLoggedIn) {
            viewModel.handleUserLoggedIn()
        } else {
            // The welcome state is switched in before loadConfigs is called.
            viewModel.switchToState(MainViewState.ShowWelcomeScreen())
            viewModel.configRepository.loadConfigs()
        }
    }
}
