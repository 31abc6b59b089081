/*
 * Binds the rate-app dialog layout: a LinearLayout root holding three buttons and a message
 * TextView. inflate creates the tree and bind resolves the four children by id in a fixed order,
 * returning a binding only when all are present.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drabevia.android.taximagic.R;

public final class DialogRateAppBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final Button btnCancel;

  public final Button btnLater;

  public final Button btnRate;

  public final TextView tvMessage;

  public static DialogRateAppBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogRateAppBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_rate_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  private DialogRateAppBinding(LinearLayout rootView, Button btnCancel, Button btnLater,
      Button btnRate, TextView tvMessage) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnLater = btnLater;
    this.btnRate = btnRate;
    this.tvMessage = tvMessage;
  }

  /**
   * The labeled block lets every failed lookup jump to one error path; id always holds the id of
   * the lookup that just failed, because it is set before each search.
   */
  public static DialogRateAppBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_later;
      Button btnLater = ViewBindings.findChildViewById(rootView, id);
      if (btnLater == null) {
        break missingId;
      }

      id = R.id.btn_rate;
      Button btnRate = ViewBindings.findChildViewById(rootView, id);
      if (btnRate == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      return new DialogRateAppBinding((LinearLayout) rootView, btnCancel, btnLater, btnRate,
          tvMessage);
    }
    // Only the first missing view is reported: if btn_later is absent, btn_cancel was found, id
    // still equals R.id.btn_later, the message names that resource, and btn_rate and tv_message
    // are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
