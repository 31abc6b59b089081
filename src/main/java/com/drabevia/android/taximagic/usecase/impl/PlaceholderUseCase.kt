/*
 * Declares an empty class with no members or behavior.
 */
package com.drabevia.android.taximagic.usecase.impl

class PlaceholderUseCase
