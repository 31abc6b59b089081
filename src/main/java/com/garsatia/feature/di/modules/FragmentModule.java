/*
 * Module whose four abstract methods each declare one fragment type that receives its own
 * injector, tagged with a distinct scope annotation. The scope on each method matches the scope of
 * the corresponding subcomponent, so scoped bindings live as long as that fragment's injector.
 */
package com.garsatia.feature.di.modules;

import com.garsatia.feature.di.annotations.HTMLUIScope;
import com.garsatia.feature.di.annotations.NativeUIScope;
import com.garsatia.feature.di.annotations.VisaHTMLUIScope;
import com.garsatia.feature.di.annotations.VisaNativeUIScope;
import com.garsatia.feature.presentation.HTMLUIFragment;
import com.garsatia.feature.presentation.NativeUIFragment;
import com.garsatia.feature.presentation.visa.VisaHTMLUIFragment;
import com.garsatia.feature.presentation.visa.VisaNativeUIFragment;

public abstract class FragmentModule {

    /**
     * Each return type names the fragment class to be injected; the methods have no body and are
     * never called directly.
     */
    @NativeUIScope
    public abstract NativeUIFragment contributeNativeUIFragment$feature_stagingRelease();

    @HTMLUIScope
    public abstract HTMLUIFragment contributeHTMLUIFragment$feature_stagingRelease();

    @VisaNativeUIScope
    public abstract VisaNativeUIFragment contributeVisaNativeUIFragment$feature_stagingRelease();

    @VisaHTMLUIScope
    public abstract VisaHTMLUIFragment contributeVisaHTMLUIFragment$feature_stagingRelease();
}
