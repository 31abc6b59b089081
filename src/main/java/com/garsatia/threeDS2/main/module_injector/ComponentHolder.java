/*
 * Holds a feature API together with the function that supplies its dependencies, which is set
 * through setDependencyProvider.
 */
package com.garsatia.threeDS2.main.module_injector;

import kotlin.jvm.functions.Function0;

public interface ComponentHolder<A extends BaseFeatureAPI, D extends BaseFeatureDependencies> {

    Function0<D> getDependencyProvider();

    A get();

    void setDependencyProvider(Function0<? extends D> dependencyProvider);
}
