/*
 * Verified or UnVerified flag; being sealed, a when over it needs no else branch.
 */
package com.garsatia.core.utils.states

sealed class Verification {
    data object Verified : Verification()
    data object UnVerified : Verification()
}
