package com.garsatia.threeDS2.main.common.utils.enums

import java.util.EnumSet

/**
 * An enum constant that carries a protocol value.
 */
interface ValuedEnumContract<T> {
    val value: T
}

inline fun <reified T, R> ValuedEnumContract<R>.validateValue(requiredValue: R) where T : Enum<T>, T : ValuedEnumContract<R> =
    EnumSet.allOf(T::class.java).map { it.value }.contains(requiredValue)

/**
 * Returns the lowest-ordinal constant of T holding that value, or null when none matches.
 */
inline fun <reified T, R> ValuedEnumContract<R>.findValue(requiredValue: R): T?
        where T : Enum<T>, T : ValuedEnumContract<R> =
    EnumSet.allOf(T::class.java).firstOrNull { it.value == requiredValue }
