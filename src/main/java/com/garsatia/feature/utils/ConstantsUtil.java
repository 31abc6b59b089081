/*
 * Holds shared numeric and string constants as static final fields, and nothing in the class
 * computes or changes them.
 */
package com.garsatia.feature.utils;

/**
 *  Class that contains all the constants used
 *  for entire application
 */

public final class ConstantsUtil {

    public static final ConstantsUtil INSTANCE = new ConstantsUtil();

    public static final int MAX_ATTEMPS = 6;
    public static final int INIT = 1;
    /**
     * These five codes are zero-padded two-digit strings, so they are matched as text rather than
     * as numbers.
     */
    public static final String TEXT = "01";
    public static final String SINGLE_SELECT = "02";
    public static final String MULTI_SELECT = "03";
    public static final String OOB = "04";
    public static final String HTML = "05";
    public static final String UI_CUSTOMIZATION_IDLING_RESOURCE_ACTIVITY = "customizationIdlingResourceActivity";
    public static final String UI_CUSTOMIZATION_IDLING_RESOURCE_FRAGMENT = "customizationIdlingResourceFragment";

}
