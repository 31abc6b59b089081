/*
 * Binds the activity_pickup_time layout: a RelativeLayout top view holding a confirm button, a
 * close image, two TextPicker controls, a LinearLayout container, a nested RelativeLayout and a
 * text view. inflate builds the view tree and hands it to bind, which looks up the seven children
 * in a fixed order, one after another. If all are found, the private constructor stores them.
 * Otherwise bind throws an exception naming the first missing ID.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.view.controls.TextPicker;

/**
 * Every field is final and set only through bind, so the references never change after
 * construction.
 */
public final class ActivityPickupTimeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final ImageView ivClose;

  /**
   * Typed as the app's own TextPicker, so the view declared in the layout under this ID must be
   * that class or a subclass.
   */
  @NonNull
  public final TextPicker pickerDate;

  @NonNull
  public final TextPicker pickerTime;

  @NonNull
  public final LinearLayout rlProTipsContainer;

  @NonNull
  public final RelativeLayout rlSlidingView;

  @NonNull
  public final TextView text;

  /**
   * Takes views that bind has already found and checked; it performs no lookups.
   */
  private ActivityPickupTimeBinding(@NonNull RelativeLayout rootView, @NonNull Button btnConfirm,
      @NonNull ImageView ivClose, @NonNull TextPicker pickerDate, @NonNull TextPicker pickerTime,
      @NonNull LinearLayout rlProTipsContainer, @NonNull RelativeLayout rlSlidingView,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.ivClose = ivClose;
    this.pickerDate = pickerDate;
    this.pickerTime = pickerTime;
    this.rlProTipsContainer = rlProTipsContainer;
    this.rlSlidingView = rlSlidingView;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPickupTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPickupTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params, because the inflater is told not to attach;
    // attaching is done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_pickup_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPickupTimeBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block and reports its resource ID.
    int id;
    // id always holds the ID being searched. Example: if btnConfirm and ivClose are found but
    // pickerDate is missing, the message names pickerDate and the remaining four lookups are
    // skipped.
    missingId: {
      id = R.id.btnConfirm;
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.pickerDate;
      // The result is cast to TextPicker at this assignment, so a view with this ID of another
      // class throws ClassCastException, not the missing-view error.
      TextPicker pickerDate = ViewBindings.findChildViewById(rootView, id);
      if (pickerDate == null) {
        break missingId;
      }

      id = R.id.pickerTime;
      TextPicker pickerTime = ViewBindings.findChildViewById(rootView, id);
      if (pickerTime == null) {
        break missingId;
      }

      id = R.id.rlProTipsContainer;
      LinearLayout rlProTipsContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlProTipsContainer == null) {
        break missingId;
      }

      id = R.id.rlSlidingView;
      RelativeLayout rlSlidingView = ViewBindings.findChildViewById(rootView, id);
      if (rlSlidingView == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the top view must be a RelativeLayout for
      // the cast.
      return new ActivityPickupTimeBinding((RelativeLayout) rootView, btnConfirm, ivClose,
          pickerDate, pickerTime, rlProTipsContainer, rlSlidingView, text);
    }
    // Reached only after a break; the resource name of the last ID tried is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
