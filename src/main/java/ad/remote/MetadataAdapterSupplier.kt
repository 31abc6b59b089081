/*
 * Builds a Moshi JSON adapter for string-to-string maps, used to encode event metadata on save and
 * decode it on flush; each call builds a new Moshi instance, so callers keep the result.
 */
package ad.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

internal object MetadataAdapterSupplier : () -> JsonAdapter<Map<String, String>> {

    override operator fun invoke(): JsonAdapter<Map<String, String>> {
        return Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
            .adapter<Map<String, String>>(
                Types.newParameterizedType(
                    Map::class.java,
                    String::class.java,
                    String::class.java
                )
            )
    }
}
