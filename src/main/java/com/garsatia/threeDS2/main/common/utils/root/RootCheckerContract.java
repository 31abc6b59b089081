/*
 * Declares root-detection checks that each return a boolean, together with isRooted as the single
 * overall answer.
 */
package com.garsatia.threeDS2.main.common.utils.root;

import android.content.Context;

import java.util.List;

import kotlin.Pair;

public interface RootCheckerContract {

    boolean isRooted();

    boolean checkForBinaries(String path);

    boolean checkForRootNative();

    boolean checkForRootCloakingApplications();

    boolean checkForRootInRunningServices(Context context);

    boolean checkForMagiskBinary();

    boolean checkSuExists();

    boolean checkForRWPaths();

    /**
     * Each Pair in dangerousProps is a two-string entry supplied by the caller, so which property
     * values count is decided outside this check.
     */
    boolean checkForDangerousProps(List<Pair<String, String>> dangerousProps);

    boolean detectTestKeys();

    boolean detectRootApplication(List<String> installedPackages, String packageName, String className, String className2);
}
