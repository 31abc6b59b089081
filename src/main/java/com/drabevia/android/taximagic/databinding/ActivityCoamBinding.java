/*
 * Binds the views of the activity_coam layout, whose root is a DrawerLayout, to typed final fields
 * so callers can reach each one without repeated lookups. A caller either inflates the layout
 * through one of the two inflate methods or passes an already inflated tree to bind. Both paths
 * end in bind, which resolves every required child by its resource ID in a fixed order and only
 * then calls the private constructor. If any required view is absent, no binding object is created
 * and a NullPointerException naming the first missing ID is thrown instead. The resulting object
 * holds nothing but these view references, and getRoot returns the top of the tree.
 */
package com.drabevia.android.taximagic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mapbox.maps.MapView;
import com.drabevia.android.taximagic.R;

public final class ActivityCoamBinding implements ViewBinding {
  /**
   * The tree's root as passed to bind; the cast in bind guarantees it is a DrawerLayout, and it is
   * the object getRoot hands out.
   */
  private final DrawerLayout rootView;

  public final Group addressGroup;

  public final ImageView bgAar;

  public final ConstraintLayout bottomContainer;

  public final Button btnBookLater;

  public final Button btnStreetHail;

  public final ImageView divider;

  /**
   * Same object as rootView: bind assigns the cast root here rather than searching for a child, so
   * the drawer and the root are one view.
   */
  public final DrawerLayout drawerLayout;

  public final ListView drawerList;

  public final Guideline guidelineCenter;

  public final Guideline guidelineLeft1;

  public final Guideline guidelineRight1;

  public final ImageView ivAlert;

  public final ImageView ivClose;

  public final ImageView ivPayment;

  public final Barrier leftPaymentInfoBarrier;

  public final MapView mapView;

  public final ConstraintLayout rootContainer;

  public final RecyclerView rvServiceTypes;

  public final TextView serviceTypesAd;

  public final FrameLayout serviceTypesAdContainer;

  public final TextView serviceTypesHeader;

  public final LinearLayout serviceTypesView;

  public final SwitchCompat switchProfile;

  public final Toolbar toolbar;

  public final TextView tvAarBalance;

  public final TextView tvAarBalanceDelayed;

  public final TextView tvAarRidesRemains;

  public final TextView tvBookNow;

  public final TextView tvDriverNote;

  public final TextView tvDropoffAddress;

  public final TextView tvPayment;

  public final TextView tvPickupText;

  public final TextView tvProfileType;

  /**
   * Private so instances come only from bind, after every argument has been checked non-null; the
   * constructor stores the references and does no lookups of its own.
   */
  private ActivityCoamBinding(DrawerLayout rootView, Group addressGroup,
      ImageView bgAar, ConstraintLayout bottomContainer,
      Button btnBookLater, Button btnStreetHail, ImageView divider,
      DrawerLayout drawerLayout, ListView drawerList,
      Guideline guidelineCenter, Guideline guidelineLeft1,
      Guideline guidelineRight1, ImageView ivAlert,
      ImageView ivClose, ImageView ivPayment,
      Barrier leftPaymentInfoBarrier, MapView mapView,
      ConstraintLayout rootContainer, RecyclerView rvServiceTypes,
      TextView serviceTypesAd, FrameLayout serviceTypesAdContainer,
      TextView serviceTypesHeader, LinearLayout serviceTypesView,
      SwitchCompat switchProfile, Toolbar toolbar,
      TextView tvAarBalance, TextView tvAarBalanceDelayed,
      TextView tvAarRidesRemains, TextView tvBookNow,
      TextView tvDriverNote, TextView tvDropoffAddress,
      TextView tvPayment, TextView tvPickupText,
      TextView tvProfileType) {
    this.rootView = rootView;
    this.addressGroup = addressGroup;
    this.bgAar = bgAar;
    this.bottomContainer = bottomContainer;
    this.btnBookLater = btnBookLater;
    this.btnStreetHail = btnStreetHail;
    this.divider = divider;
    this.drawerLayout = drawerLayout;
    this.drawerList = drawerList;
    this.guidelineCenter = guidelineCenter;
    this.guidelineLeft1 = guidelineLeft1;
    this.guidelineRight1 = guidelineRight1;
    this.ivAlert = ivAlert;
    this.ivClose = ivClose;
    this.ivPayment = ivPayment;
    this.leftPaymentInfoBarrier = leftPaymentInfoBarrier;
    this.mapView = mapView;
    this.rootContainer = rootContainer;
    this.rvServiceTypes = rvServiceTypes;
    this.serviceTypesAd = serviceTypesAd;
    this.serviceTypesAdContainer = serviceTypesAdContainer;
    this.serviceTypesHeader = serviceTypesHeader;
    this.serviceTypesView = serviceTypesView;
    this.switchProfile = switchProfile;
    this.toolbar = toolbar;
    this.tvAarBalance = tvAarBalance;
    this.tvAarBalanceDelayed = tvAarBalanceDelayed;
    this.tvAarRidesRemains = tvAarRidesRemains;
    this.tvBookNow = tvBookNow;
    this.tvDriverNote = tvDriverNote;
    this.tvDropoffAddress = tvDropoffAddress;
    this.tvPayment = tvPayment;
    this.tvPickupText = tvPickupText;
    this.tvProfileType = tvProfileType;
  }

  /**
   * Narrows the ViewBinding return type to DrawerLayout so callers need no cast.
   */
  @Override
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the inflater has no parent from which to build
   * layout params for the root.
   */
  public static ActivityCoamBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, since parent.addView is
   * called on it.
   */
  public static ActivityCoamBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater only uses parent to build layout params for the root and does
    // not attach it; attaching is left to the explicit addView below, which keeps root, not
    // parent, as the value handed to bind in both cases.
    View root = inflater.inflate(R.layout.activity_coam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a view is missing the exception is thrown after the root
    // has already been added to parent.
    return bind(root);
  }

  /**
   * Accepts any view tree whose root is a DrawerLayout; a root of another type fails with
   * ClassCastException at the DrawerLayout cast, unless a lookup before that cast has already
   * failed with NullPointerException.
   */
  public static ActivityCoamBinding bind(View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each lookup sets id first and breaks out of this labelled block on null, skipping the
    // constructor call and falling through to the error path below. Lookups run in field order, so
    // if for example both bgAar and tvPayment are missing, only bgAar is reported.
    missingId: {
      id = R.id.addressGroup;
      // ViewBindings.findChildViewById searches the root's descendants for the ID and returns null
      // when none matches; because its result is generic, a view of the wrong class under a
      // matching ID fails with ClassCastException at this assignment rather than being treated as
      // missing.
      Group addressGroup = ViewBindings.findChildViewById(rootView, id);
      if (addressGroup == null) {
        break missingId;
      }

      id = R.id.bgAar;
      ImageView bgAar = ViewBindings.findChildViewById(rootView, id);
      if (bgAar == null) {
        break missingId;
      }

      id = R.id.bottomContainer;
      ConstraintLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.btnBookLater;
      Button btnBookLater = ViewBindings.findChildViewById(rootView, id);
      if (btnBookLater == null) {
        break missingId;
      }

      id = R.id.btnStreetHail;
      Button btnStreetHail = ViewBindings.findChildViewById(rootView, id);
      if (btnStreetHail == null) {
        break missingId;
      }

      id = R.id.divider;
      ImageView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The drawer is the root itself, so it is cast rather than looked up and cannot be missing;
      // id is left unchanged here.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.drawerList;
      ListView drawerList = ViewBindings.findChildViewById(rootView, id);
      if (drawerList == null) {
        break missingId;
      }

      id = R.id.guidelineCenter;
      Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenter == null) {
        break missingId;
      }

      id = R.id.guidelineLeft1;
      Guideline guidelineLeft1 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft1 == null) {
        break missingId;
      }

      id = R.id.guidelineRight1;
      Guideline guidelineRight1 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight1 == null) {
        break missingId;
      }

      id = R.id.ivAlert;
      ImageView ivAlert = ViewBindings.findChildViewById(rootView, id);
      if (ivAlert == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivPayment;
      ImageView ivPayment = ViewBindings.findChildViewById(rootView, id);
      if (ivPayment == null) {
        break missingId;
      }

      id = R.id.leftPaymentInfoBarrier;
      Barrier leftPaymentInfoBarrier = ViewBindings.findChildViewById(rootView, id);
      if (leftPaymentInfoBarrier == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.rootContainer;
      ConstraintLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      id = R.id.rvServiceTypes;
      RecyclerView rvServiceTypes = ViewBindings.findChildViewById(rootView, id);
      if (rvServiceTypes == null) {
        break missingId;
      }

      id = R.id.serviceTypesAd;
      TextView serviceTypesAd = ViewBindings.findChildViewById(rootView, id);
      if (serviceTypesAd == null) {
        break missingId;
      }

      id = R.id.serviceTypesAdContainer;
      FrameLayout serviceTypesAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (serviceTypesAdContainer == null) {
        break missingId;
      }

      id = R.id.serviceTypesHeader;
      TextView serviceTypesHeader = ViewBindings.findChildViewById(rootView, id);
      if (serviceTypesHeader == null) {
        break missingId;
      }

      id = R.id.serviceTypesView;
      LinearLayout serviceTypesView = ViewBindings.findChildViewById(rootView, id);
      if (serviceTypesView == null) {
        break missingId;
      }

      id = R.id.switchProfile;
      SwitchCompat switchProfile = ViewBindings.findChildViewById(rootView, id);
      if (switchProfile == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAarBalance;
      TextView tvAarBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvAarBalance == null) {
        break missingId;
      }

      id = R.id.tvAarBalanceDelayed;
      TextView tvAarBalanceDelayed = ViewBindings.findChildViewById(rootView, id);
      if (tvAarBalanceDelayed == null) {
        break missingId;
      }

      id = R.id.tvAarRidesRemains;
      TextView tvAarRidesRemains = ViewBindings.findChildViewById(rootView, id);
      if (tvAarRidesRemains == null) {
        break missingId;
      }

      id = R.id.tvBookNow;
      TextView tvBookNow = ViewBindings.findChildViewById(rootView, id);
      if (tvBookNow == null) {
        break missingId;
      }

      id = R.id.tvDriverNote;
      TextView tvDriverNote = ViewBindings.findChildViewById(rootView, id);
      if (tvDriverNote == null) {
        break missingId;
      }

      id = R.id.tvDropoffAddress;
      TextView tvDropoffAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvDropoffAddress == null) {
        break missingId;
      }

      id = R.id.tvPayment;
      TextView tvPayment = ViewBindings.findChildViewById(rootView, id);
      if (tvPayment == null) {
        break missingId;
      }

      id = R.id.tvPickupText;
      TextView tvPickupText = ViewBindings.findChildViewById(rootView, id);
      if (tvPickupText == null) {
        break missingId;
      }

      id = R.id.tvProfileType;
      TextView tvProfileType = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileType == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; rootView is cast again for the root
      // field, and drawerLayout refers to that same object.
      return new ActivityCoamBinding((DrawerLayout) rootView, addressGroup, bgAar, bottomContainer,
          btnBookLater, btnStreetHail, divider, drawerLayout, drawerList, guidelineCenter,
          guidelineLeft1, guidelineRight1, ivAlert, ivClose, ivPayment, leftPaymentInfoBarrier,
          mapView, rootContainer, rvServiceTypes, serviceTypesAd, serviceTypesAdContainer,
          serviceTypesHeader, serviceTypesView, switchProfile, toolbar, tvAarBalance,
          tvAarBalanceDelayed, tvAarRidesRemains, tvBookNow, tvDriverNote, tvDropoffAddress,
          tvPayment, tvPickupText, tvProfileType);
    }
    // Resolves the numeric ID to its full resource name so the message names the view rather than
    // a bare integer; getResources().getResourceName throws Resources.NotFoundException if the ID
    // is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
