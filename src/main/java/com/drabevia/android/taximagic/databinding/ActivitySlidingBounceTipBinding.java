/*
 * Provides typed, non-null access to the seventeen views of the activity_sliding_bounce_tip
 * layout, whose root is a RelativeLayout. The inflate methods create that tree and pass its root
 * to bind. bind looks up each view by ID in a fixed sequence, from bg to tvDefaultTitle. If any
 * lookup returns null, bind stops there and throws a NullPointerException naming that resource.
 * When all seventeen are found, they go with the root to the private constructor, so a binding
 * object never holds a partial set of views.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.drabevia.android.taximagic.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and non-null after construction, and each refers to a view inside the tree
 * that getRoot returns.
 */
public final class ActivitySlidingBounceTipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed only as View, so callers get no subclass methods on it without a cast.
   */
  @NonNull
  public final View bg;

  @NonNull
  public final Button btnApply;

  @NonNull
  public final EditText etCustomTip;

  /**
   * A constraintlayout Group, found by ID like any other view below the root.
   */
  @NonNull
  public final Group groupDefault;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RadioButton radioBtnTipValue1;

  @NonNull
  public final RadioButton radioBtnTipValue2;

  @NonNull
  public final RadioButton radioBtnTipValue3;

  /**
   * rbDollarMode and rbPercentMode are stored separately from their RadioGroup rgTipsMode, and
   * both are required by bind.
   */
  @NonNull
  public final RadioButton rbDollarMode;

  @NonNull
  public final RadioButton rbPercentMode;

  @NonNull
  public final RadioGroup rgTips;

  @NonNull
  public final RadioGroup rgTipsMode;

  @NonNull
  public final ConstraintLayout rlContainer;

  @NonNull
  public final RelativeLayout rlSlidingView;

  /**
   * The field name differs from its resource ID, select_tip_title; bind looks it up under that ID.
   */
  @NonNull
  public final TextView selectTipTitle;

  @NonNull
  public final SwitchCompat switchSetDefault;

  @NonNull
  public final TextView tvDefaultTitle;

  /**
   * Private, so instances come only from bind, after each of the seventeen arguments has been
   * checked for null.
   */
  private ActivitySlidingBounceTipBinding(@NonNull RelativeLayout rootView, @NonNull View bg,
      @NonNull Button btnApply, @NonNull EditText etCustomTip, @NonNull Group groupDefault,
      @NonNull ImageView ivClose, @NonNull RadioButton radioBtnTipValue1,
      @NonNull RadioButton radioBtnTipValue2, @NonNull RadioButton radioBtnTipValue3,
      @NonNull RadioButton rbDollarMode, @NonNull RadioButton rbPercentMode,
      @NonNull RadioGroup rgTips, @NonNull RadioGroup rgTipsMode,
      @NonNull ConstraintLayout rlContainer, @NonNull RelativeLayout rlSlidingView,
      @NonNull TextView selectTipTitle, @NonNull SwitchCompat switchSetDefault,
      @NonNull TextView tvDefaultTitle) {
    this.rootView = rootView;
    this.bg = bg;
    this.btnApply = btnApply;
    this.etCustomTip = etCustomTip;
    this.groupDefault = groupDefault;
    this.ivClose = ivClose;
    this.radioBtnTipValue1 = radioBtnTipValue1;
    this.radioBtnTipValue2 = radioBtnTipValue2;
    this.radioBtnTipValue3 = radioBtnTipValue3;
    this.rbDollarMode = rbDollarMode;
    this.rbPercentMode = rbPercentMode;
    this.rgTips = rgTips;
    this.rgTipsMode = rgTipsMode;
    this.rlContainer = rlContainer;
    this.rlSlidingView = rlSlidingView;
    this.selectTipTitle = selectTipTitle;
    this.switchSetDefault = switchSetDefault;
    this.tvDefaultTitle = tvDefaultTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySlidingBounceTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySlidingBounceTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes the root's layout params; attachToRoot is false so that the
    // root comes back and attaching waits for the step below.
    View root = inflater.inflate(R.layout.activity_sliding_bounce_tip, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySlidingBounceTipBinding bind(@NonNull View rootView) {
    // Breaks out to the error below at the first required view that is missing.
    int id;
    // Seventeen lookups share one error path: a break from any of them skips the return, with id
    // set to the ID that failed.
    missingId: {
      id = R.id.bg;
      // Each lookup searches below rootView only; the root itself is never matched.
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.btnApply;
      Button btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.etCustomTip;
      EditText etCustomTip = ViewBindings.findChildViewById(rootView, id);
      if (etCustomTip == null) {
        break missingId;
      }

      id = R.id.groupDefault;
      // Checked in the same way as the widgets: if the layout lacks groupDefault, bind stops here
      // and later views such as ivClose are never looked up.
      Group groupDefault = ViewBindings.findChildViewById(rootView, id);
      if (groupDefault == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.radioBtnTipValue1;
      RadioButton radioBtnTipValue1 = ViewBindings.findChildViewById(rootView, id);
      if (radioBtnTipValue1 == null) {
        break missingId;
      }

      id = R.id.radioBtnTipValue2;
      RadioButton radioBtnTipValue2 = ViewBindings.findChildViewById(rootView, id);
      if (radioBtnTipValue2 == null) {
        break missingId;
      }

      id = R.id.radioBtnTipValue3;
      RadioButton radioBtnTipValue3 = ViewBindings.findChildViewById(rootView, id);
      if (radioBtnTipValue3 == null) {
        break missingId;
      }

      id = R.id.rbDollarMode;
      RadioButton rbDollarMode = ViewBindings.findChildViewById(rootView, id);
      if (rbDollarMode == null) {
        break missingId;
      }

      id = R.id.rbPercentMode;
      RadioButton rbPercentMode = ViewBindings.findChildViewById(rootView, id);
      if (rbPercentMode == null) {
        break missingId;
      }

      id = R.id.rgTips;
      RadioGroup rgTips = ViewBindings.findChildViewById(rootView, id);
      if (rgTips == null) {
        break missingId;
      }

      id = R.id.rgTipsMode;
      RadioGroup rgTipsMode = ViewBindings.findChildViewById(rootView, id);
      if (rgTipsMode == null) {
        break missingId;
      }

      id = R.id.rlContainer;
      ConstraintLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.rlSlidingView;
      RelativeLayout rlSlidingView = ViewBindings.findChildViewById(rootView, id);
      if (rlSlidingView == null) {
        break missingId;
      }

      // Uses the underscore ID select_tip_title; if that resource is missing, the error text reads
      // package:id/select_tip_title, not the field name.
      id = R.id.select_tip_title;
      TextView selectTipTitle = ViewBindings.findChildViewById(rootView, id);
      if (selectTipTitle == null) {
        break missingId;
      }

      id = R.id.switchSetDefault;
      SwitchCompat switchSetDefault = ViewBindings.findChildViewById(rootView, id);
      if (switchSetDefault == null) {
        break missingId;
      }

      id = R.id.tvDefaultTitle;
      TextView tvDefaultTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDefaultTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; a different root type throws
      // ClassCastException before any binding exists.
      return new ActivitySlidingBounceTipBinding((RelativeLayout) rootView, bg, btnApply, etCustomTip,
          groupDefault, ivClose, radioBtnTipValue1, radioBtnTipValue2, radioBtnTipValue3,
          rbDollarMode, rbPercentMode, rgTips, rgTipsMode, rlContainer, rlSlidingView,
          selectTipTitle, switchSetDefault, tvDefaultTitle);
    }
    // Converts the failing ID into its package:id/name form, so the exception names the view
    // rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // If several views are missing, only the earliest in lookup order is reported; with both bg
    // and btnApply absent, the message names bg.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
