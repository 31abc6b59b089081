/*
 * Shows the summary of the ride being booked (pickup time, pickup and dropoff, fleet, fare
 * estimate and payment) from the shared AppState singleton, and drives booking through server
 * commands whose replies arrive as numbered messages in handleMessage. Taps in onClick open child
 * activities or dialogs, and their result codes come back to onActivityResult, which may refresh
 * the summary, store driver instructions or reopen the confirm dialog. On each resume the fleet's
 * payment methods are fetched unless a child result set skipPaymentFetch, and paymentRequested
 * tells the reply whether to refresh the payment line or open the payment picker. Choosing a
 * pickup time refetches fleets, and the fleets reply either settles on one fleet or sends the user
 * to choose one. The ride is sent to the server only on message 97, and message 12 closes the
 * screen with result 30.
 */
package com.drabevia.android.taximagic.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.model.Location;
import com.drabevia.android.taximagic.rc.model.PaymentMethod;
import com.drabevia.android.taximagic.rc.model.Provider;
import com.drabevia.android.taximagic.rc.model.Ride;
import com.drabevia.android.taximagic.rc.model.User;
import com.drabevia.android.taximagic.rc.service.BookRideCommand;
import com.drabevia.android.taximagic.rc.service.FleetsCommand;
import com.drabevia.android.taximagic.rc.service.GetPaymentMethodsCommand;
import com.drabevia.android.taximagic.rc.service.ServerCommand;
import com.drabevia.android.taximagic.rc.state.AppState;
import com.drabevia.android.taximagic.rc.util.TM3Log;
import com.drabevia.android.taximagic.rc.util.Utils;
import com.drabevia.android.taximagic.util.ActionBarHelper;
import com.drabevia.android.taximagic.util.SettingsDrawerHelper;
import com.drabevia.android.taximagic.view.dialogs.ConfirmRideDialog;
import com.drabevia.android.taximagic.view.dialogs.TimeSelectDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Vector;

/**
 * This class takes care of booking a taxi ride.
 */
public class BookTaxiActivity extends TaxiMagicBaseFragmentActivity implements View.OnClickListener
{
    private static final String             logTag = TaxiMagicBaseFragmentActivity.class.getSimpleName();

    /**
     * Payment summary line. requestPaymentMethods reads its text back to tell whether the add-card
     * prompt is currently showing.
     */
    private TextView                        paymentText;

    /**
     * True while a payment fetch started by onResume is pending. Message 114 uses it to choose
     * between refreshing the payment line (true) and opening the payment picker (false).
     */
    private boolean                         paymentRequested;

    /**
     * Sent with BookRideCommand on message 97. It is null after onCreate and is set and normalized
     * from the messageString extra under result code 22.
     */
    private String                          driverInstructions;

    /**
     * Kept so that a showing confirm dialog can be dismissed before a new one is built, and again
     * in onDestroy.
     */
    private ConfirmRideDialog               confirmDialog;

    /**
     * Kept only so that onDestroy can dismiss the time picker if it is still showing.
     */
    private TimeSelectDialog                timeDialog;

    /**
     * Set by result code 27 so that the next onResume skips its payment fetch. onResume clears it
     * in the same branch that checks it.
     */
    private boolean                         skipPaymentFetch;

    /**
     * Navigation drawer parts. drawerHelper is rebuilt on message 83, and its adapter is refreshed
     * on every resume.
     */
    private DrawerLayout                    drawerLayout;
    private ListView                        drawerList;
    private ActionBarDrawerToggle           drawerToggle;
    private SettingsDrawerHelper            drawerHelper;

    private final String                    bookedAddressKey = "BookedQueensRangedAddress";

    public BookTaxiActivity()
    {
    }

    /**
     * The base class sees each message first. Only messages it does not consume reach the switch
     * below, where true marks a message as handled and false reports it as not handled, even when
     * some work was done first.
     */
    @Override
    public final boolean handleMessage(Message msg)
    {
        boolean ret = super.handleMessage(msg);
        if(AppProperties.isLogged()) TM3Log.debug(logTag, "msg.what= " + msg.what + ", ret= " + ret);
        if(ret)
        {
            return true;
        }
        else
        {
            switch (msg.what)
            {
                case 12 : // ride booked: report it and finish the Activity
                {
                    String line1 = AppState.getInstance().getRide().getLocationPickup().getLine1();
                    String[] words = line1.split("[ \t]");
                    if(words.length>0)
                    {
                        for(int i=0; i<words[0].length(); i++)
                        {
                            char ch = words[0].charAt(i);
                            if(!Character.isDigit(ch) && ch!='-') break;
                        }
                    }

                    // Sends one analytics event for the booked ride, then hands result code 30 to
                    // the starting activity before closing this screen.
                    EasyTracker easyTracker = EasyTracker.getInstance(TaxiMagicApplication.getInstance());
                    easyTracker.send(MapBuilder.createEvent(
                            "ui_action" //category
                        ,   "ride"      //action
                        ,   "Book Ride" //label
                        ,   null        //value
                    ).build());
                    setResult(30);
                    finish();
                    return true;
                }
                // Result code 30 is deliberately reported as unhandled here.
                case 30 :
                {
                    return false;
                }
                // Rebuilds the drawer helper and rebinds the list so that the drawer shows fresh
                // entries. It still reports the message as unhandled.
                case 83 :
                {
                    drawerHelper = new SettingsDrawerHelper(this);
                    drawerList.setAdapter(drawerHelper.adapter);
                    drawerList.setOnItemClickListener(drawerHelper);
                    return false;
                }
                case 86 : // a new pickup time was selected
                {
                    // msg.obj must be a Long. Unboxing a null or casting another type throws here.
                    long pickupTime = (Long)msg.obj;
                    Ride ride = AppState.getInstance().getRide();
                    ride.setPickupTime(pickupTime);
                    String pickupTimeDescription = ride.getPickupTimeDescription(this);
                    ((TextView)findViewById(R.id.pickupTime)).setText(pickupTimeDescription);
                    Location locPickup = ride.getLocationPickup();
                    Location locDropoff = ride.getLocationDropoff();
                    // A time is sent only for a scheduled pickup. When the description equals the
                    // "now" string, an empty time string is sent instead.
                    String time = !ride.getPickupTimeDescription(this).equals(getString(R.string.now))
                            ? Utils.formatTime(ride.getPickupTime()) : "";
                    showProgress();
                    // Refetches fleets for the current route, time and service type. A missing
                    // pickup or dropoff is sent as an empty geocode.
                    ServerCommand.execute(new FleetsCommand(
                            locPickup != null ? locPickup.getUpdatedFormattedGeocode() : "",
                            locDropoff != null ? locDropoff.getUpdatedFormattedGeocode() : "",
                            time,
                            ride.getServiceType()));
                    return true;
                }
                case 96 : // fleets loaded
                {
                    // Decides whether the current provider may be booked without asking. fleet
                    // ends up null when the user must choose.
                    AppState state = AppState.getInstance();
                    Provider fleet = state.getProvider();
                    Vector<Provider> recentProviders = state.recentProviders;
                    // Number of recent providers, 0 when the list is null. It later decides
                    // between the fleet chooser and the nearby-provider fallback.
                    int count = (recentProviders != null) ? recentProviders.size() : 0;
                    // With exactly one recent provider, that provider replaces whatever was
                    // selected before, and it passes the favorite check below because count is 1.
                    if(count==1)
                    {
                        // we've got a single fleet, book it regardless
                        state.setProvider(recentProviders.get(0));
                        state.setNetworkOperationInProgress(false);
                        fleet = state.getProvider();
                    }
                    else if(recentProviders == null || !recentProviders.contains(fleet))
                    {
                        // fall back to the only saved fleet, if there is exactly one
                        if(state.savedProviders.size()>0)
                        {
                            // When the current fleet is not among the recent providers, only a
                            // single saved provider is adopted. For example, two saved providers,
                            // or none, leave fleet null.
                            if(state.savedProviders.size()==1)
                            {
                                fleet = state.savedProviders.get(0);
                                state.setProvider(fleet);
                                state.setNetworkOperationInProgress(true);
                            }
                            else
                            {
                                fleet = null;
                            }
                        }
                        else
                        {
                            fleet = null;
                        }
                    }

                    // The strategy to choose a fleet.
                    // If there is a single recent fleet or a favorite one, book it. Otherwise ask the users to choose.
                    if(fleet!=null && !fleet.getId().equals(""))
                    {
                        // Only a favorite fleet or the single recent fleet is taken without asking
                        if(!(fleet.isFavorite() || count==1))
                        {
                            // Only a favorite fleet, or the single recent one, survives this step.
                            // For example, with count 3 and a non-favorite fleet, fleet becomes
                            // null and the chooser opens.
                            fleet = null;
                        }
                    }
                    if(fleet!=null && !fleet.getId().equals(""))
                    {
                        // A fleet that needs a dropoff the ride does not have sends the user to
                        // pick one (addressType 1). A non-bookable fleet is dropped whether or not
                        // a dropoff is needed.
                        if(fleet.getDropoffRequired()
                             && AppState.getInstance().getRide().getLocationDropoff() == null)
                        {
                            if (fleet.getBookable())
                            {
                                Intent intent = new Intent(this,
                                                     SelectAddressActivity.class);
                                intent.putExtra("addressType", 1);
                                startActivityForResult(intent, 0);
                            }
                            else
                            {
                                fleet = null;
                            }
                        }
                        else
                        {
                            if (!fleet.getBookable())
                            {
                                fleet = null;
                            }
                        }
                    }

                    // Here we choose to book a ride, or ask the user to select a fleet
                    if(fleet==null || fleet.getId().equals(""))
                    {
                        // With no usable fleet, the chooser opens if there are any recent
                        // providers, otherwise if there are nearby providers. With neither, a
                        // no-taxis alert is shown. FLAG_ACTIVITY_NO_HISTORY keeps the chooser out
                        // of the back stack.
                        if(count>0)
                        {
                            Intent i = new Intent(this, ChooseFleetActivity.class);
                            i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            i.putExtra("finish_activity", true);
                            startActivityForResult( i, 0);
                        }
                        else
                        {
                            AppState appState = AppState.getInstance();
                            Vector<Provider> nearbyProviders = appState.nearbyProviders;
                            // count is reused here for the nearby list, again treating null as 0.
                            count = (nearbyProviders != null) ? nearbyProviders.size() : 0;
                            if(count==0)
                            {
                                final int titleResId = R.string.no_taxis_available;
                                final int messageResId =  R.string.no_taxis_available_message;
                                showAlert(titleResId, messageResId);
                            }
                            else
                            {
                                Intent i = new Intent(this, ChooseFleetActivity.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                i.putExtra("finish_activity", true);
                                startActivityForResult( i, 0);
                            }
                        }
                    }
                    // Runs after every branch above. It reads the provider from AppState rather
                    // than the local fleet, so the warning can show even when fleet was set to
                    // null.
                    if (!AppState.getInstance().getProvider().getWarningPopup().equals("")) {
                        showAlert(getString(R.string.advanced_booking_alert), AppState
                            .getInstance().getProvider().getWarningPopup());
                    }
                    return true;
                }
                case 97 : // book the ride
                {
                    AppState state = AppState.getInstance();
                    Ride ride = state.getRide();
                    Provider fleet = AppState.getInstance().getProvider();
                    showProgress();
                    // Uses the current ride and provider. driverInstructions may still be null if
                    // no instructions were entered.
                    ServerCommand.execute(new BookRideCommand(ride, fleet, driverInstructions));
                    return true;
                }
                case 114 : // payment methods received
                {
                    // paymentRequested is true when the fetch came from onResume, so only the
                    // payment line is redrawn. A fetch from requestPaymentMethods clears the flag,
                    // so the picker opens and asks for the fleet's methods.
                    if(paymentRequested)
                    {
                        updatePaymentView();
                        paymentRequested = false;
                    }
                    else
                    {
                        final Intent i = new Intent(this, SelectPaymentMethodActivity.class);
                        i.putExtra("retrieve_fleet_payment_methods", true);
                        startActivityForResult(i, 0);
                    }
                    return true;
                }
                case 141 : // invalid card
                {
                    // msg.obj carries the error text. The dialog's action reopens the payment
                    // picker for the fleet's methods.
                    String message = (String)msg.obj;
                    Runnable changeCardCallback = new Runnable(){
                        public void run()
                        {
                            final Intent i = new Intent(BookTaxiActivity.this, SelectPaymentMethodActivity.class);
                            i.putExtra("retrieve_fleet_payment_methods", true);
                            startActivityForResult(i, 0);
                        }};
                    String title = getString(R.string.invalid_card);
                    showErrorWithAction(title, message, changeCardCallback);
                    return true;
                }
                default:
                    return false;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Every tappable row is routed to onClick. The drawer toggle is wired to the drawer so
        // that opening or closing it swaps the action bar title and rebuilds the options menu.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_taxi_activity);
        driverInstructions = null;

        paymentText = ((TextView)findViewById(R.id.payment));
        findViewById(R.id.getmeButton).setOnClickListener(this);
        findViewById(R.id.pickupTimeButton).setOnClickListener(this);
        findViewById(R.id.pickupButton).setOnClickListener(this);
        findViewById(R.id.dropoffButton).setOnClickListener(this);
        findViewById(R.id.fleetButton).setOnClickListener(this);
        findViewById(R.id.estimateButton).setOnClickListener(this);
        findViewById(R.id.paymentButton).setOnClickListener(this);
        findViewById(R.id.estimateInfo).setOnClickListener(this);
        findViewById(R.id.addInstructionsButton).setOnClickListener(this);

        final DisplayMetrics metrics = new DisplayMetrics();
        final WindowManager windowManager = (WindowManager)TaxiMagicApplication.getInstance().
                                                   getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // Both flags start false, so the first resume fetches payment methods.
        paymentRequested = false;
        skipPaymentFetch = false;

        drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
        drawerList = (ListView)findViewById(R.id.left_drawer);
        drawerHelper = new SettingsDrawerHelper(this);
        drawerList.setAdapter(drawerHelper.adapter);
        drawerList.setOnItemClickListener(drawerHelper);
        // The toggle callbacks use actionBarHelper, which is assigned below. They run only later,
        // when the drawer actually opens or closes.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout){
            @Override
            public final void onDrawerClosed(View drawerView)
            {
                actionBarHelper.restoreTitle();
                ActivityCompat.invalidateOptionsMenu(BookTaxiActivity.this);
            }
            @Override
            public final void onDrawerOpened(View drawerView)
            {
                actionBarHelper.showDrawerTitle();
                ActivityCompat.invalidateOptionsMenu(BookTaxiActivity.this);
            }
        };
        drawerLayout.setDrawerListener(drawerToggle);
        actionBarHelper = new ActionBarHelper(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The summary is redrawn from AppState on every return to this screen, because child
        // activities may have changed the ride or the provider.
        actionBarHelper.setTitle(getString(R.string.book_taxi_confirm));
        drawerHelper.adapter.notifyDataSetChanged();
        refreshSummary();
        // Unless the base class asks to skip this resume, the provider warning is shown and a
        // payment fetch is started with paymentRequested set, so message 114 only refreshes the
        // payment line.
        if(!shouldSkipResume())
        {
            if(!AppState.getInstance().getProvider().getWarningPopup().equals(""))
            {
                showAlert(getString(R.string.advanced_booking_alert),
                        AppState.getInstance().getProvider().getWarningPopup());
            }
            if(!skipPaymentFetch)
            {
                String providerId = getProviderId();
                paymentRequested = true;
                showProgress();
                ServerCommand.execute(new GetPaymentMethodsCommand(providerId));
            }
            // Clearing the flag here means one result code 27 suppresses one fetch, and only in a
            // resume that reaches this branch.
            skipPaymentFetch = false;
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // analytics
        if(AppProperties.isReady())
        {
            // The analytics start and stop calls run only after AppProperties reports it is ready.
            EasyTracker.getInstance(this).a(this);
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();

        // analytics
        if(AppProperties.isReady())
        {
            EasyTracker.getInstance(this).a();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The drawer toggle gets the first chance at menu items. The base class handles whatever
        // it does not consume.
        if (drawerToggle.onOptionsItemSelected(item))
        {
          return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
        // sync the toggle state after onRestoreInstanceState has occurred.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggle
        drawerToggle.onConfigurationChanged(newConfig);
    }

    private void refreshSummary()
    {
        // Redraws every row from the current ride and provider, then finishes with the payment
        // line. The ride and provider must be non-null, since both are dereferenced without
        // checks.
        final AppState appState = AppState.getInstance();
        final Ride      ride = appState.getRide();
        final String pickupTime = ride.getPickupTimeDescription(this);
        final Location locPickup = ride.getLocationPickup();
        final Location locDropoff = ride.getLocationDropoff();
        final Provider  fleet = appState.getProvider();

        final TextView tv_pickupTime = (TextView)findViewById(R.id.pickupTime);
        tv_pickupTime.setText(pickupTime);
        String fleetName = Utils.normalize(fleet.getName());
        if (fleet.isMultifleet()) {
           // a multifleet provider has no single fleet name to display
          findViewById(R.id.fleetContainer).setVisibility(View.GONE);
        } else {
          final TextView tv_fleet = (TextView)findViewById(R.id.fleet);
          tv_fleet.setText(fleetName);
          findViewById(R.id.fleetContainer).setVisibility(View.VISIBLE);
        }
        // The instructions button is shown only for fleets that take special instructions.
        final boolean takesSpecialInstructions = 
                fleet.takesSpecialInstructions();
        final String feeEstimate = fleet.getEstimatedFare();

        
        // Relayout based on above values
        findViewById(R.id.addInstructionsButton).setVisibility(
                takesSpecialInstructions ? View.VISIBLE : View.GONE);

        String dest = null;
        String dest2 = null;
        // showDropoff is true only when the dropoff has a name or a first line. With both empty,
        // the dropoff row is hidden and the estimate row asks for a dropoff.
        boolean showDropoff = false;
        if(locDropoff!=null)
        {
            dest = locDropoff.getName();
            dest2 = locDropoff.getLine1();
            showDropoff = dest.length() > 0 || dest2.length() > 0;
        }
        if(showDropoff)
        {
            // The dropoff name is preferred. Otherwise line1, city and state are joined with
            // spaces.
            if (dest.length() > 0) {
                final TextView tv_dropoff = (TextView)findViewById(R.id.dropoff);
                tv_dropoff.setText(dest);
            } else if (dest2.length() > 0) {
                final TextView tv_dropoff = (TextView)findViewById(R.id.dropoff);
                tv_dropoff.setText( dest2 + " "
                            + locDropoff.getCity() + " "
                            + locDropoff.getState());
            }
            // An estimate of exactly "0.00" is shown as "no estimate". This is an exact string
            // comparison, so "0" would be displayed as it is.
            if(feeEstimate.equals("0.00"))
            {
                final TextView tv_estimate = (TextView)findViewById(R.id.estimate);
                tv_estimate.setText(getString(R.string.no_estimate));
            }
            else
            {
                final TextView tv_estimate = (TextView)findViewById(R.id.estimate);
                tv_estimate.setText(Utils.normalize(feeEstimate));
            }
            // With a dropoff set, the estimate row is not clickable. Without one, a tap opens
            // dropoff selection through estimateButton in onClick.
            findViewById(R.id.estimateButton).setClickable(false);
        }
        else
        {
            final TextView tv_estimate = (TextView)findViewById(R.id.estimate);
            tv_estimate.setText(R.string.set_dropoff_for_estimate);
            findViewById(R.id.estimateButton).setClickable(true);
        }
        if(locPickup!=null)
        {
            String s = locPickup.getName();
            // The pickup name is shown only when it is non-empty and differs from line1. For
            // example, a name equal to line1 shows line1 once.
            if (s.length() > 0 && 
                !s.equals(locPickup.getLine1())) {
                final TextView tv_pickup = (TextView)findViewById(R.id.pickup);
                tv_pickup.setText(s);
            } else {
                final TextView tv_pickup = (TextView)findViewById(R.id.pickup);
                tv_pickup.setText(locPickup.getLine1());
            }
        }


        // The info icon and the arrow are shown in opposite cases: info when a dropoff exists,
        // arrow when one is still needed.
        findViewById(R.id.estimateInfo).setVisibility(
                showDropoff ? View.VISIBLE : View.GONE);
        findViewById(R.id.estimateArrow).setVisibility(
                showDropoff ? View.GONE : View.VISIBLE);
        findViewById(R.id.dropoffContainer).setVisibility(
                showDropoff ? View.VISIBLE : View.GONE);
        Vector<Provider> recentProviders = AppState.getInstance().recentProviders;
        // The fleet row is clickable and shows its arrow only when there is more than one recent
        // provider to switch between.
        if(recentProviders!=null && recentProviders.size()>1)
        {
            // We've got multiple recent fleets
            findViewById(R.id.fleetButton).setClickable(true);
            findViewById(R.id.fleetArrow).setVisibility(View.VISIBLE);
        }
        else
        {
            // we've got at most one recent fleet
            findViewById(R.id.fleetButton).setClickable(false);
            findViewById(R.id.fleetArrow).setVisibility(View.GONE);
        }
        updatePaymentView();
    }

    @Override
    protected void onDestroy()
    {
        // Open dialogs are dismissed before the activity's window is destroyed.
        if(confirmDialog!=null && confirmDialog.isShowing())
        {
            confirmDialog.dismiss();
        }
        if(timeDialog!=null && timeDialog.isShowing())
        {
            timeDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Builds the payment line text and may also change the ride's payment method and send-receipt
     * flag in AppState, so calling it has side effects. The colour is reset to dark first so that
     * red from an earlier warning does not stay.
     */
    private void updatePaymentView()
    {
        final User user = AppState.getInstance().getUser();
        final Provider fleet = AppState.getInstance().getProvider();
        final Ride ride = AppState.getInstance().getRide();
        boolean showDocFee = true;
        PaymentMethod pm = null;
        findViewById(R.id.documentationFee);
        String desc = "";
        paymentText.setTextColor(getResources().getColor(R.color.text_dark));

        // Both flags stay false without a fleet, which leads into the cash-only branch below.
        boolean acceptsDrabeViaPayment = false;
        boolean requiresCreditCard = false;
        if(fleet!=null)
        {
            acceptsDrabeViaPayment = fleet.acceptsDrabeViaPayment();
            requiresCreditCard = fleet.requiresCreditCard();
        }

        // When the fleet's first payment flag is false, the line reads cash only with no fee. The
        // first provider payment method is still stored on the ride.
        if(!acceptsDrabeViaPayment)
        {
            desc = getString(R.string.cash_only);
            ArrayList<PaymentMethod> paymentMethods = user.getProviderPaymentMethods();
            if(paymentMethods!=null && paymentMethods.size()>0)
            {
                PaymentMethod method = paymentMethods.get(0);
                ride.setPaymentMethod(method);
            }
            showDocFee = false;
        }
        else if(ride!=null)
        {
            pm = ride.getPaymentMethod();
            if(pm!=null)
            {
                // A card is required but the selected method is not a card. The line prompts to
                // select or add a card, depending on whether any saved method is a card, and is
                // shown in red.
                if(requiresCreditCard && !pm.isCreditCard())
                {
                    // if user has credit card, then let them select one.
                    // if not, then they need to add one.
                    if (hasCreditCard()) {
                        desc = getString(R.string.select_credit_card);
                    } else {
                        desc = getString(R.string.add_credit_card);
                    }
                    paymentText.setTextColor(getResources().getColor(R.color.red));
                    showDocFee = false;
                }
                else if(Utils.normalize(pm.getShortDescription()).length()==0)
                {
                    // With a blank short description, pm is replaced by the first provider method
                    // only for the text built below. The ride keeps its own method, and desc is
                    // filled in from pm later.
                    ArrayList<PaymentMethod> paymentMethods = user.getProviderPaymentMethods();
                    if(paymentMethods!=null && paymentMethods.size()>0)
                    {
                        pm = paymentMethods.get(0);
                    }
                    desc = "";
                }
                else if(Utils.normalize(pm.getType()).equalsIgnoreCase("Cash") && !requiresCreditCard)
                {
                    // A cash method shows its title, with no fee, when the fleet does not require
                    // a card.
                    desc = Utils.normalize(pm.getTitleDescription());
                    showDocFee = false;
                }
                else
                {
                    ArrayList<PaymentMethod> paymentMethods = user.getProviderPaymentMethods();
                    // methodExists starts true when the provider list is null or empty, so nothing
                    // is replaced. Otherwise it is true only when a normalized pk matches. For
                    // example, a ride pk "A" with list pks "B" and "C" switches the ride to "B".
                    boolean methodExists = paymentMethods==null || paymentMethods.size()<=0;
                    if(paymentMethods!=null && paymentMethods.size()>0)
                    {
                        for(int i=0, n=paymentMethods.size(); i<n; i++)
                        {
                            PaymentMethod pm2 = paymentMethods.get(i);
                            if(Utils.normalize(pm2.getPk()).equals(Utils.normalize(pm.getPk())))
                            {
                                methodExists = true;
                                break;
                            }
                        }
                    }
                    // Reaching the size check means methodExists was false, which happens only
                    // when the list is non-null and non-empty.
                    if(!methodExists && paymentMethods.size()>0)
                    {
                        pm = paymentMethods.get(0);
                        ride.setPaymentMethod(pm);
                    }
                    desc = "";
                }
            }
            else
            {
                // With no method on the ride, the first provider method is adopted. The exception
                // is a required card that this method does not satisfy, in which case the card
                // prompt is shown instead.
                ArrayList<PaymentMethod> paymentMethods = user.getProviderPaymentMethods();
                if(paymentMethods!=null && paymentMethods.size()>0)
                {
                    pm = paymentMethods.get(0);
                    if(requiresCreditCard &&
                        !pm.isCreditCard())
                    {
                        // if user has credit card, then let them select one.
                        // if not, then they need to add one.
                        if (hasCreditCard()) {
                            desc = getString(R.string.select_credit_card);
                        } else {
                            desc = getString(R.string.add_credit_card);
                        }
                        paymentText.setTextColor(getResources().getColor(R.color.red));
                        showDocFee = false;
                    }
                    else
                    {
                        ride.setPaymentMethod(pm);
                        desc = "";
                    }
                }
                else
                {
                    desc = "";
                }
            }
        }
        String docFeeDesc = "";
        // The fee text is added only while showDocFee is still true and a method is known. Cash
        // shows its title, and other methods show their short description followed by a fee.
        if(showDocFee && pm!=null)
        {
            String type = Utils.normalize(pm.getType());
            if(type.equalsIgnoreCase("Cash"))
            {
                desc = Utils.normalize(pm.getTitleDescription());
            }
            else
            {
                desc = Utils.normalize(pm.getShortDescription());
                if(fleet.getBookingFee() != null)
                {
                    String feeShortDesc = Utils.normalize(fleet.getBookingFeeShortDescription());
                    // The booking fee is formatted with two decimals, for example 1.5 becomes
                    // "1.50", and filled into fee_magic together with the fee's short description.
                    docFeeDesc =
                        String.format(getString(R.string.fee_magic),
                                new DecimalFormat("0.00").format(fleet.getBookingFee()),
                                feeShortDesc);
                }
                else
                {
                    // Without a booking fee, the document fee is shown with fee_uk for GBP and
                    // with fee for every other currency.
                    docFeeDesc = "+"+Utils.normalize(fleet.getFormattedDocumentFee())+" "
                                    +((fleet.getCurrencyType()
                                          .equals("GBP"))
                                              ? getString(R.string.fee_uk)
                                              : getString(R.string.fee));
                }
            }
        }
        
        desc = Utils.normalize(desc);

        // Show an appropriate string for no card
        if (desc.length() == 0) {
            // Empty text falls back to a red add-card prompt when a card is required, and to the
            // add-card-or-pay-in-taxi prompt otherwise.
            if (requiresCreditCard) 
            {
                desc = getString(R.string.add_credit_card);
                paymentText.setTextColor(getResources().getColor(R.color.red));
            } 
            else
            {
                desc = getString(R.string.add_card_or_pay_in_taxi);
            }
        }
        // Payment and fee text are joined by a space. With an empty fee, requestPaymentMethods
        // trims the trailing space before comparing.
        paymentText.setText(Utils.normalize(desc) + " " + Utils.normalize(docFeeDesc));

        // Send-receipt flag: set to null with no method and to false for a non-card. For a card it
        // is set to true only when the user prefers it and the ride has no choice yet, so an
        // existing choice on the ride is kept.
        if ((user.isConcurUser()) && (ride != null)) {
          if (ride.getPaymentMethod() == null) {
            ride.setSendReceiptToConcur(null);
          } else if (!ride.getPaymentMethod().isCreditCard()) {
            ride.setSendReceiptToConcur(false);
          } else {
            // concur is an option, but no preference has been set.
            if ((user.getSendReceiptToConcur()) 
                   && (ride.getSendReceiptToConcur() == null)) {
               ride.setSendReceiptToConcur(true); // follow the user's preference
            }
          }
        }
        // The small icon shows only when the ride's flag is true. An icon id of 0 removes any icon
        // set earlier.
        int icon = 0;
        if ((user.isConcurUser()) 
                && (ride != null) 
                && (ride.getSendReceiptToConcur() != null) 
                && (ride.getSendReceiptToConcur().booleanValue())) {
            icon = R.drawable.curb_concur_icon_small;
        } 
        paymentText.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v)
    {
        Intent i;
        switch(v.getId())
        {
            case R.id.estimateInfo :
                showAlert(R.string.about_estimate,
                            R.string.estimate_info);
                break;
            case R.id.pickupTimeButton :
                // Choosing a pickup time is blocked only when the blocked_booking_message
                // attribute exists and block_booking parses as true. In that case the message is
                // shown instead of the time picker.
                boolean blocked = false;
                if((AppProperties.getInstance().getAttribute("blocked_booking_message") != null) &&
                        Boolean.parseBoolean(AppProperties.getInstance().getAttribute("block_booking").toString()))
                {
                        blocked = true;
                }
                if(!blocked)
                {
                        timeDialog = new TimeSelectDialog(this);
                            timeDialog.show();
                }
                else
                {
                        showAlert(getString(R.string.coming_soon),
                                AppProperties.getInstance().getAttribute("blocked_booking_message").toString());
                }


                break;
            case R.id.pickupButton :
                // addressType 0 means pickup and 1 means dropoff. The same 1 is used for dropoff
                // in message 96 and by the estimate row.
                i = new Intent(this, LocationDetailActivity.class);
                i.putExtra("addressType", 0);
                startActivityForResult(i, 0);
                break;
            case R.id.dropoffButton :
                i = new Intent(this, LocationDetailActivity.class);
                i.putExtra("addressType", 1);
                startActivityForResult(i, 0);
                break;
            case R.id.fleetButton :
                i = new Intent(this, ChooseFleetActivity.class);
                i.putExtra("finish_activity", true);
                startActivityForResult( i, 0);
                break;
            case R.id.estimateButton :
                i = new Intent(this, SelectAddressActivity.class);
                i.putExtra("finish_activity", true);
                i.putExtra("addressType", 1);
                startActivityForResult(i, 0);
                break;
            case R.id.rightTitleButton :
            	super.onRightTitleButton();
            	break;
            case R.id.paymentButton :
                // Opens the payment flow through the same path used by the card-required prompt on
                // the book button.
                requestPaymentMethods(v);
                break;
            case R.id.addInstructionsButton :
                i = new Intent(this, DriverInstructionsActivity.class);
                // The editor receives normalized text. onActivityResult reads the messageString
                // extra back under result code 22.
                driverInstructions = Utils.normalize(driverInstructions);
                i.putExtra("messageString",
                                driverInstructions);
                startActivityForResult(i, 0);
                break;
            case R.id.getmeButton :
            {
                TaxiMagicApplication.getInstance();
				TaxiMagicApplication.hideKeyboard(v, inputMethodManager);

                final User user = AppState.getInstance().getUser();
                // Booking needs a first name, last name and phone number. If any of them is empty,
                // profile completion opens instead, and each must be non-null for equals to run.
                if(user.getFirstName().equals("")
                   || user.getLastName().equals("")
                   || user.getPhoneNumber().equals(""))
                {
                startActivityForResult(new Intent(this, CompleteProfileActivity.class), 0);
                }
                else
                {
                    final Provider fleet = AppState.getInstance().getProvider();
                    final Ride ride = AppState.getInstance().getRide();
                    // cardIsSet is true only when the ride has a method and that method is a card.
                    boolean cardIsSet = (ride!=null && ride.getPaymentMethod()!=null
                                            && ride.getPaymentMethod().isCreditCard());

                    // When a required card is missing, the user's required-payment message is
                    // shown, or a fallback if it is blank that depends on whether a card is
                    // already saved. The prompt's action opens the payment flow.
                    if(fleet.requiresCreditCard() && !cardIsSet)
                    {
                        AppState.getInstance().getProvider();
                        Runnable selectCard = new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                requestPaymentMethods(findViewById(R.id.paymentButton));
                            }
                        };
                        String message2 = user.getRequiredPaymentMessage();
                        if (Utils.isBlank(message2))
                        {
                            if (hasCreditCard()) {
                                message2 = getString(R.string.require_cc_register_select);
                            } else {
                                message2 = getString(R.string.require_cc_register_new);
                            }
                        }
                        String title = getString(R.string.mobile_payment_required);
                        showPromptWithAction(title, message2, selectCard);
                    }
                    else
                    {
                        // verify that fleet is bookable
                        final Provider fleet2;
                        fleet2 = AppState.getInstance().getProvider();
                        // For a bookable fleet, any showing confirm dialog is replaced. The
                        // provider's confirm text is used when it is non-empty. A non-bookable
                        // fleet gets an alert instead.
                        if (fleet2.getBookable()) {
                            if(confirmDialog!=null && confirmDialog.isShowing())
                            {
                                confirmDialog.dismiss();
                            }
                            if (!AppState.getInstance().getProvider().getConfirmBookingText().equals("")) {
                                confirmDialog = new ConfirmRideDialog(this, AppState
                                        .getInstance().getProvider()
                                        .getConfirmBookingText());
                            }
                            else {
                                confirmDialog = new ConfirmRideDialog(this);
                            }
                            confirmDialog.show();
                        }
                        else
                        {
                            showAlert(R.string.advanced_booking_alert,
                                R.string.problem_with_booking);
                        }
                    }
                }
                break;
            }
            case R.id.leftTitleButton :
            	super.onLeftTitleButton();
                break;
            default :
                break;
        }
    }

    private static String getProviderId() {
        // Reads the current provider's id fresh on each call, so it follows any fleet change made
        // elsewhere.
        return AppState.getInstance().getProvider().getId();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        // Results are dispatched on resultCode rather than requestCode, since every child here is
        // started with request code 0.
        switch (resultCode)
        {
            // Reopens address selection in editing mode for the same addressType, which defaults
            // to 0 (pickup) when no data came back.
            case 9 : // edit the selected address
            {
                final Intent i = new Intent(this, SelectAddressActivity.class);
                final int addressType = data!=null ? data.getIntExtra("addressType", 0) : 0;
                i.putExtra("finish_activity", true);
                i.putExtra("addressType", addressType);
                i.putExtra("editing", true);
                startActivityForResult(i, 0);
                break;
            }
            // Null data clears the instructions. Both paths are then normalized before being
            // stored.
            case 22 : // new driver instructions
                if (data != null) {
                    driverInstructions = data.getStringExtra("messageString");
                }
                else
                    driverInstructions = null;
                driverInstructions = Utils.normalize(driverInstructions);
                break;
            // Redraws the summary after a child has changed the ride or the fleet.
            case 20 :
                refreshSummary();
                break;
            // The next onResume will not start a payment fetch.
            case 27 :
                skipPaymentFetch = true;
                break;
            // Builds and shows the same confirm dialog as the book button, but skips its profile,
            // card and bookable checks.
            case 26 : // confirm the ride
                if(confirmDialog!=null && confirmDialog.isShowing())
                {
                    confirmDialog.dismiss();
                }
                if (!AppState.getInstance().getProvider().getConfirmBookingText().equals("")) {
                    confirmDialog = new ConfirmRideDialog(this, AppState
                            .getInstance().getProvider()
                            .getConfirmBookingText());
                }
                else {
                    confirmDialog = new ConfirmRideDialog(this);
                }
                confirmDialog.show();
                break;
            // Consumed with no action, so this code never reaches the base class handler.
            case 5 :
                break;
            default :
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    private static boolean hasCreditCard() {
        // True as soon as any provider payment method is a card. A null or empty list gives false.
        ArrayList<PaymentMethod> validPayments = AppState.getInstance().getUser().getProviderPaymentMethods();
        if (validPayments == null) {
            return false;
        }
        for (PaymentMethod pm : validPayments) {
            if (pm.isCreditCard()) {
                return true;
            }
        }
        return false;
    }

    private void requestPaymentMethods(View v)
    {
        TaxiMagicApplication.getInstance();
		TaxiMagicApplication.hideKeyboard(v, inputMethodManager);
        // Progress is shown in both branches below.
        showProgress();
        String paymentText = this.paymentText.getText().toString().trim();
        // if the fleet requires a card and none is set, let them add one.
        if (AppState.getInstance().getProvider().requiresCreditCard() && paymentText.equals(getString(R.string.add_credit_card))) {
            startActivityForResult(new Intent(this, AddPaymentMethodActivity.class), 0);
        } else {
            String providerId = getProviderId();
            // Clearing the flag makes message 114 open the payment picker instead of only
            // redrawing the line.
            paymentRequested = false;
            ServerCommand.execute(new GetPaymentMethodsCommand(providerId));
        }
    }
}
