/*
 * Holds one selectable service type: fixed catalog fields plus mutable availability, selection and
 * estimate state.
 */
package com.drabevia.android.taximagic.data.model

data class ServiceTypeItem(
    val displayName: String,
    val value: String,
    val description: String?,
    val iconUrl: String?,
    val capacity: Int?,
    var available: Boolean = true,
    var unavailableReason: String? = null,
    var eod: String? = null,
    var etaText: String? = null,
    var etaInSec: Int? = null,
    var selected: Boolean = false,
    var estimatesLoading: Boolean = false,
    var fareEstimateId: Long? = null,
    var providerId: Int? = null,
    var fareEstimates: RideFareCalculations? = null,
    var isMetered: Boolean = false,
) {
    /**
     * Returns only the estimate fields to their constructor defaults, including isMetered to
     * false; availability, eod, providerId and selected are left unchanged.
     */
    fun resetEstimates() {
        estimatesLoading = false
        etaText = null
        etaInSec = null
        fareEstimates = null
        fareEstimateId = null
        isMetered = false
    }
}
