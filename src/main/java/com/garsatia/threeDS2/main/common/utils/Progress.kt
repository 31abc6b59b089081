/*
 * Loading outcome of Result, carrying only whether loading is ongoing.
 */
package com.garsatia.threeDS2.main.common.utils

data class Progress(val isLoading: Boolean) : Result<Nothing>()
