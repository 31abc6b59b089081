/*
 * Puts a new SchemeEntry built from id, data and hash into the map under schemeDataId, replacing
 * any entry already there.
 */
package com.garsatia.feature.presentation;

import java.util.HashMap;

public final class SchemeMapHelper {

    public static void putScheme(int schemeId, int schemeData, st.SchemeData schemeHash, HashMap schemeMap, Integer schemeDataId) {
        schemeMap.put(
                schemeDataId,
                new kx.SchemeEntry(schemeId, schemeData, schemeHash)
        );
    }
}
