/*
 * Gives the chat screen typed handles on its views: two image buttons, the input field, the
 * progress bar, both lists, the toolbar and the bottom section. inflate creates the tree from
 * activity_chat and delegates to bind, which looks up eight children in order and stops at the
 * first absent one. Only when every lookup succeeds does bind wrap the ConstraintLayout root and
 * return the binding.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabevia.android.taximagic.R;

/**
 * Holds the chat screen views. The root field and getRoot give the same ConstraintLayout.
 */
public final class ActivityChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnCallDriver;

  @NonNull
  public final ImageButton btnSend;

  @NonNull
  public final LinearLayout bottomSection;

  @NonNull
  public final EditText etInput;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView rvDriverChat;

  @NonNull
  public final RecyclerView rvQuickReply;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The root is not looked up as a child, so this field can never cause a missing-ID error.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * Private: bind is the only caller and passes the same root object for both rootView and root.
   */
  private ActivityChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnCallDriver,
      @NonNull ImageButton btnSend,
      @NonNull LinearLayout bottomSection,
      @NonNull EditText etInput,
      @NonNull ProgressBar progress,
      @NonNull RecyclerView rvDriverChat,
      @NonNull RecyclerView rvQuickReply,
      @NonNull Toolbar toolbar,
      @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.btnCallDriver = btnCallDriver;
    this.btnSend = btnSend;
    this.bottomSection = bottomSection;
    this.etInput = etInput;
    this.progress = progress;
    this.rvDriverChat = rvDriverChat;
    this.rvQuickReply = rvQuickReply;
    this.toolbar = toolbar;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate detached even when a parent is given; with attach true inflate would return parent,
    // and bind would then look in the wrong tree.
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block and reports its resource ID.
    int id;
    missingId: {
      // Lookups go in this order, so if btnSend and toolbar are both absent the message names
      // btnSend.
      id = R.id.btnCallDriver;
      ImageButton btnCallDriver = ViewBindings.findChildViewById(rootView, id);
      if (btnCallDriver == null) {
        break missingId;
      }

      id = R.id.btnSend;
      ImageButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.bottomSection;
      LinearLayout bottomSection = ViewBindings.findChildViewById(rootView, id);
      if (bottomSection == null) {
        break missingId;
      }

      id = R.id.etInput;
      EditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rvDriverChat;
      RecyclerView rvDriverChat = ViewBindings.findChildViewById(rootView, id);
      if (rvDriverChat == null) {
        break missingId;
      }

      id = R.id.rvQuickReply;
      RecyclerView rvQuickReply = ViewBindings.findChildViewById(rootView, id);
      if (rvQuickReply == null) {
        break missingId;
      }

      // The layout's toolbar must be the androidx Toolbar; a platform Toolbar under this ID fails
      // the cast to the local's type.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Not a lookup: the root itself becomes root, and a root that is not a ConstraintLayout
      // throws ClassCastException here.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new ActivityChatBinding((ConstraintLayout) rootView, btnCallDriver, btnSend, bottomSection, etInput, progress, rvDriverChat, rvQuickReply, toolbar, root);
    }
    // Reached only by a break; id still holds the ID of the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
