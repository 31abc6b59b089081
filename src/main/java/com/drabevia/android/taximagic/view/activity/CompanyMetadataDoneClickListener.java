/*
 * Click listener that closes CompanyMetadataActivity as done: it hides the soft keyboard, sets
 * RESULT_OK and finishes the activity.
 */
package com.drabevia.android.taximagic.view.activity;

import android.app.Activity;
import android.view.View;

import com.drabevia.android.taximagic.util.KeyboardUtils;

public final class CompanyMetadataDoneClickListener implements View.OnClickListener {
    public final CompanyMetadataActivity activity;

    public CompanyMetadataDoneClickListener(CompanyMetadataActivity companyMetadataActivity) {
        this.activity = companyMetadataActivity;
    }

    @Override
    public final void onClick(View view) {
        CompanyMetadataActivity host = this.activity;
        KeyboardUtils.INSTANCE.getClass();
        KeyboardUtils.hideKeyboard(host);
        // The result must be set before finish, or the caller does not receive RESULT_OK.
        this.activity.setResult(Activity.RESULT_OK);
        this.activity.finish();
    }
}
