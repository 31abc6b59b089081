package valdabex

import com.garsatia.core.initialization.model.SdkVersionResponse

/**
 * The SDK-version metadata kept by the SDK (SdkVersionMetadataStorage): the SDK's version, its
 * reference number and the directory servers it supports.
 */
interface LedgerWriter {
    fun getSdkVersionResponse(): SdkVersionResponse?
}
