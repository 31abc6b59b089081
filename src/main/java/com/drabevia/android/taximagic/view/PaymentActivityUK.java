package com.drabevia.android.taximagic.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.model.PaymentMethod;
import com.drabevia.android.taximagic.rc.model.Provider;
import com.drabevia.android.taximagic.rc.model.Ride;
import com.drabevia.android.taximagic.rc.service.PayCommand;
import com.drabevia.android.taximagic.rc.service.ServerCommand;
import com.drabevia.android.taximagic.rc.state.AppState;
import com.drabevia.android.taximagic.rc.util.TM3Log;
import com.drabevia.android.taximagic.rc.util.Utils;
import com.drabevia.android.taximagic.rc.util.dialogs.AlertDialogManager;

import java.util.Currency;
import java.util.Formatter;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The user types the driver payment; the fee and total fields are derived from it. Submit asks for
 * confirmation before sending the total.
 */
public class PaymentActivityUK extends TaxiMagicBaseFragmentActivity implements View.OnClickListener {
    private static final String logTag = TaxiMagicBaseFragmentActivity.class.getSimpleName();
	private TextView convFeeLabel;
	EditText driverPaymentAmount;
	EditText convFeeAmount;
	EditText totalPaymentAmount;
	Button submitButton;
	
    @Override
    public final boolean handleMessage(Message msg) {
        // Message 27 finishes with result 24 only when a ride exists. It is consumed either way,
        // so without a ride the screen stays open. Message 30 is reported as unhandled.
        boolean ret = super.handleMessage(msg);
        if(AppProperties.isLogged())
            TM3Log.debug(logTag,  "msg.what= "+ msg.what + ", ret= "	+ ret);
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
        setContentView(R.layout.payment_activity_uk);
        convFeeLabel = (TextView) findViewById(R.id.convFeeLabel);
        totalPaymentAmount = (EditText) findViewById(R.id.totalPaymentAmount);
        driverPaymentAmount = (EditText) findViewById(R.id.driverPaymentAmount);
        convFeeAmount = (EditText) findViewById(R.id.convFeeAmount);
        
        final Provider p = AppState.getInstance().getProvider();
        convFeeLabel.setText(p.getFormattedDocumentFee() + " " + getString(R.string.fee));

        // Set on filter to the driverPaymentAmount to limit it to two decimal places
        InputFilter[] inputFilters = new InputFilter[]{new DecimalDigitsInputFilter(), new InputFilter.LengthFilter(7)};
        
        // Add whatever currency symbol is used for the current provider
        driverPaymentAmount.setFilters(inputFilters);
        // The currency symbol's characters are allowed keys so that the symbol inserted by the
        // watcher is accepted.
        driverPaymentAmount.setKeyListener(DigitsKeyListener.getInstance("0123456789." + Currency.getInstance(p.getCurrencyType()).getSymbol()));

        // Set up the text watcher for the driver's payment amount to parse number input and calculate totals
        driverPaymentAmount.addTextChangedListener(new TextWatcher(){
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count){
                	String useSymbol = s.toString().trim();
                	// A field holding only the symbol still counts as non-empty and enables
                	// submit.
                	submitButton.setEnabled(!(useSymbol.length() == 0));
                }
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after){                    
                }

                @Override
                public void afterTextChanged(Editable s){

                	String useSymbol;
                	String setValue = s.toString().trim();
                	
                    // Retrieve the provider's currency symbol.                	
                    useSymbol = Currency.getInstance(AppState.getInstance().getProvider().getCurrencyType()).getSymbol();

                    // If we don't find the currency symbol at index 0 in the numeric field then add it in front.
                    // This only compares the first character to the first character of the symbol.
                    
                    // Add the symbol to the beginning of the string if necessary
                    if(setValue.length() > 0 && setValue.charAt(0) != useSymbol.charAt(0)){
                    	s.insert(0, useSymbol);
                    }

                    // If we don't have anything but the symbol in the field, then clear it out to allow the user to start typing
                    if(setValue.equals(useSymbol)){
                    	s.clear();
                    }
                    
                    // If we have a leading zero after the currency symbol and the third character is not a period clear out the text field
                    if(setValue.length() > 2){
                        // This comparison assumes a one-character symbol. For example "£05" is
                        // reset to "£0", while "£0.5" is kept.
                        if(setValue.substring(0,2).equals(useSymbol + "0")){
                       	 	if(setValue.charAt(2) != '.'){
                                s.clear();
                                s.insert(0, useSymbol + "0");	// Set the value to the leading zero.
                       	 	}
                       }
                    }
                    
                    // Parse the string to a number and calculate the conv fee
                    try{
                    	// We have a valid currency symbol so strip off the first character.
                    	if(s.toString().length() > 1){
	                        // The first character is taken to be the symbol and is skipped. With a
	                        // document fee of 0.05 and "£20", the fee is 1.00 and the total is
	                        // 21.00. Text such as "£." throws, which clears the fee and total
	                        // and disables submit.
	                        double driverPayment = Double.parseDouble(s.toString().substring(1));
	                        double fee = p.getDocumentFee() * driverPayment;
	                        convFeeAmount.setText(useSymbol + String.format("%.2f", fee));
	                        totalPaymentAmount.setText(useSymbol + String.format("%.2f", driverPayment + fee));
                    	}else{
                    		// Clear out the fields if we don't have anything but currency symbol in the driver's payment
                    		convFeeAmount.setText("");
                    		totalPaymentAmount.setText("");
                    	}
                    }catch(NumberFormatException nfe){
                    	convFeeAmount.setText("");
                    	totalPaymentAmount.setText("");
                    	submitButton.setEnabled(false);
                    }
                }	
            });

        findViewById(R.id.paidInTaxi).setOnClickListener(this);
        findViewById(R.id.cancelButton).setOnClickListener(this);
        submitButton = (Button) findViewById(R.id.submitButton);
        submitButton.setOnClickListener(this);
        // Submit stays disabled until the driver payment field has text.
        submitButton.setEnabled(false);
        
        Ride ride = AppState.getInstance().getRide();
        if (ride != null) {
            PaymentMethod pm = ride.getPaymentMethod();
            if(pm != null) {
                TextView card = (TextView)findViewById(R.id.card);
                card.setText(pm.getShortDescription());
            }
        }
    }
        
    @Override
    public void onResume() {
        super.onResume();
        
        TaxiMagicApplication.getInstance();
		if (TaxiMagicApplication.useTextInputType()) {
			driverPaymentAmount.setInputType(InputType.TYPE_CLASS_TEXT);
		}        	
    }
    
    @Override
    protected void onDestroy() {
    	AlertDialogManager.getInstance().clear(getBaseContext());
    	super.onDestroy();
    }
    
    
    @Override
    public void onClick(View view) {
    	switch (view.getId()) {
    		case R.id.submitButton:
    			TaxiMagicApplication.getInstance(); 
    			TaxiMagicApplication.handleClick(view, clickHandler);
		    	Ride ride = AppState.getInstance().getRide();
		    	Formatter f = new Formatter();
		    	
		    	// Submission needs a non-empty total that differs from the currency symbol
		    	// followed by a formatted zero. Both branches return, so control never falls into the cancel
		    	// cases below.
		    	if (totalPaymentAmount.getText().length() != 0 && !totalPaymentAmount.getText().toString().equals(Currency.getInstance(AppState.getInstance().getProvider().getCurrencyType()).getSymbol() + String.format("%.2f", 0.0))){
		        	// Do the confirmation dialog, if confirmed then do the submission and stuff.
		    		String formattedTitle = getString(R.string.confirmation);
					// Without a current ride or payment method the description is empty.
					String pmDescription = (ride != null && ride.getPaymentMethod() != null) ? ride.getPaymentMethod().getDescription() : "";
					String formattedMessage = f.format(getString(R.string.payment_confirmation_message_uk), totalPaymentAmount.getText(), pmDescription).toString();
	
					// Set up the OK listener
					View.OnClickListener confirmListener = new View.OnClickListener() {
					   @Override
					   public void onClick(View v) {
			            	// The total, which includes the fee, is sent with the symbol removed.
			            	// For example "£21.00" becomes "21.00".
			            	String inputText = Utils.normalize(totalPaymentAmount.getText().toString().replace(Currency.getInstance(AppState.getInstance().getProvider().getCurrencyType()).getSymbol(), ""));
			            	
			                if (inputText.length() == 0) {
			                    driverPaymentAmount.requestFocus();
			                    EditText input = driverPaymentAmount;
			                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			                    imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
			        			showMessage(R.string.enter_total_payment);
			                } else {
				                final View editText = driverPaymentAmount;
				                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
				                Ride ride = AppState.getInstance().getRide();
				                if (ride != null) {
				                	PayCommand cmd = new PayCommand(inputText, ride.getRideId());
				                    ServerCommand.send(cmd);
				                }			                
			                }
			            	
			                // Progress is shown and the dialog dismissed on both branches, even
			                // when nothing was sent.
			                showProgress();
			                AlertDialogManager.getInstance().dismiss();
	
						};
					};
					
					// Set up the Cancel listener
					View.OnClickListener cancelListener = new View.OnClickListener() {
					   @Override
					   public void onClick(View v) {
					    	TaxiMagicApplication.getInstance().handleEvent(113);
					    	AlertDialogManager.getInstance().dismiss();
						};
					};
					
					showAlertDialog(formattedTitle, formattedMessage, getString(R.string.ok), confirmListener, getString(R.string.cancel), cancelListener);
					f.close();
					
		        	return;
		        }else{
		        	f.close();
		        	return;
		        }
    		case R.id.paidInTaxi:
    		// Both buttons hide the keyboard and leave with result 25.
    		case R.id.cancelButton:
                final View editText = view;
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                setResult(25);
                finish();
                break;
    	}
    	
    }
    
    
    /**
     * Every edit is checked against the whole text it would produce. Returning null keeps the edit
     * and "" drops it. Empty text matches the last alternative, so deleting everything is allowed.
     * "£12.34" passes, but "£12.345" is rejected because it has more than two decimals.
     */
    public class DecimalDigitsInputFilter implements InputFilter{
    	Pattern pattern = Pattern.compile("([" +Currency.getInstance(AppState.getInstance().getProvider().getCurrencyType()).getSymbol() +"1-9]{1}[0-9]{0,2}([0-9]{3})*(\\.[0-9]{0,2})?|[1-9]{1}[0-9]{0,}(\\.[0-9]{0,2})?|0(\\.[0-9]{0,2})?|(\\.[0-9]{1,2})?)");

    	@Override
    	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend){

    		String newString = source.subSequence(start, end).toString();
    		// The candidate is the text before the replaced range, then the typed text, then the
    		// text after it. The comma becomes a period only for matching; the stored text is
    		// unchanged.
    		String newString2 = dest.subSequence(0, dstart).toString()+newString+dest.subSequence(dend, dest.length()).toString();
            newString2 = newString2.replace(",", ".");
    		Matcher match = pattern.matcher(newString2);
    		
    		if(match.matches()){
    			return null;
    		}else{
    			return "";
    		}
    	}
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The back key gives the same result as cancel before the default handling runs.
			setResult(25);
			break;
		}
		return super.onKeyDown(keyCode, event);
	}	
}
