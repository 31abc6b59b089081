/*
 * Builds the rows of the settings side drawer from a string-array resource and a parallel icon
 * table, and routes taps on those rows. The constructor reads the titles and the referral switch
 * from AppProperties, fills the row list, then wraps it in a SettingsListAdapter. The hosting
 * activity sets that adapter on its drawer ListView, with this object as click listener. Taps are
 * matched by row title, not position, and each one opens an in-app screen for result, opens a URL
 * from AppProperties in a browser, or asks to confirm logout.
 */
package com.drabevia.android.taximagic.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.view.FavoriteFleetActivity;
import com.drabevia.android.taximagic.view.MagicCreditsActivity;
import com.drabevia.android.taximagic.view.ProfileActivity;
import com.drabevia.android.taximagic.view.ReferralActivity;
import com.drabevia.android.taximagic.view.RideHistoryActivity;
import com.drabevia.android.taximagic.view.TaxiMagicBaseFragmentActivity;
import com.drabevia.android.taximagic.view.UserPaymentMethodsActivity;
import com.drabevia.android.taximagic.view.adapters.RowItem;
import com.drabevia.android.taximagic.view.adapters.SettingsListAdapter;

import java.util.ArrayList;

/**
 * Setup common menu items for Settings drawer
 */
public class SettingsDrawerHelper implements AdapterView.OnItemClickListener {

    public SettingsListAdapter adapter;

    private final int itemCount = 9;
    TaxiMagicBaseFragmentActivity activity;
    private String[] titles;
    /**
     * Icon resources in the same order as the title array; buildRows pairs them by index, so the
     * titles may hold no more than these ten entries, and reordering one array means reordering
     * the other.
     */
    private Integer[] icons = {R.drawable.nav_drawer_profile
                            , R.drawable.nav_drawer_credit_card
                            , R.drawable.nav_drawer_promos
                            , R.drawable.nav_drawer_referrals
                            , R.drawable.nav_drawer_favorites
                            , R.drawable.nav_drawer_ride_history
                            , R.drawable.nav_drawer_support
                            , R.drawable.nav_drawer_info
                            , R.drawable.nav_drawer_terms
                            , R.drawable.nav_drawer_signout};
    private ArrayList<RowItem> rows;
    private boolean referralEnabled;

    public SettingsDrawerHelper(TaxiMagicBaseFragmentActivity activity){
        this.activity = activity;

        // Titles are read once here, and onItemClick compares tapped rows against this same array,
        // so both sides see the same localized strings.
        titles = this.activity.getResources().getStringArray(R.array.settings_array);
        referralEnabled = AppProperties.getInstance().isShareReferralEnabled();

        rows = new ArrayList<>();
        buildRows();

        adapter = new SettingsListAdapter(this.activity, rows);
    }

    private void buildRows(){
        for ( int i = 0; i < titles.length; i ++){
            RowItem row = new RowItem(icons[i], titles[i]);
            rows.add(row);
        }

        // the referral row sits at index 3
        if (!referralEnabled){
            // Removing by index after all rows are added assumes the referral title is fourth in
            // the array; once it is gone the later rows shift down by one, e.g. position 3 then
            // holds the favorites row.
            rows.remove(3);
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Dispatch is by title text rather than position, so removing the referral row does not
        // misroute taps: with referral disabled, tapping position 3 yields titles[4] and opens
        // FavoriteFleetActivity. Two entries with identical titles would always go to the first
        // match.
        final String title = ((RowItem)adapter.getItem(position)).title;

        if (title.equals(titles[0])){
            Intent i = new Intent(activity, ProfileActivity.class);
            // Every in-app screen is started with request code 0, so the activity's result handler
            // cannot tell them apart by code.
            activity.startActivityForResult(i, 0);
        } else if (title.equals(titles[1])){
            Intent i = new Intent(activity, UserPaymentMethodsActivity.class);
            activity.startActivityForResult(i, 0);
        } else if (title.equals(titles[2])){
            Intent i = new Intent(activity, MagicCreditsActivity.class);
            activity.startActivityForResult(i, 0);
        } else if (title.equals(titles[3])){
            Intent i = new Intent(activity, ReferralActivity.class);
            activity.startActivityForResult(i, 0);
        } else if (title.equals(titles[4])){
            Intent i = new Intent(activity, FavoriteFleetActivity.class);
            activity.startActivityForResult(i, 0);
        } else if (title.equals(titles[5])){
            Intent i = new Intent(activity, RideHistoryActivity.class);
            activity.startActivityForResult(i, 0);
        } else if (title.equals(titles[6])) {
            // The URL comes from the AppProperties attribute map, cast to String, and is opened
            // with ACTION_VIEW; a non-String value would fail the cast.
            String faqUrl = (String) AppProperties.getInstance().getAttribute("support_url");
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(faqUrl));
            activity.startActivity(browserIntent);
        } else if (title.equals(titles[7])) {
            String faqUrl = (String) AppProperties.getInstance().getAttribute("about_url");
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(faqUrl));
            activity.startActivity(browserIntent);
        } else if (title.equals(titles[8])) {
            String termUrl = (String) AppProperties.getInstance().getAttribute("terms_of_service_url");
            Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(termUrl));
            activity.startActivity(browserIntent);
        } else if (title.equals(titles[9])) {
            // do logout processing
            activity.showConfirmation(activity.getString(R.string.log_out_question_title), activity.getString(R.string.log_out_question), new Runnable(){
                @Override
                public void run() {
                    // Runs only if the user confirms. These login preferences are saved with
                    // apply, which writes asynchronously, while the referral preferences below are
                    // cleared with commit, which writes before returning.
                    SharedPreferences prefs = activity.getSharedPreferences("login", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("login",true);
                    editor.apply();

                    TaxiMagicApplication.getInstance().logout();

                    TaxiMagicApplication.getInstance().sendMessage(98);

                    // clear referral preferences
                    SharedPreferences promoPreferences = activity.getSharedPreferences(
                            "referral", Context.MODE_PRIVATE);
                    promoPreferences.edit().clear().commit();
                }
            });
        }
    }





}
