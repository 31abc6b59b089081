/*
 * Loads the app's config options and hands the outcome to resultContinuation, reusing a cached
 * Success when there is one. create copies the lambda and stores the scope argument, which
 * invokeSuspend reads back. Without a cached Success, fetchConfigOptions is called, and a
 * suspended call resumes the lambda with label 1. processResponse writes recognised options into
 * typed preferences and stores the result, but only while the scope is active. finish then resets
 * loading and resumes the caller with whatever result the repository holds at that moment.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.drabevia.android.taximagic.repository

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.logic.RideTipsStore
import com.drabevia.android.taximagic.data.model.network.ConfigOption
import com.drabevia.android.taximagic.network.RequestResult
import app.prefs.BooleanPreference
import app.prefs.IntPreference
import app.prefs.StringPreference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import logging.Logger2
import org.jetbrains.annotations.NotNull
import org.jetbrains.annotations.Nullable
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class LoadConfigsLambda(
    @JvmField val configRepository: ConfigRepository,
    @JvmField val resultContinuation: Continuation<RequestResult<List<ConfigOption>>?>,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    private var scope: Any? = null
    private var label = 0

    @NotNull
    override fun create(@Nullable value: Any?, @NotNull completion: Continuation<*>): Continuation<Unit> {
        val nuLoadConfigsLambda = LoadConfigsLambda(configRepository, resultContinuation, completion as Continuation<Any?>)
        nuLoadConfigsLambda.scope = value
        return nuLoadConfigsLambda as Continuation<Unit>;
    }

    @Nullable
    override fun invoke(@Nullable p1: Any?, @Nullable p2: Any?): Any? {
        return ((create(p1 as CoroutineScope, p2 as Continuation<*>) as Continuation<*>) as LoadConfigsLambda).invokeSuspend(Result.success(Unit));
    }

    @Nullable
    override fun invokeSuspend(@Nullable result: Result<Any?>): Any? {
        // This is only valid on an instance made by create. A directly constructed instance has a
        // null scope, and the cast fails.
        val scope = this.scope as CoroutineScope;

        val configResult: RequestResult<List<ConfigOption>>

        if (label == 0) {
            result.getOrThrow()

            Logger2.debug(
                "ConfigRepository",
                "loadingJob, cached configResult: " + configRepository.getConfigResult()
            );

            // Only a cached Success skips the network. A cached failure or null falls through, so
            // a failed load is retried.
            val result = configRepository.getConfigResult()
            if (result != null && result is RequestResult.Success) {
                finish()

                return Unit;
            }

            // label becomes 1 before the call, so the resume takes the label 1 branch with the
            // response.
            label = 1
            val outcome: Any? = AppDependencies.networkApi.fetchConfigOptions(this)
            if (outcome === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED;
            configResult = outcome as RequestResult<List<ConfigOption>>
        } else if (label == 1) {
            configResult =
                result.getOrThrow() as RequestResult<List<ConfigOption>>;

        } else {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }

        // processResponse must run before finish, because finish resumes the caller with
        // getConfigResult(). With this order the caller receives the fresh result rather than the
        // old one.
        processResponse(scope, configResult)
        finish()

        return Unit;
    }

    private fun processResponse(scope: CoroutineScope, e: RequestResult<List<ConfigOption>>) {
        Logger2.debug(
            "ConfigRepository",
            "config loaded: " + e + ", is job active = " + scope.isActive
        );

        // When the scope is no longer active, the response is discarded and the stored result
        // stays as it was. finish then returns that previous value, which may be null.
        if (scope.isActive) {
            if (e is RequestResult.Success) {
                val responseDataList = e.data as List<ConfigOption>?

                if (responseDataList != null) {

                    for (option in responseDataList) {
                        // Options with a null or empty name are skipped.
                        if (android.text.TextUtils.isEmpty(option.name)) {
                            continue;
                        }

                        try {
                            // Names not listed here are ignored. Integer options are cast to
                            // Double and truncated, so 30.0 becomes 30 and 2.9 becomes 2. If a
                            // value has the wrong runtime type, the ClassCastException is caught
                            // below, and only that option is lost.
                            when (option.name) {
                                "share_referral_code", "nyc_asap_enabled", "phone_verification_enabled", "position_polling_enabled", "nyc_streethail_enabled", "home_screen_qr_code_enabled", "nyc_advanced_booking_enabled", "paypal_enabled" ->
                                    BooleanPreference(
                                        AppDependencies.prefs,
                                        option.name
                                    ).setValue(
                                        ConfigRepository.isOptionEnabled(option)
                                    )
                                "assigned_protips" ->
                                    RideTipsStore.setProTips(option.value as List<String>)

                                "metered_fare_description", "nyc_streethail_message", "total_fare_title", "nyc_advanced_booking_message", "privacy_policy_url", "terms_of_service_url", "total_fare_description", "nyc_asap_message", "metered_fare_title" ->
                                    StringPreference(
                                        AppDependencies.prefs,
                                        option.name
                                    ).setValue(option.value as String)

                                "start_exp_check", "estimates_timeout", "advanced_booking_visibility_minutes", "advanced_booking_alert_minutes", "advanced_booking_start_book_minutes", "service_types_estimates_retry_limit" ->
                                    IntPreference(
                                        AppDependencies.prefs,
                                        option.name
                                    ).setValue((option.value as Double).toInt())
                            }
                        } catch (cce: ClassCastException) {
                            // The error is logged and the loop moves on to the next option.
                            Logger2.error(
                                "ConfigRepository",
                                " ClassCastException for config option =  " + option.name + " : " + option.value,
                                cce
                            )
                        }
                    }
                }
            }

            // Failure results are stored as well as successes, as long as the scope is active.
            configRepository.setConfigResult(e);
        }
    }

    /**
     * Resets loading first, then always resumes the waiting caller with Result.success. An error
     * therefore reaches the caller as a RequestResult value, not as an exception.
     */
    private fun finish() {
        configRepository.resetLoading();

        Logger2.debug(
            "ConfigRepository",
            "loadConfigs: loading finished"
        );

        resultContinuation.resumeWith(Result.success(configRepository.getConfigResult()));
    }
}
