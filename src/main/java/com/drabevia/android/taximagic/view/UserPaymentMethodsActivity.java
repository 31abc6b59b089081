/*
 * Lists the user's payment methods in a PaymentMethodListFragment whose mode comes from the
 * "retrieve_fleet_payment_methods" extra. handleMessage defers to the base class first. Code 11
 * updates the list; code 54 carries a payment method pk, which is cleared from the current ride on
 * a match before the list is refreshed. Back navigation reports result 27.
 */
package com.drabevia.android.taximagic.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;

import com.google.analytics.tracking.android.EasyTracker;
import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.model.PaymentMethod;
import com.drabevia.android.taximagic.rc.model.Ride;
import com.drabevia.android.taximagic.rc.state.AppState;
import com.drabevia.android.taximagic.rc.util.TM3Log;
import com.drabevia.android.taximagic.rc.util.Utils;
import com.drabevia.android.taximagic.util.ActionBarHelper;
import com.drabevia.android.taximagic.view.fragments.PaymentMethodListFragment;

public class UserPaymentMethodsActivity extends TaxiMagicBaseFragmentActivity {

	private static final String TAG = UserPaymentMethodsActivity.class.getSimpleName();

	private PaymentMethodListFragment paymentMethodListFragment;

	@Override
	public final boolean handleMessage(Message msg) {

		boolean result = super.handleMessage(msg);

		TM3Log.debug(TAG, "msg.what= " + msg.what + ", ret= " + result);
	
		if (!result) {
			switch (msg.what) {
			case 11:
				paymentMethodListFragment.updatePaymentMethods();
				result = true;
				break;
			case 54:
				// msg.obj must be a String, or this cast throws ClassCastException.
				String paymentMethodPk = Utils.normalize((String)msg.obj);
				// Clear the ride's payment method if it is the one that was deleted
				if (!Utils.isEmpty(paymentMethodPk)) {
					Ride ride = AppState.getInstance().getRide();
					PaymentMethod paymentMethod = ride.getPaymentMethod();
					// Both pks are normalized before the comparison; a ride with no payment method
					// is skipped by the null check.
					if (paymentMethod != null && Utils.normalize(paymentMethod.getPk()).equals(paymentMethodPk)) {
						ride.setPaymentMethod(null);
					}
				}
				// The list is refreshed even when the pk is empty or does not match the ride's
				// method.
				paymentMethodListFragment.refreshPaymentMethods();
				result = true;
				break;
			}
		}

		return result;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment_method_list_activity);

		boolean retrieveFleetPaymentMethods = getIntent().getBooleanExtra("retrieve_fleet_payment_methods", false);

		FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().a();

		paymentMethodListFragment = PaymentMethodListFragment.newInstance(retrieveFleetPaymentMethods);
		fragmentTransaction.a(R.id.payment_method_list_fragment, paymentMethodListFragment);
		fragmentTransaction.c();

		actionBarHelper = new ActionBarHelper(this);
		actionBarHelper.setupWithTitle(getString(retrieveFleetPaymentMethods ? R.string.payment_methods : R.string.credit_cards));

	}

	@Override
	public void onStart() {
		super.onStart();
		if (AppProperties.isReady()) {
			EasyTracker.getInstance((Context)this).a(this);
		}
	}
	@Override
	public void onStop() {
		super.onStop();
		if (AppProperties.isReady()) {
			EasyTracker.getInstance((Context)this).a();
		}
	}
	
	@Override
	public void onBackPressed() {
		// Result 27 is set before super.onBackPressed() finishes the activity, so the caller
		// receives it.
		setResult(27);
		super.onBackPressed();

	}
}
