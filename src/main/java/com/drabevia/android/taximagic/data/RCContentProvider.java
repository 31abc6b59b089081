/*
 * Exposes the vehicles and service_types_available SQLite tables through the Android
 * content-provider interface. The static UriMatcher turns each incoming URI into one of four codes
 * from RCContract. Every operation switches on that code to choose a table and, for single-row
 * URIs, to add an _id condition; an unmatched URI throws UnsupportedOperationException. All
 * database access goes through the RCDatabaseHelper created in onCreate. Each write notifies
 * observers of the URI it was given, which is how cursors returned by query learn of changes.
 * bulkInsert first deletes existing rows and then inserts the whole batch in one transaction.
 */
package com.drabevia.android.taximagic.data;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;
import android.provider.BaseColumns;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import com.drabevia.android.taximagic.R;

public class RCContentProvider extends ContentProvider {

    /**
     * Shared by all instances and filled once by the static block, before any method can call
     * match.
     */
    static private final UriMatcher uriMatcher;
    /**
     * Set in onCreate; each operation asks it for a database, so the file is opened on first use
     * rather than when the provider starts.
     */
    private RCDatabaseHelper dbHelper;


    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

        uriMatcher.addURI(RCContract.CONTENT_AUTHORITY,
                          RCContract.Vehicles.TABLE,
                          RCContract.Vehicles.ALL_VEHICLES);

        // The * wildcard matches any one path segment, so the id after the table name need not be
        // numeric; it is quoted with sqlEscapeString later rather than parsed.
        uriMatcher.addURI(RCContract.CONTENT_AUTHORITY,
                          RCContract.Vehicles.TABLE + "/*",
                          RCContract.Vehicles.ONE_VEHICLE);

        uriMatcher.addURI(RCContract.CONTENT_AUTHORITY,
                          RCContract.ServiceTypesAvailable.TABLE,
                          RCContract.ServiceTypesAvailable.ALL_SERVICE_TYPES);

        uriMatcher.addURI(RCContract.CONTENT_AUTHORITY,
                          RCContract.ServiceTypesAvailable.TABLE + "/*",
                          RCContract.ServiceTypesAvailable.ONE_SERVICE_TYPE);

    }

    @Override
    public boolean onCreate() {
        // Returning true reports a successful start; no database is opened here.
        dbHelper = new RCDatabaseHelper(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        String mimeType;
        // Directory codes map to the cursor dir MIME type and single-row codes to the item type,
        // e.g. .../vehicles/5 gives Vehicles.CONTENT_ITEM_TYPE.
        switch (uriMatcher.match(uri)) {
            case RCContract.Vehicles.ALL_VEHICLES:
                mimeType = RCContract.Vehicles.CONTENT_TYPE;
                break;
            case RCContract.Vehicles.ONE_VEHICLE:
                mimeType = RCContract.Vehicles.CONTENT_ITEM_TYPE;
                break;
            case RCContract.ServiceTypesAvailable.ALL_SERVICE_TYPES:
                mimeType = RCContract.ServiceTypesAvailable.CONTENT_TYPE;
                break;
            case RCContract.ServiceTypesAvailable.ONE_SERVICE_TYPE:
                mimeType = RCContract.ServiceTypesAvailable.CONTENT_ITEM_TYPE;
                break;
            default:
                throw new UnsupportedOperationException(
                        getContext().getString(R.string.unsupported_operation_message)
                        + uri);
        }
        return mimeType;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String table;
        switch (uriMatcher.match(uri)) {
            case RCContract.Vehicles.ONE_VEHICLE:
                String id = uri.getLastPathSegment();
                // Quoting the id makes it a string literal, so a URI ending in 7 yields _id = '7',
                // which SQLite compares to the integer key through column affinity.
                String param = BaseColumns._ID + " = " + DatabaseUtils.sqlEscapeString(id);
                // A caller's selection is kept and ANDed with the id test, so selection
                // service_type = 'taxi' on .../vehicles/7 becomes service_type = 'taxi' AND _id =
                // '7'.
                if (selection != null)
                    selection += " AND " + param;
                else
                    selection = param;
            // ONE_VEHICLE has no break and falls through to here to pick the table; the
            // service-type cases below follow the same pattern.
            case RCContract.Vehicles.ALL_VEHICLES:
                table = RCContract.Vehicles.TABLE;
                break;
            case RCContract.ServiceTypesAvailable.ONE_SERVICE_TYPE:
                String serviceTypeId = uri.getLastPathSegment();
                String serviceTypeIdSelection = BaseColumns._ID + " = " + DatabaseUtils.sqlEscapeString(serviceTypeId);
                if (selection != null)
                    selection += " AND " + serviceTypeIdSelection;
                else
                    selection = serviceTypeIdSelection;
            case RCContract.ServiceTypesAvailable.ALL_SERVICE_TYPES:
                table = RCContract.ServiceTypesAvailable.TABLE;
                break;
            default:
                throw new UnsupportedOperationException(
                        getContext().getString(R.string.unsupported_operation_message)
                        + uri);
        }
        // The delete runs through SQLiteInstrumentation when db is a SQLiteDatabase, and yields
        // the number of rows removed.
        int ret = db instanceof SQLiteDatabase? SQLiteInstrumentation.delete(db, table, selection, args):db.delete(table, selection, args);
        // Observers are notified on the exact URI given, even when no row was removed.
        notifyUriChanged(uri);
        return ret;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Uri ret;
        switch (uriMatcher.match(uri)) {
            case RCContract.Vehicles.ALL_VEHICLES: {
                // insertOrThrow raises SQLException on failure instead of returning -1, so the
                // lines below run only for a stored row; because vehicle_id is UNIQUE ON CONFLICT
                // REPLACE, an existing vehicle id replaces its old row.
                long id = db instanceof SQLiteDatabase?SQLiteInstrumentation.insertOrThrow(db, RCContract.Vehicles.TABLE, null, contentValues):
                        db.insertOrThrow(RCContract.Vehicles.TABLE, null, contentValues);
                notifyUriChanged(uri);
                ret = ContentUris.withAppendedId(RCContract.Vehicles.contentUri, id);
                break;
            }
            case RCContract.ServiceTypesAvailable.ALL_SERVICE_TYPES: {
                long id = db instanceof SQLiteDatabase?SQLiteInstrumentation.insertOrThrow(db, RCContract.ServiceTypesAvailable.TABLE,
                        null, contentValues):db.insertOrThrow(RCContract.ServiceTypesAvailable.TABLE, null, contentValues);
                notifyUriChanged(uri);
                ret = ContentUris.withAppendedId(RCContract.ServiceTypesAvailable.contentUri, id);
                break;
            }
            // Single-row URIs do not accept inserts and end here.
            default:
                throw new UnsupportedOperationException(
                        getContext().getString(R.string.unsupported_operation_message)
                        + uri);
        }
        return ret;
    }


    @Override
    public Cursor query(Uri uri,
                        String[] projection,
                        String selection,
                        String[] selectionArgs,
                        String sortOrder) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        String _ID = BaseColumns._ID;
        String defaultSortOrder;

        switch (uriMatcher.match(uri)) {
            case RCContract.Vehicles.ONE_VEHICLE:
                String id = uri.getLastPathSegment();
                // appendWhere adds the id test to the builder's own WHERE, which the builder ANDs
                // with the caller's selection, so selection is passed on unchanged.
                queryBuilder.appendWhere( _ID + " = " + DatabaseUtils.sqlEscapeString(id));
            case RCContract.Vehicles.ALL_VEHICLES:
                queryBuilder.setTables(RCContract.Vehicles.TABLE);
                defaultSortOrder = RCContract.Vehicles.DEFAULT_SORT;
                break;
            case RCContract.ServiceTypesAvailable.ONE_SERVICE_TYPE:
                String serviceTypeId = uri.getLastPathSegment();
                queryBuilder.appendWhere( _ID + " = " + DatabaseUtils.sqlEscapeString(serviceTypeId));
            case RCContract.ServiceTypesAvailable.ALL_SERVICE_TYPES:
                queryBuilder.setTables(RCContract.ServiceTypesAvailable.TABLE);
                defaultSortOrder = RCContract.ServiceTypesAvailable.DEFAULT_SORT;
                break;
            default:
                throw new UnsupportedOperationException(
                        getContext().getString(R.string.unsupported_operation_message)
                        + uri);
        }
        // A null sort order falls back to the table default: vehicle_id DESC for vehicles,
        // service_type_key ASC for service types.
        if (sortOrder == null) {
            sortOrder = defaultSortOrder;
        }
        Cursor c = queryBuilder.query(db,
                                      projection,
                                      selection,
                                      selectionArgs,
                                      null,
                                      null,
                                      sortOrder);
        // Registering the request URI lets observers of this cursor hear notifyChange calls that
        // the write methods make on it.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public int update(Uri uri,
                      ContentValues contentValues,
                      String selection,
                      String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String table;
        switch (uriMatcher.match(uri)) {
            // Same id handling as in delete: the id test is ANDed onto any caller selection before
            // the case falls through to choose the table.
            case RCContract.Vehicles.ONE_VEHICLE:
                String id = uri.getLastPathSegment();
                String param = BaseColumns._ID + " = " + DatabaseUtils.sqlEscapeString(id);
                if (selection != null)
                    selection += " AND " + param;
                else
                    selection = param;
            case RCContract.Vehicles.ALL_VEHICLES:
                table = RCContract.Vehicles.TABLE;
                break;
            case RCContract.ServiceTypesAvailable.ONE_SERVICE_TYPE:
                String serviceTypeId = uri.getLastPathSegment();
                String serviceTypeIdSelection = BaseColumns._ID + " = " + DatabaseUtils.sqlEscapeString(serviceTypeId);
                if (selection != null)
                    selection += " AND " + serviceTypeIdSelection;
                else
                    selection = serviceTypeIdSelection;
            case RCContract.ServiceTypesAvailable.ALL_SERVICE_TYPES:
                table = RCContract.ServiceTypesAvailable.TABLE;
                break;
            default:
                throw new UnsupportedOperationException(
                        getContext().getString(R.string.unsupported_operation_message)
                        + uri);
        }
        // Yields the number of rows changed; observers are notified afterwards whatever that count
        // is.
        int ret = db instanceof SQLiteDatabase?SQLiteInstrumentation.update(db, table, contentValues, selection, selectionArgs): db.update(table, contentValues, selection, selectionArgs);
        notifyUriChanged(uri);
        return ret;
    }

    /**
     * Passing a null observer means no observer is left out of the notification.
     */
    private void notifyUriChanged(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] contentValues) {
        int ret;
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Only the two table-wide URIs accept bulk inserts; any other URI throws before a
        // transaction starts.
        switch (uriMatcher.match(uri)) {
            case RCContract.Vehicles.ALL_VEHICLES: {
                // The optional service_type query parameter, e.g. .../vehicles?service_type=sedan,
                // limits the pre-insert delete to vehicles of that type.
                String serviceTypeParam = uri.getQueryParameter(RCContract.Vehicles.ServiceTypes.TYPE);
                String serviceTypeWhere = "";

                // Only the exact values taxi and sedan build a filter; any other value, or none,
                // leaves the where clause at its initial value.
                if (RCContract.Vehicles.ServiceTypes.taxi.equals(serviceTypeParam))
                    serviceTypeWhere = RCContract.Vehicles.buildServiceTypeSelection(RCContract.Vehicles.ServiceTypes.taxi);
                else if (RCContract.Vehicles.ServiceTypes.sedan.equals(serviceTypeParam))
                    serviceTypeWhere = RCContract.Vehicles.buildServiceTypeSelection(RCContract.Vehicles.ServiceTypes.sedan);

                // Existing rows are removed before the transaction is opened, ahead of any new
                // row.
                if (db instanceof SQLiteDatabase)
                    SQLiteInstrumentation.delete((SQLiteDatabase) db, RCContract.Vehicles.TABLE, serviceTypeWhere, null);
                else
                    db.delete(RCContract.Vehicles.TABLE, serviceTypeWhere, null);
                // The batch is inserted in one transaction so its rows commit together; if any
                // insert throws, endTransaction runs in finally without setTransactionSuccessful
                // and the batch is rolled back.
                db.beginTransaction();
                try {
                    // One compiled statement is reused for every row; only its bound values change
                    // between executions.
                    SQLiteStatement stmt = db.compileStatement("INSERT INTO "
                            + RCContract.Vehicles.TABLE
                            + "(vehicle_id,heading,latitude,longitude,service_type)" + " VALUES (?,?,?,?,?)");

                    for (ContentValues c : contentValues) {
                        // Every value is bound as a string, and SQLite column affinity converts
                        // heading, latitude and longitude to REAL; a missing key gives null, which
                        // bindString rejects with IllegalArgumentException.
                        stmt.bindString(1, c.getAsString(RCContract.Vehicles.VEHICLE_ID));
                        stmt.bindString(2, c.getAsString(RCContract.Vehicles.HEADING));
                        stmt.bindString(3, c.getAsString(RCContract.Vehicles.LAT));
                        stmt.bindString(4, c.getAsString(RCContract.Vehicles.LON));
                        stmt.bindString(5, c.getAsString(RCContract.Vehicles.SERVICE_TYPE));
                        stmt.execute();
                    }
                    db.setTransactionSuccessful();
                    // The notification is sent after the transaction is marked successful but
                    // before endTransaction commits it.
                    notifyUriChanged(uri);
                    // The count is of values passed, not rows stored: two entries with the same
                    // vehicle_id give 2, though REPLACE leaves one row.
                    ret = contentValues.length;
                } finally {
                    db.endTransaction();
                }
                break;
            }
            case RCContract.ServiceTypesAvailable.ALL_SERVICE_TYPES: {

                // Service types are always fully replaced; a null where clause deletes every row.
                if (db instanceof SQLiteDatabase)
                    SQLiteInstrumentation.delete((SQLiteDatabase) db, RCContract.ServiceTypesAvailable.TABLE, null, null);
                else
                    db.delete(RCContract.ServiceTypesAvailable.TABLE, null, null);
                db.beginTransaction();
                try {
                    // The nine placeholders match the nine columns bound below, in the same order.
                    SQLiteStatement stmt = db.compileStatement("INSERT INTO "
                            + RCContract.ServiceTypesAvailable.TABLE
                            + "(service_type_key,radius,display_name,tag_line,local_rates,base_fare,per_mile,per_minute,speed)"
                            + " VALUES (?,?,?,?,?,?,?,?,?)");

                    for (ContentValues c : contentValues) {
                        // As with vehicles, values go in as strings; service_type_key and
                        // local_rates are NOT NULL in the schema, and a null from any key makes
                        // bindString throw.
                        stmt.bindString(1, c.getAsString(RCContract.ServiceTypesAvailable.SERVICE_TYPE_KEY));
                        stmt.bindString(2, c.getAsString(RCContract.ServiceTypesAvailable.RADIUS));
                        stmt.bindString(3, c.getAsString(RCContract.ServiceTypesAvailable.DISPLAY_NAME));
                        stmt.bindString(4, c.getAsString(RCContract.ServiceTypesAvailable.TAG_LINE));
                        stmt.bindString(5, c.getAsString(RCContract.ServiceTypesAvailable.LOCAL_RATES));
                        stmt.bindString(6, c.getAsString(RCContract.ServiceTypesAvailable.BASE_FARE));
                        stmt.bindString(7, c.getAsString(RCContract.ServiceTypesAvailable.PER_MILE));
                        stmt.bindString(8, c.getAsString(RCContract.ServiceTypesAvailable.PER_MINUTE));
                        stmt.bindString(9, c.getAsString(RCContract.ServiceTypesAvailable.SPEED));
                        stmt.execute();
                    }
                    db.setTransactionSuccessful();
                    notifyUriChanged(uri);
                    // Returns the input length; entries that share a service_type_key replace each
                    // other, so fewer rows may remain.
                    ret = contentValues.length;
                } finally {
                    db.endTransaction();
                }
                break;
            }
            default:
                throw new UnsupportedOperationException(
                        getContext().getString(R.string.unsupported_operation_message)
                        + uri);
        }
        return ret;
    }
}
