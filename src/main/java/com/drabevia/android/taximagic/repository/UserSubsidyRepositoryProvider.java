/*
 * A no-argument function object whose invoke returns AppDependencies.getUserSubsidyRepository() on
 * every call, typed as Object.
 */
package com.drabevia.android.taximagic.repository;

import com.drabevia.android.taximagic.AppDependencies;

import kotlin.jvm.functions.Function0;

public final class UserSubsidyRepositoryProvider implements Function0
{
@Override
public final Object invoke()
{
return AppDependencies.getUserSubsidyRepository();
}
}
