/*
 * Declares an empty final class with no fields or methods.
 */
package com.garsatia.core.utils;

public final class TypealiasKt {
}
