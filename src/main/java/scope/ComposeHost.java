/*
 * Host interface extending FeatureApi with eighteen getters, each handing out one collaborator; go
 * by the declared return type, since getAnimator yields a Logger2 and getTimeSource a
 * RandomGenerator.
 */
package scope;

import app.root.RootCheckerNative2;

import app.root.RootChecker;

import app.timer.Timer;

import app.timer.CoroutineContextProvider;

import app.secure.prefs.KeyValueStore;

import app.setup.AppComponent;

import logging.Logger2;

import keyboard.KeyboardHandler;

import cache.CacheStore;

import location.LocationSource;

import state.HostState;

import store.StateStore;

import registry.Registry;

import random.RandomGenerator;

import keys.KeysLoader;

import storage.KeyStorage;

import feature.FeatureApi;

public interface ComposeHost extends FeatureApi {
    Timer getDispatcherConfig();
    Logger2 getAnimator();
    KeyboardHandler getKeyboardHandler();
    CacheStore getClipboard();
    CoroutineContextProvider getCoroutineContext();
    HostState getState();
    KeyValueStore getTouchTracker();
    /**
     * getStateStore, getErrorHandler and getSavedState all return StateStore; whether they share
     * one instance is up to the implementer.
     */
    StateStore getStateStore();
    AppComponent getAccessibility();
    RootCheckerNative2 getOverlayHost();
    StateStore getErrorHandler();
    RootChecker getRenderer();
    RandomGenerator getTimeSource();
    LocationSource getFocusManager();
    Registry getRegistry();
    StateStore getSavedState();
    KeysLoader getSnapshot();
    KeyStorage getLifecycle();
}
