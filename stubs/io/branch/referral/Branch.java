// Stand-in for the Branch Android SDK (io.branch.sdk.android:library, not served by Maven Central): called members only.
package io.branch.referral;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Deep-link sessions. There is no Branch server here, so no link is a Branch link: a session opened
 * with a link gives the listener that link as "+non_branch_link", one without a link gives empty
 * referring parameters.
 */
public class Branch {
    /** Told when a session has started, with the referring parameters or an error. */
    public interface BranchReferralInitListener {
        void onInitFinished(JSONObject referringParams, BranchError error);
    }

    private Branch() {
    }

    public static InitSessionBuilder sessionBuilder(Activity activity) {
        return new InitSessionBuilder(activity);
    }

    public static class InitSessionBuilder {
        private final Activity activity;
        private BranchReferralInitListener callback;
        private Uri uri;

        InitSessionBuilder(Activity activity) {
            this.activity = activity;
        }

        public InitSessionBuilder withCallback(BranchReferralInitListener callback) {
            this.callback = callback;
            return this;
        }

        public InitSessionBuilder withData(Uri uri) {
            this.uri = uri;
            return this;
        }

        /** Starts the session; the link is the one given, else the activity intent's. */
        public void init() {
            final BranchReferralInitListener listener = callback;
            if (listener == null) {
                return;
            }
            Uri link = uri != null ? uri : (activity.getIntent() != null ? activity.getIntent().getData() : null);
            final JSONObject params = new JSONObject();
            if (link != null) {
                try {
                    params.put("+clicked_branch_link", false);
                    params.put("+non_branch_link", link.toString());
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!activity.isFinishing()) {
                    listener.onInitFinished(params, null);
                }
            });
        }

        /** Starts the session again for a new intent (as from onNewIntent). */
        public void reInit() {
            init();
        }
    }
}
