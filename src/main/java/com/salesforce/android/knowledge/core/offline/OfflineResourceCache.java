/*
 * Keeps downloaded article resources on disk, encrypted, under keys hashed from their URLs, with
 * one directory per user and device. The Builder fills in defaults and derives a secret key alias
 * from the user id and device id, and that alias names both the encryption key and the cache
 * directory. init must finish before size, clear, putResource, or getResource while enabled; it
 * opens a DiskLruCache on the job queue and stores it in mDiskCache. putResource encrypts a whole
 * source into one entry, and getResource decrypts it back into an in-memory stream. Static helpers
 * delete or clear the caches of one user or of all users.
 */
package com.salesforce.android.knowledge.core.offline;

import android.content.Context;

import http.AuthenticatedUser;

import device.KnowledgeDeviceInfo;

import hashing.HashUtil;

import ff.Logger;
import ff.LoggerFactory;

import hf.Job;
import hf.JobQueue;
import hf.JobThreadFactory;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Source;

import disklrucache.DiskLruCache;
import disklrucache.DiskLruCacheUtil;

import encryption.EncryptedData;
import encryption.SalesforceEncryption;

import async.CompletedTask;
import async.Task2;
import async.TaskSource;

import function.Function;

public class OfflineResourceCache {

    public static final Logger log = LoggerFactory.getLogger(OfflineResourceCache.class);

    /**
     * Runs InitJob and ClearCacheJob off the calling thread.
     */
    private final JobQueue mJobQueue;
    private final OfflineResourceConfig mConfig;
    private final File mCacheDir;
    private final SalesforceEncryption mSalesforceEncryption;

    /**
     * Hash of CACHE_SUB_DIRECTORY plus user id and device id. By default it is used as both the
     * encryption key alias and this cache's directory name, so another user or device gets another
     * directory and key.
     */
    private final String mSecretKeyAlias;

    /**
     * Seed for createCacheKey; changing it changes every key, so entries already on disk would no
     * longer be found.
     */
    public static final int CACHE_KEY_HASH_SEED = 129492964;
    public static final String CACHE_SUB_DIRECTORY = "salesforce_kb";

    /**
     * Null until the task returned by init has applied onInitialized; until then the
     * requireNonNull guards throw with their message.
     */
    public DiskLruCache mDiskCache;

    public OfflineResourceCache(OfflineResourceCache.Builder builder) {
        mConfig = builder.mOfflineResourceConfig;
        mSalesforceEncryption = builder.mSalesforceEncryption;
        mJobQueue = builder.mJobQueue;
        mSecretKeyAlias = builder.mSecretKeyAlias;
        mCacheDir = builder.mCacheDir;
    }

    /**
     * Returns an already completed task when caching is disabled or the cache is already open.
     * Otherwise InitJob opens the cache on the job queue, and mDiskCache is set only when the
     * mapped task applies onInitialized, so callers must wait for the returned task before using
     * the cache.
     */
    public Task2<OfflineResourceCache> init() {
        if (!mConfig.enabled()) {
            return CompletedTask.completed(this);
        }

        if (mDiskCache != null) {
            return CompletedTask.completed(this);
        }

        Task2<DiskLruCache> initTask = mJobQueue.enqueue(new InitJob(mConfig, mCacheDir));
        Function<DiskLruCache, OfflineResourceCache> onInitialized = new Function<DiskLruCache, OfflineResourceCache>() {
            @Override
            public OfflineResourceCache apply(DiskLruCache diskLruCache) {
                mDiskCache = diskLruCache;
                return OfflineResourceCache.this;
            }
        };
        // The cast relies on enqueue returning a CompletedTask; MappedTask turns the opened cache
        // into this instance.
        return new CompletedTask.MappedTask<>((CompletedTask<DiskLruCache>) initTask, onInitialized);
    }

    /**
     * Works without init and does not close mDiskCache. It removes only the direct children of
     * mCacheDir and then the directory itself, so it returns false if a nested subdirectory keeps
     * the directory non-empty.
     */
    public boolean delete() {
        if (mCacheDir.isDirectory()) {
            File[] files = mCacheDir.listFiles();
            for (File file : files) {
                file.delete();
            }
        }
        return mCacheDir.delete();
    }

    public long size() {
        Objects.requireNonNull(mDiskCache, "You must call init and wait for the result prior to using this class");
        return mDiskCache.size();
    }

    /**
     * ClearCacheJob closes the disk cache and then deletes the files in its directory, on the job
     * queue.
     */
    public Task2<Void> clear() {
        Objects.requireNonNull(mDiskCache, "You must call init and wait for the result prior to using this class");
        return mJobQueue.enqueue(new ClearCacheJob(mDiskCache));
    }

    /**
     * Returns null when caching is disabled, or when the entry is missing, unreadable or cannot be
     * decrypted. The decrypted bytes are held fully in memory.
     */
    public InputStream getResource(String url) {
        if (!mConfig.enabled()) {
            return null;
        }

        Objects.requireNonNull(mDiskCache, "You must call init and wait for the result prior to using this class");
        String key = createCacheKey(url);

        InputStream encryptedResource = getCachedResource(key);

        if (encryptedResource == null) {
            return null;
        }
        try {
            // Reads the entire encrypted entry at once, because decrypt works on a whole byte
            // array.
            BufferedSource bufferedSource = Okio.buffer(Okio.source(encryptedResource));
            byte[] decryptedBytes = mSalesforceEncryption.decrypt(mSecretKeyAlias, bufferedSource.readByteArray());
            if (decryptedBytes != null) {
                return new ByteArrayInputStream(decryptedBytes);
            } else {
                // A null decrypt result drops the entry so a later putResource can write it again;
                // an exception instead leaves the entry in place.
                mDiskCache.remove(key);
                log.logFormat(2, "Error decrypting cached resources at {} ", url);
            }
        } catch (Exception e) {
            log.logFormat(5, "Error reading encrypted cached image: {}\n{}\n{}", url, e, e.getCause());
        } finally {
            // The snapshot stream is closed on every path, because the caller only ever receives
            // the decrypted copy.
            try {
                encryptedResource.close();
            } catch (IOException e) {
                // Ignore this since the result is already decided.
            }
        }
        return null;
    }

    /**
     * Reads the whole source into memory, encrypts it under the key alias, writes it as the
     * entry's single value and commits. Any failure is caught, the editor is aborted and false is
     * returned; this includes edit returning null, because the later dereference then throws into
     * the same catch.
     */
    public boolean putResource(String url, Source source) {
        Objects.requireNonNull(mDiskCache, "You must call init and wait for the result prior to using this class");
        BufferedSink bufferedSink = null;
        DiskLruCache.Editor editor = null;
        String key = createCacheKey(url);
        try {
            editor = mDiskCache.edit(key);

            BufferedSource bufferedSource = Okio.buffer(source);
            byte[] fileBytes = bufferedSource.readByteArray();
            EncryptedData encryptedData = mSalesforceEncryption.encrypt(mSecretKeyAlias, fileBytes);
            bufferedSink = Okio.buffer(Okio.sink(editor.newOutputStream()));
            bufferedSink.write(encryptedData.getBytes());
            // Closing before commit flushes the buffered bytes into the entry file before the
            // entry is published.
            bufferedSink.close();
            editor.commit();

            log.logFormat(1, "Cached resource {} [url: {}, size: {} bytes, total cache size: {}]", key, url, fileBytes.length, mDiskCache.size());
            return true;
        } catch (Exception e) {
            log.logFormat(4, "Resource {} could not be written to cache at key {}.\n{}", url, key, e);
            try {
                if (editor != null) {
                    editor.abort();
                }
            } catch (IOException exception) {
                // Ignore this since we are preparing to return already.
            }
            return false;
        } finally {
            // Covers failure paths where the sink was opened but not closed; after a normal run
            // this is a second close.
            if (bufferedSink != null) {
                try {
                    bufferedSink.close();
                } catch (IOException e) {
                    // Ignore this since the result is already decided.
                }
            }
        }
    }

    /**
     * Value index 0 is the only value putResource writes. The caller owns the returned stream and
     * must close it.
     */
    private InputStream getCachedResource(String key) {
        if (mDiskCache == null) {
            log.log(4, "OfflineResourceCache has not been initialized.");
            return null;
        }
        try {
            DiskLruCache.Snapshot snapshot = mDiskCache.get(key);
            return snapshot == null
                    ? null
                    : snapshot.inputStreams[0];
        } catch (Exception e) {
            log.logFormat(4, "Could not fetch cached resource: {}", e);
            return null;
        }
    }

    /**
     * Equal URLs always give equal keys. The result is the lowercase hex of the 32-bit hash
     * without leading zeros, so keys are 1 to 8 characters long, and URLs whose hashes collide
     * share one entry.
     */
    public static String createCacheKey(String url) {

        int seed = CACHE_KEY_HASH_SEED;
        int hash = 0;

        // 32-bit MurmurHash3 over the UTF-8 bytes of the url.
        // hash counts the bytes, k buffers pending bytes and state counts the buffered bits.
        int n = 0;
        int k = 0;
        int index = 0;
        int len = url.length();
        int state = 0;
        while (index < len) {
            // Each char becomes its UTF-8 bytes, packed lowest byte first into c, with n holding
            // the bit count.
            int c = url.charAt(index++);
            if (c < 128) {
                n = 8;
            } else if (c < 2048) {
                // Two bytes: for 'é' (233), 192|3 = 195 and 128|41 = 169, so c = 195 | 169 << 8
                // and n = 16.
                c = (192 | c >> 6) | ((128 | c & 63) << 8);
                n = 16;
            } else if (c >= 55296 && c <= 57343 && index < len) {
                int codePoint = (c - 55232 << 10) + (url.charAt(index++) & 1023);
                c = (240 | codePoint >> 18) & 255 | ((128 | codePoint >> 12 & 63) << 8) | ((128 | codePoint >> 6 & 63) << 16) | ((128 | codePoint & 63) << 24);
                n = 32;
            } else {
                c = (224 | c >> 12) | ((128 | c >> 6 & 63) << 8) | ((128 | c & 63) << 16);
                n = 24;
            }

            // Places the new bytes above the bits already buffered; bits that overflow 32 are lost
            // here but recovered at the carry step.
            k |= c << state;
            state += n;
            // A full 32-bit block is mixed into seed. For "abcd" the four one-byte chars reach
            // state 32 together, so one block is mixed and hash becomes 4.
            if (state >= 32) {
                k = k * -862048943;
                k = k << 15 | k >>> 17;
                k = k * 461845907;
                seed ^= k;
                hash += 4;
                state -= 32;
                // Carry: if state was 24 and a two-byte char arrives, state reaches 40 and drops
                // to 8, and k = c >>> 8 keeps the second byte that did not fit.
                k = state != 0 ? c >>> n - state : 0;

                seed = seed << 13 | seed >>> 19;
                seed = seed * 5 + -430675100;
            }
        }
        // Mixes the leftover partial block. For "abcde", 'e' leaves state 8, so hash gains 1 for a
        // total of 5 bytes.
        if (state > 0) {
            hash += state >> 3;
            k = k * -862048943;
            k = k << 15 | k >>> 17;
            k = k * 461845907;
            seed ^= k;
        }

        // Final avalanche; hash holds the input length in bytes.
        seed ^= hash;
        seed ^= seed >>> 16;
        seed *= -2048144789;
        seed ^= seed >>> 13;
        seed *= -1028477387;
        seed ^= seed >>> 16;

        return Integer.toHexString(seed);
    }

    /**
     * Deletes the cache directory of the given user.
     *
     * @param context
     * @param authenticatedUser
     */
    public static void deleteCache(Context context, final AuthenticatedUser authenticatedUser) {
        // The instance exists only to work out this user's directory. delete runs synchronously on
        // the calling thread and needs no init.
        OfflineResourceCache offlineResourceCache = new Builder()
                .with(context)
                .forUser(authenticatedUser)
                .withConfig(OfflineResourceConfig.defaults())
                .build();

        boolean success = offlineResourceCache.delete();
        if (authenticatedUser == null) {
            log.logFormat(3, "Offline resource cache {}deleted", success ? "" : "NOT ");
        } else {
            log.logFormat(3, "Offline resource cache {}deleted for user {}", success ? "" : "NOT ", authenticatedUser.getUserId());
        }
    }

    /**
     * Initializes a cache for the given user and clears it.
     *
     * @param context
     * @param authenticatedUser
     */
    public static void clearCache(Context context, final AuthenticatedUser authenticatedUser) {
        // Uses its own executor so it can shut it down whether the clear succeeds or fails. The
        // method returns before the clear has finished.
        final ExecutorService executor = Executors.newFixedThreadPool(
                OfflineResourceConfig.defaults().concurrentRequests(), JobThreadFactory.create());
        final OfflineResourceCache offlineResourceCache = new Builder()
            .with(context)
            .forUser(authenticatedUser)
            .withConfig(OfflineResourceConfig.defaults())
            .jobQueue(new JobQueue(executor))
            .build();
        // clear runs only after init has set mDiskCache, which is why it is chained rather than
        // called directly.
        offlineResourceCache.init()
            .chain(new Function<OfflineResourceCache, Task2<Void>>() {
                @Override
                public Task2<Void> apply(OfflineResourceCache offlineResourceCache) {
                    return offlineResourceCache.clear();
                }
            })
            .onComplete(new Task2.CompleteHandler() {
                @Override
                public void handleComplete(Task2<?> task) {
                    log.logFormat(3, "Offline resource cache cleared for {}", authenticatedUser == null ? "unauthenticated user" : authenticatedUser.getUserId());
                    executor.shutdown();
                }
            })
            .onError(new Task2.ErrorHandler() {
                @Override
                public void handleError(Task2<?> task, Throwable error) {
                    log.logFormat(5, "Error encountered while clearing offline resource cache for {}\n{}", authenticatedUser == null ? "unauthenticated user" : authenticatedUser.getUserId(), error);
                    executor.shutdown();
                }
            });
    }

    /**
     * Deletes the cache directories of all users.
     *
     * @param context
     */
    public static void deleteCache(Context context) {
        // Walks each per-user directory under salesforce_kb, deleting its files and then the
        // directory. The root directory itself is kept, and anything nested two levels down is not
        // removed.
        File rootDir = new File(context.getCacheDir().getPath()
                .concat("/")
                .concat(CACHE_SUB_DIRECTORY));

        // Only clear if we have a directory
        if (!rootDir.exists()) {
            return;
        }

        for (File file : rootDir.listFiles()) {
            // Delete children if directory
            if (file.isDirectory()) {
                for (File child : file.listFiles()) {
                    child.delete();
                }
            }
            // Delete parent
            boolean success = file.delete();
            log.logFormat(3, "Offline resource cache {}deleted for {}", success ? "" : "NOT ", file.getName());
        }
    }

    @Deprecated
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Opens the cache at mCacheDir with the configured maxSize. On failure it sets an error
     * instead of a result, so init's mapping never sets mDiskCache.
     */
    public static class InitJob implements Job<DiskLruCache> {
        private final OfflineResourceConfig mConfig;
        private final File mCacheDir;

        public InitJob(OfflineResourceConfig offlineResourceConfig, File cacheDir) {
            mConfig = offlineResourceConfig;
            mCacheDir = cacheDir;
        }


        @Override
        public void execute(TaskSource<DiskLruCache> taskSource) {
            DiskLruCache cache;
            try {
                cache = DiskLruCache.open(mCacheDir, mConfig.maxSize());
            } catch (Exception e) {
                log.logFormat(4, "Exception initializing Offline Resource Cache: {}", e);
                taskSource.setError(e);
                return;
            }
            taskSource.setResult(cache)
                    .complete();
        }
    }

    /**
     * Closes the cache before deleting its files; the DiskLruCache instance is closed afterwards.
     */
    public static class ClearCacheJob implements Job<Void> {
        private final DiskLruCache mCache;

        public ClearCacheJob(DiskLruCache cache) {
            mCache = cache;
        }

        @Override
        public void execute(TaskSource<Void> taskSource) {
            log.logFormat(3, "Clearing Offline Resource Cache of size {}", mCache.size());
            try {
                mCache.close();
                DiskLruCacheUtil.deleteContents(mCache.directory);
            } catch (IOException e) {
                log.logFormat(4, "Could not clear Offline Resource Cache: {}", e);
                taskSource.setError(e);
                return;
            }
            taskSource.complete();
        }
    }

    /**
     * Only context and config are required; build fills in encryption, job queue, device id, key
     * alias and cache directory when they are unset. Setting cacheDir explicitly skips the
     * per-user directory, but the key alias still depends on the user.
     */
    public static class Builder {
        public Context mContext;
        public OfflineResourceConfig mOfflineResourceConfig;
        public SalesforceEncryption mSalesforceEncryption;
        public JobQueue mJobQueue;
        public AuthenticatedUser mAuthenticatedUser;
        public String mSecretKeyAlias;
        public String mDeviceIdentifier;
        public File mCacheDir;

        public Builder with(Context context) {
            mContext = context;
            return this;
        }

        public Builder withConfig(OfflineResourceConfig offlineResourceConfig) {
            mOfflineResourceConfig = offlineResourceConfig;
            return this;
        }

        public Builder salesforceEncryption(SalesforceEncryption salesforceEncryption) {
            mSalesforceEncryption = salesforceEncryption;
            return this;
        }

        public Builder jobQueue(JobQueue queue) {
            mJobQueue = queue;
            return this;
        }

        public Builder forUser(AuthenticatedUser authenticatedUser) {
            mAuthenticatedUser = authenticatedUser;
            return this;
        }

        public Builder deviceIdentifier(String deviceId) {
            mDeviceIdentifier = deviceId;
            return this;
        }

        public Builder cacheDir(File cacheDir) {
            mCacheDir = cacheDir;
            return this;
        }

        public OfflineResourceCache build() {
            Objects.requireNonNull(mContext);
            Objects.requireNonNull(mOfflineResourceConfig);

            if (mSalesforceEncryption == null) {
                mSalesforceEncryption = new SalesforceEncryption(mContext);
            }

            if (mJobQueue == null) {
                mJobQueue = new JobQueue(
                        Executors.newFixedThreadPool(mOfflineResourceConfig.concurrentRequests(),
                                JobThreadFactory.create()));
            }

            if (mDeviceIdentifier == null) {
                KnowledgeDeviceInfo.DeviceInfoBuilder builder = new KnowledgeDeviceInfo.DeviceInfoBuilder();

                builder.context = mContext;
                mDeviceIdentifier = builder.build().deviceId;
            }

            // With user id "U1" and device id "D1" the alias is the hash of "salesforce_kb" +
            // "U1D1"; with no user it is the hash of "salesforce_kb" + "D1".
            String keyAliasRaw = !(mAuthenticatedUser == null)
                    ? mAuthenticatedUser.getUserId() + mDeviceIdentifier
                    : mDeviceIdentifier;

            mSecretKeyAlias = HashUtil.hash(OfflineResourceCache.CACHE_SUB_DIRECTORY + keyAliasRaw);

            // The default is <app cache>/salesforce_kb/<alias>, which is the layout
            // deleteCache(Context) walks.
            if (mCacheDir == null) {
                mCacheDir = new File(mContext.getCacheDir().getPath()
                        .concat(String.format("/%s/%s", OfflineResourceCache.CACHE_SUB_DIRECTORY, mSecretKeyAlias)));
            }

            return new OfflineResourceCache(this);
        }
    }
}
