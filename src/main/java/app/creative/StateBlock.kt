/*
 * Holds one value for the default state and one for the pressed state.
 */
package app.creative

public data class StateBlock<T>(val default: T, val pressed: T)
