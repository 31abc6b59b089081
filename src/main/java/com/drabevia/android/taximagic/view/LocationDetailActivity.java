/*
 * Shows one location of the current ride on a map. That is the pickup when the intent's
 * "addressType" extra is 0 or missing, the dropoff otherwise, falling back to the device's last
 * known fix when the ride has none. onCreate places a pin there, centres the camera at zoom 17 and
 * opens the marker's info window a second later. The window's text comes from a(Marker), which
 * fills one reused inflated view. The edit menu item and onEditRequested both return result 9
 * carrying addressType, while home just closes.
 */
package com.drabevia.android.taximagic.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.model.Location;
import com.drabevia.android.taximagic.rc.model.Ride;
import com.drabevia.android.taximagic.rc.state.AppState;
import com.drabevia.android.taximagic.rc.util.LocationHelper;
import com.drabevia.android.taximagic.rc.util.TM3Log;
import com.drabevia.android.taximagic.util.ActionBarHelper;
import com.drabevia.android.taximagic.util.GoogleMapCameraHelper;

public class LocationDetailActivity extends TaxiMagicBaseFragmentActivity implements
		GoogleMap.InfoWindowAdapter, GoogleMap.OnInfoWindowClickListener{

	private static final String LOG_TAG = LocationDetailActivity.class
			.getSimpleName();
	Location location;

	private GoogleMap map;
	/**
	 * 0 selects the pickup and any other value the dropoff; the value is also sent back with
	 * result 9.
	 */
	private int addressType;
	TextView addressTitleView;
	View infoWindowView;
	/**
	 * Used for the initial camera update and again when centring on the location.
	 */
	private final float zoomLevel = 17f;

	@Override
	public final boolean handleMessage(Message msg) {
		boolean ret = super.handleMessage(msg);
		// Logs the message code and whether the base class handled it; message 30 is left
		// unhandled like any other code.
		if (AppProperties.isLoggingEnabled()) TM3Log.debug(LOG_TAG, "msg.what= " + msg.what + ", ret= " + ret);
		if (!ret) {
			switch (msg.what) {

			case 30:
				ret = false;
				break;

			default:
				break;
			}

		}
		return ret;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.location_detail_activity);

		addressType = getIntent().getIntExtra("addressType", 0);

		SupportMapFragment mapFrag = (SupportMapFragment) getSupportFragmentManager()
				.a(R.id.bookTaxiMapFragment);
		map = mapFrag.m();
		map.a(CameraUpdateFactory.a(zoomLevel));
		map.b();
		map.a((GoogleMap.InfoWindowAdapter) this);
		map.a((GoogleMap.OnInfoWindowClickListener) this);
		map.d().a();

		infoWindowView = getLayoutInflater()
				.inflate(R.layout.window_layout, null);
		addressTitleView = (TextView) infoWindowView.findViewById(R.id.pickup_title);
		
		Ride ride = AppState.getInstance().getRide();

		// Address type 0 is the pickup location
		if (addressType == 0) {
			location = ride.getLocationPickup();

		} else {
			location = ride.getLocationDropoff();
		}
		
		 if (location ==null) {
	    	// The fallback model Location carries only latitude and longitude; with no ride
	    	// location and no last fix, location stays null and no marker or camera move happens.
	    	android.location.Location _location = null;
	    	if ((_location = LocationHelper.getInstance().getLastLocation()) != null) {
	    		double lat = _location.getLatitude();
	    		double lon = _location.getLongitude();
	    		location = new Location();
	    		location.setLatitude(lat);
	    		location.setLongitude(lon);
	    	}
	    }
		 
		if (location != null) {

			final LatLng point = new LatLng(location.getLatitude(),
					location.getLongitude());
			MarkerOptions markerOptions = new MarkerOptions();
			markerOptions.b = point;
			markerOptions.e = BitmapDescriptorFactory
					.a(R.drawable.location_pin_pickup);
			final Marker marker = map.a(markerOptions);
			
			GoogleMapCameraHelper.moveCamera(this, map, location.getLatitude(), location.getLongitude(), zoomLevel);
			
			// The info window opens 1000 ms after onCreate through the application's postDelayed,
			// on the marker returned when it was added.
			TaxiMagicApplication.getInstance().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					marker.showInfoWindow();
					
				}
			}, 1000l);

		}
		
		// App navigation bar
        actionBarHelper = new ActionBarHelper(this);

		// The title follows the same addressType rule as the choice of location.
		if (addressType == 0) {
			actionBarHelper.setTitle(getString(R.string.location_detail_pickup));
		} else {
			actionBarHelper.setTitle(getString(R.string.location_detail_dropoff));
		}

	}



	@Override
	public void onStart() {
		super.onStart();
        if (AppProperties.isAnalyticsEnabled()) {
            EasyTracker.a((Context) this).a(this);
        }
	}

	@Override
	public void onStop() {
		super.onStop();
        if (AppProperties.isAnalyticsEnabled()) {
            EasyTracker.a((Context) this).a();
        }
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;

		Intent data;
		switch (item.getItemId()) {
       	case R.id.action_edit:
       		data = new Intent();
			data.putExtra("addressType", addressType);
			// Same outcome as onEditRequested: result code 9 plus addressType, then the screen
			// closes.
			setResult(9, data);
			finish();
            break;
		case android.R.id.home:
			finish();
			break;

		default:
			ret = super.onOptionsItemSelected(item);
		}
		
		return ret;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.location_detail_menu, menu);
		return true;
	}

	@Override
	public final View a(Marker marker) {
		
		if (location != null) {
			addressTitleView
			.setText(location.getLine1() + " " + location.getCity()
					+ ", " + location.getState());
		}

		return infoWindowView;
	}


	@Override
	public final void onEditRequested() {
		Intent data = new Intent();
		data.putExtra("addressType", addressType);
		this.setResult(9, data);
		finish();
		
	}

}
