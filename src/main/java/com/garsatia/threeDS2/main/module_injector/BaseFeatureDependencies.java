/*
 * Links each dependencies object back to the holder that owns it.
 */
package com.garsatia.threeDS2.main.module_injector;

public interface BaseFeatureDependencies{

    BaseDependencyHolder<? extends BaseFeatureDependencies> getDependencyHolder();
}
