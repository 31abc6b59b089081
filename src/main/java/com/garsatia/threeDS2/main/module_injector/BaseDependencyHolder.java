/*
 * Exposes the dependencies object of a feature module through getDependencies.
 */
package com.garsatia.threeDS2.main.module_injector;

public interface BaseDependencyHolder<D extends BaseFeatureDependencies> {

    D getDependencies();
}
