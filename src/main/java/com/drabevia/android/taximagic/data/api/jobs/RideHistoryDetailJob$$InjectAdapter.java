/*
 * Fills the injected fields of a RideHistoryDetailJob from Dagger bindings. attach resolves
 * bindings for the detail service, the AndroidBus and AuthorizedJob's members. getDependencies
 * hands all three to the graph as dependents of injection. injectMembers reads each binding and
 * assigns it to the job. Calling injectMembers before attach dereferences null binding fields.
 */
package com.drabevia.android.taximagic.data.api.jobs;

import com.drabevia.android.taximagic.data.AndroidBus;
import com.drabevia.android.taximagic.data.api.service.RideHistoryDetailService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class RideHistoryDetailJob$$InjectAdapter extends Binding<RideHistoryDetailJob> implements MembersInjector<RideHistoryDetailJob> {
  private Binding<RideHistoryDetailService> rideHistoryDetailService;
  private Binding<AndroidBus> androidBus;
  private Binding<AuthorizedJob> supertype;

  public RideHistoryDetailJob$$InjectAdapter() {
    // With no provide key this binding cannot construct a job; it only injects one the job's own
    // constructor passes in, and false means it is not a singleton.
    super(null, "members/com.drabevia.android.taximagic.data.api.jobs.RideHistoryDetailJob", false, RideHistoryDetailJob.class);
  }

  @Override public void attach(Linker linker) {
    rideHistoryDetailService = (Binding<RideHistoryDetailService>) linker.requestBinding("com.drabevia.android.taximagic.data.api.service.RideHistoryDetailService", RideHistoryDetailJob.class, getClass().getClassLoader());
    androidBus = (Binding<AndroidBus>) linker.requestBinding("com.drabevia.android.taximagic.data.AndroidBus", RideHistoryDetailJob.class, getClass().getClassLoader());
    // Requested with mustHaveInjections false and library true, so AuthorizedJob needs no @Inject
    // fields for this lookup to succeed.
    supertype = (Binding<AuthorizedJob>) linker.requestBinding("members/com.drabevia.android.taximagic.data.api.jobs.AuthorizedJob", RideHistoryDetailJob.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> injectMembersBindings, Set<Binding<?>> injectDependentsBindings) {
    injectDependentsBindings.add(rideHistoryDetailService);
    injectDependentsBindings.add(androidBus);
    injectDependentsBindings.add(supertype);
  }

  @Override public void injectMembers(RideHistoryDetailJob object) {
    object.rideHistoryDetailService = rideHistoryDetailService.get();
    object.androidBus = androidBus.get();
    // Runs last, after both fields of the subclass are assigned.
    supertype.injectMembers(object);
  }
}
