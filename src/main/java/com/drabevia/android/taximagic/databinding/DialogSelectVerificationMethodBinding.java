/*
 * Binds the verification-method dialog layout, whose ConstraintLayout root contains an inner
 * ConstraintLayout named content, two buttons, a close icon, three bullet images, message and
 * title texts, plus a Group and a Barrier. inflate builds the tree and bind resolves all fourteen
 * children by id, in field order, before constructing the binding. The Group and Barrier are
 * ConstraintLayout helper views, so they are found by id like any other child and must exist in
 * the layout even though they only steer other views' visibility or position.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabevia.android.taximagic.R;

public final class DialogSelectVerificationMethodBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final Button btnEmail;

  public final Button btnSms;

  public final ConstraintLayout content;

  public final Group groupTextAndEmailText;

  public final ImageView ivBullet1;

  public final ImageView ivBullet2;

  public final ImageView ivBullet3;

  public final ImageView ivClose;

  public final TextView messageLine1;

  public final TextView messageLine2;

  public final TextView messageLine3;

  public final TextView messageTryWhatIsLeft;

  public final Barrier textBarrier;

  public final TextView title;

  public static DialogSelectVerificationMethodBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Callers that pass attachToParent true must pass a non-null parent; the one-argument overload
   * passes null with false, so it returns a detached root.
   */
  public static DialogSelectVerificationMethodBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attach false, inflate returns this layout's root rather than parent, which bind needs
    // because it searches beneath that root and casts it to ConstraintLayout.
    View root = inflater.inflate(R.layout.dialog_select_verification_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Private so that instances come only from bind, where every argument has already been checked
   * non-null.
   */
  private DialogSelectVerificationMethodBinding(ConstraintLayout rootView, Button btnEmail,
      Button btnSms, ConstraintLayout content, Group groupTextAndEmailText, ImageView ivBullet1,
      ImageView ivBullet2, ImageView ivBullet3, ImageView ivClose, TextView messageLine1,
      TextView messageLine2, TextView messageLine3, TextView messageTryWhatIsLeft,
      Barrier textBarrier, TextView title) {
    this.rootView = rootView;
    this.btnEmail = btnEmail;
    this.btnSms = btnSms;
    this.content = content;
    this.groupTextAndEmailText = groupTextAndEmailText;
    this.ivBullet1 = ivBullet1;
    this.ivBullet2 = ivBullet2;
    this.ivBullet3 = ivBullet3;
    this.ivClose = ivClose;
    this.messageLine1 = messageLine1;
    this.messageLine2 = messageLine2;
    this.messageLine3 = messageLine3;
    this.messageTryWhatIsLeft = messageTryWhatIsLeft;
    this.textBarrier = textBarrier;
    this.title = title;
  }

  /**
   * Lookups run in a fixed order and stop at the first miss, so a layout lacking several ids
   * reports only the earliest one in this sequence.
   */
  public static DialogSelectVerificationMethodBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btnEmail;
      Button btnEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnEmail == null) {
        break missingId;
      }

      id = R.id.btnSms;
      Button btnSms = ViewBindings.findChildViewById(rootView, id);
      if (btnSms == null) {
        break missingId;
      }

      // content shares the root's ConstraintLayout type but is a separate nested view; the root
      // itself is only reachable through getRoot.
      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // Only the existence of a view with this id is checked; which views the Group or Barrier
      // references is never examined here.
      id = R.id.groupTextAndEmailText;
      Group groupTextAndEmailText = ViewBindings.findChildViewById(rootView, id);
      if (groupTextAndEmailText == null) {
        break missingId;
      }

      id = R.id.ivBullet1;
      ImageView ivBullet1 = ViewBindings.findChildViewById(rootView, id);
      if (ivBullet1 == null) {
        break missingId;
      }

      id = R.id.ivBullet2;
      ImageView ivBullet2 = ViewBindings.findChildViewById(rootView, id);
      if (ivBullet2 == null) {
        break missingId;
      }

      id = R.id.ivBullet3;
      ImageView ivBullet3 = ViewBindings.findChildViewById(rootView, id);
      if (ivBullet3 == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.messageLine1;
      TextView messageLine1 = ViewBindings.findChildViewById(rootView, id);
      if (messageLine1 == null) {
        break missingId;
      }

      id = R.id.messageLine2;
      TextView messageLine2 = ViewBindings.findChildViewById(rootView, id);
      if (messageLine2 == null) {
        break missingId;
      }

      id = R.id.messageLine3;
      TextView messageLine3 = ViewBindings.findChildViewById(rootView, id);
      if (messageLine3 == null) {
        break missingId;
      }

      id = R.id.messageTryWhatIsLeft;
      TextView messageTryWhatIsLeft = ViewBindings.findChildViewById(rootView, id);
      if (messageTryWhatIsLeft == null) {
        break missingId;
      }

      id = R.id.textBarrier;
      Barrier textBarrier = ViewBindings.findChildViewById(rootView, id);
      if (textBarrier == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogSelectVerificationMethodBinding((ConstraintLayout) rootView, btnEmail,
          btnSms, content, groupTextAndEmailText, ivBullet1, ivBullet2, ivBullet3, ivClose,
          messageLine1, messageLine2, messageLine3, messageTryWhatIsLeft, textBarrier, title);
    }
    // If, say, ivBullet2 is missing, ivBullet1 and the four lookups before it succeeded, id holds
    // R.id.ivBullet2, and the exception message appends that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
