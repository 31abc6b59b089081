package tracking;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Reads the app's label for the app information the logger sends.
 */
public class DefaultHelper {
    public String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }
}
