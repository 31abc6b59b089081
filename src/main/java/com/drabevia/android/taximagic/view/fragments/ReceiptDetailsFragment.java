/*
 * Fills a receipt-details view for one ride, switching between a credit-card layout and a cash
 * layout according to Ride.isSuccessfulCcRide(). onCreateView must run first, because it binds
 * every view field that populateDetails, setSpinnersVisible, resetConfirmation and onClick later
 * use. f() fills the view, then shows rotating spinners for a card ride whose charges,
 * paid-to-driver amount or formatted amount are still missing. populateDetails reads the
 * paid-to-driver spinner's visibility to decide whether to refresh the charges list, so spinner
 * state carries over between calls. Whether historyRide is null decides between an active
 * resend-confirmation button and a read-only confirmation number.
 */
package com.drabevia.android.taximagic.view.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.model.Ride;
import com.drabevia.android.taximagic.rc.service.ResendPaymentConfirmationCommand;
import com.drabevia.android.taximagic.rc.service.ServerCommand;
import com.drabevia.android.taximagic.rc.state.AppState;
import com.drabevia.android.taximagic.rc.util.Utils;
import com.drabevia.android.taximagic.view.adapters.ReceiptDetailsListAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ReceiptDetailsFragment extends BaseReceiptFragment implements View.OnClickListener
{
    private LinearLayout                detailsContainer;

    private RelativeLayout              cashContainer;
    private RelativeLayout              ccContainer;

    private TextView                    askForReceiptText;

    private TextView                    totalText;
    private TextView                    totalMethodLabel;

    private Button                      confirmationButton;
    private TextView                    confirmationText;

    private TextView                    driverText;
    private TextView                    fleetText;
    private TextView                    dateText;
    private TextView                    paidToDriverText;

    private RelativeLayout              confirmationContainer;
    private LinearLayout                driverContainer;
    private LinearLayout                fleetContainer;
    private LinearLayout                dateContainer;
    private LinearLayout                paidToDriverContainer;

    private RelativeLayout              ccCollapsable;
    private ListView                    detailsList;

    private ImageView                   confirmationSpinner;
    private ImageView                   chargesSpinner;
    private ImageView                   paidToDriverSpinner;

    /**
     * Created on the first populateDetails call that finds charges and reused afterwards; later
     * calls swap its charges field and notify it instead of building a new adapter.
     */
    private ReceiptDetailsListAdapter   adapter;

    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState)
    {
        // The super call's returned view is discarded; this fragment inflates and returns its own
        // layout.
        super.onCreateView(inflater, container, savedInstanceState);

        // attachToRoot is false because the returned view is handed back to the caller rather than
        // added to container here.
        View view = inflater.inflate(R.layout.details_tab, container, false);

        detailsContainer = (LinearLayout) view.findViewById(R.id.receipt_details_container);

        cashContainer = (RelativeLayout) view.findViewById(R.id.receipt_details_cash_container);
        ccContainer = (RelativeLayout) view.findViewById(R.id.receipt_details_cc_container);

        askForReceiptText = (TextView) view.findViewById(R.id.receipt_ask_for_receipt);

        totalMethodLabel = (TextView) view.findViewById(R.id.receipt_details_total_method_label);
        totalText = (TextView) view.findViewById(R.id.receipt_details_total);

        confirmationButton = (Button) view.findViewById(R.id.receipt_details_confirmation_button);
        confirmationText = (TextView) view.findViewById(R.id.receipt_details_confirmation_textview);

        driverText = (TextView) view.findViewById(R.id.receipt_details_driver);
        fleetText = (TextView) view.findViewById(R.id.receipt_details_fleet);
        dateText = (TextView) view.findViewById(R.id.receipt_details_date);
        paidToDriverText = (TextView) view.findViewById(R.id.receipt_details_paid_to_driver);
        paidToDriverText = (TextView) view.findViewById(R.id.receipt_details_paid_to_driver);

        confirmationContainer = (RelativeLayout) view.findViewById(R.id.receipt_confirmation_container);
        driverContainer = (LinearLayout) view.findViewById(R.id.receipt_driver_container);
        fleetContainer = (LinearLayout) view.findViewById(R.id.receipt_fleet_container);
        dateContainer = (LinearLayout) view.findViewById(R.id.receipt_date_container);
        paidToDriverContainer = (LinearLayout) view.findViewById(R.id.receipt_paid_to_driver_container);

        detailsList = (ListView) view.findViewById(R.id.receipt_details_list);

        ccCollapsable = (RelativeLayout) view.findViewById(R.id.receipt_details_cc_collapsable);

        chargesSpinner = (ImageView) view.findViewById(R.id.receipt_charges_spinner);
        paidToDriverSpinner = (ImageView) view.findViewById(R.id.receipt_paid_to_driver_spinner);
        confirmationSpinner = (ImageView) view.findViewById(R.id.receipt_confirmation_button_spinner);

        return view;
    }

    @Override
    public final void f()
    {
        super.f();

        // populateDetails runs before any spinner is turned on here, so the spinner state it reads
        // is whatever the views already held from earlier calls.
        populateDetails();

        Ride ride = getRide();
        // Any one gap in card data is enough: a card ride with three charges and a paid-to-driver
        // amount but a blank e-signature amount still gets spinners. This method only turns
        // spinners on; hiding them takes an explicit setSpinnersVisible(false).
        if (ride.isSuccessfulCcRide() && 
                (ride.getCharges() == null || ride.getCharges().size() == 0 || 
                 ride.getPaidToDriver() == null ||
                 Utils.isBlank(ride.getEsignatureFormattedAmount())))
        {
            setSpinnersVisible(true);
        }
    }

    @Override
    public final void e()
    {
        super.e();
        // The tracker call is skipped until AppProperties reports ready; the super call runs
        // either way.
        if (AppProperties.isReady())
        {
            EasyTracker.getInstance((Context) t_2).a(t_2);
        }
    }

    @Override
    public final void h()
    {
        super.h();
        if (AppProperties.isReady())
        {
            EasyTracker.getInstance((Context) t_2).a();
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.receipt_details_confirmation_button:
                // The spinner stands in for the button while the resend is in flight;
                // resetConfirmation stops it and restores the button or text.
                confirmationSpinner.setVisibility(View.VISIBLE);
                confirmationSpinner.startAnimation(AnimationUtils.loadAnimation(receiptActivity, R.anim.rotate_forever));

                confirmationButton.setVisibility(View.GONE);

                // The ride and user come from AppState's current ride and user, not from
                // getRide(); the user id is turned into a string by concatenating it with an empty
                // string.
                ServerCommand.execute(new ResendPaymentConfirmationCommand(
                            AppState.getInstance().getCurrentRide().getRideId(),
                            AppState.getInstance().getCurrentUser().getId() + ""));

                // Get an EasyTracker instance.
                EasyTracker.getInstance((Context) t_2).send(
                        MapBuilder.createEvent(
                                "ui_action",  // Event category (required)
                                "button_click",  // Event action (required)
                                "resend_confirmation",    // Event label
                                null).build());      // Event value
                // Schedule application message 126 one minute from now
                TaxiMagicApplication.getInstance().sendMessageDelayed(126, 60 * 1000);
                break;
        }
    }

    /**
     * Stops and hides the confirmation spinner, then shows the resend button for a live ride or
     * the plain confirmation number for a history ride.
     */
    public final void resetConfirmation()
    {
        confirmationSpinner.clearAnimation();
        confirmationSpinner.setVisibility(View.GONE);
        if (historyRide == null)
        {
            confirmationButton.setVisibility(View.VISIBLE);
        }
        else
        {
            confirmationText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing for rides that are not successful card rides. With visible true both spinners
     * show and the collapsible charges area and paid-to-driver text hide; with false the reverse.
     * The last setVisibility call on paidToDriverContainer leaves it visible in both cases, so
     * only its text and spinner toggle.
     */
    public final void setSpinnersVisible(boolean visible)
    {
        Ride ride = getRide();
        if (ride.isSuccessfulCcRide())
        {
            chargesSpinner.setVisibility(visible ? View.VISIBLE : View.GONE);
            paidToDriverSpinner.setVisibility(visible ? View.VISIBLE : View.GONE);
            ccCollapsable.setVisibility(visible ? View.GONE : View.VISIBLE);
            paidToDriverContainer.setVisibility(visible ? View.GONE : View.VISIBLE);
            paidToDriverContainer.setVisibility(View.VISIBLE);
            paidToDriverText.setVisibility(visible ? View.GONE : View.VISIBLE);

            // Each spinner gets its own freshly loaded rotate_forever animation; hiding clears
            // them so they stop running.
            if (!visible)
            {
                paidToDriverSpinner.clearAnimation();
                chargesSpinner.clearAnimation();
            }
            else
            {
                paidToDriverSpinner.startAnimation(AnimationUtils.loadAnimation(receiptActivity, R.anim.rotate_forever));
                chargesSpinner.startAnimation(AnimationUtils.loadAnimation(receiptActivity, R.anim.rotate_forever));
            }
        }
    }

    /**
     * Reapplies the whole screen from getRide() on every call, so it can be called again after
     * ride data changes.
     */
    public final void populateDetails()
    {
        Ride ride = getRide();
        boolean bCreditCard = ride.isSuccessfulCcRide();

        if (historyRide == null)
        {
            // Only live rides get a click handler; for history rides the button is hidden and the
            // number is shown as text.
            confirmationButton.setOnClickListener(this);
            confirmationText.setVisibility(View.GONE);
        }
        else
        {
            confirmationButton.setVisibility(View.GONE);
            confirmationText.setVisibility(View.VISIBLE);
        }

        detailsContainer.setVisibility(View.VISIBLE);

        // Captured before any visibility below changes, and used later both to skip the charges
        // list refresh and to keep the paid-to-driver row visible.
        boolean spinnerVisible = (paidToDriverSpinner.getVisibility() == View.VISIBLE);

        cashContainer.setVisibility(bCreditCard ? View.GONE : View.VISIBLE);
        ccContainer.setVisibility(bCreditCard ? View.VISIBLE : View.GONE);
        paidToDriverText.setVisibility(bCreditCard ? View.VISIBLE : View.GONE);
        confirmationContainer.setVisibility(bCreditCard ? View.VISIBLE : View.GONE);

        if (bCreditCard)
        {
            if (historyRide == null)
            {
                // The button reads as the resend string, a space, then the confirmation number.
                confirmationButton.setText(getString(R.string.receipt_resend) + " " + ride.getPaymentConfirmationNumber());
            }
            else
            {
                confirmationText.setText(ride.getPaymentConfirmationNumber());
            }

            // How they paid, inner
            String type = ride.getPaymentMethod().getShortDescription().replace("- ", "");

            // How they paid, the header
            totalMethodLabel.setText(" (" + type + ")");

            // While the spinner shows, the list keeps its current charges and the total text below
            // is still set.
            if (!spinnerVisible)
            {
                if (ride.getCharges() != null && ride.getCharges().size() > 0)
                {
                    if (adapter == null)
                    {
                        adapter = new ReceiptDetailsListAdapter(receiptActivity, ride.getCharges());
                        detailsList.setAdapter(adapter);
                    }
                    else
                    {
                        // Re-attaches the existing adapter if the list no longer holds it, then
                        // swaps in the new charges and notifies it.
                        if (detailsList.getAdapter() != adapter)
                        {
                            detailsList.setAdapter(adapter);
                        }
                        adapter.charges = ride.getCharges();
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            totalText.setText(ride.getEsignatureFormattedAmount());
        }
        else
        {
            if (historyRide == null)
            {
                // Only the first space-separated word of the driver name is used, so "A B" yields
                // "A"; a blank name falls back to the receipt_the_driver string.
                askForReceiptText.setText(String.format(getString(R.string.receipt_ask_for_receipt), (Utils.isBlank(ride.getDriverName()) == false) ? ride.getDriverName().split(" ")[0] : getString(R.string.receipt_the_driver)));
            }
            else
            {
                askForReceiptText.setText(getString(R.string.receipt_cash_ride));
            }
        }

        /** 
         * Hide the driver name if we don't have it
         */
        boolean hideDriverName = Utils.isBlank(ride.getDriverName());

        driverContainer.setVisibility(hideDriverName ? View.GONE : View.VISIBLE);
        if (!hideDriverName)
        {
            driverText.setText(ride.getDriverName());
        }

        /** 
         * Hide the fleet name AND vehicle # if we don't have either
         */
        boolean hideFleetAndVehicleNum = Utils.isBlank(ride.getFleetName()) && Utils.isBlank(ride.getVehicleNumber());

        fleetContainer.setVisibility(hideFleetAndVehicleNum ? View.GONE : View.VISIBLE);
        // A fleet name of Yellow with vehicle 42 produces "Yellow #42". Only a null vehicle number
        // is left out; an empty non-null one still appends " #".
        if (!hideFleetAndVehicleNum)
        {
            // vehicle number may be null
            String vNumber = "";
            if (ride.getVehicleNumber() == null) {
                vNumber = "";
            } else {
                vNumber = " #" +  ride.getVehicleNumber();
            }

            fleetText.setText(Utils.normalize(Utils.normalize(ride.getFleetName()) + vNumber));
        }

        try
        {
            // The pickup time is expected as "yyyy/MM/dd HH:mm:ss". A trailing " +0000" is
            // stripped before parsing, and the result is shown as "MM/dd/yy at hh:mm a".
            Date parsedTime = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(Utils.normalize(ride.getLocalPickupTime()).replace(" +0000", ""));
            // The parsed time goes through a Calendar and is formatted with the default locale and
            // time zone for both the date and the time parts.
            Calendar tripDate = Calendar.getInstance();
            tripDate.setTime(parsedTime);

            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yy");
            SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");

            dateText.setText(String.format("%s at %s", dateFormat.format(tripDate.getTime()), timeFormat.format(tripDate.getTime())));
        }
        catch (ParseException pe)
        {
            // On a parse failure the whole date row is hidden, and populateDetails never sets
            // dateContainer visible again, so it stays hidden on later calls.
            dateContainer.setVisibility(View.GONE);
        }

        // Only show this if 1) there is a paid to driver, or 2) the spinner is currently showing
        boolean showPaidToDriver = (ride.getPaidToDriver() != null || spinnerVisible == true);
        // A null paid-to-driver amount still keeps the row visible while the spinner showed at
        // entry, so the spinner has a place to appear.
        paidToDriverContainer.setVisibility(showPaidToDriver ? View.VISIBLE : View.GONE);

        if (ride.getPaidToDriver() != null)
        {
            // The amount is read through doubleValue() and prefixed with the currency_symbol
            // string.
            paidToDriverText.setText(getString(R.string.currency_symbol) + Utils.formatTwoDecimals(ride.getPaidToDriver().doubleValue()));
        }
    }
}
