package threeds

import com.garsatia.core.initialization.model.repositories.SdkMetadataRepositoryContract
import com.garsatia.sharedtemp.model.schemes.GenericData
import com.garsatia.sharedtemp.model.schemes.NewCardScheme
import com.garsatia.threeDS2.main.common.utils.Failure
import com.garsatia.threeDS2.main.common.utils.Result
import com.garsatia.threeDS2.main.common.utils.requests.RequestDataContract
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Stands in for the 3-D Secure SDK vendor's card-scheme metadata service, a licence server that is not
 * reachable here: it refuses every request.
 */
class VendorMetadataStandIn : SdkMetadataRepositoryContract {
    override fun fetchSdkMetaData(request: RequestDataContract?): Flow<Result<GenericData<NewCardScheme>>> =
        flowOf(Failure(SecurityException("refused: no licence for this SDK")))
}
