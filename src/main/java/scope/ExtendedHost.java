/*
 * PlatformApi extension adding a single getter for the PlatformHandler.
 */
package scope;

import feature.PlatformApi;

import platform.PlatformHandler;

public interface ExtendedHost extends PlatformApi {
    PlatformHandler getPlatformHandler();
}
