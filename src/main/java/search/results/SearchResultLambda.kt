package search.results

import com.mapbox.search.base.BaseRequestOptions
import com.mapbox.search.base.result.BaseRawSearchResult
import com.mapbox.search.internal.bindgen.ApiType
import kotlinx.coroutines.CoroutineScope
import coroutines.g_2
import t1.b0_2
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue

/**
 * The meaning of first, second and third depends on mode; a wrong type for the mode throws
 * ClassCastException in invoke.
 */
class SearchResultLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val mode: Int,
) : Function0<Any?> {
    // Mode 0 builds the message for a category result without a canonical name;
    // any other mode launches b0_2 on the scope when the state accepts Expanded.
    override fun invoke(): Any = when (mode) {
        0 -> "Invalid category search result without category canonical name. " + SearchSessionCache.AnimationState.canonicalNameOf(
            first as BaseRawSearchResult,
            second as BaseRequestOptions,
            third as ApiType,
        )

        else -> {
            val holder = first as SheetState
            if (holder.b.d.invoke(SheetValue.Expanded)) {
                g_2.b(second as CoroutineScope, null, null, b0_2(third as SheetState, null), 3)
            }
            // The non-zero mode returns true whether or not the launch happened.
            true
        }
    }
}
