/*
 * Shows the user's favorite fleets inside a GetFleetsFragment, which onCreate creates with
 * newInstance(true) and places in the content view. handleMessage first lets the base activity
 * handle each message and reacts only to ones it leaves unhandled. Message 91 fills the fragment
 * and its adapter with the full provider list from AppState. Message 100 asks the server for
 * favorite fleets again. EasyTracker calls in onStart and onStop are gated on
 * AppProperties.isReady().
 */
package com.drabevia.android.taximagic.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.google.analytics.tracking.android.EasyTracker;
import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.service.GetFavoriteFleetsCommand;
import com.drabevia.android.taximagic.rc.service.ServerCommand;
import com.drabevia.android.taximagic.rc.state.AppState;
import com.drabevia.android.taximagic.rc.util.TM3Log;
import com.drabevia.android.taximagic.util.ActionBarHelper;
import com.drabevia.android.taximagic.view.fragments.GetFleetsFragment;

import java.util.ArrayList;

public class FavoriteFleetActivity extends TaxiMagicBaseFragmentActivity {
    private GetFleetsFragment fleetsFragment;
    private final static String TAG = FavoriteFleetActivity.class.getSimpleName();

    @Override
    public final boolean handleMessage(final Message msg) {
        // Messages the base class already handled return true and skip the switch below.
        boolean ret = super.handleMessage(msg);
        TM3Log.debug(TAG, "msg.what= " + msg.what + ", ret= " + ret);
        if (!ret) {
            switch (msg.what) {
                case 91:
                    fleetsFragment.a(fleetsFragment.b(R.string.you_have_no_favorite_fleets));
                    // The fragment and its adapter each get their own shallow copy of AppState's
                    // providers, so changing one list leaves the other and AppState's list alone.
                    // notifyDataSetChanged then redraws the list.
                    fleetsFragment.fleets = new ArrayList<>(AppState.getInstance().allProviders);
                    fleetsFragment.fleetsAdapter.fleets = new ArrayList<>(AppState.getInstance().allProviders);
                    fleetsFragment.fleetsAdapter.notifyDataSetChanged();
                    ret = true;
                    break;
                case 100:
                    // ret stays false here, so message 100 is reported back as unhandled even
                    // though the command was issued.
                    ServerCommand.execute(new GetFavoriteFleetsCommand());
                    break;
            }
        }

        return ret;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        fleetsFragment = GetFleetsFragment.newInstance(true);
        getSupportFragmentManager().a().a(android.R.id.content, fleetsFragment).c();
        actionBarHelper = new ActionBarHelper(this);
        actionBarHelper.setTitle(this.getString(R.string.favorite_fleets));
    }

    @Override
    public void onStart() {
        super.onStart();
        if (AppProperties.isReady()) {
            EasyTracker.a((Context) this).a(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (AppProperties.isReady()) {
            EasyTracker.a((Context) this).a();
        }
    }
}
