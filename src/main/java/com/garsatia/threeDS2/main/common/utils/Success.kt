package com.garsatia.threeDS2.main.common.utils

/**
 * T : Any guarantees data is never null.
 */
data class Success<T : Any>(val data: T) : Result<T>()
