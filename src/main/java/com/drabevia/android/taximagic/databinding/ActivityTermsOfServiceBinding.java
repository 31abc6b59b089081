/*
 * Gives typed access to the seven views of the terms-of-service layout. inflate builds
 * R.layout.activity_terms_of_service and passes the root to bind, which finds each view or throws
 * on the first one absent, then keeps them in final fields.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.drabevia.android.taximagic.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityTermsOfServiceBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group is a helper that refers to other views by id, so changing its
   * visibility affects those views rather than drawing anything itself.
   */
  public final Group bottomBar;

  public final Button btnAccept;

  public final Button btnDecline;

  public final Button btnRetry;

  public final CheckBox cbHaveRead;

  public final ProgressBar progress;

  public final WebView wvBody;

  private ActivityTermsOfServiceBinding(ConstraintLayout rootView,
      Group bottomBar, Button btnAccept, Button btnDecline,
      Button btnRetry, CheckBox cbHaveRead, ProgressBar progress,
      WebView wvBody) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.btnAccept = btnAccept;
    this.btnDecline = btnDecline;
    this.btnRetry = btnRetry;
    this.cbHaveRead = cbHaveRead;
    this.progress = progress;
    this.wvBody = wvBody;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityTermsOfServiceBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater only for layout parameters and never attaches there; attaching
   * is done separately by addView, and parent may be null only when attachToParent is false.
   */
  public static ActivityTermsOfServiceBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_terms_of_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks bottomBar, btnAccept, btnDecline, btnRetry, cbHaveRead, progress and wvBody in that
   * order. With both progress and wvBody absent, the message names progress only.
   */
  public static ActivityTermsOfServiceBinding bind(View rootView) {
    // Any missing view leaves the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.bottomBar;
      Group bottomBar = (Group) ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.btnAccept;
      Button btnAccept = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.btnDecline;
      Button btnDecline = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnDecline == null) {
        break missingId;
      }

      id = R.id.btnRetry;
      Button btnRetry = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.cbHaveRead;
      CheckBox cbHaveRead = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbHaveRead == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.wvBody;
      WebView wvBody = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (wvBody == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed, so a root that is not a
      // ConstraintLayout surfaces here as ClassCastException.
      return new ActivityTermsOfServiceBinding((ConstraintLayout) rootView, bottomBar, btnAccept,
          btnDecline, btnRetry, cbHaveRead, progress, wvBody);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Ends every failed bind, so no partly filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
