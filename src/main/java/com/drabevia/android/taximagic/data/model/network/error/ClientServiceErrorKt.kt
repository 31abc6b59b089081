@file:JvmName("ClientServiceErrorKt")

package com.drabevia.android.taximagic.data.model.network.error

fun ClientServiceError.isNotPairedError() = code == "NOT_PAIRED"
fun ClientServiceError.isCorporateBookingRestrictionError() =
    code == "CORPORATE_BOOKING_RESTRICTION"
/**
 * technicalDetails may be null here; the result is false in that case.
 */
fun ClientServiceError.isPreauthFailNonfatalError() =
    technicalDetails?.code == "PREAUTH_FAIL_NONFATAL"
