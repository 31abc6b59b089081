/*
 * Fetches the route for a given id and publishes its points to the repository, as a suspending
 * two-argument lambda. invoke builds a fresh copy through create and runs invokeSuspend on it.
 * invokeSuspend calls fetchRoute and either returns COROUTINE_SUSPENDED or continues straight
 * away; after a suspension it is resumed with label 1. A Success is turned into a LatLng list and
 * stored in routePointsFlow. Any other result is logged and clears the route points.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.drabevia.android.taximagic.repository

import com.google.android.gms.maps.model.LatLng
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.LogUtils
import com.drabevia.android.taximagic.data.model.network.RouteResponse
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.network.TaxiApiService
import kotlinx.coroutines.CoroutineScope
import org.jetbrains.annotations.NotNull
import org.jetbrains.annotations.Nullable
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class FetchRouteLambda(
    @JvmField val routeId: Int?,
    @JvmField val repository: ServiceTypesRepository,
    completion: Continuation<Any?>?,

) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    private var label: Int = 0

    @NotNull
    override fun create(@Nullable value: Any?, @NotNull completion: Continuation<*>): Continuation<Unit> {
        return FetchRouteLambda(
            routeId,
            repository,
            completion as Continuation<Any?>
        ) as Continuation<Unit>;
    }

    @Nullable
    override fun invoke(@Nullable p1: Any?, @Nullable p2: Any?): Any? {
        // Each call runs a new copy from create, so label starts at 0 every time. The scope
        // argument is only cast and is not kept.
        return ((create(p1 as CoroutineScope, p2 as Continuation<*>) as Continuation<*>) as FetchRouteLambda).invokeSuspend(Result.success(Unit));
    }

    @Nullable
    override fun invokeSuspend(@Nullable result: Result<Any?>): Any? {
        val response: RequestResult<RouteResponse>

        // Label 0 starts the request. Label 1 re-enters after fetchRoute suspended and was
        // resumed with its result. Any other label means resume came before invoke.
        if (label == 0) {
            // A failure passed in at start is rethrown here, before any request is sent.
            result.getOrThrow()
            label = 1
            // label is set to 1 before the call, so a later resume goes to the second branch.
            // routeId!! throws NullPointerException when routeId is null. This object is passed as
            // the continuation that fetchRoute resumes.
            val outcome: Any? = (TaxiApiService::fetchRoute as (TaxiApiService, Int, Continuation<Any?>) -> Any?)(AppDependencies.networkApi, routeId!!, this)
            if (outcome === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED;
            response = outcome as RequestResult<RouteResponse>
        } else if (label == 1) {
            response = result.getOrThrow() as RequestResult<RouteResponse>;

        } else {
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }

        if (response is RequestResult.Success) {
            val responseListOfLatLng = ArrayList<LatLng>();

            val path = response.data?.path

            if (path != null) {
                // Each item is read as latitude at index 0 and longitude at index 1, so [40.7,
                // -74.0] becomes LatLng(40.7, -74.0). A null path leaves the list empty.
                for (item in path) {
                    responseListOfLatLng.add(
                        LatLng(
                            item[0],
                            item[1]
                        )
                    )
                }
            }

            // Points are written only when they differ from the current value and when this
            // routeId is still the one held in serviceTypesData. A response for a route that is no
            // longer selected is dropped.
            if (repository.routePointsFlow.value != responseListOfLatLng
                && repository.serviceTypesData.routeId == routeId
            ) {
                repository.routePointsFlow.value = responseListOfLatLng
            }
        } else {
            // Every non-Success result is logged and clears the points, so a stale route is not
            // left showing.
            LogUtils.logError(
                "Failed to load route: ",
                response.message,
                "ServiceTypesRepository"
            );

            repository.clearRoutePoints();
        }

        return Unit;
    }
}
