/*
 * Requires an ApplicationProvider from the host; the common component rejects a null result each
 * time it looks one up.
 */
package com.garsatia.threeDS2.main.common;

import com.garsatia.threeDS2.main.common.utils.applicationProvider.ApplicationProvider;
import com.garsatia.threeDS2.main.module_injector.BaseFeatureDependencies;

public interface CommonFeatureDependencies extends BaseFeatureDependencies {
    ApplicationProvider getAppProvider();
}
