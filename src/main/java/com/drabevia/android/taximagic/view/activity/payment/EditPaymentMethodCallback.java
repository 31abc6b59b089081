package com.drabevia.android.taximagic.view.activity.payment;

import androidx.media3.common.Player;

import listeners.ListenerDispatcher;

import playback.PlayerStateSnapshot;

/**
 * One object serves two unrelated callbacks. target must be an EditPaymentMethodActivity for
 * onConfirm and a PlayerStateSnapshot for invoke, or the cast throws.
 */
public final class EditPaymentMethodCallback implements dialog.DialogClickListener, ListenerDispatcher.ListenerEvent {
    public final Object target;

    public EditPaymentMethodCallback(Object target) {
        this.target = target;
    }

    @Override
    public void onClick() {
        ((EditPaymentMethodActivity) target).deletePaymentMethod();
    }

    @Override
    public void invoke(Object object) {
        Player.Listener listener = (Player.Listener) object;
        PlayerStateSnapshot data = (PlayerStateSnapshot) target;
        boolean state = data.flag;

        listener.R(data.flag);
    }
}
