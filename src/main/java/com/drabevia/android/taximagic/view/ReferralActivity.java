/*
 * Shows the user's referral code and reward text and offers them through a share action. onResume
 * takes the user from AppState and starts a profile fetch. When handleMessage gets code 89, it
 * fills the texts, builds a plain-text send intent, gives it to the ShareActionProvider created in
 * onCreateOptionsMenu, and fades the content in over the progress bar. The share menu item opens a
 * chooser on that same intent, so code 89 must have been handled first.
 */
package com.drabevia.android.taximagic.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.ShareActionProvider;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.rc.model.User;
import com.drabevia.android.taximagic.rc.service.GetUserProfileCommand;
import com.drabevia.android.taximagic.rc.service.ServerCommand;
import com.drabevia.android.taximagic.rc.state.AppState;
import com.drabevia.android.taximagic.rc.util.TM3Log;
import com.drabevia.android.taximagic.util.ActionBarHelper;

public class ReferralActivity extends TaxiMagicBaseFragmentActivity
{

    /**
     * Set in onCreateOptionsMenu; handleMessage needs it to be set before code 89 arrives.
     */
    ShareActionProvider shareActionProvider;
    Intent shareIntent;
    String referralCode;
    User user;
    /**
     * referralLayout and progressBar have package access so that ReferralFadeInListener can change
     * their visibility.
     */
    RelativeLayout referralLayout;
    ProgressBar progressBar;
    String TAG = ReferralActivity.class.getSimpleName();
    int sdkVersion = Build.VERSION.SDK_INT;

    @Override
    public final boolean handleMessage(final Message msg)
    {

        boolean ret = super.handleMessage(msg);

        if(!ret)
        {
            switch(msg.what)
            {
                case 89:

                    referralCode = user.getReferralCode();
                    String codeText = String.format(getString(R.string.referral_code_text), referralCode);
                    // The values are stored as text and parsed as floats, so they must be numeric.
                    // %.0f rounds half-up to a whole number, so '10.0' becomes '10' and '5.5'
                    // becomes '6'.
                    String referralValueString =  String.format("%.0f", Float.parseFloat(user.getReferralValue()));
                    String rewardValueString =  String.format("%.0f", Float.parseFloat(user.getRewardValue()));
                    String contentText = String.format(getString(R.string.referral_text), referralValueString, rewardValueString);
                    ((TextView) findViewById(R.id.referral_code_textview)).setText(codeText);
                    ((TextView) findViewById(R.id.referral_content_textview)).setText(contentText);

                    // The values are formatted again for the outgoing message: the subject carries
                    // the referral value, and the body is the template text, a space, then the
                    // referral URL.
                    String referralUrl = user.getReferralUrl();
                    String referralValue =  String.format("%.0f", Float.parseFloat(user.getReferralValue()));
                    String rewardValue =  String.format("%.0f", Float.parseFloat(user.getRewardValue()));
                    String templateText = String.format(getString(R.string.referral_text_to_send), referralCode, rewardValue);

                    // create intent
                    shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    String shareSubject = String.format(getString(R.string.referral_subject), referralValue);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, String.format("%s %s",templateText ,referralUrl));

                    shareActionProvider.setShareIntent(shareIntent);

                    // Both alpha animations run together for 500 ms. The layout starts as GONE, so
                    // the listener makes it visible when the animation starts and hides the
                    // progress bar when it ends.
                    ObjectAnimator progressOut = ObjectAnimator.ofFloat(progressBar, "alpha", 1f, 0f);
                    ObjectAnimator referralIn = ObjectAnimator.ofFloat(referralLayout, "alpha", 0f, 1f);

                    AnimatorSet as = new AnimatorSet();
                    as.playTogether(referralIn,progressOut);
                    as.setDuration(500);
                    as.addListener(new ReferralFadeInListener(this));
                    as.start();

                    TM3Log.info(ReferralActivity.class.getSimpleName(), "Referral Code: " + referralCode);
                    break;
            }
        }

        return (ret);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        super.configureWindow();

        setContentView(R.layout.referral_activity);
        referralLayout = (RelativeLayout) findViewById(R.id.referral_layout);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);

        // The content stays hidden behind the progress bar until the profile message starts the
        // fade.
        referralLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);


        // setup action bar
        this.actionBarHelper = new ActionBarHelper(this);

        this.actionBarHelper.setTitle(this.getString(R.string.referral));
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Taken before the fetch starts; handleMessage later reads the referral fields from this
        // reference.
        user = AppState.getInstance().getUser();

        showProgress();

        ServerCommand.execute(new GetUserProfileCommand());

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {

        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.referral_menu, menu);

        MenuItem menuItem =  menu.findItem(R.id.menu_item_share);
        // Stores the share provider that handleMessage later gives the send intent.
        shareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(menuItem);

        return super.onCreateOptionsMenu(menu);
    }



    @Override
    public final boolean onOptionsItemSelected(MenuItem item)
    {

        boolean handled = true;

        switch(item.getItemId())
        {
            case android.R.id.home:
                finish();
            break;

            case R.id.menu_item_share:
                String refCode = referralCode;
                TM3Log.info(TAG, "Referral Code: " + refCode);

                // Opens a chooser on the intent built in handleMessage; shareIntent is null until
                // code 89 has been handled.
                startActivity(Intent.createChooser(shareIntent, "Share Referral Code!"));

                TM3Log.info(TAG, "Menu item share");

                break;

            default:
                handled = super.onOptionsItemSelected(item);
            break;

        }
        return (handled);
    }


}
