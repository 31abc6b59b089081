/*
 * Defines a RequestData type for metadata fetching with array-aware equality, plus a log tag
 * derived from the class name.
 */
package sdk.request

import logging.Logger2

import sdkinfo.SdkInfoRepository

import userprefs.RequestData

internal class SdkMetadataRequestFetcher(
  private val logger: Logger2,
  private val sdkMetadataRepository: SdkInfoRepository
) {


  companion object {

    /**
     * canonicalName is null for local or anonymous classes, hence the simpleName fallback.
     */
    private val TAG = SdkMetadataRequestFetcher::class.java.canonicalName
      ?: SdkMetadataRequestFetcher::class.java.simpleName
  }

  data class SdkMetadataRequest(
    override val url: String,
    override val token: String,
    val toFetch: Array<String>
  ) : RequestData {

    /**
     * Replaces data-class equality, which would compare the toFetch array by reference, with
     * element-wise comparison.
     */
    override fun equals(other: Any?): Boolean = when (other) {
      null -> false
      !is SdkMetadataRequest -> false

      else -> when {
        url != other.url -> false
        token != other.token -> false
        !toFetch.contentEquals(other.toFetch) -> false
        else -> true
      }
    }

    override fun hashCode(): Int {
      var result = url.hashCode()
      result = 31 * result + token.hashCode()
      result = 31 * result + toFetch.contentHashCode()
      return result
    }
  }
}
