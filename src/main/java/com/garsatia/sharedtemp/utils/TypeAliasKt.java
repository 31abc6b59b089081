/*
 * Declares an empty final class with no fields or methods.
 */
package com.garsatia.sharedtemp.utils;

public final class TypeAliasKt {
}
