/*
 * Fixed set of account kinds, each paired with its string value.
 */
package com.drabevia.android.taximagic.common.util

enum class AccountType(val value: String) {
    USER("user"),
    B2B("b2b"),
    PERSONAL("personal");

    companion object
}
