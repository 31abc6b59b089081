/*
 * Downloads the resources that an article refers to, or a single URL, and stores each one in the
 * offline cache, but only when the config enables caching. Each entry point enqueues a Job. That
 * job builds ResourceTargets through the article parser, fetches each one through the HTTP
 * service, wraps the response body in a Resource and flat-maps to a second enqueued job that
 * writes it under the target's key. A failed fetch becomes a Resource with a null source, which
 * the write job skips. The one exception is an RTA image refused with 401 or 503 on its
 * access-controlled URL, which is retried through its public URL. The Builder supplies a job
 * queue, cache, parser and looper when none is given.
 */
package com.salesforce.android.knowledge.core.offline;

import android.content.Context;
import android.os.Looper;

import http.AuthenticatedUser;
import http.HttpResponse;
import http.ResponseException;
import http.WebUrl;

import com.salesforce.android.knowledge.core.KnowledgeConfiguration;
import com.salesforce.android.knowledge.core.internal.http.HttpService;
import com.salesforce.android.knowledge.core.model.ArticleDetails;

import ff.Logger;
import ff.LoggerFactory;

import hf.Job;
import hf.JobQueue;
import hf.JobThreadFactory;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okio.BufferedSource;

import async.CompletedTask;
import async.Task;
import async.Task2;
import async.Task2.CompleteHandler;
import async.Task2.ErrorHandler;
import async.Task2.ResultHandler;
import async.TaskSource;

import function.Function;

public class OfflineResourceCacher {

    public static Logger log = LoggerFactory.getLogger(OfflineResourceCacher.class);

    public final OfflineResourceCache mCache;
    public final JobQueue mJobQueue;
    public final HttpService mHttpService;
    public final ArticleParser mArticleParser;
    public final Looper mLooper;
    /**
     * Only enabled() is read here; the thread-pool size is read from the configuration inside the
     * Builder.
     */
    private final OfflineResourceConfig mConfig;

    public OfflineResourceCacher(Builder builder) {

        this.mConfig = builder.mKnowledgeConfiguration.getOfflineResourceConfig();
        this.mCache = builder.mCache;
        this.mJobQueue = builder.mJobQueue;
        this.mHttpService = builder.mHttpService;
        this.mArticleParser = builder.mArticleParser;
        this.mLooper = builder.mLooper;
    }

    /**
     * When caching is disabled this returns an empty task at once. Otherwise rootAsync mirrors the
     * enqueued article job: it completes when the job completes and fails with the job's error.
     * The caller receives a CombinedTask whose only member is rootAsync.
     */
    public Task<Void> downloadAndCacheAllResources(ArticleDetails article) {
        if (!mConfig.enabled()) {
            return CompletedTask.empty();
        }

        final CompletedTask rootAsync = new CompletedTask();
        List<Task2<Void>> allTasks = new LinkedList<>();
        allTasks.add(rootAsync);

        Task2<Void> task = mJobQueue.enqueue(fetchAndCacheByArticleDetails(article), mLooper);
        task.onComplete(new CompleteHandler() {
            @Override
            public void handleComplete(Task2<?> a) {
                rootAsync.complete();
            }
        }).onError(new ErrorHandler() {
            @Override
            public void handleError(Task2<?> a, Throwable error) {
                rootAsync.fail(error);
            }
        });

        return new CompletedTask.CombinedTask(allTasks);
    }

    /**
     * Has the same disabled shortcut as the article path. The returned task is the enqueued job's
     * task itself.
     */
    public Task2<Void> downloadAndCacheResource(String url) {
        if (!mConfig.enabled()) {
            return CompletedTask.empty();
        }

        return mJobQueue.enqueue(fetchAndCacheByUrl(url), mLooper);
    }

    public Function<BufferedSource, Resource> compileResource(final ResourceTarget target) {

        return new Function<BufferedSource, Resource>() {
            @Override
            public Resource apply(BufferedSource bufferedSource) {
                return new Resource(target, bufferedSource);
            }
        };
    }

    /**
     * Parses every resource target out of the article and chains a fetch and a save for each one.
     * The combined task is subscribed to the job's TaskSource, so the job ends when the combined
     * task does.
     */
    public Job<Void> fetchAndCacheByArticleDetails(final ArticleDetails articleDetails) {
        return new Job<Void>() {
            @Override
            public void execute(TaskSource<Void> task) {
                List<ResourceTarget> resources
                        = mArticleParser.parseResources(articleDetails);

                List<Task2<Void>> allTasks = new LinkedList<>();
                for (ResourceTarget currentResource : resources) {
                    log.log(1, "Fetching {}", new Object[]{currentResource});

                    allTasks.add(fetchResource(currentResource).flatMap(save()));
                }

                Task2<Void> combined = new CompletedTask.CombinedTask(allTasks);
                combined.subscribe(task);
            }
        };
    }

    public Job<Void> fetchAndCacheByUrl(final String url) {
        return new Job<Void>() {
            @Override
            public void execute(TaskSource<Void> task) {
                // parseUrl's result is wrapped in a plain ResourceTarget, never an
                // RtaImageResourceTarget. As a result, isRtaImageProbablyPubliclyAccessible is
                // false here and a single-URL fetch is never retried.
                ResourceTarget target = new ResourceTarget(mArticleParser.parseUrl(url));
                fetchResource(target).flatMap(save()).subscribe(task);
            }
        };
    }

    public OfflineResourceCache getCache() {
        return mCache;
    }

    public Function<HttpResponse, BufferedSource> obtainImageBuffer() {
        return new Function<HttpResponse, BufferedSource>() {
            @Override
            public BufferedSource apply(HttpResponse httpResponse) {
                return httpResponse.source();
            }
        };
    }

    /**
     * Meant for flatMap: the step that follows a fetch becomes a separate write job. The fetch's
     * chain finishes only when that write's task finishes.
     */
    public Function<Resource, Task2<Void>> save() {
        return new Function<Resource, Task2<Void>>() {
            @Override
            public Task2<Void> apply(Resource resource) {
                return mJobQueue.enqueue(writeToCache(resource));
            }
        };
    }

    /**
     * A null source is what fetchResource produces for a failed, non-retried download. That case
     * is logged and completed without error, so only a failure inside putResource turns into a
     * task error.
     */
    public Job<Void> writeToCache(final Resource resource) {
        return new Job<Void>() {
            @Override
            public void execute(TaskSource<Void> task) {
                if (resource.getBufferedSource() == null) {
                    log.log(4, "Unable to cache {}", new Object[]{resource.getKey()});
                    task.complete();
                    return;
                }

                try {
                    mCache.putResource(resource.getKey(), resource.getBufferedSource());
                } catch (Throwable e) {
                    task.error(e);
                    return;
                }

                task.complete();
            }
        };
    }

    /**
     * Picks the access-controlled URL for an RTA image that is not yet flagged as public, and the
     * plain URL in every other case. For example, an RTA target's first fetch uses the
     * access-controlled URL; after the flag is set to true, getUrl() is used.
     */
    public static WebUrl getResourceUrl(ResourceTarget target) {
        WebUrl resourceUrl;
        if (target instanceof RtaImageResourceTarget
                && !((RtaImageResourceTarget) target).isProbablyPubliclyAccessible()) {
            resourceUrl = ((RtaImageResourceTarget) target).getAccessControlledUrl();
        } else {
            resourceUrl = target.getUrl();
        }
        return resourceUrl;
    }

    /**
     * Returns async before the request finishes. The handlers forward the mapped Resource, the
     * completion or the error handling into it.
     */
    public Task2<Resource> fetchResource(final ResourceTarget target) {
        final CompletedTask<Resource> async = new CompletedTask<>();
        WebUrl url = getResourceUrl(target);

        mHttpService.fetch(url, mLooper)

                // Read the response body
                .map(obtainImageBuffer())

                // Create resource object
                .map(compileResource(target))

                .onResult(new ResultHandler<Resource>() {
                    @Override
                    public void handleResult(Task2<?> task, Resource result) {
                        async.setResult(result);
                    }
                }).onComplete(new CompleteHandler() {
                    @Override
                    public void handleComplete(Task2<?> task) {
                        async.complete();
                    }
                }).onError(new ErrorHandler() {
                    @Override
                    public void handleError(Task2<?> task, Throwable error) {
                        // The flag is set before recursing, so the retry requests the public URL.
                        // A second failure then fails the "!isProbablyPubliclyAccessible" test and
                        // drops to the else branch, which gives at most one retry per target
                        // object. For example, 503 on the access-controlled URL leads to a retry
                        // on the public URL, and a 404 there is stored as a null-source Resource.
                        if (isRtaImageProbablyPubliclyAccessible(error, target)
                                && !((RtaImageResourceTarget) target).isProbablyPubliclyAccessible()) {
                            // the access-controlled URL was refused; retry through the public URL
                            ((RtaImageResourceTarget) target).setProbablyPubliclyAccessible(true);
                            // recursively fetch
                            fetchResource(target).subscribe(async);
                        } else {
                            // do not retry; continue tasks
                            async.setResult(new Resource(target, null));
                            async.complete();
                        }
                    }
                });

        return async;
    }

    // Returns true if an RTA image request failed with a ResponseException of code 401 or 503, otherwise false
    public static boolean isRtaImageProbablyPubliclyAccessible(Throwable error, ResourceTarget target) {
        if (!(error instanceof ResponseException)) {
            return false;
        }

        int code = ((ResponseException) error).code;

        return (    target instanceof RtaImageResourceTarget
                &&  (code == 401 || code ==503));
    }

    public static class Builder {

        public Context mContext;
        public KnowledgeConfiguration mKnowledgeConfiguration;
        public AuthenticatedUser mAuthenticatedUser;
        public OfflineResourceCache mCache;
        public HttpService mHttpService;
        public JobQueue mJobQueue;
        public ArticleParser mArticleParser;
        public Looper mLooper;

        public Builder cache(OfflineResourceCache cache) {
            mCache = cache;
            return this;
        }

        public Builder forUser(AuthenticatedUser user) {
            mAuthenticatedUser = user;
            return this;
        }

        public Builder httpService(HttpService httpService) {
            mHttpService = httpService;
            return this;
        }

        public Builder jobQueue(JobQueue jobQueue) {
            mJobQueue = jobQueue;
            return this;
        }

        public Builder articleParser(ArticleParser articleParser) {
            mArticleParser = articleParser;
            return this;
        }

        public Builder looper(Looper value) {
            mLooper = value;
            return this;
        }

        public Builder with(Context context) {
            mContext = context;
            return this;
        }

        public Builder withConfig(KnowledgeConfiguration config) {
            mKnowledgeConfiguration = config;
            return this;
        }

        /**
         * Only the context, configuration and HTTP service are required; the other collaborators
         * get defaults below.
         */
        public OfflineResourceCacher build() {
            Objects.requireNonNull(mContext);
            Objects.requireNonNull(mKnowledgeConfiguration);
            Objects.requireNonNull(mHttpService);

            if (mJobQueue == null) {
                // The pool size comes from concurrentRequests. A disabled config reports 1, and
                // that value is valid for newFixedThreadPool.
                ExecutorService executorService = Executors.newFixedThreadPool(
                        mKnowledgeConfiguration.getOfflineResourceConfig().concurrentRequests(),
                        JobThreadFactory.create());
                mJobQueue = new JobQueue(executorService);
            }

            if (mCache == null) {
                // A default cache shares this cacher's job queue, so cache work and fetch work run
                // on the same pool.
                mCache = new OfflineResourceCache.Builder()
                        .with(mContext)
                        .withConfig(mKnowledgeConfiguration.getOfflineResourceConfig())
                        .forUser(mAuthenticatedUser)
                        .jobQueue(mJobQueue)
                        .build();
            }

            if (mArticleParser == null) {
                mArticleParser = new ArticleParser(mKnowledgeConfiguration.getCommunityUrl());
            }

            // With no looper given, the calling thread's looper is used. One is prepared first if
            // the thread has none, because Looper.prepare throws on a thread that already has a
            // looper.
            if (mLooper == null) {
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }
                mLooper = Looper.myLooper();
            }

            return new OfflineResourceCacher(this);
        }
    }

}
