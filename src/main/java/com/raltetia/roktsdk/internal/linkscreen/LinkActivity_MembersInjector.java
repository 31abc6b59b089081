package com.raltetia.roktsdk.internal.linkscreen;

import com.raltetia.roktsdk.internal.viewmodel.LinkViewModel;

import yb.a_2;

public final class LinkActivity_MembersInjector implements a_2<LinkActivity> {
  private final id.a_2<LinkViewModel> linkViewModelProvider;

  public LinkActivity_MembersInjector(id.a_2<LinkViewModel> linkViewModelProvider) {
    this.linkViewModelProvider = linkViewModelProvider;
  }

  public static a_2<LinkActivity> create(id.a_2<LinkViewModel> linkViewModelProvider) {
    return new LinkActivity_MembersInjector(linkViewModelProvider);
  }

  /**
   * Overwrites any view model already assigned to the activity.
   */
  public static void injectLinkViewModel(LinkActivity activity, LinkViewModel linkViewModel) {
    activity.linkViewModel = linkViewModel;
  }

  @Override
  public void injectMembers(LinkActivity instance) {
    // Asks the provider on every call rather than caching, so each injection gets whatever the
    // provider returns at that moment.
    injectLinkViewModel(instance, linkViewModelProvider.get());
  }
}
