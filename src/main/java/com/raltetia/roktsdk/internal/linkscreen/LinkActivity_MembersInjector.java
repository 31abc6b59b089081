/*
 * Sets a LinkActivity's linkViewModel field from a LinkViewModel Provider whenever injectMembers
 * runs; create wraps the provider, and the static setter assigns a given view model directly.
 */
package com.raltetia.roktsdk.internal.linkscreen;

import com.raltetia.roktsdk.internal.viewmodel.LinkViewModel;

import dagger.MembersInjector;

public final class LinkActivity_MembersInjector implements MembersInjector<LinkActivity> {
  private final javax.inject.Provider<LinkViewModel> linkViewModelProvider;

  public LinkActivity_MembersInjector(javax.inject.Provider<LinkViewModel> linkViewModelProvider) {
    this.linkViewModelProvider = linkViewModelProvider;
  }

  public static MembersInjector<LinkActivity> create(javax.inject.Provider<LinkViewModel> linkViewModelProvider) {
    return new LinkActivity_MembersInjector(linkViewModelProvider);
  }

  public static void injectLinkViewModel(LinkActivity activity, LinkViewModel linkViewModel) {
    // Direct field assignment, so linkViewModel must stay non-private and visible within this
    // package.
    activity.linkViewModel = linkViewModel;
  }

  @Override
  public void injectMembers(LinkActivity instance) {
    // Calls get() on each injection, so the provider decides whether instances are shared.
    injectLinkViewModel(instance, linkViewModelProvider.get());
  }
}
