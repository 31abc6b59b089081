// Stand-in for the Branch Android SDK (io.branch.sdk.android:library, not served by Maven Central): called members only.
package io.branch.referral;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

/**
 * Deep-link sessions. There is no Branch server here: a session starts with no referring link, so the
 * listener gets empty referring parameters.
 */
public class Branch {
    /** Session-init listener (BranchReferralInitListener); a0 is the minified onInitFinished. */
    public interface c_2 {
        void a0(JSONObject referringParams, BranchError error);
    }

    private Branch() {
    }

    public static InitSessionBuilder sessionBuilder(Activity activity) {
        return new InitSessionBuilder(activity);
    }

    /** Fields and init() under the minified names the code uses: a = listener, c = link data, d = re-init, a() = init. */
    public static class InitSessionBuilder {
        public c_2 a;
        public Uri c;
        public boolean d;
        private final Activity activity;

        InitSessionBuilder(Activity activity) {
            this.activity = activity;
        }

        public void a() {
            final c_2 listener = a;
            if (listener == null) {
                return;
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!activity.isFinishing()) {
                    listener.a0(new JSONObject(), null);
                }
            });
        }
    }
}
