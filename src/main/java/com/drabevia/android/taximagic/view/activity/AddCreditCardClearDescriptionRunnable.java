/*
 * Runnable that, each time it runs, sets the content description of the held
 * AddCreditCardActivity's window decor view to null, clearing whatever description it had.
 */
package com.drabevia.android.taximagic.view.activity;

public final class AddCreditCardClearDescriptionRunnable implements Runnable {
    public final AddCreditCardActivity activity;

    public AddCreditCardClearDescriptionRunnable(AddCreditCardActivity addCreditCardActivity) {
        this.activity = addCreditCardActivity;
    }

    @Override
    public final void run() {
        this.activity.getWindow().getDecorView().setContentDescription((CharSequence) null);
    }
}
