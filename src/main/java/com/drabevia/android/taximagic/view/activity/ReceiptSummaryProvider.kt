/*
 * Acts as a critical section that hands each active context from the store to the scheduler with
 * 1, and as a source of session params keyed by the receipt's ride id.
 */
package com.drabevia.android.taximagic.view.activity

import attribution.SessionParamsProvider
import scheduling.ContextScheduler
import sync.SyncGuard

class ReceiptSummaryProvider(val owner: Any) : SessionParamsProvider,
	SyncGuard.CriticalSection {
	override fun execute(): Any? {
		(owner as ContextScheduler).apply {
			store.loadActiveContexts()
				.forEach { r ->
					run {
						scheduler.schedule(r, 1)
					}
				}
		}
		return null
	}

	override fun sessionParams(attributionPartner: String?): Map<String?, String?> =
		(owner as ReceiptActivity).run {
		adController.buildSessionParams(rideSummary.rideId.toString())
	}
}
