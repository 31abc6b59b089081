package com.quarera.ad.data

import java.io.File

/**
 * An ad ready for the view: its description and the downloaded asset file.
 */
data class AdUiData(
    val ad: AdDescription,
    val file: File,
)
