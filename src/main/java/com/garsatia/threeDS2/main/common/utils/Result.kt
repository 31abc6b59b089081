/*
 * Sealed root of Success, Failure and Progress, enabling exhaustive when-expressions.
 */
package com.garsatia.threeDS2.main.common.utils

sealed class Result<out T>
