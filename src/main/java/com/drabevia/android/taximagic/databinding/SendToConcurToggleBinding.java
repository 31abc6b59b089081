/*
 * Binds a layout that is inflated straight into a caller-supplied container: inflate adds the
 * layout's views to parent and then binds parent itself, so getRoot returns that container rather
 * than a view of this layout.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import com.drabevia.android.taximagic.R;

import java.util.Objects;

import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

public final class SendToConcurToggleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final SwitchCompat sendToConcur;

  private SendToConcurToggleBinding(@NonNull View rootView, @NonNull SwitchCompat sendToConcur) {
    this.rootView = rootView;
    this.sendToConcur = sendToConcur;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SendToConcurToggleBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails early with a NullPointerException whose message is parent, before the inflater runs.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the result to parent, so no separate addView is needed.
    inflater.inflate(R.layout.send_to_concur_toggle, parent);
    return bind(parent);
  }

  @NonNull
  public static SendToConcurToggleBinding bind(@NonNull View rootView) {
    // rootView is stored as a plain View with no cast, so any container type works; only the
    // sendToConcur switch must exist below it.
    int id;
    missingId: {
      id = R.id.sendToConcur;
      SwitchCompat sendToConcur = ViewBindings.findChildViewById(rootView, id);
      if (sendToConcur == null) {
        break missingId;
      }

      return new SendToConcurToggleBinding(rootView, sendToConcur);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
