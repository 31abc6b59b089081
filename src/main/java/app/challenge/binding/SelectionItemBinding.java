/*
 * Holds the root and the single checkbox of one selection row. inflate builds the row, and bind
 * finds the checkbox among the root's descendants, throwing with the ID's resource name when it is
 * absent.
 */
package app.challenge.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.garsatia.threeds2service.R;

/**
 * Typed view references for the garsatia_layout_info_selection_item layout: the root and its one
 * checkbox.
 */
public final class SelectionItemBinding implements ViewBinding {

  public final ConstraintLayout rootView;

  public final MaterialCheckBox selectionCheckbox;

  public SelectionItemBinding(ConstraintLayout rootView,
      MaterialCheckBox selectionCheckbox) {
    this.rootView = rootView;
    this.selectionCheckbox = selectionCheckbox;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching and adds the row to parent only when asked, so the binding always
   * wraps the row's own root. A null parent with attachToParent true throws at addView.
   */
  public static SelectionItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.garsatia_layout_info_selection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SelectionItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.selectionCheckbox;
      MaterialCheckBox selectionCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (selectionCheckbox == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a row whose root has another type throws
      // ClassCastException here.
      return new SelectionItemBinding((ConstraintLayout) rootView, selectionCheckbox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
