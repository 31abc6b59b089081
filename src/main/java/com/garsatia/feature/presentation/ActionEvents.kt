/*
 * A closed set of singleton user-action events; being sealed, a when over ActionEvents can be
 * exhaustive without an else branch.
 */
package com.garsatia.feature.presentation

sealed class ActionEvents {
    data object Negative : ActionEvents()
    data object Positive : ActionEvents()
    data object Cancel : ActionEvents()
    data object Continue : ActionEvents()
    data object NextMultiSelection : ActionEvents()
    data object NextSingleSelection : ActionEvents()
    data object Submit : ActionEvents()
    data object GoBack : ActionEvents()
    data object ResendCode : ActionEvents()
}
