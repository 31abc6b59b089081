/*
 * Supplies the device's last known location through one shared helper, and a debug location
 * overrides it when AppProperties holds both a debug latitude and longitude. getLastLocation
 * creates the Play services location client lazily through connect, which builds it only once
 * under a lock and stamps lastLocationTime. While no client exists, a call without a debug
 * location returns null and starts the connection only if more than a minute has passed since
 * lastLocationTime, so callers must handle null. The client reports back through the callback
 * overrides, one of which marks connected and updates the application's location status once a
 * location is present.
 */
package com.drabevia.android.taximagic.rc.util;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.location.LocationClient;
import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.rc.AppProperties;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class LocationHelper implements GooglePlayServicesClient.ConnectionCallbacks,
		GooglePlayServicesClient.OnConnectionFailedListener {

	/**
	 * Created eagerly, so getInstance never returns null; the public constructor can still make
	 * separate helpers.
	 */
	private static LocationHelper instance = new LocationHelper();
	
	public Boolean connected;
	public Lock lock;
	
	private static String logTag = LocationHelper.class.getCanonicalName();
	/**
	 * 60000 ms: with no client, getLastLocation connects only when more than this has passed since
	 * lastLocationTime, which starts at 0 so the first call connects.
	 */
	private static long staleLocationMillis = 60000;
	private final String providerName = "";
	private Long lastLocationTime = 0l;
	private Location debugLocation;

	public LocationClient locationClient;
	
	public LocationHelper() {}

	public static LocationHelper getInstance() {
		return instance;
	}

	public final void connect(Context context) {
    	
		// The lock comes from getLock, which creates one ReentrantLock lazily under the object's
		// monitor.
		this.lock = getLock();
		lock.lock();
		try {
	    	// Only the first connect builds a client; later calls leave both the client and the
	    	// timestamp unchanged.
	    	if (locationClient == null) {
	    		locationClient = new LocationClient(context, this, this);
	    		locationClient.a.c();
	    		lastLocationTime = System.currentTimeMillis();
	    	}
	    }
	    finally {
	        lock.unlock();
	    }		
    }
	 
	public final Location getLastLocation() {
		Location loc = null;
		boolean locationByDebugEnabled = (AppProperties.getInstance().getDebugLatitude() != null && AppProperties.getInstance().getDebugLongitude() != null);
		
		if (locationByDebugEnabled) {
			// One Location object is reused and refreshed on each call with the current debug
			// values and time.
			if (debugLocation == null) {
				debugLocation = new Location("debug_loc");
			}
	
			debugLocation.setLatitude(AppProperties.getInstance().getDebugLatitude());
			debugLocation.setLongitude(AppProperties.getInstance().getDebugLongitude());
			debugLocation.setAccuracy(AppProperties.getInstance().getDebugAccuracy());
			
			debugLocation.setTime(System.currentTimeMillis());
			
			Log.i(logTag, "Using debug location:" + 
					debugLocation.getLatitude() + "," + 
					debugLocation.getLongitude());
				
			loc = debugLocation; 
		}
		
		if (loc == null) {		
			// Example: with no client and lastLocationTime 0, the elapsed time exceeds 60000 ms,
			// so connect runs and this call still returns null; later calls read from the client.
			if (locationClient == null && System.currentTimeMillis() - lastLocationTime > staleLocationMillis) {
				connect(TaxiMagicApplication.getInstance().getApplicationContext());
			}
			else {
				try {
					loc = locationClient.a();
					Log.i(logTag, "Last known location:" + 
									loc.getLatitude() + "," + 
									loc.getLongitude());
				} catch (Exception e) {
					// Any exception here makes the method return null, including a null client or
					// a null location reaching the log line.
					Log.w(logTag, "Attempting to use locationClient when it's null!", e); 
					loc = null;
				}		
			}
		}
		
		return loc;
	}
	
	//GPS related
	@Override
	public final void a() {
        // Retrieving location from LocationClient
        if (locationClient != null) {    
	        Location loc = locationClient.a();
	        
	        // connected is set only when a location is present; it starts as null, and nothing
	        // here sets it to false.
	        if (loc != null) {
	        	Log.d(logTag, "GPS LocationClient connected with location ["+ (loc != null ? loc.toString() : "null") +"]");
	        
	        	TaxiMagicApplication.getInstance().updateLocationStatus(1);
	        	connected = true;
	        }
        }
	}
	
	@Override
	public final void d_() {
		Log.i(logTag, "Location client disconnected");
	}

	@Override
	public final void a(ConnectionResult result) {
		Log.e(logTag, "Location client connection failed!");
	}
	
	public final synchronized Lock getLock() {
		if (lock == null)
			lock = new ReentrantLock();
		
		return lock;
	}

}
