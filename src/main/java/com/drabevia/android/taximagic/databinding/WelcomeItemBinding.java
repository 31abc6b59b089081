/*
 * Holds typed references to the welcome_item layout's root ConstraintLayout, its image view and
 * its two text views. The inflate overloads inflate that layout and pass the root to bind. bind
 * looks up each child by id and builds the binding only when all of them are found.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.drabevia.android.taximagic.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for a welcome list row after the first one: image, text and subtext. All three children
 * must exist, or bind throws.
 */
public final class WelcomeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView welcomeImage;

  @NonNull
  public final TextView welcomeSubtext;

  @NonNull
  public final TextView welcomeText;

  private WelcomeItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView welcomeImage, @NonNull TextView welcomeSubtext, @NonNull TextView welcomeText) {
    this.rootView = rootView;
    this.welcomeImage = welcomeImage;
    this.welcomeSubtext = welcomeSubtext;
    this.welcomeText = welcomeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so the root gets no layout params from a
    // parent and is not attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the parent supply layout params. The root is
    // added by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.welcome_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up, so after a break it names the missing view. Lookups
    // run image, then subtext, then text, and the first one absent is the one reported.
    missingId: {
      id = R.id.welcomeImage;
      ImageView welcomeImage = ViewBindings.findChildViewById(rootView, id);
      if (welcomeImage == null) {
        break missingId;
      }

      id = R.id.welcomeSubtext;
      TextView welcomeSubtext = ViewBindings.findChildViewById(rootView, id);
      if (welcomeSubtext == null) {
        break missingId;
      }

      id = R.id.welcomeText;
      TextView welcomeText = ViewBindings.findChildViewById(rootView, id);
      if (welcomeText == null) {
        break missingId;
      }

      // The cast needs the root passed in to be a ConstraintLayout; any other view type fails here
      // with a ClassCastException.
      return new WelcomeItemBinding((ConstraintLayout) rootView, welcomeImage, welcomeSubtext, welcomeText);
    }
    // getResourceName gives the full package:type/entry name. For example, a missing
    // welcomeSubtext gives a message ending in id/welcomeSubtext, and welcomeText is then never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
