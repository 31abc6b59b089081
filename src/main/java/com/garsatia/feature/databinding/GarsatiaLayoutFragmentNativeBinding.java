/*
 * Binds the native challenge fragment layout to typed handles for its images, barriers, radio
 * groups, lists, text fields, buttons, scroll view and progress indicator. inflate builds the tree
 * from the layout resource and passes the root to bind. bind checks each id under the root in
 * field declaration order and casts the root for container partway through. It builds the binding
 * only after the last lookup succeeds. Every handle is final and set once in the constructor, so
 * replacing a view in the tree later leaves the binding pointing at the old view.
 */
package com.garsatia.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.garsatia.threeds2service.R;

/**
 * Typed handles to every view with an id in garsatia_layout_fragment_native. bind() requires all 29
 * child lookups to succeed. container is the root layout itself rather than a child.
 */
public final class GarsatiaLayoutFragmentNativeBinding implements ViewBinding {
  /**
   * getRoot returns this root. The binding holds it for as long as the binding lives, so keeping a
   * binding keeps the whole view tree reachable.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView bankImg;

  /**
   * Barriers are ConstraintLayout helpers but are still views with ids, which is why the child
   * lookup in bind can find them.
   */
  @NonNull
  public final Barrier barrier1;

  @NonNull
  public final Barrier barrier3;

  @NonNull
  public final Barrier brandingZoneBarrier;

  /**
   * Declared as a plain View, so callers need a cast for anything beyond View methods.
   */
  @NonNull
  public final View brandingZoneBoundary;

  @NonNull
  public final RadioGroup buffer;

  @NonNull
  public final MaterialTextView challengeInformationLabel;

  @NonNull
  public final ShapeableImageView challengeInformationTextIndicator;

  /**
   * A nested ConstraintLayout found by id below the root, so it is a separate object from
   * container and rootView.
   */
  @NonNull
  public final ConstraintLayout challengeLayout;

  @NonNull
  public final RecyclerView challengeMultipleSelection;

  @NonNull
  public final RadioGroup challengeSingleSelection;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final MaterialButton continueBtn;

  @NonNull
  public final TextInputEditText dataEntry;

  @NonNull
  public final TextInputLayout dataEntryLayout;

  @NonNull
  public final ShapeableImageView errorDataEntryIcon;

  @NonNull
  public final MaterialTextView errorDataEntryMessage;

  @NonNull
  public final MaterialButton goBackBtn;

  @NonNull
  public final NestedScrollView homeScroll;

  @NonNull
  public final MaterialTextView informationHeader;

  @NonNull
  public final MaterialTextView informationText;

  @NonNull
  public final RecyclerView informationZone;

  @NonNull
  public final MaterialButton nextMultiSelectionBtn;

  @NonNull
  public final MaterialButton nextSingleSelectionBtn;

  @NonNull
  public final ShapeableImageView paymentSystemImg;

  @NonNull
  public final CircularProgressIndicator progress;

  @NonNull
  public final MaterialButton resendCode;

  @NonNull
  public final MaterialButton submitBtn;

  @NonNull
  public final RadioGroup whiteListOptions;

  @NonNull
  public final MaterialTextView whiteListingInformation;

  /**
   * Takes the 31 handles in the same order as the fields. bind passes them by position, so adding
   * a field means updating the field list, this signature and the call in bind in the same order.
   * A caller building a binding directly must supply the root twice, as rootView and as container,
   * to match bind.
   */
  public GarsatiaLayoutFragmentNativeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView bankImg, @NonNull Barrier barrier1, @NonNull Barrier barrier3,
      @NonNull Barrier brandingZoneBarrier, @NonNull View brandingZoneBoundary,
      @NonNull RadioGroup buffer, @NonNull MaterialTextView challengeInformationLabel,
      @NonNull ShapeableImageView challengeInformationTextIndicator,
      @NonNull ConstraintLayout challengeLayout,
      @NonNull RecyclerView challengeMultipleSelection,
      @NonNull RadioGroup challengeSingleSelection, @NonNull ConstraintLayout container,
      @NonNull MaterialButton continueBtn, @NonNull TextInputEditText dataEntry,
      @NonNull TextInputLayout dataEntryLayout, @NonNull ShapeableImageView errorDataEntryIcon,
      @NonNull MaterialTextView errorDataEntryMessage, @NonNull MaterialButton goBackBtn,
      @NonNull NestedScrollView homeScroll, @NonNull MaterialTextView informationHeader,
      @NonNull MaterialTextView informationText, @NonNull RecyclerView informationZone,
      @NonNull MaterialButton nextMultiSelectionBtn, @NonNull MaterialButton nextSingleSelectionBtn,
      @NonNull ShapeableImageView paymentSystemImg, @NonNull CircularProgressIndicator progress,
      @NonNull MaterialButton resendCode, @NonNull MaterialButton submitBtn,
      @NonNull RadioGroup whiteListOptions, @NonNull MaterialTextView whiteListingInformation) {
    this.rootView = rootView;
    this.bankImg = bankImg;
    this.barrier1 = barrier1;
    this.barrier3 = barrier3;
    this.brandingZoneBarrier = brandingZoneBarrier;
    this.brandingZoneBoundary = brandingZoneBoundary;
    this.buffer = buffer;
    this.challengeInformationLabel = challengeInformationLabel;
    this.challengeInformationTextIndicator = challengeInformationTextIndicator;
    this.challengeLayout = challengeLayout;
    this.challengeMultipleSelection = challengeMultipleSelection;
    this.challengeSingleSelection = challengeSingleSelection;
    this.container = container;
    this.continueBtn = continueBtn;
    this.dataEntry = dataEntry;
    this.dataEntryLayout = dataEntryLayout;
    this.errorDataEntryIcon = errorDataEntryIcon;
    this.errorDataEntryMessage = errorDataEntryMessage;
    this.goBackBtn = goBackBtn;
    this.homeScroll = homeScroll;
    this.informationHeader = informationHeader;
    this.informationText = informationText;
    this.informationZone = informationZone;
    this.nextMultiSelectionBtn = nextMultiSelectionBtn;
    this.nextSingleSelectionBtn = nextSingleSelectionBtn;
    this.paymentSystemImg = paymentSystemImg;
    this.progress = progress;
    this.resendCode = resendCode;
    this.submitBtn = submitBtn;
    this.whiteListOptions = whiteListOptions;
    this.whiteListingInformation = whiteListingInformation;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GarsatiaLayoutFragmentNativeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout parameters for the root, so its layout
    // attributes from the resource are not applied. Prefer the three-argument form when a parent
    // is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GarsatiaLayoutFragmentNativeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view the layout root, which bind must cast to
    // ConstraintLayout. Setting attachToParent to true requires a non-null parent.
    View root = inflater.inflate(R.layout.garsatia_layout_fragment_native, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each of the 29 lookups walks the root's children again, so call bind once per inflated tree
   * and keep the result.
   */
  @NonNull
  public static GarsatiaLayoutFragmentNativeBinding bind(@NonNull View rootView) {
    // Any missing child view leaves the block and reports the last looked-up id.
    int id;
    // Each typed assignment also checks the view's class. A view with the right id but another
    // type throws ClassCastException here rather than the missing-id exception.
    missingId: {
      id = R.id.bankImg;
      ShapeableImageView bankImg = ViewBindings.findChildViewById(rootView, id);
      if (bankImg == null) {
        break missingId;
      }

      id = R.id.barrier1;
      Barrier barrier1 = ViewBindings.findChildViewById(rootView, id);
      if (barrier1 == null) {
        break missingId;
      }

      id = R.id.barrier3;
      Barrier barrier3 = ViewBindings.findChildViewById(rootView, id);
      if (barrier3 == null) {
        break missingId;
      }

      id = R.id.brandingZoneBarrier;
      Barrier brandingZoneBarrier = ViewBindings.findChildViewById(rootView, id);
      if (brandingZoneBarrier == null) {
        break missingId;
      }

      // brandingZoneBoundary is taken as a View, so only absence, never the view's type, can fail
      // this step.
      id = R.id.brandingZoneBoundary;
      View brandingZoneBoundary = ViewBindings.findChildViewById(rootView, id);
      if (brandingZoneBoundary == null) {
        break missingId;
      }

      id = R.id.buffer;
      RadioGroup buffer = ViewBindings.findChildViewById(rootView, id);
      if (buffer == null) {
        break missingId;
      }

      id = R.id.challengeInformationLabel;
      MaterialTextView challengeInformationLabel = ViewBindings.findChildViewById(rootView, id);
      if (challengeInformationLabel == null) {
        break missingId;
      }

      id = R.id.challengeInformationTextIndicator;
      ShapeableImageView challengeInformationTextIndicator = ViewBindings.findChildViewById(rootView, id);
      if (challengeInformationTextIndicator == null) {
        break missingId;
      }

      // This check runs before the container cast, so a missing challengeLayout is reported even
      // when the root has the wrong type.
      id = R.id.challengeLayout;
      ConstraintLayout challengeLayout = ViewBindings.findChildViewById(rootView, id);
      if (challengeLayout == null) {
        break missingId;
      }

      id = R.id.challengeMultipleSelection;
      RecyclerView challengeMultipleSelection = ViewBindings.findChildViewById(rootView, id);
      if (challengeMultipleSelection == null) {
        break missingId;
      }

      id = R.id.challengeSingleSelection;
      RadioGroup challengeSingleSelection = ViewBindings.findChildViewById(rootView, id);
      if (challengeSingleSelection == null) {
        break missingId;
      }

      // container is taken partway through by cast, keeping field order. If the root is not a
      // ConstraintLayout, eleven lookups have already passed before this throws
      // ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.continueBtn;
      MaterialButton continueBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueBtn == null) {
        break missingId;
      }

      id = R.id.dataEntry;
      TextInputEditText dataEntry = ViewBindings.findChildViewById(rootView, id);
      if (dataEntry == null) {
        break missingId;
      }

      // The edit text and its input layout are separate lookups. bind does not check that one sits
      // inside the other.
      id = R.id.dataEntryLayout;
      TextInputLayout dataEntryLayout = ViewBindings.findChildViewById(rootView, id);
      if (dataEntryLayout == null) {
        break missingId;
      }

      id = R.id.errorDataEntryIcon;
      ShapeableImageView errorDataEntryIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorDataEntryIcon == null) {
        break missingId;
      }

      id = R.id.errorDataEntryMessage;
      MaterialTextView errorDataEntryMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorDataEntryMessage == null) {
        break missingId;
      }

      id = R.id.goBackBtn;
      MaterialButton goBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (goBackBtn == null) {
        break missingId;
      }

      id = R.id.homeScroll;
      NestedScrollView homeScroll = ViewBindings.findChildViewById(rootView, id);
      if (homeScroll == null) {
        break missingId;
      }

      id = R.id.informationHeader;
      MaterialTextView informationHeader = ViewBindings.findChildViewById(rootView, id);
      if (informationHeader == null) {
        break missingId;
      }

      id = R.id.informationText;
      MaterialTextView informationText = ViewBindings.findChildViewById(rootView, id);
      if (informationText == null) {
        break missingId;
      }

      // The lookup needs only the view, so an empty list with no adapter or items still passes.
      id = R.id.informationZone;
      RecyclerView informationZone = ViewBindings.findChildViewById(rootView, id);
      if (informationZone == null) {
        break missingId;
      }

      // Both next buttons are required, so a layout that has only one of them fails bind.
      id = R.id.nextMultiSelectionBtn;
      MaterialButton nextMultiSelectionBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextMultiSelectionBtn == null) {
        break missingId;
      }

      id = R.id.nextSingleSelectionBtn;
      MaterialButton nextSingleSelectionBtn = ViewBindings.findChildViewById(rootView, id);
      if (nextSingleSelectionBtn == null) {
        break missingId;
      }

      id = R.id.paymentSystemImg;
      ShapeableImageView paymentSystemImg = ViewBindings.findChildViewById(rootView, id);
      if (paymentSystemImg == null) {
        break missingId;
      }

      // progress shares its id name with the progress views of the HTML and activity bindings.
      // Each bind searches only under its own root, so the three do not collide.
      id = R.id.progress;
      CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.resendCode;
      MaterialButton resendCode = ViewBindings.findChildViewById(rootView, id);
      if (resendCode == null) {
        break missingId;
      }

      id = R.id.submitBtn;
      MaterialButton submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      id = R.id.whiteListOptions;
      RadioGroup whiteListOptions = ViewBindings.findChildViewById(rootView, id);
      if (whiteListOptions == null) {
        break missingId;
      }

      // This is the last lookup. Once it succeeds, no further missing-id failure is possible and
      // the binding is returned.
      id = R.id.whiteListingInformation;
      MaterialTextView whiteListingInformation = ViewBindings.findChildViewById(rootView, id);
      if (whiteListingInformation == null) {
        break missingId;
      }

      // rootView and container receive the same root, once through a fresh cast and once through
      // the earlier local.
      return new GarsatiaLayoutFragmentNativeBinding((ConstraintLayout) rootView, bankImg, barrier1,
          barrier3, brandingZoneBarrier, brandingZoneBoundary, buffer, challengeInformationLabel,
          challengeInformationTextIndicator, challengeLayout, challengeMultipleSelection,
          challengeSingleSelection, container, continueBtn, dataEntry, dataEntryLayout,
          errorDataEntryIcon, errorDataEntryMessage, goBackBtn, homeScroll, informationHeader,
          informationText, informationZone, nextMultiSelectionBtn, nextSingleSelectionBtn,
          paymentSystemImg, progress, resendCode, submitBtn, whiteListOptions,
          whiteListingInformation);
    }
    // Example: if whiteListOptions is absent, 27 views have already been found and are discarded.
    // The message gives the full resource name of whiteListOptions, and whiteListingInformation is
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
