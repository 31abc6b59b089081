/*
 * Dagger adapter that creates a RideHistoryFragment and fills its jobManager and bus fields.
 * a(Linker) stores the bindings the linker returns for the JobManager and AndroidBus keys, and
 * a(Set, Set) adds both of them to the second set. get and injectMembers read their values into
 * the fragment. a(Linker) has to run before get or injectMembers, because both call get on those
 * binding fields.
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
public final class RideHistoryFragment$$InjectAdapter extends Binding implements MembersInjector, Provider {
  private Binding<JobManager> jobManagerBinding;
  private Binding<AndroidBus> androidBusBinding;

  @Override
  public Object get() {
    RideHistoryFragment instance = new RideHistoryFragment();
    injectFields(instance);
    return instance;
  }

  @Override
  public void injectMembers(Object object) {
    // The cast throws ClassCastException if the object is any other type.
    injectFields((RideHistoryFragment) object);
  }

  public RideHistoryFragment$$InjectAdapter() {
    // The provide key is the plain class name and the members key adds the members/ prefix. false
    // marks the binding as not a singleton.
    super("com.drabevia.android.taximagic.view.fragments.RideHistoryFragment", "members/com.drabevia.android.taximagic.view.fragments.RideHistoryFragment", false, RideHistoryFragment.class);
  }

  @Override
  public void a(Linker linker) {
    // Each key is the fully qualified type name, and RideHistoryFragment.class is passed as the
    // requesting class.
    jobManagerBinding = (Binding<JobManager>) linker.a("com.path.android.jobqueue.JobManager", RideHistoryFragment.class, getClass().getClassLoader());
    androidBusBinding = (Binding<AndroidBus>) linker.a("com.drabevia.android.taximagic.data.AndroidBus", RideHistoryFragment.class, getClass().getClassLoader());
  }

  @Override
  public void a(Set getBindings, Set injectMembersBindings) {
    injectMembersBindings.add(jobManagerBinding);
    injectMembersBindings.add(androidBusBinding);
  }

  private void injectFields(RideHistoryFragment object) {
    object.jobManager = jobManagerBinding.get();
    object.bus = androidBusBinding.get();
  }
}
