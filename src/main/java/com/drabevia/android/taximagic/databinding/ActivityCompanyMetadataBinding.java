/*
 * Binds the views of the activity_company_metadata layout, whose root is a RelativeLayout, to
 * typed final fields. Both inflate overloads end in bind, which looks up the six required children
 * in order and builds the object only if all are present. Otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabevia.android.taximagic.R;

public final class ActivityCompanyMetadataBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final Button btnNext;

  public final LinearLayout content;

  public final ImageView ivClose;

  public final LinearLayout rlProTipsContainer;

  public final TextView tvCompanyName;

  public final TextView tvHint;

  private ActivityCompanyMetadataBinding(RelativeLayout rootView, Button btnNext,
      LinearLayout content, ImageView ivClose,
      LinearLayout rlProTipsContainer, TextView tvCompanyName,
      TextView tvHint) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.content = content;
    this.ivClose = ivClose;
    this.rlProTipsContainer = rlProTipsContainer;
    this.tvCompanyName = tvCompanyName;
    this.tvHint = tvHint;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityCompanyMetadataBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityCompanyMetadataBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds to parent only when asked, so bind always receives the
    // inflated root, not the parent; parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_company_metadata, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The RelativeLayout cast happens only at construction, after all six lookups succeed, so a root
   * of another type fails there with ClassCastException.
   */
  public static ActivityCompanyMetadataBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rlProTipsContainer;
      LinearLayout rlProTipsContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlProTipsContainer == null) {
        break missingId;
      }

      id = R.id.tvCompanyName;
      TextView tvCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyName == null) {
        break missingId;
      }

      // The resource ID is tv_hint while the field is tvHint; the layout must keep the tv_hint ID
      // for this lookup to succeed.
      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      return new ActivityCompanyMetadataBinding((RelativeLayout) rootView, btnNext, content,
          ivClose, rlProTipsContainer, tvCompanyName, tvHint);
    }
    // Names only the first missing view in lookup order, for example content when both content and
    // tvHint are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
