/*
 * Defines a version request whose platform defaults to "android" unless given, plus a log tag from
 * the class name that falls back to simpleName when canonicalName is null.
 */
package sdk.request

import logging.Logger2

import sdkinfo.SdkInfoRepository

import userprefs.RequestData

internal class SdkVersionRequestFetcher(
  private val logger: Logger2,
  private val sdkMetadataRepository: SdkInfoRepository
) {

  companion object {

    private val TAG = SdkVersionRequestFetcher::class.java.canonicalName
      ?: SdkVersionRequestFetcher::class.java.simpleName
  }

  data class SdkVersionRequest(
    override val url: String,
    override val token: String,
    val platform: String = "android",
    val codeSignature: String
  ) : RequestData
}
