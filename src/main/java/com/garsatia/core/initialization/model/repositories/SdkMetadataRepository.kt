/*
 * Fetches SDK card-scheme metadata from a remote client as a Flow of Result. An unsuccessful
 * response becomes a Failure directly, while thrown exceptions are retried and, once retrying
 * ends, are logged and emitted as a Failure. The injected client must be a SdkMetadataClient and
 * each request must be RequestData, since both are cast.
 */
package com.garsatia.core.initialization.model.repositories

import androidx.annotation.Keep

import com.garsatia.core.transaction.model.repositories.remote.SdkMetadataClient
import com.garsatia.core.utils.RequestData
import com.garsatia.core.utils.customerror.CustomErrorImpl
import com.garsatia.sharedtemp.model.schemes.GenericData
import com.garsatia.sharedtemp.model.schemes.NewCardScheme
import com.garsatia.threeDS2.main.common.utils.ConstantUtils
import com.garsatia.threeDS2.main.common.utils.Failure
import com.garsatia.threeDS2.main.common.utils.Result
import com.garsatia.threeDS2.main.common.utils.Success
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract
import com.garsatia.threeDS2.main.common.utils.requests.RequestDataContract
import com.garsatia.threeDS2.main.common.utils.retrofit.ApiClient
import com.ul.emvco3ds.sdk.spec.SDKRuntimeException

import javax.inject.Inject
import javax.inject.Named

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.retryWhen

import kotlinx.coroutines.delay

import retrofit2.Response

class SdkMetadataRepository @Inject constructor(
    private val logger: LogWrapperContract,
    @Named("metadata client") private val sdkMetadataClient: ApiClient
) : SdkMetadataRepositoryContract {

    @Keep
    companion object {
        private val TAG: String = SdkMetadataRepository::class.java.canonicalName ?: "SdkMetadataRepository"
    }

    suspend fun requestMetadata(request: RequestData): Result<GenericData<NewCardScheme>> {
        val response: Response<GenericData<NewCardScheme>>? = (sdkMetadataClient as SdkMetadataClient).fetchMetadata(request)
        // A null response, a null body or an unsuccessful status all give the same Failure; this
        // path returns rather than throws, so it is never retried.
        return response?.body()?.takeIf {
            // A body is only used when the response reports success
            response?.isSuccessful() == true
        }?.let { Success(it) } ?: Failure(SDKRuntimeException(RuntimeException("Failed to make API request - check your token")))
    }

    /**
     * An exception is retried while the zero-based attempt is below ConstantUtils.retries or below
     * 3; with retries = 5, attempts 0 to 4 retry and a sixth exception stops. Throwables that are
     * not Exceptions are not retried.
     */
    override fun fetchSdkMetaData(request: RequestDataContract): Flow<Result<GenericData<NewCardScheme>>> =
        flow<Result<GenericData<NewCardScheme>>> {
            logger.d(TAG, "calling fetchSdkMetaData with request $request")
            // Each retry re-runs this block, so the log line and the request repeat on every
            // attempt.
            emit(requestMetadata(request as RequestData))
        }.let { retryCheckFlow ->
            (
                retryCheckFlow.retryWhen { throwable, attempt ->
                    // Only exceptions are retried; no backoff delay is configured
                    val retryDelay: ((Long) -> Long)? = null
                    (throwable is Exception && (attempt < ConstantUtils.retries || attempt < 3)).also { shouldRetry ->
                        if (shouldRetry) retryDelay?.invoke(attempt)?.let { delayMillis ->
                            delay(delayMillis)
                        }
                    }
                }
            ).catch { e ->
                logger.e(TAG, "Api call failed: ${e.message}")
                // Only the error that ended retrying reaches here; the Failure carries
                // ConstantUtils.retries, not the number of attempts actually made.
                emit(
                    Failure(
                        CustomErrorImpl(
                            ConstantUtils.retries,
                            _exception = e
                        )
                    )
                )
            }
        }
}
