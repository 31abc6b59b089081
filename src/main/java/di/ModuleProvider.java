/*
 * Dagger factory: each get() returns a new FeatureChecker.
 */
package di;

import dagger.internal.Factory;

import app.util3.FeatureChecker;

public final class ModuleProvider implements Factory {

    public final Creative2 module;

    public ModuleProvider(Creative2 module) {
        this.module = module;
    }

    @Override
    public final Object get() {
        // fails fast when no module was supplied
        this.module.getClass();
        // AppComponent holds this factory as localeSupplier behind DoubleCheck.
        return new FeatureChecker();
    }

}
