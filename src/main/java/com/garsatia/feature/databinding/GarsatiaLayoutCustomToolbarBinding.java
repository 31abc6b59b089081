/*
 * Binds the custom toolbar layout, whose root must be a Toolbar, to typed handles. bind looks up
 * the cancel button, the container and the header title below the root in that order, then casts
 * the root for the toolbar handle. The first absent id ends the lookups and is reported in a
 * NullPointerException. The challenge activity binding calls this bind on its customToolbar view,
 * so a failure here surfaces through that binding too.
 */
package com.garsatia.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.garsatia.threeds2service.R;

/**
 * Typed handles to garsatia_layout_custom_toolbar. The root Toolbar is exposed twice, as rootView
 * and as toolbar.
 */
public final class GarsatiaLayoutCustomToolbarBinding implements ViewBinding {
  @NonNull
  public final Toolbar rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final MaterialTextView headerTitle;

  @NonNull
  public final Toolbar toolbar;

  public GarsatiaLayoutCustomToolbarBinding(@NonNull Toolbar rootView,
      @NonNull MaterialButton cancelButton, @NonNull ConstraintLayout container,
      @NonNull MaterialTextView headerTitle, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.container = container;
    this.headerTitle = headerTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static GarsatiaLayoutCustomToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GarsatiaLayoutCustomToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so the returned view is the Toolbar root even when
    // a parent is given. A non-null parent is needed only when attachToParent is true.
    View root = inflater.inflate(R.layout.garsatia_layout_custom_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GarsatiaLayoutCustomToolbarBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block and reports the last looked-up id.
    int id;
    missingId: {
      id = R.id.cancelButton;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // Unlike the other bindings here, container in this layout is a descendant found by id, not
      // the root.
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      MaterialTextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      // The cast comes after all lookups, so a root that is not a Toolbar passes the id checks and
      // then fails with ClassCastException.
      Toolbar toolbar = (Toolbar) rootView;

      return new GarsatiaLayoutCustomToolbarBinding((Toolbar) rootView, cancelButton, container,
          headerTitle, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
