/*
 * Binds the activity_payment_methods layout, a LinearLayout top view holding a fragment container,
 * three dividers, two constraint Groups, a swipe-refresh layout and a promo-code text. inflate
 * creates the view tree and hands it to bind, which finds eight children in a fixed order and
 * stops at the first missing one, naming its ID in the exception. rootContainer is not looked up;
 * it is the root itself, reached by a cast.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentContainerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabevia.android.taximagic.R;

/**
 * Instances come only from bind, and all fields are final after construction.
 */
public final class ActivityPaymentMethodsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FragmentContainerView container;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final Group groupPromo;

  @NonNull
  public final Group groupTips;

  /**
   * The same object as rootView, exposed publicly under this name; getRoot returns it too.
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvPromoCode;

  private ActivityPaymentMethodsBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView container, @NonNull View divider1, @NonNull View divider2,
      @NonNull View divider3, @NonNull Group groupPromo, @NonNull Group groupTips,
      @NonNull LinearLayout rootContainer, @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull TextView tvPromoCode) {
    this.rootView = rootView;
    this.container = container;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.groupPromo = groupPromo;
    this.groupTips = groupTips;
    this.rootContainer = rootContainer;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvPromoCode = tvPromoCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentMethodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentMethodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; attachment, if asked for, is done by hand below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_payment_methods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentMethodsBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block and reports its resource ID.
    int id;
    // id tracks the lookup in progress. Example: if groupPromo is missing after container and the
    // three dividers were found, the message names groupPromo and the last three lookups are
    // skipped.
    missingId: {
      id = R.id.container;
      FragmentContainerView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      // A constraint Group is itself a View, so it is found like any other child; a view of
      // another class with this ID throws ClassCastException at this assignment.
      id = R.id.groupPromo;
      Group groupPromo = ViewBindings.findChildViewById(rootView, id);
      if (groupPromo == null) {
        break missingId;
      }

      id = R.id.groupTips;
      Group groupTips = ViewBindings.findChildViewById(rootView, id);
      if (groupTips == null) {
        break missingId;
      }

      // findChildViewById searches only below the root and so can't return the root's own view;
      // that view is taken by cast instead. This needs the top view to be a LinearLayout.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tvPromoCode;
      TextView tvPromoCode = ViewBindings.findChildViewById(rootView, id);
      if (tvPromoCode == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded.
      return new ActivityPaymentMethodsBinding((LinearLayout) rootView, container, divider1,
          divider2, divider3, groupPromo, groupTips, rootContainer, swipeRefreshLayout, tvPromoCode);
    }
    // getResourceName gives the readable name of the last ID tried, which is the one that was
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
