/*
 * Shows the signed-in user's profile from AppState, lets the user switch to an edit form, checks
 * the edited fields and sends them to the server, and changes push notification settings. onResume
 * starts a profile fetch, and a country fetch when AppState has no country names, then paints the
 * data AppState already holds. Results come back through handleMessage, which repaints the views,
 * leaves edit mode or shows save errors tied to one field. The editing flag is shared by
 * setEditing, updateViewVisibility, onKeyDown and onClick, and it decides which of the two contact
 * panels is shown.
 */
package com.drabevia.android.taximagic.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.analytics.tracking.android.EasyTracker;
import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.custom.CountryCodePhoneEditText;
import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.model.User;
import com.drabevia.android.taximagic.rc.service.GetCountriesCommand;
import com.drabevia.android.taximagic.rc.service.GetUserProfileCommand;
import com.drabevia.android.taximagic.rc.service.PushSettingsCommand;
import com.drabevia.android.taximagic.rc.service.ServerCommand;
import com.drabevia.android.taximagic.rc.service.UpdateUserProfileCommand;
import com.drabevia.android.taximagic.rc.state.AppState;
import com.drabevia.android.taximagic.rc.util.TM3Log;
import com.drabevia.android.taximagic.rc.util.Utils;
import com.drabevia.android.taximagic.util.ActionBarHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An activity which displays the profile info of a user, and allows the user to
 * change some attributes about him or her.
 * 
 * @see GetUserProfileCommand
 * @see TaxiMagicBaseFragmentActivity
 * @see UpdateUserProfileCommand
 */
public class ProfileActivity extends TaxiMagicBaseFragmentActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    private static final String TAG = ProfileActivity.class.getSimpleName();

    /**
     * True while the edit panel is shown instead of the read-only contact panel; change it only
     * through setEditing so the panel visibility follows.
     */
    private boolean editing;

    /**
     * Read-only contact panel, visible exactly when editing is false, the opposite of
     * contactEditView.
     */
    private ViewGroup contactView;

    private ViewGroup contactEditView;

    private EditText firstNameEdit;

    private EditText lastNameEdit;

    private EditText phoneEdit;

    private EditText emailEdit;

    /**
     * Links the country code spinner and its extension view to phoneEdit by their layout ids; it
     * is refreshed after each profile repaint.
     */
    private CountryCodePhoneEditText phoneCountryEdit;

    @Override
    public final boolean handleMessage(final Message msg) {
        // The base class gets the message first; the codes below are examined only when it returns
        // false, and returning true marks the message as consumed.
        boolean result = super.handleMessage(msg);

        // Message codes are logged only when AppProperties.isLogged() allows it.
        if (AppProperties.isLogged()) {
            TM3Log.debug(TAG, "msg.what= " + msg.what + ", ret= " + result);
        }

        if (!result) {
            switch (msg.what) {
                // Code 7 repaints from AppState and returns to read-only mode, but result stays
                // false.
                case 7:
                    refreshProfileViews();
                    setEditing(false);
                    break;

                // Codes 30 and 142 cause no view change; only 142 reports the message as handled.
                case 30:
                    break;

                case 86:
                    // msg.obj must be a Long holding epoch milliseconds; any other type throws
                    // ClassCastException at this cast.
                    final long date = (Long) msg.obj;

                    /*
                     * Compare the selected date to the current time.
                     */
                    final Calendar birthDate = Calendar.getInstance();
                    final int birthYear = birthDate.get(Calendar.YEAR);

                    final Calendar dateSelected = Calendar.getInstance();

                    dateSelected.setTimeInMillis(date);

                    final int mfgYear = dateSelected.get(Calendar.YEAR);

                    // Only calendar years are subtracted, not full dates. If the chosen date's
                    // year is 25 years before the current year, ageYear is 25 and the event is
                    // tracked; a gap of exactly 21 is not tracked.
                    final int ageYear = birthYear - mfgYear;

                    /*
                     * Age must be greater than 21.
                     */
                    if (ageYear > 21) {
                        TaxiMagicApplication.getInstance().trackEvent(105);
                    }
                    refreshProfileViews();
                    result = true;
                    break;

                case 89:
                    refreshProfileViews();
                    break;

                case 106:
                    refreshProfileViews();
                    break;

                // Codes 108, 109, 111 and 125 report a save failure tied to one field, show a
                // message and move focus to that field so the user can correct it.
                case 108:
                    showError(getResources().getString(R.string.problem_saving_profile),
                            getResources().getString(R.string.phone_number_taken));
                    phoneEdit.requestFocus();
                    result = true;
                    break;

                case 109:
                    showError(getResources().getString(R.string.problem_saving_profile),
                            getResources().getString(R.string.email_taken));
                    emailEdit.requestFocus();
                    result = true;
                    break;

                case 111:
                    showErrorMessage(R.string.phone_number_is_invalid);
                    phoneEdit.requestFocus();
                    result = true;
                    break;

                case 125:
                    final String title = getResources().getString(R.string.problem_saving_profile);
                    final String message = getResources().getString(R.string.phone_number_too_long);
                    showError(title, message);
                    phoneEdit.requestFocus();
                    result = true;
                    break;

                case 142:
                    result = true;
                    break;

                default:
                    break;
            }
        }
        return result;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Binds the views, sets the push toggle from the stored isPushEnabledKey attribute (null
        // counts as off) and only then attaches the listener, so setting the stored state does not
        // fire onCheckedChanged and send a push settings request.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.profile_activity);

        this.contactView = (ViewGroup) findViewById(R.id.profile_contact_view);
        this.contactEditView = (ViewGroup) findViewById(R.id.profile_contact_edit);

        this.firstNameEdit = (EditText) findViewById(R.id.profile_first_name_edittext);
        this.lastNameEdit = (EditText) findViewById(R.id.profile_last_name_edittext);
        this.phoneEdit = (EditText) findViewById(R.id.profile_phone_number_edittext);
        this.emailEdit = (EditText) findViewById(R.id.profile_email_edittext);

        findViewById(R.id.profile_update_button).setOnClickListener(this);
        findViewById(R.id.profile_cancel_button).setOnClickListener(this);
        findViewById(R.id.profile_save_button).setOnClickListener(this);

        /*
         * set push switch based on current state
         */
        final Boolean isPushEnabled = (Boolean) AppProperties.getInstance().getAttribute("isPushEnabledKey");
        ((ToggleButton) findViewById(R.id.profile_push_notifications_toggle)).setChecked(isPushEnabled == null ? false
                : isPushEnabled.booleanValue());

        /*
         * add push toggle listener
         */
        ((ToggleButton) findViewById(R.id.profile_push_notifications_toggle)).setOnCheckedChangeListener(this);

        actionBarHelper = new ActionBarHelper(this);
        actionBarHelper.setTitle(getString(R.string.profile));

        phoneCountryEdit = new CountryCodePhoneEditText(this, R.id.profile_country_codes_spinner,
                R.id.profile_country_codes_spinner_extension, R.id.profile_phone_number_edittext);

    }

    @Override
    protected void onResume() {
        // Shows progress and starts the fetch, then paints whatever AppState already holds at
        // once; fresh data is painted later when handleMessage gets a repaint code.
        super.onResume();
        showProgress();

        /*
         * get user info from server
         */
        ServerCommand.execute(new GetUserProfileCommand());

        /*
         * Initialize display
         */
        updateViewVisibility();
        refreshProfileViews();

        // Countries are requested only when AppState has no cached names.
        if (AppState.getInstance().getCountryNames().length == 0) {
            ServerCommand.execute(new GetCountriesCommand());
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.drabevia.android.taximagic.view.TaxiMagicBaseFragmentActivity#onStart()
     */
    @Override
    public void onStart() {
        super.onStart();
        // Analytics calls are made only when AppProperties.isReady() is true; onStop uses the same
        // check, so the start and stop calls stay paired.
        if (AppProperties.isReady()) {
            EasyTracker.a((Context) this).a(this);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.drabevia.android.taximagic.view.TaxiMagicBaseFragmentActivity#onStop()
     */
    @Override
    public void onStop() {
        super.onStop();
        if (AppProperties.isReady()) {
            EasyTracker.a((Context) this).a();
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        // Home finishes the activity and reports the item as handled; other ids go to the base
        // class.
        boolean result = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Back while editing only leaves edit mode and consumes the key, so the activity stays
        // open. When not editing, or for any other key, the base class handles the event.
        boolean result = false;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                result = editing;
                if (editing) {
                    setEditing(false);
                }

                break;

            default:
                break;
        }
        return result == false ? super.onKeyDown(keyCode, event) : result;
    }

    private void refreshProfileViews() {
        // Copies the AppState user into both panels and the version line. The phone is AppState's
        // phone prefix followed by the normalized stored number; the read-only view shows it
        // through Utils.formatPhoneNumber and the edit field shows it unformatted. Each call
        // overwrites any unsaved edits.
        final User u = AppState.getInstance().getUser();

        TM3Log.info(TAG, "Referral Code: " + u.getReferralCode());

        String appVersion = AppProperties.getInstance().getAppVersion();

        final String phone = AppState.getInstance().getPhonePrefix()
                + Utils.normalize(u.getPhoneNumber());

        ((TextView) findViewById(R.id.profile_email_view)).setText(Utils.normalize(u.getEmail()));

        ((TextView) findViewById(R.id.profile_phone_view)).setText(Utils.formatPhoneNumber(phone));

        firstNameEdit.setText(Utils.normalize(u.getFirstName()));
        lastNameEdit.setText(Utils.normalize(u.getLastName()));
        emailEdit.setText(Utils.normalize(u.getEmail()));
        phoneEdit.setText(phone);

        phoneCountryEdit.refresh();

        ((TextView) findViewById(R.id.profile_version)).setText(getResources().getString(R.string.curb_version)
                + " " + appVersion);
    }

    /**
     * The single place that changes edit mode; the visibility update always follows, so the flag
     * and the panels agree.
     */
    private void setEditing(final boolean editing) {
        this.editing = editing;
        updateViewVisibility();
    }

    private void updateViewVisibility() {
        // Exactly one panel is visible: when editing is true, contactEditView is shown and
        // contactView is hidden, and when it is false the reverse.
        contactView.setVisibility(!editing ? View.VISIBLE : View.GONE);
        contactEditView.setVisibility(!editing ? View.GONE : View.VISIBLE);

    }

    @Override
    public void onClick(final View v) {
        // Update and cancel only switch panels; cancel does not reset the edit fields, so their
        // text stays until the next refreshProfileViews. Save checks all fields before deciding
        // whether to send.
        if (v == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.profile_update_button:
                setEditing(true);
                break;

            case R.id.profile_cancel_button:
                setEditing(false);
                break;

            case R.id.profile_save_button:

                // Every failed check is collected, so one dialog lists all problems together, one
                // per line.
                final List<String> errors = new ArrayList<String>();

                EditText firstFocus = null;

                /*
                 * first name validation
                 */

                final String firstName = Utils.normalize(firstNameEdit.getText().toString());
                // Fields are normalized before they are checked, and the normalized values are the
                // ones sent.
                if (firstName.length() == 0) {
                    errors.add(getString(R.string.first_name_required));
                    firstFocus = firstNameEdit;
                }

                /*
                 * last name validation
                 */
                final String lastName = Utils.normalize(lastNameEdit.getText().toString());
                if (lastName.length() == 0) {
                    errors.add(getString(R.string.last_name_required));
                    firstFocus = firstFocus == null ? lastNameEdit : firstFocus;
                }

                /*
                 * email validation
                 */
                final String email = Utils.normalize(emailEdit.getText().toString());

                if (email.length() == 0) {
                    errors.add(getString(R.string.email_required));
                    firstFocus = firstFocus == null ? emailEdit : firstFocus;
                }

                // Accepts a local part of letters, digits, _, - and +, with optional dot-separated
                // segments, then @, a host of letters, digits and -, optional dotted labels, and a
                // final label of at least two letters. For example, name@host fails because it has
                // no final dotted label. An empty email fails both this check and the required
                // check, so it gives two messages.
                final String restrict = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

                Pattern pattern = Pattern.compile(restrict);

                Matcher matcher = pattern.matcher(email);
                boolean matches = matcher.matches();

                if (!matches) {
                    errors.add(getString(R.string.invalid_email));
                    firstFocus = firstFocus == null ? phoneEdit : firstFocus;
                }

                /*
                 * phone number validation
                 */

                final String phone = Utils.normalize(phoneEdit.getText().toString()).replaceAll("\\D+", "");
                // Every non-digit is stripped before counting, so '(12) 345-6789' becomes
                // '123456789', which is nine digits and fails the ten-digit minimum. An empty
                // field adds both the required message and the too-short message.
                if (phone.length() == 0) {
                    errors.add(getString(R.string.phone_number_required));
                    firstFocus = firstFocus == null ? phoneEdit : firstFocus;
                }

                if (phone.length() < 10) {
                    errors.add(getString(R.string.phone_number_is_too_short_at_least_ten_digits));
                    firstFocus = firstFocus == null ? phoneEdit : firstFocus;
                }

                /*
                 * show errors and update account when no problems are thrown
                 */

                if (errors.size() > 0) {
                    // Nothing is sent while any error exists. Otherwise progress is shown and the
                    // stripped digits, not the typed text, are sent along with AppState's country
                    // id; the outcome comes back later through handleMessage.
                    showError(getString(R.string.error), TextUtils.join("\n", errors));
                } else {
                    showProgress();
                    ServerCommand.execute(new UpdateUserProfileCommand(firstName, lastName, email, phone, AppState
                            .getInstance().getCountryId()));
                }

                break;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.CompoundButton.OnCheckedChangeListener#onCheckedChanged(android.widget.CompoundButton,
     * boolean)
     */
    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        // A request goes out only when a registration id exists and is not blank after trimming,
        // and the id is sent trimmed. Otherwise the toggle changes locally with no server call.
        switch (buttonView.getId()) {
            case R.id.profile_push_notifications_toggle:
                final String regId = AppProperties.getInstance().getRegistrationId();
                if (regId != null) {
                    final String trimmedId = regId.trim();
                    if (trimmedId.length() > 0) {
                        showProgress();
                        ServerCommand.execute(new PushSettingsCommand(isChecked ? Boolean.TRUE : Boolean.FALSE,
                                getString(R.string.push_mode), trimmedId));
                    }
                }

                break;

            default:
                break;
        }
    }
}
