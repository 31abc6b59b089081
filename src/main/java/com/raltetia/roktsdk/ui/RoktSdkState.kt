/*
 * Holds the navigation controller, coroutine scope, window size and breakpoint for the SDK's
 * Compose UI. rememberRoktSdkState keeps one instance across recompositions and rebuilds it only
 * when one of those four inputs changes.
 */
package com.raltetia.roktsdk.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.unit.DpSize
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import kotlinx.coroutines.CoroutineScope

class RoktSdkState(
    val navController: NavHostController,
    val coroutineScope: CoroutineScope,
    val windowSize: DpSize,
    val breakpoint: Int,
) {
    @Composable
    @JvmName("getCurrentDestination")
    fun getCurrentDestination(): NavDestination? {
        // Collects the back-stack flow as Compose state, so callers recompose on every navigation
        // change. It yields null until the first entry is emitted.
        return navController.currentBackStackEntryFlow.collectAsState(initial = null).value?.destination
    }

    /**
     * onOfferChanged, onNextOffer and onBackClick all just pop the top back-stack entry, so they
     * behave the same.
     */
    fun onOfferChanged() {
        navController.popBackStack()
    }

    fun onNextOffer() {
        navController.popBackStack()
    }

    fun onBackClick() {
        navController.popBackStack()
    }
}

@Composable
fun rememberRoktSdkState(
    windowSize: DpSize,
    breakpoint: Int,
    coroutineScope: CoroutineScope = rememberCoroutineScope(),
    navController: NavHostController = rememberNavController(),
) = remember(navController, coroutineScope, windowSize, breakpoint) {
    RoktSdkState(navController, coroutineScope, windowSize = windowSize, breakpoint = breakpoint)
}
