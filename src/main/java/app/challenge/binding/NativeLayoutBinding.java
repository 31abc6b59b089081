/*
 * Holds typed references to the views of one inflated challenge screen, so callers reach each
 * widget through a field instead of repeated ID lookups. inflate builds the view tree from the
 * layout and hands its root to bind. bind looks up each child by resource ID in a fixed order. It
 * stops at the first required view that is absent and reports it by name; otherwise it passes
 * every reference to the constructor. A few lookups are never null-checked, so those fields can
 * hold null. Once built, the object only carries the references: it registers no listeners and
 * keeps no other state.
 */
package app.challenge.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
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
 * Typed view references for the garsatia_layout_fragment_native layout, resolved once by bind.
 * Every field is final, so a reference always points at the view found at bind time, even if the
 * hierarchy changes later.
 */
public final class NativeLayoutBinding implements ViewBinding {

  /**
   * The inflated root, which getRoot returns. bind fills it by casting the view it was given to
   * ConstraintLayout, so a root of any other type fails with ClassCastException.
   */
  public final ConstraintLayout rootView;

  public final ShapeableImageView bankImg;

  /**
   * bind does not null-check this lookup, so this field is null when the layout has no view with
   * this ID.
   */
  public final Barrier barrier1;

  public final Barrier barrier3;

  public final Barrier brandingZoneBarrier;

  public final View buffer;

  public final View buffer2;

  public final View buffer3;

  public final Barrier challengeAddCodeBarrier;

  public final MaterialButton challengeAdditionalCode;

  public final MaterialTextView challengeDataEntryLabel;

  public final MaterialTextView challengeDataEntryLabel2;

  public final MaterialTextView challengeInformationLabel;

  public final ShapeableImageView challengeInformationTextIndicator;

  public final ConstraintLayout challengeLayout;

  public final RecyclerView challengeMultipleSelection;

  public final RadioGroup challengeSingleSelection;

  /**
   * Set by bind to the same root object as rootView rather than found by a child lookup, so both
   * fields refer to one view.
   */
  public final ConstraintLayout challengeView;

  public final MaterialButton continueAppBtn;

  public final MaterialButton continueBtn;

  public final TextInputEditText dataEntry;

  public final TextInputEditText dataEntry2;

  public final Barrier dataEntryBarrier;

  public final TextInputLayout dataEntryLayout;

  public final TextInputLayout dataEntryLayout2;

  public final MaterialTextView deviceBindingInformationToggleOff;

  public final MaterialTextView deviceBindingInformationToggleOn;

  public final SwitchCompat deviceBindingSwitchToggleOff;

  public final SwitchCompat deviceBindingSwitchToggleOn;

  public final Guideline guideline33;

  /**
   * Like guideline50, this is left unchecked by bind and may therefore be null.
   */
  public final Guideline guideline40;

  public final Guideline guideline50;

  public final Guideline guideline66;

  public final NestedScrollView homeScroll;

  public final Barrier infoTextBarrier;

  public final MaterialButton informationContinueBtn;

  public final MaterialTextView informationHeader;

  public final MaterialTextView informationText;

  public final RecyclerView informationZone;

  public final MaterialButton nextMultiSelectionBtn;

  public final MaterialButton nextSingleSelectionBtn;

  public final ShapeableImageView paymentSystemImg;

  public final CircularProgressIndicator progress;

  public final MaterialButton resendCode;

  public final MaterialButton submitBtn;

  /**
   * Unchecked in bind like barrier1, so it may be null while the other trust-list barriers are
   * guaranteed present.
   */
  public final Barrier trustListBarrier;

  public final Barrier trustListDeviceBindingBarrier;

  public final Barrier trustListDeviceBindingBarrierToggleOn;

  public final MaterialTextView whiteListingInformationToggleOff;

  public final MaterialTextView whiteListingInformationToggleOn;

  public final SwitchCompat whiteListingSwitchToggleOff;

  public final SwitchCompat whiteListingSwitchToggleOn;

  /**
   * Stores each argument as given and performs no checks of its own; the null checks live only in
   * bind. A binding built directly here can therefore hold any mix of null and non-null
   * references. Many neighbouring parameters share a type, so the argument order must match
   * exactly: swapping continueBtn and continueAppBtn, for example, compiles without error.
   */
  public NativeLayoutBinding(ConstraintLayout rootView, ShapeableImageView bankImg,
      Barrier barrier1, Barrier barrier3, Barrier brandingZoneBarrier,
      View buffer, View buffer2, View buffer3,
      Barrier challengeAddCodeBarrier, MaterialButton challengeAdditionalCode,
      MaterialTextView challengeDataEntryLabel,
      MaterialTextView challengeDataEntryLabel2,
      MaterialTextView challengeInformationLabel,
      ShapeableImageView challengeInformationTextIndicator,
      ConstraintLayout challengeLayout, RecyclerView challengeMultipleSelection,
      RadioGroup challengeSingleSelection, ConstraintLayout challengeView,
      MaterialButton continueAppBtn, MaterialButton continueBtn,
      TextInputEditText dataEntry, TextInputEditText dataEntry2,
      Barrier dataEntryBarrier, TextInputLayout dataEntryLayout,
      TextInputLayout dataEntryLayout2,
      MaterialTextView deviceBindingInformationToggleOff,
      MaterialTextView deviceBindingInformationToggleOn,
      SwitchCompat deviceBindingSwitchToggleOff,
      SwitchCompat deviceBindingSwitchToggleOn, Guideline guideline33,
      Guideline guideline40, Guideline guideline50, Guideline guideline66,
      NestedScrollView homeScroll, Barrier infoTextBarrier,
      MaterialButton informationContinueBtn,
      MaterialTextView informationHeader, MaterialTextView informationText,
      RecyclerView informationZone, MaterialButton nextMultiSelectionBtn,
      MaterialButton nextSingleSelectionBtn,
      ShapeableImageView paymentSystemImg, CircularProgressIndicator progress,
      MaterialButton resendCode, MaterialButton submitBtn,
      Barrier trustListBarrier, Barrier trustListDeviceBindingBarrier,
      Barrier trustListDeviceBindingBarrierToggleOn,
      MaterialTextView whiteListingInformationToggleOff,
      MaterialTextView whiteListingInformationToggleOn,
      SwitchCompat whiteListingSwitchToggleOff,
      SwitchCompat whiteListingSwitchToggleOn) {
    this.rootView = rootView;
    this.bankImg = bankImg;
    this.barrier1 = barrier1;
    this.barrier3 = barrier3;
    this.brandingZoneBarrier = brandingZoneBarrier;
    this.buffer = buffer;
    this.buffer2 = buffer2;
    this.buffer3 = buffer3;
    this.challengeAddCodeBarrier = challengeAddCodeBarrier;
    this.challengeAdditionalCode = challengeAdditionalCode;
    this.challengeDataEntryLabel = challengeDataEntryLabel;
    this.challengeDataEntryLabel2 = challengeDataEntryLabel2;
    this.challengeInformationLabel = challengeInformationLabel;
    this.challengeInformationTextIndicator = challengeInformationTextIndicator;
    this.challengeLayout = challengeLayout;
    this.challengeMultipleSelection = challengeMultipleSelection;
    this.challengeSingleSelection = challengeSingleSelection;
    this.challengeView = challengeView;
    this.continueAppBtn = continueAppBtn;
    this.continueBtn = continueBtn;
    this.dataEntry = dataEntry;
    this.dataEntry2 = dataEntry2;
    this.dataEntryBarrier = dataEntryBarrier;
    this.dataEntryLayout = dataEntryLayout;
    this.dataEntryLayout2 = dataEntryLayout2;
    this.deviceBindingInformationToggleOff = deviceBindingInformationToggleOff;
    this.deviceBindingInformationToggleOn = deviceBindingInformationToggleOn;
    this.deviceBindingSwitchToggleOff = deviceBindingSwitchToggleOff;
    this.deviceBindingSwitchToggleOn = deviceBindingSwitchToggleOn;
    this.guideline33 = guideline33;
    this.guideline40 = guideline40;
    this.guideline50 = guideline50;
    this.guideline66 = guideline66;
    this.homeScroll = homeScroll;
    this.infoTextBarrier = infoTextBarrier;
    this.informationContinueBtn = informationContinueBtn;
    this.informationHeader = informationHeader;
    this.informationText = informationText;
    this.informationZone = informationZone;
    this.nextMultiSelectionBtn = nextMultiSelectionBtn;
    this.nextSingleSelectionBtn = nextSingleSelectionBtn;
    this.paymentSystemImg = paymentSystemImg;
    this.progress = progress;
    this.resendCode = resendCode;
    this.submitBtn = submitBtn;
    this.trustListBarrier = trustListBarrier;
    this.trustListDeviceBindingBarrier = trustListDeviceBindingBarrier;
    this.trustListDeviceBindingBarrierToggleOn = trustListDeviceBindingBarrierToggleOn;
    this.whiteListingInformationToggleOff = whiteListingInformationToggleOff;
    this.whiteListingInformationToggleOn = whiteListingInformationToggleOn;
    this.whiteListingSwitchToggleOff = whiteListingSwitchToggleOff;
    this.whiteListingSwitchToggleOn = whiteListingSwitchToggleOn;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, which Java allows as a covariant
   * return, and hands back the same root passed to the constructor.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a fresh tree and binds it. The layout is always inflated with attachToRoot false, so
   * parent only supplies layout parameters during inflation, and the call returns the layout's own
   * root rather than the parent. With parent null and attachToParent false, the tree is built
   * without parent layout parameters. With parent null and attachToParent true, addView is called
   * on null and throws NullPointerException.
   */
  public static NativeLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.garsatia_layout_fragment_native, parent, false);
    // Adding the root here, after inflation, keeps the local variable pointing at the layout root,
    // which bind needs as its starting point.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds the binding from an existing tree, or throws when a required child is missing.
   * ViewBindings.findChildViewById searches the children of rootView and their descendants, but
   * not rootView itself, which is why challengeView is taken from rootView directly. Checks run in
   * declaration order and the first null ends the search, so each call reports only one missing
   * ID. For example, if barrier3 and buffer were both absent, the message would name barrier3.
   */
  public static NativeLayoutBinding bind(View rootView) {
    // Breaks out with the ID of the first missing required view.
    int id;
    // The labeled block is a single exit: every break skips the return and falls through to the
    // throw below. Each lookup first writes its ID into id, so id still holds the ID that was just
    // looked up.
    missingId: {
      id = R.id.bankImg;
      // The generic result is cast to the declared type at assignment. A view with the right ID
      // but a different class therefore throws ClassCastException here instead of being treated as
      // missing.
      ShapeableImageView bankImg = ViewBindings.findChildViewById(rootView, id);
      // The lookup also returns null at once when rootView is not a ViewGroup, so that case is
      // reported as a missing bankImg.
      if (bankImg == null) {
        break missingId;
      }

      // No null check follows this lookup, so a missing barrier1 neither stops binding nor gets
      // reported. The next assignment overwrites id before any break can use it.
      id = R.id.barrier1;
      Barrier barrier1 = ViewBindings.findChildViewById(rootView, id);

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

      id = R.id.buffer;
      View buffer = ViewBindings.findChildViewById(rootView, id);
      if (buffer == null) {
        break missingId;
      }

      id = R.id.buffer2;
      View buffer2 = ViewBindings.findChildViewById(rootView, id);
      if (buffer2 == null) {
        break missingId;
      }

      id = R.id.buffer3;
      View buffer3 = ViewBindings.findChildViewById(rootView, id);
      if (buffer3 == null) {
        break missingId;
      }

      id = R.id.challengeAddCodeBarrier;
      Barrier challengeAddCodeBarrier = ViewBindings.findChildViewById(rootView, id);
      if (challengeAddCodeBarrier == null) {
        break missingId;
      }

      id = R.id.challengeAdditionalCode;
      MaterialButton challengeAdditionalCode = ViewBindings.findChildViewById(rootView, id);
      if (challengeAdditionalCode == null) {
        break missingId;
      }

      id = R.id.challengeDataEntryLabel;
      MaterialTextView challengeDataEntryLabel = ViewBindings.findChildViewById(rootView, id);
      if (challengeDataEntryLabel == null) {
        break missingId;
      }

      id = R.id.challengeDataEntryLabel2;
      MaterialTextView challengeDataEntryLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (challengeDataEntryLabel2 == null) {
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

      // The root is reused instead of being searched for. This cast throws ClassCastException, not
      // the missing-view error, when the root is a ViewGroup but not a ConstraintLayout.
      ConstraintLayout challengeView = (ConstraintLayout) rootView;

      id = R.id.continueAppBtn;
      MaterialButton continueAppBtn = ViewBindings.findChildViewById(rootView, id);
      if (continueAppBtn == null) {
        break missingId;
      }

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

      id = R.id.dataEntry2;
      TextInputEditText dataEntry2 = ViewBindings.findChildViewById(rootView, id);
      if (dataEntry2 == null) {
        break missingId;
      }

      id = R.id.dataEntryBarrier;
      Barrier dataEntryBarrier = ViewBindings.findChildViewById(rootView, id);
      if (dataEntryBarrier == null) {
        break missingId;
      }

      id = R.id.dataEntryLayout;
      TextInputLayout dataEntryLayout = ViewBindings.findChildViewById(rootView, id);
      if (dataEntryLayout == null) {
        break missingId;
      }

      id = R.id.dataEntryLayout2;
      TextInputLayout dataEntryLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (dataEntryLayout2 == null) {
        break missingId;
      }

      id = R.id.deviceBindingInformationToggleOff;
      MaterialTextView deviceBindingInformationToggleOff = ViewBindings.findChildViewById(rootView, id);
      if (deviceBindingInformationToggleOff == null) {
        break missingId;
      }

      id = R.id.deviceBindingInformationToggleOn;
      MaterialTextView deviceBindingInformationToggleOn = ViewBindings.findChildViewById(rootView, id);
      if (deviceBindingInformationToggleOn == null) {
        break missingId;
      }

      id = R.id.deviceBindingSwitchToggleOff;
      SwitchCompat deviceBindingSwitchToggleOff = ViewBindings.findChildViewById(rootView, id);
      if (deviceBindingSwitchToggleOff == null) {
        break missingId;
      }

      id = R.id.deviceBindingSwitchToggleOn;
      SwitchCompat deviceBindingSwitchToggleOn = ViewBindings.findChildViewById(rootView, id);
      if (deviceBindingSwitchToggleOn == null) {
        break missingId;
      }

      id = R.id.guideline33;
      Guideline guideline33 = ViewBindings.findChildViewById(rootView, id);
      if (guideline33 == null) {
        break missingId;
      }

      // Neither guideline40 nor guideline50 is null-checked, so either can be absent from the
      // layout without stopping the bind.
      id = R.id.guideline40;
      Guideline guideline40 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.guideline50;
      Guideline guideline50 = ViewBindings.findChildViewById(rootView, id);

      id = R.id.guideline66;
      Guideline guideline66 = ViewBindings.findChildViewById(rootView, id);
      if (guideline66 == null) {
        break missingId;
      }

      id = R.id.homeScroll;
      NestedScrollView homeScroll = ViewBindings.findChildViewById(rootView, id);
      if (homeScroll == null) {
        break missingId;
      }

      id = R.id.infoTextBarrier;
      Barrier infoTextBarrier = ViewBindings.findChildViewById(rootView, id);
      if (infoTextBarrier == null) {
        break missingId;
      }

      id = R.id.informationContinueBtn;
      MaterialButton informationContinueBtn = ViewBindings.findChildViewById(rootView, id);
      if (informationContinueBtn == null) {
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

      id = R.id.informationZone;
      RecyclerView informationZone = ViewBindings.findChildViewById(rootView, id);
      if (informationZone == null) {
        break missingId;
      }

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

      // trustListBarrier is not null-checked, unlike the two barriers after it.
      id = R.id.trustListBarrier;
      Barrier trustListBarrier = ViewBindings.findChildViewById(rootView, id);

      id = R.id.trustListDeviceBindingBarrier;
      Barrier trustListDeviceBindingBarrier = ViewBindings.findChildViewById(rootView, id);
      if (trustListDeviceBindingBarrier == null) {
        break missingId;
      }

      id = R.id.trustListDeviceBindingBarrierToggleOn;
      Barrier trustListDeviceBindingBarrierToggleOn = ViewBindings.findChildViewById(rootView, id);
      if (trustListDeviceBindingBarrierToggleOn == null) {
        break missingId;
      }

      id = R.id.whiteListingInformationToggleOff;
      MaterialTextView whiteListingInformationToggleOff = ViewBindings.findChildViewById(rootView, id);
      if (whiteListingInformationToggleOff == null) {
        break missingId;
      }

      id = R.id.whiteListingInformationToggleOn;
      MaterialTextView whiteListingInformationToggleOn = ViewBindings.findChildViewById(rootView, id);
      if (whiteListingInformationToggleOn == null) {
        break missingId;
      }

      id = R.id.whiteListingSwitchToggleOff;
      SwitchCompat whiteListingSwitchToggleOff = ViewBindings.findChildViewById(rootView, id);
      if (whiteListingSwitchToggleOff == null) {
        break missingId;
      }

      id = R.id.whiteListingSwitchToggleOn;
      SwitchCompat whiteListingSwitchToggleOn = ViewBindings.findChildViewById(rootView, id);
      if (whiteListingSwitchToggleOn == null) {
        break missingId;
      }

      // Reached only when every checked lookup succeeded. The root is cast again for rootView,
      // which yields the same object already held as challengeView.
      return new NativeLayoutBinding((ConstraintLayout) rootView, bankImg, barrier1, barrier3,
          brandingZoneBarrier, buffer, buffer2, buffer3, challengeAddCodeBarrier,
          challengeAdditionalCode, challengeDataEntryLabel, challengeDataEntryLabel2,
          challengeInformationLabel, challengeInformationTextIndicator, challengeLayout,
          challengeMultipleSelection, challengeSingleSelection, challengeView, continueAppBtn,
          continueBtn, dataEntry, dataEntry2, dataEntryBarrier, dataEntryLayout, dataEntryLayout2,
          deviceBindingInformationToggleOff, deviceBindingInformationToggleOn,
          deviceBindingSwitchToggleOff, deviceBindingSwitchToggleOn, guideline33, guideline40,
          guideline50, guideline66, homeScroll, infoTextBarrier, informationContinueBtn,
          informationHeader, informationText, informationZone, nextMultiSelectionBtn,
          nextSingleSelectionBtn, paymentSystemImg, progress, resendCode, submitBtn, trustListBarrier,
          trustListDeviceBindingBarrier, trustListDeviceBindingBarrierToggleOn,
          whiteListingInformationToggleOff, whiteListingInformationToggleOn,
          whiteListingSwitchToggleOff, whiteListingSwitchToggleOn);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message. It
    // throws Resources.NotFoundException instead if the ID has no name in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as NullPointerException, so code that handles a missing-view error must
    // catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
