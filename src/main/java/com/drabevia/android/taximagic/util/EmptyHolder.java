package com.drabevia.android.taximagic.util;

/**
 * Declares no fields or methods, so instances carry no state.
 */
public final class EmptyHolder {}
