/*
 * Runs a registration form: it inflates the layout, binds the name, email, phone and password
 * fields, builds the terms-and-privacy link text and fills the email suggestions from device
 * accounts. onCreateView also builds a Validator and hands it the custom phoneNumberRule and the
 * validationListener. A click on the create-account button calls validator.a() and then the
 * activity's onCreateAccountClicked(). On success the listener reads the fields, keeps only the
 * digits of the phone number and sends a RegisterUserCommand with the current country id. The
 * activity field is assigned in b() and must be set before onCreateView, which uses it for the
 * phone helper, the validator and the email adapter.
 */
package com.drabevia.android.taximagic.view.fragments;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonemetadata;
import com.google.i18n.phonenumbers.Phonenumber;
import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.mobsandgeeks.saripaar.annotation.TextRule;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.custom.CountryCodePhoneEditText;
import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.service.RegisterUserCommand;
import com.drabevia.android.taximagic.rc.service.ServerCommand;
import com.drabevia.android.taximagic.rc.state.AppState;
import com.drabevia.android.taximagic.view.RegisterAccountActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.regex.Matcher;

@Instrumented
public class RegistrationFragment extends Fragment implements View.OnClickListener {

	//UI Fields   
	@Required(order = 1)
	EditText firstNameField;
	
	@Required(order = 2)
	EditText lastNameField;
		
	@Required(order = 3)
	public AutoCompleteTextView emailField;
	
	@Required(order = 4)
	public EditText phoneNumberField;
	
	/**
	 * Built in onCreateView from the activity and the inflated view, and released again in f(), so
	 * its life follows the view's.
	 */
	public CountryCodePhoneEditText countryCodePhoneField;
	/**
	 * Created again on each onCreateView, so it always points at the current view's fields.
	 */
	private Validator validator;
	

	/**
	 * Required plus a minimum length of 6, so a 5-character password fails with the password_hint
	 * string as its message.
	 */
	@Required(order = 5)
	@TextRule(order = 6, minLength = 6, messageResId = R.string.password_hint)
	EditText passwordField;
	
	//button fields
	private Button createAccountButton;
	/**
	 * Cast from getActivity() in b(); a host that is not a RegisterAccountActivity throws
	 * ClassCastException there.
	 */
	RegisterAccountActivity activity;

    /**
     * Returns a new instance of this fragment with the given page title.
     */
    public static RegistrationFragment newInstance(String _pageTitle) {
        RegistrationFragment fragment = new RegistrationFragment();
        Bundle args = new Bundle();
        // pageNum is always 0 whatever the caller passes; only the title varies.
        args.putInt("pageNum", 0);
        args.putString("pageTitle", _pageTitle);
        // Arguments go in a Bundle through setArguments so that they survive when the framework
        // recreates the fragment.
        fragment.setArguments(args);
        
        return fragment;
    }
    
    /**
     * The framework needs a public no-argument constructor to recreate the fragment; callers
     * should use newInstance.
     */
    public RegistrationFragment() {
    }
     
    @Override
    public final void b(Bundle savedInstanceState) {
    	super.b(savedInstanceState);
      	// This assignment must happen before onCreateView, which passes activity to
      	// CountryCodePhoneEditText, Validator and the email adapter.
      	activity = (RegisterAccountActivity) this.getActivity();  
    }
    
   
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// attachToRoot is false because the framework adds the returned view to container itself.
		View view = inflater.inflate(R.layout.fragment_register, container, false);
		
		//get ui fields
		firstNameField = (EditText) view.findViewById(R.id.register_account_first_name_field);	
		lastNameField = (EditText) view.findViewById(R.id.register_account_last_name_field);
		passwordField = (EditText) view.findViewById(R.id.register_account_password_field);
		phoneNumberField = (EditText) view.findViewById(R.id.register_account_phone_number);
		emailField = (AutoCompleteTextView) view.findViewById(R.id.register_account_email);
		
		passwordField.setTypeface(Typeface.DEFAULT);
				
        countryCodePhoneField = new CountryCodePhoneEditText(activity, view);		
		
        TextView tnc = (TextView) view.findViewById(R.id.register_account_terms_and_conditions);
        // The HTML is the result of b for register_account_terms_text, then an anchor to
        // terms_of_service_url, " and ", an anchor to privacy_policy_url, and a closing period;
        // the URLs come from AppProperties.
        tnc.setText(Html.fromHtml(b(R.string.register_account_terms_text)
                + "<a href='" + AppProperties.getInstance().getAttribute("terms_of_service_url") +"'>" + b(R.string.terms_conditions) + "</a>" + " and " +
                "<a href='" + AppProperties.getInstance().getAttribute("privacy_policy_url") + "'>" + b(R.string.privacy_policy) + "</a>"+"."));
        // Without LinkMovementMethod the anchors would render but not respond to taps.
        tnc.setMovementMethod(LinkMovementMethod.getInstance());
		createAccountButton = (Button) view.findViewById(R.id.register_account_create_account_button);
		createAccountButton.setOnClickListener(this);    
		
        // populate email with the device's account emails - if there
        populateEmailAutocomplete(emailField);
        
        // phoneNumberRule and validationListener are field initializers, so they already exist
        // here because instance initializers run before any method.
        validator = new Validator(activity.getBaseContext());
        validator.a(phoneNumberField, phoneNumberRule);
        validator.a = validationListener;
       
		return view;
	}
	
    @Override
    public final void f() {
    	super.f(); 
    	countryCodePhoneField.release();
    }    

    
	@Override
	public void onClick(View view) {
		//validate the form is correct

		switch(view.getId())
		{
			case R.id.register_account_create_account_button:
				// validator.a() runs before the activity callback on the same click.
				validator.a();
				activity.onCreateAccountClicked();
				break;
		}						
	}
	
	/*
	 * All parsing and validation logic regarding phone number is taking place here.
	 */
	Rule<EditText> phoneNumberRule = new Rule<EditText>("Invalid phone number") {
		
		@Override
		public final boolean isValid(final EditText view) {
			return isValidPhoneNumber(view);
		}
				
		// Returns true only when the whole chain ends in IS_POSSIBLE; any NumberParseException
		// thrown along the way is caught and leaves isValid false.
		private boolean isValidPhoneNumber(EditText view) {
			String phone = "";
			boolean isValid = false;
			
			// If getText() is null, phone stays as its initial value and parsing goes on with
			// that.
			if (view.getText() != null) {
				phone = view.getText().toString();
			}
			
        	try {
	        	//
				// The parsing below follows the steps of PhoneNumberUtil's own parsing
				//
				
        		PhoneNumberUtil phoneUtil = PhoneNumberUtil.a();


				Phonenumber.PhoneNumber pNumber = new Phonenumber.PhoneNumber();
				
				if (phone == null) {
					throw new NumberParseException(NumberParseException.ErrorType.NOT_A_NUMBER,
							"The phone number supplied was null.");
				}
				// Input longer than 250 characters is rejected before any scanning.
				if (phone.length() > 250) {
					throw new NumberParseException(NumberParseException.ErrorType.TOO_LONG,
							"The string supplied was too long to parse.");
				}

				StringBuilder normalizedNationalNumber = new StringBuilder();

				

				int indexOfPhoneContext = phone.indexOf(";phone-context=");
				// A context at index 0 is not treated as one. Example:
				// "tel:555-1234;phone-context=+1" gives "+1" from the context, then the text after
				// "tel:" and before the context, so the result is "+1555-1234".
				if (indexOfPhoneContext > 0) {
					int phoneContextStart = indexOfPhoneContext + ";phone-context=".length();
					// If the phone context contains a phone number prefix, we need to
					// capture it, whereas domains will be ignored.
					if (phone.charAt(phoneContextStart) == '+') {
						// Additional parameters might follow the phone context. If so, we
						// will remove them here because the parameters after phone context
						// are not important for parsing the phone number.
						int phoneContextEnd = phone.indexOf(';', phoneContextStart);
						// With no ';' after the context, everything to the end of the string is
						// taken as the prefix.
						if (phoneContextEnd > 0) {
							normalizedNationalNumber.append(
									phone.substring(phoneContextStart, phoneContextEnd));
						} else {
							normalizedNationalNumber.append(phone.substring(phoneContextStart));
						}
					}

					// Now append everything between the "tel:" prefix and the phone-context.
					// This should include the national number, an optional extension or
					// isdn-subaddress component.
					normalizedNationalNumber.append(
							phone.substring(phone.indexOf("tel:") + "tel:".length(), indexOfPhoneContext));
				} else {
					// Extract a possible number from the string passed in (this strips leading
					// and trailing characters that could not be part of a phone number.)
					Matcher startMatcher = PhoneNumberUtil.c.matcher(phone);
					String possibleNumber;
					if (startMatcher.find()) {
						possibleNumber = phone.substring(startMatcher.start());
						Matcher trailingMatcher = PhoneNumberUtil.e.matcher(possibleNumber);
						if (trailingMatcher.find()) {
							possibleNumber = possibleNumber.substring(0, trailingMatcher.start());
							PhoneNumberUtil.a.log(Level.FINER, "Stripped trailing characters: " + possibleNumber);
						}
						Matcher cutOffMatcher = PhoneNumberUtil.d.matcher(possibleNumber);
						if (cutOffMatcher.find()) {
							possibleNumber = possibleNumber.substring(0, cutOffMatcher.start());
						}
					} else {
						possibleNumber = "";
					}
					normalizedNationalNumber.append(possibleNumber);
				}

				// Delete the isdn-subaddress and everything after it if it is present.
				int indexOfIsdn = normalizedNationalNumber.indexOf(";isub=");
				// Everything from ";isub=" on is dropped, so "555;isub=12" becomes "555"; a marker
				// at index 0 is kept.
				if (indexOfIsdn > 0) {
					normalizedNationalNumber.delete(indexOfIsdn, normalizedNationalNumber.length());
				}

				// Text that fails PhoneNumberUtil.a ends parsing here with NOT_A_NUMBER.
				if (!PhoneNumberUtil.a(normalizedNationalNumber.toString())) {
					throw new NumberParseException(NumberParseException.ErrorType.NOT_A_NUMBER,
							"The string supplied did not seem to be a phone number.");
				}

				// Check the region supplied is valid, or that the extracted number starts
				// with some sort of + sign so the number's region can be determined.
				String nationalNumber = normalizedNationalNumber.toString();
				// INVALID_COUNTRY_CODE is thrown only when phoneUtil.b returns false and the
				// number is empty or does not begin with a match of PhoneNumberUtil.b.
				if (!phoneUtil.b("") && (nationalNumber == null || nationalNumber.length() == 0 ||
						!PhoneNumberUtil.b.matcher(nationalNumber).lookingAt())) {
					throw new NumberParseException(NumberParseException.ErrorType.INVALID_COUNTRY_CODE,
							"Missing or invalid default region.");
				}

				String countryCodeSource = PhoneNumberUtil.b(normalizedNationalNumber);
				// Non-empty text from PhoneNumberUtil.b is kept in pNumber.e, with pNumber.d set
				// to true.
				if (countryCodeSource.length() > 0) {
					if (countryCodeSource == null) {
						throw new NullPointerException();
					}

					pNumber.d = true;
					
					pNumber.e = countryCodeSource;
				}
				Phonemetadata.PhoneMetadata regionMetadata = phoneUtil.c("");

				StringBuilder normalizedNationalNumberBuilder = new StringBuilder();

				int countryCode = 0;
				// If the first attempt fails with INVALID_COUNTRY_CODE and the text begins with a
				// PhoneNumberUtil.b match, it is retried on the text after that match, and a
				// result of 0 then fails. Other error types are rethrown with the same type.
				try {
					countryCode = phoneUtil.a(normalizedNationalNumber.toString(),
							regionMetadata, normalizedNationalNumberBuilder, pNumber);
				} catch (NumberParseException e) {
					Matcher plusMatcher = PhoneNumberUtil.b.matcher(normalizedNationalNumber.toString());
					if (e.a == NumberParseException.ErrorType.INVALID_COUNTRY_CODE &&
							plusMatcher.lookingAt()) {
						// Strip the plus-char, and try again.
						countryCode = phoneUtil.a(
								normalizedNationalNumber.substring(plusMatcher.end()),
								regionMetadata, normalizedNationalNumberBuilder, pNumber);
						if (countryCode == 0) {
							throw new NumberParseException(NumberParseException.ErrorType.INVALID_COUNTRY_CODE,
									"Could not interpret numbers after plus-sign.");
						}
					} else {
						throw new NumberParseException(e.a, e.getMessage());
					}
				}
				// A non-zero code swaps regionMetadata for the code's region when
				// phoneUtil.a(countryCode) is not empty. A zero code copies the number into the
				// builder and takes the code from regionMetadata.b.
				if (countryCode != 0) {
					String phoneNumberRegion = phoneUtil.a(countryCode);
					if (!phoneNumberRegion.equals("")) {
						regionMetadata = phoneUtil.a(countryCode, phoneNumberRegion);
					}
				} else {
					// If no extracted country calling code, use the region supplied instead.
					// The national number is just the normalized version of the number we were
					// given to parse.
					PhoneNumberUtil.a(normalizedNationalNumber);
					normalizedNationalNumberBuilder.append(normalizedNationalNumber);
					
					countryCode = regionMetadata.b;
					pNumber.a(countryCode);
				}
				// Fewer than 2 characters fails with TOO_SHORT_NSN before any stripping is tried.
				if (normalizedNationalNumberBuilder.length() < 2) {
					throw new NumberParseException(NumberParseException.ErrorType.TOO_SHORT_NSN,
							"The string supplied is too short to be a phone number.");
				}
				StringBuilder potentialNationalNumber;
				// Stripping works on a copy: if the stripped result is TOO_SHORT for the region's
				// pattern, the unstripped builder is kept instead. With null metadata no stripping
				// happens.
				if (regionMetadata != null) {
					StringBuilder carrierCode = new StringBuilder();
					potentialNationalNumber =
							new StringBuilder(normalizedNationalNumberBuilder);
					phoneUtil.a(potentialNationalNumber, regionMetadata, carrierCode);
					// We require that the NSN remaining after stripping the national prefix and
					// carrier code be long enough to be a possible length for the region.
					// Otherwise, we don't do the stripping, since the original number could be
					// a valid short number.
					PhoneNumberUtil.ValidationResult validationResult = PhoneNumberUtil.a(
							phoneUtil.i.a(regionMetadata.a.c), potentialNationalNumber.toString());
					if (validationResult == PhoneNumberUtil.ValidationResult.TOO_SHORT) {
						potentialNationalNumber = normalizedNationalNumberBuilder;
					}
				} else {
					potentialNationalNumber = normalizedNationalNumberBuilder;
				}

				int lengthOfNationalNumber = potentialNationalNumber.length();
				// The accepted length runs from 2 to 16 characters inclusive, so a 17-digit number
				// fails with TOO_LONG.
				if (lengthOfNationalNumber < 2) {
					throw new NumberParseException(NumberParseException.ErrorType.TOO_SHORT_NSN,
							"The string supplied is too short to be a phone number.");
				}
				if (lengthOfNationalNumber > 16) {
					throw new NumberParseException(NumberParseException.ErrorType.TOO_LONG,
							"The string supplied is too long to be a phone number.");
				}
				
				PhoneNumberUtil.a(potentialNationalNumber.toString(), pNumber);
				// The 16-digit cap keeps the value within long range: 9,999,999,999,999,999 is
				// below Long.MAX_VALUE of about 9.22e18.
				long nn = Long.parseLong(potentialNationalNumber.toString());
				pNumber.b = true;
				pNumber.c = nn;

				//
				// Here we start validation
				//
				StringBuilder sb = new StringBuilder();
		        // parseLong drops leading zeros, so when pNumber.g is set, pNumber.i zeros are put
		        // back; for example i = 2 and c = 123 give "00123".
		        if (pNumber.g) {
		        	char[] c = new char[pNumber.i];
		            Arrays.fill(c, '0'); // Prepend leading zeros.
		            String s = new String(c);
		            sb.append(s);
		        }
		        sb.append(pNumber.c);
		        
		        String nationalSignificantNumber = sb.toString();		        
		        int code = pNumber.a;
		        
		        PhoneNumberUtil.ValidationResult validationResult;
				// A code that is not a key of phoneUtil.h is INVALID_COUNTRY_CODE without any
				// length check.
				if (!phoneUtil.h.containsKey(code)) {
					validationResult = PhoneNumberUtil.ValidationResult.INVALID_COUNTRY_CODE;
				} else {
					Phonemetadata.PhoneMetadata metadata =
							phoneUtil.a(code, phoneUtil.a(code));
					Phonemetadata.PhoneNumberDesc descForTypeGeneral =
							metadata.a;

					// Without usable general metadata, only the length is checked: 2 to 16
					// characters gives IS_POSSIBLE, so "5" is TOO_SHORT and "5551234" is possible.
					if (!descForTypeGeneral.a) {
						PhoneNumberUtil.a.log(Level.FINER, "Checking if number is possible with incomplete metadata.");
						int numberLength = nationalSignificantNumber.length();
						if (numberLength < 2) {
							validationResult = PhoneNumberUtil.ValidationResult.TOO_SHORT;
						} else if (numberLength > 16) {
							validationResult = PhoneNumberUtil.ValidationResult.TOO_LONG;
						} else {
							validationResult = PhoneNumberUtil.ValidationResult.IS_POSSIBLE;
						}
					} else {
						validationResult = PhoneNumberUtil.a(
								phoneUtil.i.a(descForTypeGeneral.c), nationalSignificantNumber);
					}
				}
		        
				// Every result other than IS_POSSIBLE counts as invalid.
				isValid = validationResult == PhoneNumberUtil.ValidationResult.IS_POSSIBLE;
				
			} catch (NumberParseException e) {
				
			}
        	
			return isValid;
		}
	};
    
    Validator.ValidationListener validationListener = new Validator.ValidationListener() {
        @Override
        public final void onValidationSucceeded() {
          // The button view is looked up again to use as the anchor for hiding the keyboard.
          View view = getView().findViewById(R.id.register_account_create_account_button);
          TaxiMagicApplication.getInstance();
          TaxiMagicApplication.hideKeyboard(view, activity.inputMethodManager);
          
			//read the form fields
			String firstName = firstNameField.getText().toString();
			String lastName = lastNameField.getText().toString();
			String email = emailField.getText().toString();
			String password = passwordField.getText().toString();
			// Every non-digit run is removed, so "(555) 123-4567" is sent as "5551234567".
			String phone = phoneNumberField.getText().toString().replaceAll("\\D+","");
			
			//clear the focus from all fields
			activity.clearFieldFocus();					
			
			//send the request
			ServerCommand.execute(new RegisterUserCommand(firstName, lastName, email, password, phone, AppState.getInstance().getCountryId()));
        }

        @Override
        public final void onValidationFailed(View view, Rule<?> errorRule) {
        	// The text of errorRule.a becomes the field's error; a view that is not an EditText
        	// gets neither focus nor an error.
        	String message = errorRule.a;
        	if (view instanceof EditText) {
        		view.requestFocus();
        		((EditText) view).setError(message);
        	}
        }
    
    };
	
	/* EMAIL STUFF */
    private void populateEmailAutocomplete(AutoCompleteTextView emailField) {
        Account[] accounts = AccountManager.get(activity).getAccounts();
        List<String> emails = new ArrayList<String>();
    	
        for(Account account : accounts) {
            // Only account names that match the email pattern are kept, and duplicates are
            // skipped, so two accounts with the same address yield one suggestion.
            if(Patterns.EMAIL_ADDRESS.matcher(account.name).matches() && !emails.contains(account.name)) {
                emails.add(account.name);
            }
        }
        
        
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, R.layout.simple_dropdown_item_1line_bugfix, emails);
        emailField.setAdapter(adapter);
        // Picking a suggestion only sends a tracking event; the AutoCompleteTextView fills in the
        // chosen text itself.
        emailField.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				 // Get the EasyTracker for this application.
	            EasyTracker easyTracker = EasyTracker.a((Context) activity);
	            // Make an action tracking call.
	            easyTracker.a(MapBuilder
	                        .a("ui_action", "autocomplete_item_selection", "registration_email_autocomplete", 1L)
	                        .a());	
				
			}
		});
    }

    /**
     * Reports activityStarted on each start; it is paired with activityStopped in onStop.
     */
    public void onStart() {
		super.onStart();
		ApplicationStateMonitor.getInstance().activityStarted();
	}
	
    /**
     * Reports activityStopped to match the call in onStart.
     */
    public void onStop() {
		super.onStop();
		ApplicationStateMonitor.getInstance().activityStopped();
	}

}
