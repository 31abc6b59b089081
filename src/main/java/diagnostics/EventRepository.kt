package diagnostics

import com.garsatia.threeDS2Service.ThreeDS2Service

/**
 * The SDK service's component: hands a [ThreeDS2Service] the dependencies it injects.
 */
interface EventRepository {
    fun attach(service: ThreeDS2Service)
}
