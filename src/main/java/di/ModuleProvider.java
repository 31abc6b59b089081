package di;

import cq.c_2;

import app.util3.FeatureChecker;

public final class ModuleProvider implements c_2 {

    public final Creative2 module;

    public ModuleProvider(Creative2 module) {
        this.module = module;
    }

    /**
     * Returns a new FeatureChecker on every call; the module is only checked for null.
     */
    @Override
    public final Object get() {
        // fails fast when no module was supplied
        this.module.getClass();
        return new FeatureChecker();
    }

}
