package com.garsatia.core.initialization.model.repositories;

import com.garsatia.sharedtemp.model.schemes.GenericData;
import com.garsatia.sharedtemp.model.schemes.NewCardScheme;
import com.garsatia.threeDS2.main.common.utils.Result;
import com.garsatia.threeDS2.main.common.utils.requests.RequestDataContract;

import kotlinx.coroutines.flow.Flow;

public interface SdkMetadataRepositoryContract {

  /**
   * Returns a Flow of Result values, so callers must collect the flow to get the card scheme
   * data.
   */
  Flow<Result<GenericData<NewCardScheme>>> fetchSdkMetaData(RequestDataContract request);
}
