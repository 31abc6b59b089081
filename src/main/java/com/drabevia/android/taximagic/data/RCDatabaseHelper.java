/*
 * Creates and versions the SQLite file behind the provider. The constructor fixes the file name
 * and schema version 300. The platform calls onCreate for a new file and onUpgrade when it finds
 * an older version. Both tables put a UNIQUE constraint with ON CONFLICT REPLACE on their natural
 * key, which lets repeated inserts of the same vehicle or service type overwrite earlier rows.
 */
package com.drabevia.android.taximagic.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

public class RCDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Log tag used by onUpgrade.
     */
    private String tag = RCDatabaseHelper.class.getSimpleName();

    public RCDatabaseHelper(Context context) {
        // 300 is the schema version; raising it makes the platform call onUpgrade with the stored
        // version as oldVersion.
        super(context, "drabevia.db", null, 300);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each statement runs through SQLiteInstrumentation when db is a SQLiteDatabase, with
        // plain execSQL otherwise, and both branches carry the same SQL; provider_id, status and
        // type exist here but are left null by the provider's bulk insert, which fills only five
        // columns.
        if (db instanceof SQLiteDatabase)
            SQLiteInstrumentation.execSQL(db, "CREATE TABLE " + RCContract.Vehicles.TABLE + " ( "
                + RCContract.Vehicles._ID + " INTEGER PRIMARY KEY, "
                + RCContract.Vehicles.VEHICLE_ID + " TEXT NOT NULL, "
                + "provider_id INTEGER, "
                + RCContract.Vehicles.HEADING + " REAL, "
                + RCContract.Vehicles.LAT + " REAL NOT NULL, "
                + RCContract.Vehicles.LON + " REAL NOT NULL, "
                + "status TEXT, "
                + "type TEXT, "
                + RCContract.Vehicles.SERVICE_TYPE + " TEXT, "
                + "UNIQUE ("+ RCContract.Vehicles.VEHICLE_ID +") ON CONFLICT REPLACE)");
        else
            db.execSQL("CREATE TABLE " + RCContract.Vehicles.TABLE + " ( "
                + RCContract.Vehicles._ID + " INTEGER PRIMARY KEY, "
                + RCContract.Vehicles.VEHICLE_ID + " TEXT NOT NULL, "
                + "provider_id INTEGER, "
                + RCContract.Vehicles.HEADING + " REAL, "
                + RCContract.Vehicles.LAT + " REAL NOT NULL, "
                + RCContract.Vehicles.LON + " REAL NOT NULL, "
                + "status TEXT, "
                + "type TEXT, "
                + RCContract.Vehicles.SERVICE_TYPE + " TEXT, "
                + "UNIQUE ("+ RCContract.Vehicles.VEHICLE_ID +") ON CONFLICT REPLACE)");

        // service_type_key and local_rates are NOT NULL, so an insert of a row lacking either
        // fails.
        if (db instanceof SQLiteDatabase)
            SQLiteInstrumentation.execSQL(db, " CREATE TABLE " + RCContract.ServiceTypesAvailable.TABLE + " ( "
                + RCContract.ServiceTypesAvailable._ID + " INTEGER PRIMARY KEY, "
                + RCContract.ServiceTypesAvailable.SERVICE_TYPE_KEY + " TEXT NOT NULL, "
                + RCContract.ServiceTypesAvailable.RADIUS + " REAL, "
                + RCContract.ServiceTypesAvailable.DISPLAY_NAME + " TEXT, "
                + RCContract.ServiceTypesAvailable.TAG_LINE + " TEXT, "
                + RCContract.ServiceTypesAvailable.LOCAL_RATES + " INTEGER NOT NULL, "
                + RCContract.ServiceTypesAvailable.BASE_FARE + " REAL, "
                + RCContract.ServiceTypesAvailable.PER_MILE + " REAL, "
                + RCContract.ServiceTypesAvailable.PER_MINUTE + " REAL, "
                + RCContract.ServiceTypesAvailable.SPEED + " REAL, "
                + "UNIQUE ("+ RCContract.ServiceTypesAvailable.SERVICE_TYPE_KEY +") ON CONFLICT REPLACE)");
        else
            db.execSQL(" CREATE TABLE " + RCContract.ServiceTypesAvailable.TABLE + " ( "
                + RCContract.ServiceTypesAvailable._ID + " INTEGER PRIMARY KEY, "
                + RCContract.ServiceTypesAvailable.SERVICE_TYPE_KEY + " TEXT NOT NULL, "
                + RCContract.ServiceTypesAvailable.RADIUS + " REAL, "
                + RCContract.ServiceTypesAvailable.DISPLAY_NAME + " TEXT, "
                + RCContract.ServiceTypesAvailable.TAG_LINE + " TEXT, "
                + RCContract.ServiceTypesAvailable.LOCAL_RATES + " INTEGER NOT NULL, "
                + RCContract.ServiceTypesAvailable.BASE_FARE + " REAL, "
                + RCContract.ServiceTypesAvailable.PER_MILE + " REAL, "
                + RCContract.ServiceTypesAvailable.PER_MINUTE + " REAL, "
                + RCContract.ServiceTypesAvailable.SPEED + " REAL, "
                + "UNIQUE ("+ RCContract.ServiceTypesAvailable.SERVICE_TYPE_KEY +") ON CONFLICT REPLACE)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Cases fall through: a database at version 1 or 200 drops the rides table and then logs,
        // one at 300 only logs, and any other old version does nothing; no other table is changed.
        switch (oldVersion) {
            case 1:
            case 200:
                if (db instanceof SQLiteDatabase)
                    SQLiteInstrumentation.execSQL(db, "DROP TABLE IF EXISTS rides");
                else
                    db.execSQL("DROP TABLE IF EXISTS rides");


            case 300:
                // Reached by every handled version, including those that just dropped rides.
                Log.d(tag, "DB AT VERSION " + oldVersion);
        }
    }

}
