/*
 * Creates one FeatureProvider from a fresh DefaultHostFactory at class initialization, exposed as
 * DEFAULT_INSTANCE.
 */
package scope;

import feature.FeatureProvider;

public final class Defaults {
   public static final FeatureProvider DEFAULT_INSTANCE;

   static {
      DefaultHostFactory dependencies = new DefaultHostFactory();
      DEFAULT_INSTANCE = new FeatureProvider(dependencies);
   }
}
