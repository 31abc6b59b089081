/*
 * Builds the fixed-point comb table that Bouncy Castle uses to multiply a fixed curve point,
 * reusing an existing table when it already has enough entries.
 */
package app.serialization2

import org.bouncycastle.math.ec.ECCurve as Curve
import org.bouncycastle.math.ec.ECPoint as CurvePoint
import org.bouncycastle.math.ec.FixedPointPreCompInfo as CombPrecomputation
import org.bouncycastle.math.ec.FixedPointUtil
import org.bouncycastle.math.ec.PreCompCallback as PrecomputeCallback
import org.bouncycastle.math.ec.PreCompInfo as PrecomputeData

class CombPrecomputeCallback(
    private val curve: Curve,
    private val point: CurvePoint
) : PrecomputeCallback {

    override fun precompute(existing: PrecomputeData?): PrecomputeData {
        val existingComb = existing as? CombPrecomputation
        val combSize = FixedPointUtil.getCombSize(curve)
        // Larger curves use a wider comb
        val width = if (combSize > 250) 6 else 5
        // Width 5 gives 32 entries and width 6 gives 64.
        val tableSize = 1 shl width
        if (existingComb != null) {
            val lookupTable = existingComb.lookupTable
            // A cached table at least this large is reused, avoiding recomputation.
            if (lookupTable != null && lookupTable.size >= tableSize) {
                return existingComb
            }
        }
        // Ceiling of combSize / width; for example, combSize 256 with width 6 gives step 43.
        val step = (combSize + width - 1) / width
        val pow2Table = arrayOfNulls<CurvePoint>(width + 1)
        pow2Table[0] = point
        for (i in 1 until width) {
            // Entry i is point·2^(i·step), so each comb tooth is step doublings above the previous
            // one.
            pow2Table[i] = pow2Table[i - 1]!!.timesPow2(step)
        }
        // The extra slot holds point minus point·2^step, stored below as the offset.
        pow2Table[width] = pow2Table[0]!!.subtract(pow2Table[1])
        // All entries are normalized in one batch before being used for additions.
        curve.normalizeAll(pow2Table, 0, width + 1, null)
        val lookup = arrayOfNulls<CurvePoint>(tableSize)
        lookup[0] = pow2Table[0]
        // Entry index becomes point plus pow2Table[bit] for each set bit; index 5 is lookup[4] +
        // pow2Table[0], where lookup[4] = lookup[0] + pow2Table[2].
        for (bit in width - 1 downTo 0) {
            val pow2 = pow2Table[bit]
            val stride = 1 shl bit
            var index = stride
            while (index < tableSize) {
                lookup[index] = lookup[index - stride]!!.add(pow2)
                index += stride shl 1
            }
        }
        curve.normalizeAll(lookup, 0, tableSize, null)
        val result = CombPrecomputation()
        // The table is stored in the form the curve provides for cache-safe lookups.
        result.lookupTable = curve.createCacheSafeLookupTable(lookup, 0, tableSize)
        result.offset = pow2Table[width]
        result.width = width
        return result
    }
}
