/*
 * Turns the cancel survey view tree into an object with typed fields. inflate creates the tree
 * from user_cancel_survey and passes it to bind; bind looks up cancel_button, then
 * choice_listview, and when both are found wraps them with the LinearLayout root.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drabevia.android.taximagic.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the cancel survey layout: the list of reasons and the cancel button. Both children
 * must exist, or bind throws.
 */
public final class UserCancelSurveyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ListView choiceListview;

  /**
   * Private; reached only through bind, with non-null views.
   */
  private UserCancelSurveyBinding(@NonNull LinearLayout rootView, @NonNull Button cancelButton,
      @NonNull ListView choiceListview) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.choiceListview = choiceListview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserCancelSurveyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserCancelSurveyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so inflate returns the new root; it is added to parent only on request.
    View root = inflater.inflate(R.layout.user_cancel_survey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserCancelSurveyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // cancel_button is checked first, so if both are absent the error names it.
      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.choice_listview;
      ListView choiceListview = ViewBindings.findChildViewById(rootView, id);
      if (choiceListview == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new UserCancelSurveyBinding((LinearLayout) rootView, cancelButton, choiceListview);
    }
    // id holds the ID that failed, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
