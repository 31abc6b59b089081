/*
 * Injects the fields of an already built ConcurUserStatusJob through Dagger's runtime binding API.
 * attach looks up bindings for the status service, the AndroidBus and AuthorizedJob's members.
 * getDependencies reports those bindings to the graph. injectMembers copies their values into the
 * job. attach must run before injectMembers, or the three binding fields are still null and
 * injection throws.
 */
package com.drabevia.android.taximagic.data.api.jobs;

import com.drabevia.android.taximagic.data.AndroidBus;
import com.drabevia.android.taximagic.data.api.service.ConcurUserStatusService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ConcurUserStatusJob$$InjectAdapter extends Binding<ConcurUserStatusJob> implements MembersInjector<ConcurUserStatusJob> {
  private Binding<ConcurUserStatusService> concurUserStatusService;
  private Binding<AndroidBus> androidBus;
  private Binding<AuthorizedJob> supertype;

  public ConcurUserStatusJob$$InjectAdapter() {
    // The null provide key leaves only the members key, so this binding fills fields on a job the
    // caller already constructed instead of creating one; false marks it as not a singleton.
    super(null, "members/com.drabevia.android.taximagic.data.api.jobs.ConcurUserStatusJob", false, ConcurUserStatusJob.class);
  }

  @Override public void attach(Linker linker) {
    concurUserStatusService = (Binding<ConcurUserStatusService>) linker.requestBinding("com.drabevia.android.taximagic.data.api.service.ConcurUserStatusService", ConcurUserStatusJob.class, getClass().getClassLoader());
    androidBus = (Binding<AndroidBus>) linker.requestBinding("com.drabevia.android.taximagic.data.AndroidBus", ConcurUserStatusJob.class, getClass().getClassLoader());
    // The members/ key asks for AuthorizedJob's members injector; the trailing false and true say
    // that binding need not have injectable members and counts as a library binding.
    supertype = (Binding<AuthorizedJob>) linker.requestBinding("members/com.drabevia.android.taximagic.data.api.jobs.AuthorizedJob", ConcurUserStatusJob.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> injectMembersBindings, Set<Binding<?>> injectDependentsBindings) {
    injectDependentsBindings.add(concurUserStatusService);
    injectDependentsBindings.add(androidBus);
    injectDependentsBindings.add(supertype);
  }

  @Override public void injectMembers(ConcurUserStatusJob object) {
    object.concurUserStatusService = concurUserStatusService.get();
    object.androidBus = androidBus.get();
    // The superclass pass runs after both subclass fields are set.
    supertype.injectMembers(object);
  }
}
