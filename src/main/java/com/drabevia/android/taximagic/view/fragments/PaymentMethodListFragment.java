/*
 * Shows the user's payment methods in a list, or in fleet mode the provider's. Fleet mode comes
 * from the argument newInstance sets, and it decides the list, the adapter listeners and the menu.
 * Fleet rows set the ride's payment method through onClick and onCheckedChanged, while the user's
 * own list gets a long-press delete menu. updatePaymentMethods re-reads the list from AppState's
 * user. Server requests through GetPaymentMethodsCommand or CreditCardDeleteCommand are sent
 * without waiting for a reply here.
 */
package com.drabevia.android.taximagic.view.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.model.PaymentMethod;
import com.drabevia.android.taximagic.rc.model.Ride;
import com.drabevia.android.taximagic.rc.model.User;
import com.drabevia.android.taximagic.rc.service.CreditCardDeleteCommand;
import com.drabevia.android.taximagic.rc.service.GetPaymentMethodsCommand;
import com.drabevia.android.taximagic.rc.service.ServerCommand;
import com.drabevia.android.taximagic.rc.state.AppState;
import com.drabevia.android.taximagic.rc.util.TM3Log;
import com.drabevia.android.taximagic.view.AddPaymentMethodActivity;
import com.drabevia.android.taximagic.view.adapters.PaymentMethodListAdapter;
import com.drabevia.android.taximagic.view.interfaces.PaymentMethodChangedInterface;

import java.util.ArrayList;
import java.util.Iterator;

@Instrumented
public class PaymentMethodListFragment extends ListFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, TraceFieldInterface {
    private static final String TAG = PaymentMethodListFragment.class.getSimpleName();
    private PaymentMethodChangedInterface listener;
    private boolean fleetMode;
    /**
     * Row indexes in the views' tag_row_key tags are positions in this list, so it and
     * adapter.paymentMethods are replaced together.
     */
    private ArrayList<PaymentMethod> paymentMethods;
    public PaymentMethodListAdapter adapter;

    public static PaymentMethodListFragment newInstance(boolean isFleet) {
        PaymentMethodListFragment fragment = new PaymentMethodListFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("retrieve_fleet_payment_methods", isFleet);
        fragment.a(arguments);
        return fragment;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host without PaymentMethodChangedInterface leaves listener null instead of
            // failing; onCheckedChanged checks for that.
            this.listener = (PaymentMethodChangedInterface)activity;
        } catch (ClassCastException e) {
            this.listener = null;
        }
    }

    @Override
    public final void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);

        User user = AppState.getInstance().getUser();

        Bundle arguments = getArguments();
        if (arguments != null) {
            this.fleetMode = (arguments.getBoolean("retrieve_fleet_payment_methods", false));
        }

        // Requires AppState to hold a user when this runs.
        this.paymentMethods = (this.fleetMode ? user.getProviderPaymentMethods() : user.getPaymentMethods());

        // Only in fleet mode does the adapter get this fragment for both listener arguments;
        // otherwise both are null.
        this.adapter = new PaymentMethodListAdapter(getActivity(), this.paymentMethods, this.fleetMode ? this : null, this.fleetMode ? this : null);

        if (this.fleetMode) {
            // No context menu is registered in fleet mode, so deleting is offered only for the
            // user's own methods.
            m().setChoiceMode(1);
            m().setSelector(R.drawable.brand_green);
        } else {
            m().setOnCreateContextMenuListener(this);
        }
        setListAdapter(this.adapter);
        a(true);
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (AppProperties.isLogged())
            TM3Log.debug(TAG, "onCheckedChanged row: " + button.getTag(R.string.tag_row_key) + " " + isChecked + "  " + AppState.getInstance().getUser().getPaymentMethods().size());
        // Only a check changes the ride; an uncheck still refreshes the list below.
        if (isChecked) {
            Ride ride = AppState.getInstance().getRide();
            // The tag must hold an Integer row index, and an index past the end of paymentMethods
            // throws.
            int row = (Integer)button.getTag(R.string.tag_row_key);
            PaymentMethod paymentMethod = (PaymentMethod)this.paymentMethods.get(row);
            ride.setPaymentMethod(paymentMethod);
            if (this.listener != null)
                this.listener.onPaymentMethodChanged(paymentMethod.isCreditCard());
        }
        updatePaymentMethods();
    }

    @Override
    public void onClick(View clickedView) {
        // Same as a checked row, except the host listener is not told whether the method is a
        // credit card.
        Ride ride = AppState.getInstance().getRide();
        int row = (Integer)clickedView.getTag(R.string.tag_row_key);
        PaymentMethod paymentMethod = (PaymentMethod)this.paymentMethods.get(row);
        ride.setPaymentMethod(paymentMethod);
        updatePaymentMethods();
    }

    /**
     * Re-reads the list for the current mode, points the adapter at it and redraws; the empty text
     * set here shows when no rows remain.
     */
    public final void updatePaymentMethods() {
        User user = AppState.getInstance().getUser();
        setEmptyText(a(R.string.you_have_no_credit_cards));
        this.paymentMethods = (this.fleetMode ? user.getProviderPaymentMethods() : user.getPaymentMethods());
        this.adapter.paymentMethods = this.paymentMethods;
        this.adapter.notifyDataSetChanged();
    }

    public final void loadPaymentMethods() {
        // Fleet mode sends the current provider's id; otherwise the id is an empty string, whereas
        // f() sends null in that case.
        String providerId = "";

        if (this.fleetMode) {
            providerId = AppState.getInstance().getProvider().getId();
        }
        setEmptyText(a(R.string.loading_credit_cards_from_server));
        // Only the empty text changes here; the rows stay as they are until the list is refreshed.
        ServerCommand.execute(new GetPaymentMethodsCommand(providerId));
    }

    @Override
    public final void f() {
        super.f();
        // Outside fleet mode the list is requested from the server again; in fleet mode the
        // provider list already on the user is only redrawn.
        if (!this.fleetMode) {
            setEmptyText(a(R.string.loading_credit_cards_from_server));
            ServerCommand.execute(new GetPaymentMethodsCommand(null));
        } else {
            updatePaymentMethods();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 5 reloads; the request code is not read, and the add-card request below
        // uses 0.
        switch (resultCode) {
            case 5:
                loadPaymentMethods();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        AdapterView.AdapterContextMenuInfo adapterContextMenuInfo = (AdapterView.AdapterContextMenuInfo)menuInfo;
        // The header is the method's short description when the row item is a PaymentMethod; the
        // delete entry with item id 0 is added either way.
        if ((this.adapter.getItem(adapterContextMenuInfo.position) instanceof PaymentMethod))
            menu.setHeaderTitle(((PaymentMethod)this.adapter.getItem(adapterContextMenuInfo.position)).getShortDescription());
        menu.add(0, 0, 0, b(R.string.menu_delete));
    }

    /**
     * The item id is never read: any item whose row holds a PaymentMethod removes that method.
     */
    @Override
    public final boolean b(MenuItem item) {
        super.b(item);

        AdapterView.AdapterContextMenuInfo adapterContextMenuInfo = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();

        if ((this.adapter.getItem(adapterContextMenuInfo.position) instanceof PaymentMethod)) {
            String pk = ((PaymentMethod)this.adapter.getItem(adapterContextMenuInfo.position)).getPk();
            PaymentMethod creditCard = null;
            // Matches by pk to get the object held in paymentMethods; if none matches, creditCard
            // stays null and ArrayList.remove(null) leaves the list unchanged.
            Iterator iterator = this.paymentMethods.iterator();
            while (iterator.hasNext()) {
                PaymentMethod card = (PaymentMethod)iterator.next();
                if (card.getPk().equals(pk)) {
                    creditCard = card;
                    break;
                }
            }
            // The row is dropped and redrawn before the delete command is sent, so the list
            // changes without waiting for the server. True is returned whether or not a row was
            // removed.
            this.paymentMethods.remove(creditCard);
            this.adapter.paymentMethods = this.paymentMethods;
            this.adapter.notifyDataSetChanged();
            ServerCommand.execute(new CreditCardDeleteCommand(pk));
        }
        return true;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first leaves only credit_card_list_menu's items before super runs.
        menu.clear();
        inflater.inflate(R.menu.credit_card_list_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final boolean a(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().finish();
                break;
            case R.id.action_add_card:
                Intent i = new Intent(getActivity(), AddPaymentMethodActivity.class);
                // If the add screen ends with result code 5, onActivityResult reloads the list.
                startActivityForResult(i, 0);
                break;
        }
        return super.a(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reported after the framework start, paired with activityStopped in onStop.
        ApplicationStateMonitor.getInstance().activityStarted();
    }

    @Override
    public void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped();
    }
}
