package ud;

import android.content.Context;

/**
 * Which database an SDK's service uses: one a user (or one for no user).
 */
public class DatabaseConfig {
    public final Context context;
    public final DatabaseHelper helper;
    public final String userId;

    DatabaseConfig(Builder builder) {
        context = builder.context;
        helper = builder.helper;
        userId = builder.userId;
    }

    /** Every database of the SDK starts with this name. */
    public static String namePrefix(DatabaseHelper helper) {
        return "salesforce_" + helper.getSdkIdentifier().toLowerCase();
    }

    public String getDatabaseName() {
        return namePrefix(helper) + (userId == null ? "" : "_" + userId) + ".db";
    }

    public static class Builder {
        public Context context;
        public DatabaseHelper helper;
        public String userId;

        public DatabaseConfig build() {
            return new DatabaseConfig(this);
        }
    }
}
