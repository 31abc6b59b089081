/*
 * Lists the payment outcomes a bill can have: paid, pending or failed.
 */
package com.drabevia.android.taximagic.data.model.util

enum class BillState {
    PAID,
    PENDING,
    FAILED;
}
