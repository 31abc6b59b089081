/*
 * Builds a fresh BoundedCache on each call, capping it at a share of memory: 15 percent on low-RAM
 * devices, 20 percent otherwise or when the ActivityManager lookup throws. PercentSizeFactory
 * turns that share into a byte limit, which sets up a SizeLimitedPolicy sharing one
 * EvictionListener with the cache.
 */
package app.image

import android.app.ActivityManager
import androidx.core.content.ContextCompat
import cache.BoundedCache
import cache.EvictionListener
import cache.MemoryCache
import cache.PercentSizeFactory
import cache.SizeLimitedPolicy

class MemoryCacheFactory(
    val host: ImageLoader.ConfigHolder
) : () -> BoundedCache {

    override fun invoke(): BoundedCache {
        val factory = MemoryCache.MemoryCacheBuilder()
        val percent = 0.2
        val context = host.context
        val percentMemoryGap = try {
            when (ContextCompat.getSystemService(context, ActivityManager::class.java)!!.isLowRamDevice) {
                true -> 0.15
                else -> percent
            }
        } catch (e: Exception) {
            percent
        }
        require(percentMemoryGap in 0.0..1.0) { "percent must be in the range [0.0, 1.0]." }
        factory.maxSizeBytesFactory = PercentSizeFactory(percentMemoryGap, context)
        val eventListener = EvictionListener()
        val maxSizeBytes = factory.maxSizeBytesFactory
            ?: throw IllegalStateException("maxSizeBytesFactory == null")
        // The factory's result is read as a Number and narrowed to a Long byte count.
        val sizePolicy = SizeLimitedPolicy((maxSizeBytes.invoke() as Number).toLong(), eventListener)
        return BoundedCache(sizePolicy, eventListener)
    }
}
