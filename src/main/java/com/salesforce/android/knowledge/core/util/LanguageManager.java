package com.salesforce.android.knowledge.core.util;

import java.util.Arrays;
import java.util.Locale;

/**
 * Locales as the Knowledge REST API takes them (language, then "_" and the country when there is one: en_US).
 */
public final class LanguageManager {
    private LanguageManager() {
    }

    public static String createSfdcLocaleString(Locale locale) {
        return locale.getCountry().isEmpty() ? locale.getLanguage() : locale.getLanguage() + "_" + locale.getCountry();
    }

    /**
     * A locale whose language is an ISO 639 language code.
     */
    public static boolean isValidSfdcLocale(Locale locale) {
        return Arrays.asList(Locale.getISOLanguages()).contains(locale.getLanguage());
    }
}
