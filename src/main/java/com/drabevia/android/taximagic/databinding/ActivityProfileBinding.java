/*
 * Turns the activity_profile layout into one object holding typed references to its views. inflate
 * builds the view tree from R.layout.activity_profile, adds it to a parent only when asked, and
 * passes the root to bind. bind finds each required child by id in a fixed order and, only when
 * all are present, hands them to the private constructor, which stores them in final public
 * fields. A caller that already has the view tree can call bind directly and skip inflate. The
 * first absent id ends binding with a NullPointerException naming that id, so a partly filled
 * binding is never returned.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hbb20.CountryCodePicker;
import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.view.controls.AnnounceErrorForAccessibilityEditText;
import com.drabevia.android.taximagic.view.controls.GrayTextInputLayout;

/**
 * Implements ViewBinding so getRoot can be used wherever that interface is expected. Instances
 * come only from bind, because the constructor is private.
 */
public final class ActivityProfileBinding implements ViewBinding {
  /**
   * Root of the tree passed to bind. bind casts it to RelativeLayout, so a root of any other type
   * fails in bind, not here.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView appVersionTextview;

  @NonNull
  public final ConstraintLayout businessProfileContainer;

  @NonNull
  public final CountryCodePicker countryCodePicker;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final View divider5;

  @NonNull
  public final View divider6;

  @NonNull
  public final View divider7;

  @NonNull
  public final View divider8;

  /**
   * Three of the four text inputs use the custom AnnounceErrorForAccessibilityEditText type.
   * etPhoneNumber below is declared as plain EditText, so bind accepts any EditText for it.
   */
  @NonNull
  public final AnnounceErrorForAccessibilityEditText etEmail;

  @NonNull
  public final AnnounceErrorForAccessibilityEditText etFirstName;

  @NonNull
  public final AnnounceErrorForAccessibilityEditText etLastName;

  @NonNull
  public final EditText etPhoneNumber;

  @NonNull
  public final TextView homeLine1;

  @NonNull
  public final ConstraintLayout homeLocationContainer;

  @NonNull
  public final TextView homeLocationTextview;

  @NonNull
  public final ImageView ivAlertBusinessProfile;

  @NonNull
  public final ImageView ivBusiness;

  @NonNull
  public final ImageView ivEditBusinessProfile;

  @NonNull
  public final ImageView ivEditHome;

  @NonNull
  public final ImageView ivEditWork;

  /**
   * Both Guideline fields are required like every other field, so removing either from the layout
   * makes bind throw.
   */
  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final ImageView myPlaceImage;

  @NonNull
  public final ScrollView profileContainer;

  @NonNull
  public final ProgressBar profileProgressBar;

  @NonNull
  public final TextView pushNotificationHint;

  /**
   * Typed as the androidx SwitchCompat. A framework Switch with this id is not a SwitchCompat, so
   * bind would fail its type check. The same holds for wavDefaultSwitch.
   */
  @NonNull
  public final SwitchCompat rideHintSwitch;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final GrayTextInputLayout tilEmail;

  @NonNull
  public final GrayTextInputLayout tilFirstName;

  @NonNull
  public final GrayTextInputLayout tilLastName;

  @NonNull
  public final GrayTextInputLayout tilPhoneNumber;

  @NonNull
  public final TextView tvAddBusinessProfile;

  @NonNull
  public final TextView tvBusinessProfileEmail;

  @NonNull
  public final TextView tvBusinessProfileHeader;

  @NonNull
  public final TextView tvBusinessProfilePayment;

  @NonNull
  public final TextView tvBusinessProfileTitle;

  @NonNull
  public final TextView tvDeleteAccount;

  @NonNull
  public final TextView tvMyPlaces;

  @NonNull
  public final TextView tvPushNotifications;

  @NonNull
  public final TextView tvRideHint;

  @NonNull
  public final TextView tvWav;

  @NonNull
  public final TextView tvWavHint;

  /**
   * Declared as TextView despite its name, so bind accepts any TextView subclass here, Button
   * included.
   */
  @NonNull
  public final TextView verifyButton;

  @NonNull
  public final SwitchCompat wavDefaultSwitch;

  @NonNull
  public final ImageView workImage;

  @NonNull
  public final TextView workLine1;

  @NonNull
  public final ConstraintLayout workLocationContainer;

  @NonNull
  public final TextView workLocationTextview;

  /**
   * Takes the root and 51 child views in exactly the order bind passes them. Many parameters share
   * a type, such as the eight View dividers and the many TextViews. Swapping two of the same type
   * still compiles but binds each field to the wrong view.
   */
  private ActivityProfileBinding(@NonNull RelativeLayout rootView, @NonNull TextView appVersionTextview,
      @NonNull ConstraintLayout businessProfileContainer,
      @NonNull CountryCodePicker countryCodePicker, @NonNull View divider1, @NonNull View divider2,
      @NonNull View divider3, @NonNull View divider4, @NonNull View divider5, @NonNull View divider6,
      @NonNull View divider7, @NonNull View divider8,
      @NonNull AnnounceErrorForAccessibilityEditText etEmail,
      @NonNull AnnounceErrorForAccessibilityEditText etFirstName,
      @NonNull AnnounceErrorForAccessibilityEditText etLastName, @NonNull EditText etPhoneNumber,
      @NonNull TextView homeLine1, @NonNull ConstraintLayout homeLocationContainer,
      @NonNull TextView homeLocationTextview, @NonNull ImageView ivAlertBusinessProfile,
      @NonNull ImageView ivBusiness, @NonNull ImageView ivEditBusinessProfile,
      @NonNull ImageView ivEditHome, @NonNull ImageView ivEditWork, @NonNull Guideline leftGuideline,
      @NonNull ImageView myPlaceImage, @NonNull ScrollView profileContainer,
      @NonNull ProgressBar profileProgressBar, @NonNull TextView pushNotificationHint,
      @NonNull SwitchCompat rideHintSwitch, @NonNull Guideline rightGuideline,
      @NonNull GrayTextInputLayout tilEmail, @NonNull GrayTextInputLayout tilFirstName,
      @NonNull GrayTextInputLayout tilLastName, @NonNull GrayTextInputLayout tilPhoneNumber,
      @NonNull TextView tvAddBusinessProfile, @NonNull TextView tvBusinessProfileEmail,
      @NonNull TextView tvBusinessProfileHeader, @NonNull TextView tvBusinessProfilePayment,
      @NonNull TextView tvBusinessProfileTitle, @NonNull TextView tvDeleteAccount,
      @NonNull TextView tvMyPlaces, @NonNull TextView tvPushNotifications,
      @NonNull TextView tvRideHint, @NonNull TextView tvWav, @NonNull TextView tvWavHint,
      @NonNull TextView verifyButton, @NonNull SwitchCompat wavDefaultSwitch,
      @NonNull ImageView workImage, @NonNull TextView workLine1,
      @NonNull ConstraintLayout workLocationContainer, @NonNull TextView workLocationTextview) {
    // Plain stores with no checks. Non-null values are guaranteed by bind, which calls this
    // constructor only after every lookup has returned a view.
    this.rootView = rootView;
    this.appVersionTextview = appVersionTextview;
    this.businessProfileContainer = businessProfileContainer;
    this.countryCodePicker = countryCodePicker;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.divider6 = divider6;
    this.divider7 = divider7;
    this.divider8 = divider8;
    this.etEmail = etEmail;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.etPhoneNumber = etPhoneNumber;
    this.homeLine1 = homeLine1;
    this.homeLocationContainer = homeLocationContainer;
    this.homeLocationTextview = homeLocationTextview;
    this.ivAlertBusinessProfile = ivAlertBusinessProfile;
    this.ivBusiness = ivBusiness;
    this.ivEditBusinessProfile = ivEditBusinessProfile;
    this.ivEditHome = ivEditHome;
    this.ivEditWork = ivEditWork;
    this.leftGuideline = leftGuideline;
    this.myPlaceImage = myPlaceImage;
    this.profileContainer = profileContainer;
    this.profileProgressBar = profileProgressBar;
    this.pushNotificationHint = pushNotificationHint;
    this.rideHintSwitch = rideHintSwitch;
    this.rightGuideline = rightGuideline;
    this.tilEmail = tilEmail;
    this.tilFirstName = tilFirstName;
    this.tilLastName = tilLastName;
    this.tilPhoneNumber = tilPhoneNumber;
    this.tvAddBusinessProfile = tvAddBusinessProfile;
    this.tvBusinessProfileEmail = tvBusinessProfileEmail;
    this.tvBusinessProfileHeader = tvBusinessProfileHeader;
    this.tvBusinessProfilePayment = tvBusinessProfilePayment;
    this.tvBusinessProfileTitle = tvBusinessProfileTitle;
    this.tvDeleteAccount = tvDeleteAccount;
    this.tvMyPlaces = tvMyPlaces;
    this.tvPushNotifications = tvPushNotifications;
    this.tvRideHint = tvRideHint;
    this.tvWav = tvWav;
    this.tvWavHint = tvWavHint;
    this.verifyButton = verifyButton;
    this.wavDefaultSwitch = wavDefaultSwitch;
    this.workImage = workImage;
    this.workLine1 = workLine1;
    this.workLocationContainer = workLocationContainer;
    this.workLocationTextview = workLocationTextview;
  }

  /**
   * Returns the root typed as RelativeLayout rather than View, a covariant override of
   * ViewBinding.getRoot. Callers can therefore use RelativeLayout members without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, LayoutInflater has nothing to build
   * LayoutParams from, so the root's own layout attributes are not applied. The caller must attach
   * the root itself, e.g. with setContentView(getRoot()).
   */
  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false. parent is passed only so it can build LayoutParams
    // for the root. Attaching happens separately below, so root is the layout's own root;
    // inflating with true would return parent instead.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    // attachToParent true requires a non-null parent. With a null parent, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach. If an id is missing, bind throws while the root may already have
    // been added to parent.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a RelativeLayout containing every listed id. Lookups go
   * through ViewBindings.findChildViewById, which searches the descendants of rootView but never
   * matches rootView itself.
   */
  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; its id is then reported.
    int id;
    // A labeled block, not a loop. break missingId skips the return and continues right after the
    // closing brace. Every local view is scoped to the block, so only id is visible there.
    missingId: {
      // Each step assigns id before its lookup, so when break fires id holds exactly the one that
      // failed. For example, if only tvWav is absent, every earlier lookup passes and id equals
      // R.id.tvWav at the jump.
      id = R.id.appVersionTextview;
      TextView appVersionTextview = ViewBindings.findChildViewById(rootView, id);
      if (appVersionTextview == null) {
        break missingId;
      }

      id = R.id.businessProfileContainer;
      ConstraintLayout businessProfileContainer = ViewBindings.findChildViewById(rootView, id);
      if (businessProfileContainer == null) {
        break missingId;
      }

      // The generic result is assigned to a typed local. A view with this id but of another class
      // throws ClassCastException here rather than returning null. Only absence takes the break.
      id = R.id.countryCodePicker;
      CountryCodePicker countryCodePicker = ViewBindings.findChildViewById(rootView, id);
      if (countryCodePicker == null) {
        break missingId;
      }

      // The eight dividers are typed as plain View, so any view class with these ids passes. Only
      // their presence is checked.
      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.divider5;
      View divider5 = ViewBindings.findChildViewById(rootView, id);
      if (divider5 == null) {
        break missingId;
      }

      id = R.id.divider6;
      View divider6 = ViewBindings.findChildViewById(rootView, id);
      if (divider6 == null) {
        break missingId;
      }

      id = R.id.divider7;
      View divider7 = ViewBindings.findChildViewById(rootView, id);
      if (divider7 == null) {
        break missingId;
      }

      id = R.id.divider8;
      View divider8 = ViewBindings.findChildViewById(rootView, id);
      if (divider8 == null) {
        break missingId;
      }

      // Must be the custom AnnounceErrorForAccessibilityEditText class or a subclass. A plain
      // EditText with this id fails the type check even though the id is found.
      id = R.id.etEmail;
      AnnounceErrorForAccessibilityEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etFirstName;
      AnnounceErrorForAccessibilityEditText etFirstName = ViewBindings.findChildViewById(rootView, id);
      if (etFirstName == null) {
        break missingId;
      }

      id = R.id.etLastName;
      AnnounceErrorForAccessibilityEditText etLastName = ViewBindings.findChildViewById(rootView, id);
      if (etLastName == null) {
        break missingId;
      }

      // Unlike the three inputs above, this is looked up as EditText, so the layout may use any
      // EditText subclass here.
      id = R.id.etPhoneNumber;
      EditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      // Field names are camelCase, but some ids are snake_case: home_line1 here, and
      // my_place_image, push_notification_hint, work_image and work_line1 below. Renaming an id in
      // the layout means changing its R.id reference here.
      id = R.id.home_line1;
      TextView homeLine1 = ViewBindings.findChildViewById(rootView, id);
      if (homeLine1 == null) {
        break missingId;
      }

      id = R.id.homeLocationContainer;
      ConstraintLayout homeLocationContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeLocationContainer == null) {
        break missingId;
      }

      id = R.id.homeLocationTextview;
      TextView homeLocationTextview = ViewBindings.findChildViewById(rootView, id);
      if (homeLocationTextview == null) {
        break missingId;
      }

      id = R.id.ivAlertBusinessProfile;
      ImageView ivAlertBusinessProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivAlertBusinessProfile == null) {
        break missingId;
      }

      id = R.id.ivBusiness;
      ImageView ivBusiness = ViewBindings.findChildViewById(rootView, id);
      if (ivBusiness == null) {
        break missingId;
      }

      id = R.id.ivEditBusinessProfile;
      ImageView ivEditBusinessProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivEditBusinessProfile == null) {
        break missingId;
      }

      id = R.id.ivEditHome;
      ImageView ivEditHome = ViewBindings.findChildViewById(rootView, id);
      if (ivEditHome == null) {
        break missingId;
      }

      id = R.id.ivEditWork;
      ImageView ivEditWork = ViewBindings.findChildViewById(rootView, id);
      if (ivEditWork == null) {
        break missingId;
      }

      // Guidelines are views in the tree, so they are found by the same descendant search as
      // visible widgets.
      id = R.id.leftGuideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.my_place_image;
      ImageView myPlaceImage = ViewBindings.findChildViewById(rootView, id);
      if (myPlaceImage == null) {
        break missingId;
      }

      id = R.id.profileContainer;
      ScrollView profileContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileContainer == null) {
        break missingId;
      }

      // Lookup order decides which id is reported. When several views are missing, the one reached
      // first is named, e.g. profileProgressBar before tilEmail. The rest stay unreported until it
      // is fixed.
      id = R.id.profileProgressBar;
      ProgressBar profileProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (profileProgressBar == null) {
        break missingId;
      }

      id = R.id.push_notification_hint;
      TextView pushNotificationHint = ViewBindings.findChildViewById(rootView, id);
      if (pushNotificationHint == null) {
        break missingId;
      }

      id = R.id.rideHintSwitch;
      SwitchCompat rideHintSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rideHintSwitch == null) {
        break missingId;
      }

      id = R.id.rightGuideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.tilEmail;
      GrayTextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilEmail == null) {
        break missingId;
      }

      id = R.id.tilFirstName;
      GrayTextInputLayout tilFirstName = ViewBindings.findChildViewById(rootView, id);
      if (tilFirstName == null) {
        break missingId;
      }

      id = R.id.tilLastName;
      GrayTextInputLayout tilLastName = ViewBindings.findChildViewById(rootView, id);
      if (tilLastName == null) {
        break missingId;
      }

      id = R.id.tilPhoneNumber;
      GrayTextInputLayout tilPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tilPhoneNumber == null) {
        break missingId;
      }

      // From here, most required views are TextViews. Each passes if the found view is any
      // TextView subclass.
      id = R.id.tvAddBusinessProfile;
      TextView tvAddBusinessProfile = ViewBindings.findChildViewById(rootView, id);
      if (tvAddBusinessProfile == null) {
        break missingId;
      }

      id = R.id.tvBusinessProfileEmail;
      TextView tvBusinessProfileEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvBusinessProfileEmail == null) {
        break missingId;
      }

      id = R.id.tvBusinessProfileHeader;
      TextView tvBusinessProfileHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvBusinessProfileHeader == null) {
        break missingId;
      }

      id = R.id.tvBusinessProfilePayment;
      TextView tvBusinessProfilePayment = ViewBindings.findChildViewById(rootView, id);
      if (tvBusinessProfilePayment == null) {
        break missingId;
      }

      id = R.id.tvBusinessProfileTitle;
      TextView tvBusinessProfileTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBusinessProfileTitle == null) {
        break missingId;
      }

      id = R.id.tvDeleteAccount;
      TextView tvDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvDeleteAccount == null) {
        break missingId;
      }

      id = R.id.tvMyPlaces;
      TextView tvMyPlaces = ViewBindings.findChildViewById(rootView, id);
      if (tvMyPlaces == null) {
        break missingId;
      }

      id = R.id.tvPushNotifications;
      TextView tvPushNotifications = ViewBindings.findChildViewById(rootView, id);
      if (tvPushNotifications == null) {
        break missingId;
      }

      id = R.id.tvRideHint;
      TextView tvRideHint = ViewBindings.findChildViewById(rootView, id);
      if (tvRideHint == null) {
        break missingId;
      }

      id = R.id.tvWav;
      TextView tvWav = ViewBindings.findChildViewById(rootView, id);
      if (tvWav == null) {
        break missingId;
      }

      id = R.id.tvWavHint;
      TextView tvWavHint = ViewBindings.findChildViewById(rootView, id);
      if (tvWavHint == null) {
        break missingId;
      }

      id = R.id.verifyButton;
      TextView verifyButton = ViewBindings.findChildViewById(rootView, id);
      if (verifyButton == null) {
        break missingId;
      }

      id = R.id.wavDefaultSwitch;
      SwitchCompat wavDefaultSwitch = ViewBindings.findChildViewById(rootView, id);
      if (wavDefaultSwitch == null) {
        break missingId;
      }

      id = R.id.work_image;
      ImageView workImage = ViewBindings.findChildViewById(rootView, id);
      if (workImage == null) {
        break missingId;
      }

      id = R.id.work_line1;
      TextView workLine1 = ViewBindings.findChildViewById(rootView, id);
      if (workLine1 == null) {
        break missingId;
      }

      id = R.id.workLocationContainer;
      ConstraintLayout workLocationContainer = ViewBindings.findChildViewById(rootView, id);
      if (workLocationContainer == null) {
        break missingId;
      }

      // Last lookup. Falling through its check means all 51 child views were found.
      id = R.id.workLocationTextview;
      TextView workLocationTextview = ViewBindings.findChildViewById(rootView, id);
      if (workLocationTextview == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. The RelativeLayout cast
      // runs only now, so a root of another type passes every lookup and only then throws
      // ClassCastException.
      return new ActivityProfileBinding((RelativeLayout) rootView, appVersionTextview,
          businessProfileContainer, countryCodePicker, divider1, divider2, divider3, divider4,
          divider5, divider6, divider7, divider8, etEmail, etFirstName, etLastName, etPhoneNumber,
          homeLine1, homeLocationContainer, homeLocationTextview, ivAlertBusinessProfile, ivBusiness,
          ivEditBusinessProfile, ivEditHome, ivEditWork, leftGuideline, myPlaceImage,
          profileContainer, profileProgressBar, pushNotificationHint, rideHintSwitch, rightGuideline,
          tilEmail, tilFirstName, tilLastName, tilPhoneNumber, tvAddBusinessProfile,
          tvBusinessProfileEmail, tvBusinessProfileHeader, tvBusinessProfilePayment,
          tvBusinessProfileTitle, tvDeleteAccount, tvMyPlaces, tvPushNotifications, tvRideHint,
          tvWav, tvWavHint, verifyButton, wavDefaultSwitch, workImage, workLine1,
          workLocationContainer, workLocationTextview);
    }
    // Reached only through a break. getResourceName returns the package:type/entry form, so a
    // missing etEmail yields a message ending in id/etEmail.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view always ends in this exception, so no caller receives a binding that breaks
    // the non-null promise of its fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
