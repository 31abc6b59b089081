/*
 * Dagger binding that builds and fills a RideHistoryDetailsFragment. attach resolves bindings for
 * JobManager and AndroidBus through the Linker, and getDependencies reports them as
 * members-injection dependencies. get and injectMembers then copy their values into the fragment's
 * jobManager and bus fields. attach must run before get or injectMembers, because both read the
 * binding fields it sets.
 */
package com.drabevia.android.taximagic.view.fragments;

import com.path.android.jobqueue.JobManager;
import com.drabevia.android.taximagic.data.AndroidBus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A class for Dagger to provide fields in this class.
 */
public final class RideHistoryDetailsFragment$$InjectAdapter extends Binding
		implements MembersInjector, Provider {
	private Binding<JobManager> jobManagerBinding;
	private Binding<AndroidBus> androidBusBinding;

	@Override
	public Object get() {
		// Uses the no-argument constructor and then injects fields, so get returns a fragment with
		// both dependencies already set.
		RideHistoryDetailsFragment instance = new RideHistoryDetailsFragment();
		injectFields(instance);
		return instance;
	}

	@Override
	public void injectMembers(Object object) {
		injectFields((RideHistoryDetailsFragment) object);
	}

	public RideHistoryDetailsFragment$$InjectAdapter() {
		// The first key names the provided type and the members/ key names the members injector.
		// false marks the binding as not a singleton. The class is the one that requires these
		// members.
		super("com.drabevia.android.taximagic.view.fragments.RideHistoryDetailsFragment", "members/com.drabevia.android.taximagic.view.fragments.RideHistoryDetailsFragment", false, RideHistoryDetailsFragment.class);
	}

	@Override
	public void attach(Linker linker) {
		jobManagerBinding = (Binding<JobManager>)linker.requestBinding("com.path.android.jobqueue.JobManager", RideHistoryDetailsFragment.class, getClass().getClassLoader());
		androidBusBinding = (Binding<AndroidBus>)linker.requestBinding("com.drabevia.android.taximagic.data.AndroidBus", RideHistoryDetailsFragment.class, getClass().getClassLoader());
	}

	@Override
	public void getDependencies(Set getBindings, Set injectMembersBindings) {
		// Both bindings go only into the members-injection set because the fragment takes no
		// constructor arguments. getBindings is left unchanged.
		injectMembersBindings.add(jobManagerBinding);
		injectMembersBindings.add(androidBusBinding);
	}

	private void injectFields(RideHistoryDetailsFragment object) {
		object.jobManager = jobManagerBinding.get();
		object.bus = androidBusBinding.get();
	}
}
