/*
 * Supplies a Widget's dependencies for Dagger: injectMembers takes one view model and one animator
 * from the two providers and passes each through a static helper, which forwards it to
 * WidgetLegacy_MembersInjector for the object returned by getWidget().
 */
package com.raltetia.roktsdk;

import com.raltetia.roktsdk.internal.util.WidgetAnimator;
import com.raltetia.roktsdk.internal.viewmodel.RoktWidgetViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Widget_MembersInjector implements MembersInjector<Widget> {
  private final Provider<RoktWidgetViewModel> roktWidgetViewModelProvider;

  private final Provider<WidgetAnimator> widgetAnimatorProvider;

  public Widget_MembersInjector(Provider<RoktWidgetViewModel> roktWidgetViewModelProvider,
      Provider<WidgetAnimator> widgetAnimatorProvider) {
    this.roktWidgetViewModelProvider = roktWidgetViewModelProvider;
    this.widgetAnimatorProvider = widgetAnimatorProvider;
  }

  public static MembersInjector<Widget> create(
      Provider<RoktWidgetViewModel> roktWidgetViewModelProvider,
      Provider<WidgetAnimator> widgetAnimatorProvider) {
    return new Widget_MembersInjector(roktWidgetViewModelProvider, widgetAnimatorProvider);
  }

  @Override
  public void injectMembers(Widget instance) {
    // Each call asks both providers again, so whether widgets share instances depends on how the
    // providers are scoped; the view model is set before the animator.
    injectRoktWidgetViewModel(instance, roktWidgetViewModelProvider.get());
    injectWidgetAnimator(instance, widgetAnimatorProvider.get());
  }

  public static void injectRoktWidgetViewModel(Widget instance,
      RoktWidgetViewModel roktWidgetViewModel) {
    // The fields live on the wrapped legacy widget and are set through its injector.
    WidgetLegacy_MembersInjector.injectRoktWidgetViewModel(instance.getWidget(), roktWidgetViewModel);
  }

  /**
   * Like the view-model helper, this takes an already-resolved value, so callers can inject
   * without going through the providers.
   */
  public static void injectWidgetAnimator(Widget instance, WidgetAnimator widgetAnimator) {
    WidgetLegacy_MembersInjector.injectWidgetAnimator(instance.getWidget(), widgetAnimator);
  }
}
