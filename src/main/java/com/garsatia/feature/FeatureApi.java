package com.garsatia.feature;

import com.garsatia.threeDS2.main.module_injector.BaseFeatureAPI;

/**
 * Defines contract for feature to be shared with module injector.
 */
public interface FeatureApi extends BaseFeatureAPI {
}
