/*
 * An empty final class with no members.
 */
package com.garsatia.threeDS2.main.common.utils;

public final class TypeAliasKt { }
