/*
 * Picks a font's PostScript name, falling back to its font name when null.
 */
@file:JvmName("FontManagerKt")

package com.raltetia.roktsdk

import app.text.FontDescriptor

internal fun FontDescriptor.fontPostScriptNameOrFontName() = postScriptName ?: fontName
