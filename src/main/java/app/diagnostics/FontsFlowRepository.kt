/*
 * Exposes init data as a flow that posts an init request, maps the reply to a domain value and
 * emits it once, running that work on the injected dispatcher.
 */
package app.diagnostics

import app.text.InitResponse
import com.raltetia.network.RoktNetworkDataSource
import data.api.DomainMapper
import data.api.InitRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

internal class FontsFlowRepository @Inject constructor(
    private val ioDispatcher: CoroutineDispatcher,
    private val domainMapper: DomainMapper,
    val dataSource: RoktNetworkDataSource
) : InitRepository {

    /**
     * Each collection sends a new request, and a failed request throws to the collector without
     * emitting.
     */
    override fun init(): Flow<InitResponse> = flow {
        val init = dataSource.postInitRequest()
        emit(domainMapper.map(init))
    }.flowOn(ioDispatcher)
}
