package com.salesforce.android.knowledge.core;

import android.content.Context;
import android.support.annotation.NonNull;

import http.AuthenticatedUser;

import com.salesforce.android.knowledge.core.internal.client.KnowledgeClientImpl;
import com.salesforce.android.knowledge.core.internal.db.KnowledgeDatabase;
import com.salesforce.android.knowledge.core.offline.OfflineResourceCache;

import java.security.GeneralSecurityException;

import async.CompletedTask;
import async.Task2;
import function.Function;

/**
 * Holds one configuration; each createClient call builds a new client from it.
 */
public final class KnowledgeCore {
    private final KnowledgeConfiguration mConfiguration;

    private KnowledgeCore(@NonNull KnowledgeConfiguration configuration) {
        mConfiguration = configuration;
    }

    /**
     * Clears the Knowledge cache for the specified user.
     * @param context The context is used to get the database
     */
    public static void clearCacheForUser(@NonNull Context context, @NonNull
            AuthenticatedUser user){
        // The database is scoped to this user, so only that user's entries are cleared, along with
        // the user's offline resource cache.
        KnowledgeDatabase db = KnowledgeDatabase.builder().with(context)
                .forUser(user).build();
        db.clearCacheForCurrentUser();
        OfflineResourceCache.clearCache(context, user);
    }
    /**
     * Deletes the Knowledge caches off of the disk for all users.
     * @param context The context is used to get the database
     */
    public static void deleteCache(@NonNull Context context) {
        // No user is set on this database, which lets it remove cached data for every user.
        KnowledgeDatabase db = KnowledgeDatabase.builder().with(context).build();
        db.deleteCacheForAllUsers();
        OfflineResourceCache.deleteCache(context);
    }

    /**
     * Deletes the Knowledge caches off of the disk for the specified user.
     * @param context The context is used to get the database
     */
    public static void deleteCacheForUser(@NonNull Context context,
                                          @NonNull AuthenticatedUser user) {
        KnowledgeDatabase db = KnowledgeDatabase.builder().with(context).forUser(user)
                .build();
        db.deleteCacheForCurrentUser();
        OfflineResourceCache.deleteCache(context, user);
    }

    @NonNull
    public static KnowledgeCore configure(@NonNull KnowledgeConfiguration configuration) {
        return new KnowledgeCore(configuration);
    }

    /**
     * The returned task yields the client only after its offline cache has been initialized. A
     * GeneralSecurityException thrown while building the client comes back as a failed task rather
     * than being thrown.
     */
    public Task2<KnowledgeClient> createClient(@NonNull final Context context) {
        try {

            final KnowledgeClient client =
                    KnowledgeClientImpl.builder(mConfiguration).build(context);
            return client.getResourceCacher().getCache().init()
                    .map(new Function<OfflineResourceCache, KnowledgeClient>() {
                        @Override
                        public KnowledgeClient apply(@NonNull OfflineResourceCache arg) {
                            return client;
                        }
                    });
        } catch (GeneralSecurityException e) {
            CompletedTask<KnowledgeClient> task = new CompletedTask<>();
            task.setError(e);
            return task;
        }
    }
}
