/*
 * Sets and clears the view fields of RideHistoryDetailsFragment. inject fetches each view by its
 * layout id from source through the finder and casts it to the field's widget type. reset sets the
 * same eleven fields back to null. The string passed with each id describes the target field.
 */
package com.drabevia.android.taximagic.view.fragments;

import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.drabevia.android.taximagic.R;

/**
 * A class for ButterKnife to provide fields in this class.
 */
public class RideHistoryDetailsFragment$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, RideHistoryDetailsFragment target, Object source) {
		// Each cast fixes the field's widget type. If the view with that id in the layout has a
		// different class, a ClassCastException is thrown here.
		target.progressBar = (ProgressBar) finder.a(source, R.id.progress_bar, "field 'mProgressBar'");
		target.scrollView = (ScrollView) finder.a(source, R.id.detail_views, "field 'mScrollView'");
		target.bigTotal = (TextView) finder.a(source, R.id.big_total, "field 'mBigTotal'");
		target.confirmationNumber = (TextView) finder.a(source, R.id.confirmation_number, "field 'mConfirmationNumber'");
		target.fleet = (TextView) finder.a(source, R.id.fleet, "field 'mFleet'");
		target.vehicle = (TextView) finder.a(source, R.id.vehicle, "field 'mVehicle'");
		target.driver = (TextView) finder.a(source, R.id.driver, "field 'mDriver'");
		target.paidToDriver = (TextView) finder.a(source, R.id.paid_to_driver, "field 'mPaidToDriver'");
		target.ratingBar = (RatingBar) finder.a(source, R.id.rating_bar, "field 'mRatingBar'");
		target.emptyView = (TextView) finder.a(source, R.id.emptyText, "field 'mEmptyView'");
		// The paid-to-driver row, confirmation row and itemized list are passed together to
		// ButterKnife.Finder.a, and the result is stored in the List<View> field. The fragment
		// hides this whole group when a ride was paid in cash.
		target.creditCardOnlyViews = ButterKnife.Finder.a(
				finder.a(source, R.id.paid_to_driver_table_row, "mCreditCardOnlyViews"), 
				finder.a(source, R.id.confirmation_row, "mCreditCardOnlyViews"), 
				finder.a(source, R.id.itemized_list, "mCreditCardOnlyViews"));
	}

	/**
	 * Clears every field that inject assigned, the list included, so the fragment keeps no
	 * references to views from the old layout.
	 */
	public static void reset(RideHistoryDetailsFragment target) {
		target.progressBar = null;
		target.scrollView = null;
		target.bigTotal = null;
		target.confirmationNumber = null;
		target.fleet = null;
		target.vehicle = null;
		target.driver = null;
		target.paidToDriver = null;
		target.ratingBar = null;
		target.emptyView = null;
		target.creditCardOnlyViews = null;
	}
}
