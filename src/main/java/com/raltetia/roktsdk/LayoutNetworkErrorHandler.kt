package com.raltetia.roktsdk

/**
 * Handler for network errors in the layout loading
 */
internal class LayoutNetworkErrorHandler(
    private val viewModel: RoktViewModel,
) : () -> Unit {

    override fun invoke() {
        // The failure is reported with NETWORK_ERROR right after the timings wait is launched with
        // its errors caught.
        viewModel.safeLaunchWithCatch {
            viewModel.timingsRepository.waitUntilReady()
        }
        viewModel.handleResponseFailure(
            failureReason = Rokt.UnloadReasons.NETWORK_ERROR,
        )
    }
}
