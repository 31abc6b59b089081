/*
 * Runs a payment flow whose steps are fragments in fragment_container, starting with a fare
 * fragment added under the string "fare_fragment". Back and Up both go through goBack, which
 * compares the current fragment's y value with the step strings to pick the previous step or to
 * close. The public amount fields hold flow state that other code can read or set. handleMessage
 * closes the screen with result 24 on message 27 while a ride exists, and getServiceFee gives the
 * provider's fee for the flow.
 */
package com.drabevia.android.taximagic.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;

import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.model.Provider;
import com.drabevia.android.taximagic.rc.state.AppState;
import com.drabevia.android.taximagic.rc.util.TM3Log;
import com.drabevia.android.taximagic.util.ActionBarHelper;
import com.drabevia.android.taximagic.view.fragments.FareAmountFragment;

public class PayActivity extends TaxiMagicBaseFragmentActivity {
    private static final String logTag = TaxiMagicBaseFragmentActivity.class.getSimpleName();
    
    public double fareAmount;
    public double tipAmount;
    /**
     * Not assigned in this class, so it stays at Java's default 0.0 unless other code sets it.
     */
    public double surcharge;
   
    @Override
    public final boolean handleMessage(Message msg) {
        boolean ret = super.handleMessage(msg);
        if(AppProperties.isLogged())
            TM3Log.debug(logTag,  "msg.what= "+ msg.what + ", ret= "	+ ret);
        // Message 27 is reported handled even without a current ride; only the result and finish
        // depend on the ride.
        if(!ret)
            switch (msg.what) {
            case 27:
            	if (AppState.getInstance().getRide() != null) {
            		setResult(24);
            		finish();
            	}
            	ret = true;
            	break;
            case 30:
                ret = false;
                break;
            }
        return ret;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_activity);
        
        // All setup depends on the layout containing fragment_container; without it,
        // actionBarHelper is not assigned here and no fragment is added.
        if (findViewById(R.id.fragment_container) != null) {
            actionBarHelper = new ActionBarHelper(this);
            actionBarHelper.setTitle(getString(R.string.fare_amount));
            
            // On recreation the fragment manager restores the fragments itself. Returning early
            // avoids a second fare fragment, but the amount fields of the new instance stay at 0.0
            // instead of 15 and 0.
            if (savedInstanceState != null) {
                return;
            }
            
            FareAmountFragment fareAmountFragment = new FareAmountFragment();
            fareAmount = 15;
            tipAmount = 0;
            
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The tag passed here is the string goBack compares with and later looks up with
            // findFragmentByTag.
            transaction.a(R.id.fragment_container, fareAmountFragment, "fare_fragment");
            transaction.a().c();
        }
    }
        
    @Override
    public void onResume() {
        super.onResume();
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The keyboard is hidden on resume only when the current fragment's y value is
        // "your_payment_fragment".
        if(fragment.y.equals("your_payment_fragment")) {
            setKeyboardVisible(false); 
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret;
        switch (item.getItemId()) {
            case android.R.id.home:
                goBack();
                ret =true;
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }
        return ret;
    }
    
    @Override
    public void onBackPressed() {
        goBack();
    }
    
    /**
     * On the fare step it hides the keyboard and closes. On the payment step it hands that
     * fragment and the "fare_fragment" fragment to the transaction and shows the keyboard. On the
     * custom tip step it does the same with "your_payment_fragment" and hides the keyboard. Any
     * other value does nothing, so back is absorbed.
     */
    private void goBack() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        
        if(fragment.y.equals("fare_fragment")) {
            setKeyboardVisible(false);
            finish();
        }
        else if(fragment.y.equals("your_payment_fragment")) {
            transaction.b(fragment);
            transaction.d(manager.findFragmentByTag("fare_fragment"));
            transaction.c();
            setKeyboardVisible(true);
        }
        else if(fragment.y.equals("custom_tip_fragment")){
            transaction.b(fragment);
            setKeyboardVisible(false);
            transaction.d(manager.findFragmentByTag("your_payment_fragment"));
            transaction.c();
        }
    }
    
    /**
     * Returns the inherited field, which onCreate assigns only when the container view exists.
     */
    public final ActionBarHelper getActionBarHelper() {
        return actionBarHelper;
    }

    public final void setKeyboardVisible(boolean show) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if(show) {
            imm.toggleSoftInput(2, InputMethodManager.SHOW_IMPLICIT);
        } else {
        	Fragment currFrag = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            imm.hideSoftInputFromWindow(currFrag.I.getWindowToken(), 0);
        }
    }
    
	/**
	 * Reads the provider from AppState and uses its booking fee when that is non-null, otherwise
	 * its document fee. For example, with no booking fee and a document fee of 0.05, it returns
	 * 0.05.
	 */
	public static double getServiceFee() {
		Provider provider = AppState.getInstance().getProvider();
		return (provider.getBookingFee() != null) ? provider.getBookingFee().doubleValue() : provider.getDocumentFee();
	}
}
