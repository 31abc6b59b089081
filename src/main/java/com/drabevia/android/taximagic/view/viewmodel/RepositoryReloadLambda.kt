/*
 * Clears the ride data held by the owner's booking repository.
 */
package com.drabevia.android.taximagic.view.viewmodel

private class RepositoryReloadLambda(val owner: InStreethailRideViewModel) {
	suspend operator fun invoke() {
		InStreethailRideViewModel@ owner.bookingRepository.clearRideData()
	}
}
