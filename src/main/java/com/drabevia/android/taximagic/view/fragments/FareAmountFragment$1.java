/*
 * Handles the keyboard next action on the fare field like the next button in FareAmountFragment.
 * With a valid payment view it hides the keyboard and, when validateAmount succeeds, builds a
 * transaction from the fragment in fragment_container and yourPaymentFragment under the shared
 * tag.
 */
package com.drabevia.android.taximagic.view.fragments;

import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.TextView;

import com.drabevia.android.taximagic.R;

class FareAmountFragment$1
    implements android.widget.TextView.OnEditorActionListener {

    @Override
    public boolean onEditorAction(TextView textview, int actionId, KeyEvent keyevent)
    {
        boolean handled = false;
        // 5 is the IME "next" action
        if(fareFragment.paymentView.isValid() && actionId == 5)
        {
            fareFragment.payActivity.setKeyboardVisible(false);
            if(fareFragment.validateAmount())
            {
                FragmentTransaction fragmenttransaction = fareFragment.getActivity().getSupportFragmentManager().a();
                fragmenttransaction.c(fareFragment.payActivity.getSupportFragmentManager().a(R.id.fragment_container));
                fragmenttransaction.a(R.id.fragment_container, fareFragment.yourPaymentFragment, "your_payment_fragment");
                fragmenttransaction.a().c();
            }
            // Reported as handled once the view is valid and the action matches, even if
            // validateAmount fails.
            handled = true;
        }
        return handled;
    }

    final FareAmountFragment fareFragment;

    FareAmountFragment$1(FareAmountFragment fragment)
    {
        fareFragment = fragment;
    }
}
