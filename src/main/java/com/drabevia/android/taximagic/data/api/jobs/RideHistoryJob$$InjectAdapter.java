/*
 * Lets Dagger inject a RideHistoryJob that was created with new. attach looks up bindings for the
 * history service, the AndroidBus and AuthorizedJob's members. getDependencies declares them to
 * the graph. injectMembers assigns the service and the bus, then passes the job to the superclass
 * binding. attach has to happen first.
 */
package com.drabevia.android.taximagic.data.api.jobs;

import com.drabevia.android.taximagic.data.AndroidBus;
import com.drabevia.android.taximagic.data.api.service.RideHistoryService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class RideHistoryJob$$InjectAdapter extends Binding<RideHistoryJob> implements MembersInjector<RideHistoryJob> {
  private Binding<RideHistoryService> rideHistoryService;
  private Binding<AndroidBus> androidBus;
  private Binding<AuthorizedJob> supertype;

  public RideHistoryJob$$InjectAdapter() {
    // Only a members key is given, so this binding injects existing jobs and never provides new
    // ones; false marks it as not a singleton.
    super(null, "members/com.drabevia.android.taximagic.data.api.jobs.RideHistoryJob", false, RideHistoryJob.class);
  }

  @Override public void attach(Linker linker) {
    rideHistoryService = (Binding<RideHistoryService>) linker.requestBinding("com.drabevia.android.taximagic.data.api.service.RideHistoryService", RideHistoryJob.class, getClass().getClassLoader());
    androidBus = (Binding<AndroidBus>) linker.requestBinding("com.drabevia.android.taximagic.data.AndroidBus", RideHistoryJob.class, getClass().getClassLoader());
    // The false and true flags let the AuthorizedJob members binding resolve even with no
    // injectable fields and mark it as a library binding.
    supertype = (Binding<AuthorizedJob>) linker.requestBinding("members/com.drabevia.android.taximagic.data.api.jobs.AuthorizedJob", RideHistoryJob.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> injectMembersBindings, Set<Binding<?>> injectDependentsBindings) {
    injectDependentsBindings.add(rideHistoryService);
    injectDependentsBindings.add(androidBus);
    injectDependentsBindings.add(supertype);
  }

  @Override public void injectMembers(RideHistoryJob object) {
    object.rideHistoryService = rideHistoryService.get();
    object.androidBus = androidBus.get();
    // Superclass members are injected after the subclass fields.
    supertype.injectMembers(object);
  }
}
