/*
 * Hosts AddPaymentMethodFragment in the content area and turns handler messages into the activity
 * result. The intent extra "show_skip" is passed to the fragment and also decides whether the user
 * may leave: with it set, the action bar has no home button and the back key is swallowed with an
 * alert. Messages the base class does not handle either close the screen with result 5 or are
 * reported as unhandled.
 */
package com.drabevia.android.taximagic.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.util.TM3Log;
import com.drabevia.android.taximagic.util.ActionBarHelper;
import com.drabevia.android.taximagic.view.fragments.AddPaymentMethodFragment;
import com.drabevia.android.taximagic.view.interfaces.GetViewsToEnableOnResumeInterface;
import com.drabevia.android.taximagic.view.interfaces.ShowLoadingDialogInterface;

import java.util.Set;

public class AddPaymentMethodActivity extends TaxiMagicBaseFragmentActivity implements GetViewsToEnableOnResumeInterface, ShowLoadingDialogInterface {

    private static final String logTag = AddPaymentMethodActivity.class.getSimpleName();
    private AddPaymentMethodFragment paymentFragment;
    private boolean showSkip;

    @Override
    public final boolean handleMessage(Message msg) {
        // The base class sees each message first; only those it leaves unhandled reach the switch
        // below.
        boolean ret = super.handleMessage(msg);
        if (AppProperties.isLogged()) {
            TM3Log.debug(logTag, "msg.what= " + msg.what + ", ret= " + ret);
        }
        if (!ret) {
            switch(msg.what) {
                case 20:
                    // On message 20 the progress dialog and soft keyboard are dismissed, and a
                    // centered toast confirms the card before the activity closes with result 5.
                    dismissProgressDialog();
                    if (getCurrentFocus() != null) {
                        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    }
                    Toast t = Toast.makeText(getApplicationContext(), getResources().getString(R.string.card_added_success), Toast.LENGTH_LONG);
                    t.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                    t.show();
                    // indicate a successful add card
                    setResult(5);
                    finish();
                    return true;
                case 30:
                    // Message 30 is reported as unhandled, like any code not listed.
                    return false;
                // Messages 87 and 93 close with the same result 5, but without the toast or
                // keyboard handling.
                case 87:
                case 93:
                    setResult(5);
                    finish();
                    return true;
            }
        }
        return ret;
    }

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Defaults to false when the extra is absent, which gives the home-enabled title and
        // normal back behaviour.
        showSkip = getIntent().getBooleanExtra("show_skip", false);

        paymentFragment = AddPaymentMethodFragment.newInstance(showSkip);

        FragmentTransaction ta = getSupportFragmentManager().beginTransaction();
        ta.a(android.R.id.content, paymentFragment);
        ta.c();

        actionBarHelper = new ActionBarHelper(this);

        if (showSkip){
            actionBarHelper.setTitleWithoutHome(getString(R.string.add_payment_add_card_title));
        }else{
            actionBarHelper.setTitleWithHome(getString(R.string.add_payment_add_card_title));
        }
        
    }

    @Override
    public void onStart() {
        super.onStart();
        // Analytics calls run only once AppProperties reports ready; onStop applies the same
        // check.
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
    public final void showLoadingDialog() {
        showProgressDialog();
    }

    @Override
    public final Set<Integer> getViewsToEnableOnResume() {
      return viewsToEnableOnResume;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
      boolean consumed = false;
      switch (keyCode) {
          // back is consumed and answered with an alert when skipping is offered
          case KeyEvent.KEYCODE_BACK:
              if (showSkip) {
                  showAlert(null, getString(R.string.add_payment_back_message));
              }

              consumed = showSkip;
              break;
      }
      // When skipping is offered, back returns true without calling the superclass, so the
      // activity stays open; every other key, and back without skip, gets the default handling.
      return (consumed ? consumed : super.onKeyDown(keyCode, event));
    }
}
