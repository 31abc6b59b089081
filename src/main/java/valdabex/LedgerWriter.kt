package valdabex

import app.keys.CertificateRepository.Environment
import com.garsatia.core.initialization.model.DirectoryServer
import com.garsatia.core.initialization.model.SdkVersionResponse

/**
 * The SDK-version metadata kept by the SDK (SdkVersionMetadataStorage): the SDK's version, its
 * reference number and the directory servers it supports.
 */
interface LedgerWriter {
    fun getSdkVersionResponse(): SdkVersionResponse?
    fun getSupportedValdaBex(): List<String>
    fun isMetadataValid(environment: Environment): Boolean
    fun isMetadataExpired(environment: Environment): Boolean
    fun storeSdkVersion(sdkVersionResponse: SdkVersionResponse, environment: Environment)
    fun init(sdkEnvironment: Environment)
    fun getDirectoryServers(): LinkedHashMap<String, DirectoryServer?>
}
