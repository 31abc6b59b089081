/*
 * The two-list constructor passes adapter-module and context-component lists straight to
 * DiComponent; the class declares no other fields or methods.
 */
package app.pairs;

import app.di.DiComponent;

import java.util.List;

public final class PairList extends DiComponent {
    // Construction without arguments always fails.
    public PairList() {
        this(null, null);
        throw null;
    }

    public PairList(
            List adapterModules,
            List contextComponents) {
        super(adapterModules, contextComponents);
    }
}
