/*
 * Screen for choosing a taxi fleet: a GetFleetsFragment fills the main area, and a DrawerLayout
 * holds the settings list from SettingsDrawerHelper, opened from the action bar through an
 * ActionBarDrawerToggle. Handler messages drive both parts: one rebuilds the drawer, one tells the
 * fragment to show its fleets, and one marks the fragment's request as no longer in progress. The
 * alert and empty-ride methods only pass through to the base activity, exposing them through the
 * implemented interfaces.
 */
package com.drabevia.android.taximagic.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import com.google.analytics.tracking.android.EasyTracker;
import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.util.TM3Log;
import com.drabevia.android.taximagic.util.ActionBarHelper;
import com.drabevia.android.taximagic.util.SettingsDrawerHelper;
import com.drabevia.android.taximagic.view.fragments.GetFleetsFragment;
import com.drabevia.android.taximagic.view.interfaces.CheckForEmptyRideInterface;
import com.drabevia.android.taximagic.view.interfaces.DisplayAlertInterface;

public class ChooseFleetActivity extends TaxiMagicBaseFragmentActivity implements CheckForEmptyRideInterface,DisplayAlertInterface {

    private static final String logTag = ChooseFleetActivity.class.getSimpleName();
    private GetFleetsFragment fleetsFragment;
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private ListView drawerList;
    private SettingsDrawerHelper settingsDrawer;

    @Override
    public final boolean handleMessage(Message msg) {
        boolean ret = super.handleMessage(msg);
        if (AppProperties.isLogged()) {
            TM3Log.debug(logTag, "msg.what= " + msg.what + ", ret= " + ret);
        }
        if (!ret) {
            switch(msg.what) {
                case 83:
                    // Message 83 builds a fresh helper, which rereads the titles and the referral
                    // switch, so the drawer rows reflect current settings; the break leaves ret
                    // false, so the message still counts as unhandled.
                    settingsDrawer = new SettingsDrawerHelper(ChooseFleetActivity.this);
                    drawerList.setAdapter(settingsDrawer.adapter);
                    drawerList.setOnItemClickListener(settingsDrawer);
                    break;
                case 96:
                    // display the fleet list
                    fleetsFragment.showFleets();
                    return true;
                case 113:
                    GetFleetsFragment f = fleetsFragment;
                    // Message 113 clears the in-progress flag of the fragment's request state when
                    // one exists; a null state is left alone.
                    if (f.requestState != null) {
                        f.requestState.inProgress = false;
                    }
                    return true;
            }
        }
        return ret;
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_fleet_activity);

        FragmentTransaction ta = getSupportFragmentManager().beginTransaction();
        fleetsFragment = GetFleetsFragment.newInstance(false);
        ta.add(R.id.choose_fleet_fragment, fleetsFragment);
        ta.commit();

        // side bar
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) TaxiMagicApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerList = (ListView) findViewById(R.id.left_drawer);

        // The helper must exist before the first resume, because onResume refreshes
        // settingsDrawer.adapter.
        settingsDrawer = new SettingsDrawerHelper(this);
        drawerList.setAdapter(settingsDrawer.adapter);
        drawerList.setOnItemClickListener(settingsDrawer);


        // On open and close the toggle updates the action bar and invalidates the options menu so
        // it is rebuilt for the new drawer state. These callbacks use actionBarHelper, which is
        // assigned just below, before any drawer can open.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout) {
            @Override
            public final void onDrawerOpened(View drawerView) {
                actionBarHelper.onDrawerOpened();
                ActivityCompat.invalidateOptionsMenu(ChooseFleetActivity.this);
            }

            @Override
            public final void onDrawerClosed(View drawerView) {
                actionBarHelper.onDrawerClosed();
                ActivityCompat.invalidateOptionsMenu(ChooseFleetActivity.this);
            }
        };
        drawerLayout.setDrawerListener(drawerToggle);
        actionBarHelper = new ActionBarHelper(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        actionBarHelper.setTitleWithHome(getString(R.string.choose_fleet_choose_taxi));
        // Refreshing the adapter on each resume redraws the drawer rows after returning from a
        // screen that was opened from it.
        settingsDrawer.adapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (AppProperties.isReady()) {
            EasyTracker.getInstance(this).a(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (AppProperties.isReady()) {
            EasyTracker.getInstance(this).a();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle gets the first look so the home button opens and closes the drawer; other
        // items fall through to the base class.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncing after the base onPostCreate matches the toggle indicator to the drawer's
        // restored open or closed state.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Pass any configuration change to the drawer toggle
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public final void showAlert(String title, String message) {
        super.showAlert(title, message);
    }

    @Override
    public final void showAlertWithActions(String title, String message,
            String positiveText, Runnable positiveAction, String negativeText,
            Runnable negativeAction) {
        super.showAlertWithActions(title, message, positiveText,
                positiveAction, negativeText, negativeAction);
    }

    @Override
    public final boolean checkForEmptyRide() {
        return super.checkForEmptyRide();
    }
}
