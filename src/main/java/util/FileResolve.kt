package util

import android.content.Context
import common.CachePathResolver
import java.io.File

/**
 * The SDK's local file of this name (see CachePathResolver).
 */
fun Context.resolve(name: String): File = CachePathResolver.resolve(this, name)
