/*
 * Screen for choosing the payment method of the current ride, hosting a PaymentMethodListFragment.
 * When isConcurUser() is true, it also shows concurSwitch, seeded from the ride's setting or the
 * user's default. onPaymentMethodChanged disables and clears that switch whenever the method is
 * not a credit card. Message 114 asks the list fragment to update, and back navigation reports
 * result 27.
 */
package com.drabevia.android.taximagic.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.widget.CompoundButton;

import com.google.analytics.tracking.android.EasyTracker;
import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.model.Ride;
import com.drabevia.android.taximagic.rc.state.AppState;
import com.drabevia.android.taximagic.rc.util.TM3Log;
import com.drabevia.android.taximagic.util.ActionBarHelper;
import com.drabevia.android.taximagic.view.fragments.PaymentMethodListFragment;
import com.drabevia.android.taximagic.view.interfaces.PaymentMethodChangedInterface;

public class SelectPaymentMethodActivity extends TaxiMagicBaseFragmentActivity implements
        PaymentMethodChangedInterface {

    private static final String TAG = SelectPaymentMethodActivity.class.getSimpleName();

    private PaymentMethodListFragment paymentMethodListFragment;

    /**
     * Assigned only when isConcurUser() is true and null otherwise, which is why
     * onPaymentMethodChanged checks that flag before touching it.
     */
    private CompoundButton concurSwitch;

    @Override
    public final boolean handleMessage(Message msg) {

        boolean result = super.handleMessage(msg);

        TM3Log.debug(TAG, "msg.what= " + msg.what + ", ret= " + result);

        // Only messages the base class did not handle are checked here; code 114 updates the list.
        if (!result) {
            switch (msg.what) {
                case 114:
                    paymentMethodListFragment.updatePaymentMethods();
                    result = true;
                    break;
            }
        }

        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (AppState.getInstance().getUser().isConcurUser()) {
            setContentView(R.layout.concur_payment_method_list_activity);

            concurSwitch = (CompoundButton) findViewById(R.id.send_to_concur_switch);

            Ride ride = AppState.getInstance().getRide();

            boolean initialChecked;

            // The ride's own value wins; when it is null, the user's stored default is used, so a
            // null ride value and a user default of true give a checked switch.
            if (ride.getSendReceiptToConcur() == null) {
                initialChecked = AppState.getInstance().getUser().getSendReceiptToConcur();
            } else {
                initialChecked = ride.getSendReceiptToConcur();
            }

            concurSwitch.setChecked(initialChecked);

            boolean isCreditCard = ride.getPaymentMethod().isCreditCard();
            // Runs before the listener is attached, so the setChecked calls here never reach
            // SelectPaymentMethodActivity$1; for a method that is not a credit card, the ride
            // value is reset to false directly.
            onPaymentMethodChanged(isCreditCard);

            concurSwitch.setOnCheckedChangeListener(new SelectPaymentMethodActivity$1(this));
        } else {
            setContentView(R.layout.payment_method_list_activity);
        }

        // This extra picks both the fragment's mode and the title: payment_methods when true,
        // credit_cards when false or absent.
        boolean retrieveFleetPaymentMethods = getIntent().getBooleanExtra("retrieve_fleet_payment_methods", false);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().a();

        paymentMethodListFragment = PaymentMethodListFragment.newInstance(retrieveFleetPaymentMethods);
        fragmentTransaction.a(R.id.payment_method_list_fragment, paymentMethodListFragment);
        fragmentTransaction.c();

        actionBarHelper = new ActionBarHelper(this);
        actionBarHelper.setupWithTitle(getString(retrieveFleetPaymentMethods ? R.string.payment_methods
                : R.string.credit_cards));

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
        // setResult comes before super.onBackPressed(), which finishes the activity; result 27 is
        // reported whatever method was picked.
        setResult(27);
        super.onBackPressed();
    }

    @Override
    public final void onPaymentMethodChanged(boolean showSendToConcur) {

        if (AppState.getInstance().getUser().isConcurUser()) {

            // With false, the switch is disabled and both the ride value and the switch are forced
            // off; with true, it is only enabled and keeps its current checked state.
            concurSwitch.setEnabled(showSendToConcur);

            if (!showSendToConcur) {
                // Send to concur always turns off if not a valid payment method
                AppState.getInstance().getRide().setSendReceiptToConcur(false);
                concurSwitch.setChecked(false);
            }
        }
    }

}
