/*
 * Defines the names shared by the provider, the schema and callers: the content authority and
 * URIs, table and column names, URI match codes, MIME types and default sort orders for the two
 * tables. The ServiceTypesAvailable helpers read through the ContentResolver, so their reads go
 * through the provider's query path rather than opening the database directly.
 */
package com.drabevia.android.taximagic.data;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.HashMap;

public class RCContract {

    public static final String CONTENT_AUTHORITY = "com.drabevia.android.taximagic.provider";
    private static final Uri baseUri = Uri.parse( ContentResolver.SCHEME_CONTENT + "://" + CONTENT_AUTHORITY);


    static public class Vehicles implements BaseColumns {
        static public final String VEHICLE_ID = "vehicle_id";
        static public final String HEADING = "heading";
        static public final String LON = "longitude";
        static public final String LAT = "latitude";
        static public final String SERVICE_TYPE = "service_type";
        static public final String TABLE = "vehicles";
        /**
         * Used by query when the caller passes no sort order.
         */
        static public final String DEFAULT_SORT = VEHICLE_ID + " DESC";
        static public final Uri contentUri = baseUri.buildUpon().appendPath(TABLE).build();
        /**
         * Match codes registered in the provider's UriMatcher; because they serve as switch labels
         * there, all four must differ.
         */
        protected static final int ALL_VEHICLES = 100;
        protected static final int ONE_VEHICLE = 101;
        static public final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.taximagic.taxi";
        static public final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.taximagic.taxi";

        public static class ServiceTypes {
            /**
             * Name of the URI query parameter that bulkInsert reads to limit which vehicles it
             * deletes.
             */
            static public final String TYPE = "service_type";
            public static String taxi = "taxi";
            public static String sedan = "sedan";
        }

        /**
         * Builds a literal SQL condition, e.g. taxi gives service_type = 'taxi'; the value is
         * placed between the quotes as is.
         */
        static public String buildServiceTypeSelection(String serviceType) {
            return SERVICE_TYPE + " = '" + serviceType + "'";
        }
    }

    static public class ServiceTypesAvailable implements BaseColumns {
        static public final String SERVICE_TYPE_KEY = "service_type_key";
        static public final String RADIUS = "radius";
        static public final String DISPLAY_NAME = "display_name";
        static public final String TAG_LINE = "tag_line";
        static public final String LOCAL_RATES = "local_rates";
        static public final String BASE_FARE = "base_fare";
        static public final String PER_MILE = "per_mile";
        static public final String PER_MINUTE = "per_minute";
        static public final String SPEED = "speed";

        static public final String TABLE = "service_types_available";
        static public final String DEFAULT_SORT = SERVICE_TYPE_KEY + " ASC ";
        /**
         * Fallback entry used by getServiceTypeNames when the table is empty.
         */
        static public final String defaultServiceType = Vehicles.ServiceTypes.taxi;
        static public final Uri contentUri = baseUri.buildUpon().appendPath(TABLE).build();

        protected static final int ALL_SERVICE_TYPES = 200;
        protected static final int ONE_SERVICE_TYPE = 201;

        static public final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.taximagic.servicetype";
        static public final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.taximagic.servicetype";

        /**
         * Maps each service_type_key to its display_name, read from columns 1 and 2 of the
         * projection; an empty table yields the single entry taxi to taxi, so the returned map is
         * never empty.
         */
        static public HashMap<String,String> getServiceTypeNames(Context context) {
            String PROJECTION[] = {BaseColumns._ID, SERVICE_TYPE_KEY, DISPLAY_NAME};
            Cursor c = context.getContentResolver().query(contentUri,
                    PROJECTION,
                    null,
                    null,
                    DEFAULT_SORT);
            HashMap<String, String> result = new HashMap<>();
            while (c.moveToNext()) {
                result.put(c.getString(1), c.getString(2));
            }
            c.close();
            if (result.size() == 0) {
                result.put(defaultServiceType, defaultServiceType);
            }
            return result;
        }


        /**
         * Returns the radius of the first row in service_type_key order, or 0 when the table has
         * no rows.
         */
        static public int getRadius(Context context) {
            String PROJECTION[] = {RADIUS};

            int radius = 0;
            Cursor c = context.getContentResolver().query(contentUri,
                    PROJECTION,
                    null,
                    null,
                    DEFAULT_SORT);
            if(c.moveToFirst()) {
                radius = c.getInt(0);
            }
            c.close();
            return radius;
        }
    }
}
