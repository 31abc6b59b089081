/*
 * Validates a DeepLinkRequest for an AddPaymentMethodActivity and throws AuthError carrying a
 * localized message when a rule fails. A request code of Integer.MIN_VALUE is rejected outright.
 * Otherwise a scheme or a return URL must be present, and a present scheme must resolve to at
 * least one installed activity that handles a VIEW intent in the DEFAULT and BROWSABLE categories.
 */
package app.auth;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.view.activity.AddPaymentMethodActivity;

public final class DeepLinkValidator {
    public final EventRepository uriChecker;
    public final AddPaymentMethodModule resultChecker;

    public final void validateDeepLink(AddPaymentMethodActivity activity, DeepLinkRequest receiver) throws AuthError {
        String errorMsg = null;
        Context appContext = activity.getApplicationContext();

        // Integer.MIN_VALUE is the only rejected request code; every other int passes this check.
        if (receiver.requestCode != Integer.MIN_VALUE) {
            if (receiver.scheme == null && receiver.returnUrl == null) {
                errorMsg = activity.getString(R.string.error_app_link_uri_or_return_url_required);
            } else {
                // With only returnUrl set, the scheme check is skipped and errorMsg stays null, so
                // nothing is thrown.
                String uri = receiver.scheme;
                if (uri != null) {
                    // The scheme is only usable if some installed activity can open it.
                    uri = uri.concat("://");
                    Uri intentUri = Uri.parse(uri);
                    Intent intent = new Intent("android.intent.action.VIEW", intentUri);
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.addCategory("android.intent.category.BROWSABLE");
                    PackageManager packageManager = appContext.getPackageManager();
                    // Flags 0 applies no extra filtering; an empty list means no installed
                    // activity can open the scheme.
                    boolean noHandler = packageManager.queryIntentActivities(intent, 0).isEmpty();
                    if(!noHandler) {
                        errorMsg = null;
                    } else {
                        errorMsg = activity.getString(R.string.error_device_not_configured_for_deep_link);
                    }
                }
            }
        } else {
            errorMsg = activity.getString(R.string.error_request_code_invalid);
        }

        // Each branch sets errorMsg at most once, so the single message reflects the first rule
        // that failed.
        if(errorMsg != null) {
            throw new AuthError(errorMsg);
        }
    }

    /**
     * Creates its own EventRepository and AddPaymentMethodModule; validateDeepLink uses neither of
     * them.
     */
    public DeepLinkValidator() {
        super();
        EventRepository checker = new EventRepository();
        this.uriChecker = checker;
        AddPaymentMethodModule module = new AddPaymentMethodModule();
        this.resultChecker = module;
    }
}
