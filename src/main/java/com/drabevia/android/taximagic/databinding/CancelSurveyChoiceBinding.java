/*
 * Wraps the cancel_survey_choice layout, whose root is a single TextView exposed as option. bind
 * needs no child lookups and fails only on a null or non-TextView root. option and getRoot refer
 * to the same view.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drabevia.android.taximagic.R;

import androidx.viewbinding.ViewBinding;

public final class CancelSurveyChoiceBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView option;

  private CancelSurveyChoiceBinding(@NonNull TextView rootView, @NonNull TextView option) {
    this.rootView = rootView;
    this.option = option;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CancelSurveyChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CancelSurveyChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; addView attaches the root when attachToParent is
    // true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.cancel_survey_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CancelSurveyChoiceBinding bind(@NonNull View rootView) {
    // A null root produces a NullPointerException with the message "rootView" before any cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // option is the root itself cast to TextView, so a root of any other type throws
    // ClassCastException.
    TextView option = (TextView) rootView;

    return new CancelSurveyChoiceBinding((TextView) rootView, option);
  }
}
