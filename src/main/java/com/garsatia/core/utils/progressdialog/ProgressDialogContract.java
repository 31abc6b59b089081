/*
 * Exposes a Drawable and lets callers replace it via updateLogo.
 */
package com.garsatia.core.utils.progressdialog;

import android.graphics.drawable.Drawable;

public interface ProgressDialogContract {
    Drawable getDrawable();

    void updateLogo(Drawable drawable);
}
