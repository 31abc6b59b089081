/*
 * Module whose single provider returns a new CustomizationManager as the LayoutCustomization,
 * marked @Singleton so a component shares one instance.
 */
package com.garsatia.feature.di.modules;

import com.garsatia.feature.presentation.customization.CustomizationManager;
import com.garsatia.feature.presentation.customization.LayoutCustomization;

import javax.inject.Singleton;

public final class FeatureModule {
    @Singleton
    public final LayoutCustomization provideLayoutCustomization() {
        return new CustomizationManager();
    }
}
