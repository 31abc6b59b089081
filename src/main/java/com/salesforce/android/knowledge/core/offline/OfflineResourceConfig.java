/*
 * Holds the offline caching settings: the enabled flag, the maximum size, the fetch concurrency
 * and the media types. Every config built through the Builder is enabled. Only disabled() produces
 * a config that is not, with a size of 0, one request and no media types. The Builder starts from
 * the processor count, 10485760 bytes (10 × 1024 × 1024) and the single media type "image", and
 * its setters reject values that are not positive.
 */
package com.salesforce.android.knowledge.core.offline;

import static util.PatternHolder.checkArgument;

import java.util.Collection;
import java.util.Collections;

/**
 * A helper class for configuring the SDK's offline caching capability.
  */
public class OfflineResourceConfig {

    private final boolean mEnabled;
    private final int mMaxSize;
    private final int mConcurrentRequests;
    private final Collection<String> mMediaTypes;

    /**
     * Always enables caching, whatever the builder holds. The media-type collection is stored as
     * the same reference.
     */
    public OfflineResourceConfig(Builder builder) {

        this.mEnabled = true;
        this.mMaxSize = builder.mMaxSize;
        this.mConcurrentRequests = builder.mConcurrentRequests;
        this.mMediaTypes = builder.mMediaTypes;
    }

    /**
     * Used only by disabled().
     */
    private OfflineResourceConfig() {

        this.mEnabled = false;
        this.mMaxSize = 0;
        // This keeps the value at 1 rather than 0 because the cacher's Builder sizes a fixed
        // thread pool from it, and a pool of zero threads is rejected.
        this.mConcurrentRequests = 1;
        this.mMediaTypes = Collections.emptyList();
    }

    /**
     * Create a configuration builder with default settings
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Provide the default configuration settings for the SDK. To disable resource caching, use the disabled method.
     */
    public static OfflineResourceConfig defaults() {
        return builder().build();
    }

    /**
     * Explicitly disable the offline resource caching of the SDK
     */
    public static OfflineResourceConfig disabled() {
        return new OfflineResourceConfig();
    }

    public int concurrentRequests() {
        return mConcurrentRequests;
    }

    public boolean enabled() {
        return mEnabled;
    }

    public int maxSize() {
        return mMaxSize;
    }

    public Collection<String> mediaTypes() {
        return mMediaTypes;
    }

    public static class Builder {

        public int mMaxSize;
        public int mConcurrentRequests;
        public Collection<String> mMediaTypes;

        public Builder() {

            // Default number of active threads is the number of cores
            this.mConcurrentRequests = Runtime.getRuntime().availableProcessors();

            // Hard-coded to 10MB
            this.mMaxSize = 10485760;

            this.mMediaTypes = Collections.singleton("image");
        }

        /**
         * A value of 0 or below fails checkArgument; the message points to disabled() instead.
         */
        public Builder concurrentRequests(int value) {

            checkArgument(value > 0,
                    "Invalid value for OfflineCache concurrentRequests. Must be a positive integer. " +
                            "Use OfflineResourceConfig.disabled() if no caching is desired.");

            this.mConcurrentRequests = value;
            return this;
        }

        public Builder maxSize(int value) {

            checkArgument(value > 0,
                    "Invalid value for OfflineCache maxSize. Value must be a positive integer. " +
                            "Use OfflineResourceConfig.disabled() if no caching is desired.");

            this.mMaxSize = value;
            return this;
        }

        public OfflineResourceConfig build() {

            return new OfflineResourceConfig(this);
        }

        /**
         * Unlike the other setters this one is unchecked, so null or an empty collection is
         * accepted as given.
         */
        public Builder mediaTypes(Collection<String> value) {
            this.mMediaTypes = value;
            return this;
        }
    }
}
