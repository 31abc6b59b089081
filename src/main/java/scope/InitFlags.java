/*
 * Holds one static AtomicBoolean, initially false, shared by every thread in the process.
 */
package scope;

import java.util.concurrent.atomic.AtomicBoolean;

abstract public class InitFlags {
   public static final AtomicBoolean initialized = new AtomicBoolean(false);
}
