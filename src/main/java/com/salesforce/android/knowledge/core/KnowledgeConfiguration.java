/*
 * Holds the settings a knowledge client is built from: the community URL, the fallback and initial
 * locales as SFDC locale strings, an optional auth token provider and user, and the offline
 * resource config. A nested Builder fills in defaults when it is constructed and checks values as
 * they are set. build() swaps a missing offline config for a disabled one and copies everything
 * into an instance whose fields are final. Locale defaults are settled when the Builder is
 * created, so the order of setter calls matters.
 */
package com.salesforce.android.knowledge.core;

import static com.salesforce.android.knowledge.core.util.LanguageManager.createSfdcLocaleString;
import static com.salesforce.android.knowledge.core.util.LanguageManager.isValidSfdcLocale;

import android.support.annotation.NonNull;

import http.AuthTokenProvider;
import http.AuthenticatedUser;

import com.salesforce.android.knowledge.core.offline.OfflineResourceConfig;

import java.util.Locale;
import java.util.Objects;

/**
 * Contains configuration value for {@link KnowledgeCore}.
 */
public class KnowledgeConfiguration {
    private final String mCommunityUrl;
    private final String mFallbackLocale;
    private final String mInitialLocale;
    private final AuthTokenProvider mAuthTokenProvider;
    private final AuthenticatedUser mAuthenticatedUser;
    private final OfflineResourceConfig mOfflineResourceConfig;

    /**
     * Copies the builder's public fields as they stand at this moment. Calling this constructor
     * directly, rather than through build(), skips the disabled-offline default, so the offline
     * config can be null.
     */
    public KnowledgeConfiguration(@NonNull Builder builder) {
        mCommunityUrl = builder.mCommunityUrl;
        mOfflineResourceConfig = builder.mOfflineResourceConfig;
        mFallbackLocale = builder.mFallbackLocale;
        mInitialLocale = builder.mInitialLocale;
        mAuthTokenProvider = builder.mAuthTokenProvider;
        mAuthenticatedUser = builder.mAuthenticatedUser;
    }

    @NonNull
    public static Builder builder(@NonNull final String communityUrl) {
        return new Builder(communityUrl);
    }

    @NonNull
    public static KnowledgeConfiguration create(@NonNull final String communityUrl) {
        // Uses every default: US fallback, device-derived initial locale, no auth provider or
        // user, and offline mode disabled.
        return builder(communityUrl).build();
    }

    /**
     * The token provider used for setting the authentication token on requests.
     *
     * @return the auth token provider configured.
     */
    public AuthTokenProvider getAuthTokenProvider() {
        return mAuthTokenProvider;
    }

    /**
     * The authenticated user used for setting the user.
     *
     * @return the authenticated user configured.
     */
    public AuthenticatedUser getAuthenticatedUser() {
        return mAuthenticatedUser;
    }

    /**
     * Returns the community base URL.
     *
     * @return the base URL.
     */
    public String getCommunityUrl() {
        return mCommunityUrl;
    }

    public String getFallbackLocale() {
        return mFallbackLocale;
    }

    public String getInitialLocale() {
        return mInitialLocale;
    }

    public OfflineResourceConfig getOfflineResourceConfig() {
        return mOfflineResourceConfig;
    }

    /**
     * Fields are public and mutable, so they can also be set directly, which bypasses the locale
     * and auth checks in the setters.
     */
    public static class Builder {
        public final String mCommunityUrl;

        public String mFallbackLocale;
        public String mInitialLocale;
        public AuthTokenProvider mAuthTokenProvider;
        public AuthenticatedUser mAuthenticatedUser;

        public OfflineResourceConfig mOfflineResourceConfig;

        /**
         * Defaults are computed here, before any setter runs. For example, if the device default
         * locale is not a valid SFDC locale, mInitialLocale becomes the US string. Calling
         * fallbackLocale later does not update it, so the initial locale stays US.
         */
        public Builder(@NonNull String communityUrl) {
            mFallbackLocale = createSfdcLocaleString(Locale.US);
            mCommunityUrl = communityUrl;
            if (isValidSfdcLocale(Locale.getDefault())) {
                mInitialLocale = createSfdcLocaleString(Locale.getDefault());
            } else {
                mInitialLocale = mFallbackLocale;
            }
        }

        @NonNull
        public Builder fallbackLocale(@NonNull final Locale locale) {
            // An unsupported locale throws IllegalArgumentException and leaves the current
            // fallback unchanged.
            if (!isValidSfdcLocale(locale)) {
                throw new IllegalArgumentException("Unsupported Language Type:"
                        + locale.toString());
            } else {
                mFallbackLocale = createSfdcLocaleString(locale);
            }
            return this;

        }

        @NonNull
        public Builder initialLocale(@NonNull final Locale locale) {
            // Same check as fallbackLocale. A later successful call replaces any initial locale
            // chosen from the device default.
            if (!isValidSfdcLocale(locale)) {
                throw new IllegalArgumentException("Unsupported Language Type:"
                    + locale.toString());
            } else {
                mInitialLocale = createSfdcLocaleString(locale);
            }
            return this;
        }

        /**
         * Configure how knowledge manages authentication.
         *
         * @param tokenProvider the auth token provider.
         * @param user the logged in user.
         * @return this builder.
         */
        @NonNull
        public Builder withAuthConfig(@NonNull final AuthTokenProvider tokenProvider,
                                       @NonNull final AuthenticatedUser user) {
            // All three checks run before any field is assigned, so a null provider, user or user
            // ID throws NullPointerException with its message and leaves the builder unchanged.
            Objects.requireNonNull(tokenProvider, "AuthTokenProvider not set");
            Objects.requireNonNull(user, "AuthenticatedUser not set");
            Objects.requireNonNull(user.getUserId(), "User ID is not present");
            mAuthTokenProvider = tokenProvider;
            mAuthenticatedUser = user;
            return this;
        }

        /**
         * Set the local offline article config. If null, the offline mode will be disabled.
         */
        @NonNull
        public Builder offlineResourceConfig(OfflineResourceConfig offlineResourceConfig) {
            mOfflineResourceConfig = offlineResourceConfig;
            return this;
        }

        @NonNull
        public KnowledgeConfiguration build() {
            // Ensures getOfflineResourceConfig never returns null on a configuration made by
            // build(). Passing null to offlineResourceConfig has the same effect as not calling
            // it.
            if (mOfflineResourceConfig == null) {
                mOfflineResourceConfig = OfflineResourceConfig.disabled();
            }
            return new KnowledgeConfiguration(this);
        }
    }
}
