/*
 * Loads typefaces from the app's assets and keeps each one in a static map keyed by asset path, so
 * later requests for the same path return the same instance. The lookup and load both run under a
 * lock on the map.
 */
package com.drabevia.android.taximagic.util;

import android.content.Context;
import android.graphics.Typeface;

import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.util.TM3Log;

import java.util.Hashtable;

/**
 * Caches typefaces loaded from assets by path.
 */
public class Typefaces {
    private static final Hashtable<String, Typeface> cache = new Hashtable<String, Typeface>();

    public static Typeface loadTypeface(final Context context, final String assetPath) {
        synchronized (cache) {
            if (!cache.containsKey(assetPath)) {
              try {
                  Typeface t = Typeface.createFromAsset(context.getAssets(), assetPath);
                  cache.put(assetPath, t);
              }  catch (final Exception e) {
                  
                  if (AppProperties.isLogged()) {
                      TM3Log.e("Typefaces","Could not get typeface '" + assetPath + "' because " + e.getMessage());
                  }
                  
                  // A failed load is not cached, so the next call with that path tries the asset
                  // again; callers must handle null.
                  return null;
              }
            }
            return cache.get(assetPath);
        }
    }
}
