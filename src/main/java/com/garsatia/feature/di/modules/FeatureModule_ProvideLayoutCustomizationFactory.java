/*
 * Wraps FeatureModule's provider method so the injection graph can request a LayoutCustomization
 * through get. Both get and the static helper call the module method and reject a null result
 * before returning it.
 */
package com.garsatia.feature.di.modules;

import com.garsatia.feature.presentation.customization.LayoutCustomization;

import java.util.Objects;

import javax.inject.Provider;

public final class FeatureModule_ProvideLayoutCustomizationFactory implements Provider {
    public final FeatureModule module;

    public FeatureModule_ProvideLayoutCustomizationFactory(FeatureModule featureModule) {
        this.module = featureModule;
    }

    public static FeatureModule_ProvideLayoutCustomizationFactory create(FeatureModule featureModule) {
        return new FeatureModule_ProvideLayoutCustomizationFactory(featureModule);
    }

    public static LayoutCustomization provideLayoutCustomization(FeatureModule featureModule) {
        LayoutCustomization customization = featureModule.provideLayoutCustomization();
        // The provider method is not marked nullable, so a null return is treated as a contract
        // breach and throws a NullPointerException with this message.
        Objects.requireNonNull(customization, "Cannot return null from a non-@Nullable @Provides method");
        return customization;
    }

    @Override
    public LayoutCustomization get() {
        return provideLayoutCustomization(this.module);
    }
}
