/*
 * Hosts the sign-up and sign-in screens as two pages of a ViewPager, mirrored by two action bar
 * tabs, and reacts to numbered messages in handleMessage. onCreate builds the adapter and fetches
 * both fragments up front, so handleMessage and the dialog listeners can reach their fields; then
 * it adds the tabs. Tabs and pages stay in step both ways: selecting a tab moves the pager, and a
 * page change (RegisterAccountActivity$4) selects the tab. The Sign In page can be chosen at start
 * through the "login" intent extra, or on resume through a one-shot "login" preference flag.
 */
package com.drabevia.android.taximagic.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.service.AcceptTermsCommand;
import com.drabevia.android.taximagic.rc.service.ServerCommand;
import com.drabevia.android.taximagic.rc.util.TM3Log;
import com.drabevia.android.taximagic.rc.util.dialogs.AlertDialogManager;
import com.drabevia.android.taximagic.util.ActionBarHelper;
import com.drabevia.android.taximagic.view.fragments.LoginFragment;
import com.drabevia.android.taximagic.view.fragments.RegistrationFragment;

public class RegisterAccountActivity extends TaxiMagicBaseFragmentActivity implements View.OnClickListener {

	private static final String TAG = RegisterAccountActivity.class.getSimpleName();
	/**
	 * Set from the "login" intent extra; when true, the Sign In tab is selected at the end of
	 * onCreate.
	 */
	boolean startOnLogin;
	ActionBar actionBar = null;
	ViewPager viewPager;
	RegistrationPagerAdapter pagerAdapter;

	/**
	 * Virtual Fragments
	 */
	RegistrationFragment signUpFragment;
	/**
	 * Both fragments are obtained through the adapter in onCreate, and handleMessage and the $1–$3
	 * listeners read their fields directly, so they are expected to be set before any of those
	 * run.
	 */
	LoginFragment loginFragment;

	/**
	 * Adapter with a fixed count of two pages; titles serves as the page titles, the tab labels
	 * and the argument each fragment is created with.
	 */
	public class RegistrationPagerAdapter extends FragmentPagerAdapter {
		private int count = 2;
		String[] titles = new String[] {"Sign Up", "Sign In"};
		public RegistrationPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public final Fragment getItem(int position) {
			// Positions other than 0 and 1 return null; getCount keeps the pager from asking for
			// them.
			Fragment frag = null;
			switch (position) {
			case 0:
				frag = RegistrationFragment.newInstance(titles[0]);
				break;
			case 1:
				frag = LoginFragment.newInstance(titles[1]);
				break;
			default:
				break;
			}

			return frag;
		}

		@Override
		public final int getCount() {
			return count;
		}

		@Override
		public final CharSequence getPageTitle(int position) {
			// Indexes titles directly, so a position outside 0..1 throws
			// ArrayIndexOutOfBoundsException.
			return titles[position];
		}

	}

	/**
	 * Moves the pager to the tab's position. Because RegisterAccountActivity$4 selects the tab on
	 * a page change, a change on either side keeps both in step; unselect and reselect need no
	 * action.
	 */
	protected class RegistrationTabListener implements ActionBar.TabListener {

		@Override
		public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
			viewPager.setCurrentItem(tab.getPosition());
		}

		@Override
		public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
			
		}

		@Override
		public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
			
		}
	}

	@Override
	public final boolean handleMessage(Message msg) {

		// Starts as handled; only the default branch clears it, so that unmatched codes fall
		// through to the base class handler.
		boolean retValue = true;
		TM3Log.debug(TAG, "msg.what= " + msg.what);

		switch (msg.what) {
		// Code 7 logs a "Create Account" analytics event, runs AcceptTermsCommand and closes with
		// result 17.
		case 7:
			EasyTracker.getInstance(TaxiMagicApplication.getInstance())
					.send(MapBuilder.createEvent("ui_action", "account", "Create Account", null).build());

			ServerCommand.execute(new AcceptTermsCommand());
			setResult(17);
			finish();
			break;
		// Code 85 closes with result 28 and does nothing else.
		case 85:
			setResult(28);
			finish();
			break;
		// Code 109 offers a two-button dialog: the positive listener ($1) opens the Sign In page
		// and the negative one ($2) posts message 113; both dismiss the dialog.
		case 109:
			View.OnClickListener posListener = new RegisterAccountActivity$1(this);
			View.OnClickListener negListener = new RegisterAccountActivity$2(this);

			showDialog(getString(R.string.this_email_has_already_been_registered),
					getString(R.string.would_you_like_to_try_and_login_with_this_email), posListener, negListener);

			break;
		case 106:
			// The country code phone field is cleared only when a phone number has been entered.
			if (signUpFragment.isPhoneNumberEntered()) {
				signUpFragment.countryCodePhoneField.clear();
			}
			break;

		// Code 108 shows a one-button dialog whose listener ($3) opens Sign In with the typed
		// number copied into the login field.
		case 108:
			View.OnClickListener loginListener = new RegisterAccountActivity$3(this);

			showDialog(getString(R.string.this_phone_number_has_already_been_registered),
					getString(R.string.would_you_like_to_try_and_login_with_phone_number), loginListener, null);
			break;
		// Codes 111 and 125 both show an error and put focus back on the phone number field.
		case 111:
			showMessage(R.string.phone_number_is_invalid);
			signUpFragment.phoneNumberField.requestFocus();
			break;
		case 147:
			// actionBar is null until onCreate assigns it, hence the check.
			if (actionBar != null) {
				actionBar.setSelectedNavigationItem(1);
			}
			break;
		case 125:
			showDialog(getResources().getString(R.string.error), getResources().getString(R.string.phone_number_too_long));
			signUpFragment.phoneNumberField.requestFocus();
			break;

		default:
			retValue = false;
			break;
		}

		// Handled codes return true; any other code goes to
		// TaxiMagicBaseFragmentActivity.handleMessage, and its answer is returned.
		return retValue == false ? super.handleMessage(msg) : retValue;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_account_activity);

		// Extract the log in bit from the bundle here
        if (getIntent().getExtras() != null){
			startOnLogin = getIntent().getBooleanExtra("login", false);
        }
         
		findViewById(R.id.leftTitleButton).setOnClickListener(this);
		findViewById(R.id.rightTitleButton).setOnClickListener(this);

		actionBarHelper = new ActionBarHelper(this);

		actionBarHelper.setTitle("");
		actionBarHelper.setup();

		actionBar = this.getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		viewPager = (ViewPager) findViewById(R.id.registration_viewpager);
		pagerAdapter = new RegistrationPagerAdapter(this.getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);

		// Instantiating both items between startUpdate and finishUpdate creates the fragments now,
		// or returns the ones the FragmentManager restored after recreation, so signUpFragment and
		// loginFragment refer to the fragments the pager shows.
		pagerAdapter.startUpdate(viewPager);
		signUpFragment = (RegistrationFragment)pagerAdapter.instantiateItem(viewPager, 0);
		loginFragment = (LoginFragment)pagerAdapter.instantiateItem(viewPager, 1);
		pagerAdapter.finishUpdate(viewPager);

		// Add tabs
		ActionBar.Tab tab = actionBar.newTab().setText(pagerAdapter.titles[0]).setTabListener(new RegistrationTabListener());
		// The tab order matches the page order, so a tab index equals a page index; each tab gets
		// its own RegistrationTabListener.
		actionBar.addTab(tab);

		tab = actionBar.newTab().setText(pagerAdapter.titles[1]).setTabListener(new RegistrationTabListener());
		actionBar.addTab(tab);
		
		// Start on the login screen if the user indicated this is what they wanted to do
		if (startOnLogin == true){
			// Selecting tab 1 fires onTabSelected, which moves the pager to the Sign In page.
			actionBar.setSelectedNavigationItem(1);
		}

		// Attached after both tabs exist, because the listener calls setSelectedNavigationItem on
		// them.
		viewPager.setOnPageChangeListener(new RegisterAccountActivity$4(this));

	}

	@Override
	public void onResume() {
		super.onResume();
			
		// The "login" preference works as a one-shot flag: when it is set, Sign In is selected and
		// the flag is written back to false, so later resumes stay on the current page.
		SharedPreferences prefs = getSharedPreferences("login",0);
		boolean logInWhenDone = prefs.getBoolean("login", false);
		
		if (logInWhenDone == true){
			actionBar.setSelectedNavigationItem(1);
			prefs.edit().putBoolean("login", false).apply();
		}

		TM3Log.info(TAG, "onResume() called!");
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
	protected void onDestroy() {
		AlertDialogManager.getInstance().release(getBaseContext());
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		// Every click hides the soft keyboard first; only the two title buttons are then
		// dispatched to the base class handlers.
		InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		switch (v.getId()) {
		case R.id.leftTitleButton:
			super.onLeftButtonClicked();
			break;
		case R.id.rightTitleButton:
			super.onRightButtonClicked();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.register_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Home and action_tour share this branch: both start WelcomeActivity with request code 14,
		// finish this activity and then reach the base handler.
		case android.R.id.home:
		case R.id.action_tour:
			startActivityForResult(new Intent(this, WelcomeActivity.class), 14);
			finish();
			break;
		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}
	
	public final void hideKeyboard() {   
	    // Only hide if a view has focus
	    InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	    View currentFocusedView = getCurrentFocus();
	    if (currentFocusedView != null) {
	        // Uses the focused view's window token with HIDE_NOT_ALWAYS, unlike onClick, which
	        // uses the clicked view and flag 0.
	        inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	    }
	}
}
