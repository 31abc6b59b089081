package com.drabevia.android.taximagic.data.model;

/**
 * The three states a bill can take: PAID, PENDING or FAILED.
 */
public enum BillState {
    PAID, PENDING, FAILED
}
