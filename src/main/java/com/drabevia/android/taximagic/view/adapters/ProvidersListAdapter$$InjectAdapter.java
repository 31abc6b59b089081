package com.drabevia.android.taximagic.view.adapters;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A Dagger adapter for com.drabevia.android.taximagic.view.adapters.ProvidersListAdapter.
 */
public final class ProvidersListAdapter$$InjectAdapter extends Binding<ProvidersListAdapter>
    implements MembersInjector<ProvidersListAdapter> {
  private Binding<Picasso> picasso;

  /**
   * Creates a new binding to {@link ProvidersListAdapter}.
   */
  public ProvidersListAdapter$$InjectAdapter() {
    // A members-only binding: null provide key, not a singleton. It fills @Inject fields but never
    // constructs the adapter.
    super(null, "members/com.drabevia.android.taximagic.view.adapters.ProvidersListAdapter",
        false, ProvidersListAdapter.class);
  }

  /**
   * Requests the binding for the picasso field from the linker.
   */
  @SuppressWarnings("unchecked") // Casting is required for the linker down below.
  @Override public void attach(Linker linker) {
    picasso = (Binding<Picasso>) linker.requestBinding("com.squareup.picasso.Picasso",
        ProvidersListAdapter.class, getClass().getClassLoader());
  }

  /**
   * Performs member injection of the fields. The granularity of this is controlled by the
   * {@link Binding} instances given during {@link #attach Attachment}.
   */
  @Override public void injectMembers(ProvidersListAdapter object) {
    // attach must have run first, or the picasso binding is still null.
    object.picasso = picasso.get();
  }
  @Override public void getDependencies(Set<Binding<?>> set, Set<Binding<?>> set1) {
    // Picasso goes in the member-injection set, not the construction set, since it is only needed
    // for field injection.
    set1.add(picasso);
  }
}
