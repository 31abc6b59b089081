/*
 * Sealed pair of states: steady configuration, or configuration changed.
 */
package com.garsatia.feature.utils.states

sealed class ConfigurationStates {

	data object SteadyState : ConfigurationStates()

	data object ConfigurationChanged : ConfigurationStates()
}
