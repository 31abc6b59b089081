/*
 * Empty subclass of DiModule, so everything it does comes from the superclass.
 */
package app.pairs;

import app.di.DiModule;

public final class DefaultPairList extends DiModule {}
