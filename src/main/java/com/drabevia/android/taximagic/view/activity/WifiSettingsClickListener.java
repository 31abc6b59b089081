/*
 * Click listener that opens the system Wi-Fi settings screen by starting an
 * android.settings.WIFI_SETTINGS intent from the held TaxiMagicBaseFragmentActivity on each click.
 */
package com.drabevia.android.taximagic.view.activity;

import android.content.Intent;
import android.view.View;

public final class WifiSettingsClickListener implements View.OnClickListener {
    public final TaxiMagicBaseFragmentActivity activity;

    public WifiSettingsClickListener(TaxiMagicBaseFragmentActivity taxiMagicBaseFragmentActivity) {
        this.activity = taxiMagicBaseFragmentActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
    }
}
