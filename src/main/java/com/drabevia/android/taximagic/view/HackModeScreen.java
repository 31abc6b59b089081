/*
 * Lets a user choose the server the app talks to and a location to report in place of the device's
 * own, using a map screen. Dragging the map or picking a preset from the location spinner geocodes
 * a point on a worker thread. The resulting Address goes through the application's message handler
 * as message 69, which handleMessage turns into the address label and selectedAddress. Pressing
 * select stores or clears the debug location in AppProperties. It then either posts message 128
 * with a new host URL, which handleMessage applies by logging out and resetting state, or just
 * closes. The custom host address is kept in "private_prefs" under
 * "preferences_custom_host_address", and the last entry of server_array stands for that custom
 * host.
 */
package com.drabevia.android.taximagic.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Pair;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.util.LocationHelper;
import com.drabevia.android.taximagic.rc.util.MapViewAddressChangeListener;
import com.drabevia.android.taximagic.rc.util.TM3Log;
import com.drabevia.android.taximagic.rc.util.Utils;
import com.drabevia.android.taximagic.util.GoogleMapCameraHelper;
import com.drabevia.android.taximagic.view.maps.TouchableWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Receives the touch wrapper's address-change callbacks and the map's camera changes; together
 * these two drive the geocoding further down.
 */
public class HackModeScreen extends TaxiMagicBaseFragmentActivity implements View.OnClickListener, GoogleMap.OnCameraChangeListener, MapViewAddressChangeListener {

	private static final String LOG_TAG = HackModeScreen.class.getSimpleName();

	public HackModeScreen() {
		// Zoom 13 is used whenever a location spinner choice moves the camera, while onResume uses
		// 17 instead.
		zoomLevel = 13;
	}

	GoogleMap map;
	/**
	 * Starts true, so the first camera change is geocoded at once; while it is false, camera
	 * changes only set pendingLookup and wait for onAddressChangeStarted.
	 */
	private boolean cameraIdle = true;
	private final int zoomLevel;
	private TouchableWrapper touchWrapper;
	/**
	 * Set when a camera change arrives while cameraIdle is false; several such changes collapse
	 * into the single lookup that onAddressChangeStarted runs.
	 */
	private boolean pendingLookup;
	private TextView addressLabel;
	/**
	 * Last address delivered by message 69, and its coordinates become the debug location on
	 * select; it stays null until the first lookup returns.
	 */
	private Address selectedAddress;
	private Button cancelButton;
	private Button selectButton;
	private ImageView hackModePin;
	private EditText accuracyInput;
	Spinner serverSpinner;
	Spinner locationSpinner;
	Geocoder geocoder;
	/**
	 * Maps each location spinner label to its coordinates; the choose-location and device-GPS
	 * labels map to a pair of nulls and are handled by name before this map is consulted.
	 */
	Map<String, Pair<Double, Double>> locationCoordinates;
	/**
	 * Host URL read in onResume; select compares the chosen server against it to decide between
	 * switching hosts and just closing.
	 */
	String currentHost;
    Button editCustomHostButton;
    TextView customHostTextView;

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Switches on the result code rather than the request code, so result 33 from any launched
		// activity rebuilds the server spinner with the custom host entry selected; every other
		// result goes to the base class.
		switch (resultCode) {
		case 33:
			updateServerSelection(true);
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hack_mode_screen);

		geocoder = new Geocoder(this, Locale.getDefault());

		cancelButton = (Button) findViewById(R.id.cancelButton);
		selectButton = (Button) findViewById(R.id.selectButton);
		accuracyInput = (EditText) findViewById(R.id.accuracy);

        editCustomHostButton = (Button) findViewById(R.id.edit_custom_host_button);
        editCustomHostButton.setOnClickListener(this);

        serverSpinner = (Spinner) findViewById(R.id.servers);
		hackModePin = (ImageView) findViewById(R.id.hackModePin);
		// A negative top padding equal to the drawable's height moves the pin image up by one full
		// pin height inside its view.
		hackModePin.setPadding(0, -hackModePin.getDrawable().getIntrinsicHeight(), 0, 0);
		locationSpinner = (Spinner) findViewById(R.id.locations);

        addressLabel = (TextView) findViewById(R.id.selectedAddress);
        customHostTextView = (TextView) findViewById(R.id.custom_host_textview);

        Location currentLocation = LocationHelper.getInstance().getLastLocation();
		// Without a last known fix the accuracy field starts at 30; otherwise it shows that fix's
		// accuracy as text.
		final String currentAccuracy = currentLocation == null ? "30" : String.valueOf(currentLocation.getAccuracy());

		accuracyInput.setText(currentAccuracy);
		touchWrapper = (TouchableWrapper) findViewById(R.id.hackModeWrapper);
		// The wrapper reports address-change start and completion back to this activity, which
		// gates the geocoding in onCameraChange.
		touchWrapper.listener = this;
		cancelButton.setOnClickListener(this);
		selectButton.setOnClickListener(this);

		serverSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                String selectedServer = serverSpinner.getItemAtPosition(arg2).toString();
                String[] servers = getResources().getStringArray(R.array.server_array);

                SharedPreferences sharedPreferences = TaxiMagicApplication.getInstance()
                        .getSharedPreferences(
                                "private_prefs",
                                Context.MODE_PRIVATE);
                // Re-reads the stored custom host address on every selection, so the text picks up
                // edits made in CustomHostActivity once the spinner is selected again.
                customHostTextView.setText(sharedPreferences.getString(
                        "preferences_custom_host_address", ""));

				int visiblity = View.GONE;
                // Only the last server entry, the custom host, shows the address text and its edit
                // button; any other entry hides both.
                if (selectedServer.equals(servers[servers.length - 1])) {
                    visiblity = View.VISIBLE;
                }
                customHostTextView.setVisibility(visiblity);
                editCustomHostButton.setVisibility(visiblity);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		// Index 0 is the choose-location prompt and index 1 is device GPS; postAddressResult
		// relies on index 0 being the prompt when it resets the spinner.
		List<String> locationList = new ArrayList<String>();
		locationList.add(getString(R.string.hack_mode_choose_location));
		locationList.add(getString(R.string.hack_mode_use_device_gps));
		locationCoordinates = new HashMap<String, Pair<Double, Double>>();
		locationCoordinates.put(getString(R.string.hack_mode_choose_location), new Pair<Double, Double>(null, null));
		locationCoordinates.put(getString(R.string.hack_mode_use_device_gps), new Pair<Double, Double>(null, null));
		// Each entry must read like "Name = 47.6,-122.3". The part before '=' becomes the label
		// and map key, and the part after splits at the comma into latitude 47.6 and longitude
		// -122.3. An entry with no '=' or no comma throws here and onCreate fails.
		for (String string : getResources().getStringArray(R.array.hack_mode_locations)) {
			final String location = string.split("=")[0].trim();
			final String coordinates = string.split("=")[1].trim();
			final double lat = Double.parseDouble(coordinates.split(",")[0]);
			final double lng = Double.parseDouble(coordinates.split(",")[1]);
			locationCoordinates.put(location, new Pair<Double, Double>(lat, lng));
			locationList.add(location);
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.servers_spinner_view, locationList);
		adapter.setDropDownViewResource(R.layout.servers_spinner_view_dropdown);
		locationSpinner.setAdapter(adapter);
		locationSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				final String selectedLocation = locationSpinner.getItemAtPosition(position).toString();
				// Device GPS moves the camera to the location the map reports and geocodes it off
				// the UI thread; when that location is null nothing changes.
				if (selectedLocation.equals(getString(R.string.hack_mode_use_device_gps))) {
					android.location.Location lastLocation = map.c();
					if (lastLocation != null) {
						final LatLng lastLatLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
						GoogleMapCameraHelper.moveCamera(HackModeScreen.this, map, lastLatLng.b, lastLatLng.c, zoomLevel);
                        new Thread() {
							@Override
							public void run() {
								Address address = Utils.lookupAddress(Double.valueOf(lastLatLng.b), Double.valueOf(lastLatLng.c));
                                // Passing true keeps the spinner on the entry just chosen instead
                                // of resetting it to the prompt.
                                postAddressResult(address, true);
                            }

						}.start();
					}
				} else if (!selectedLocation.equals(getString(R.string.hack_mode_choose_location))) {
					// Any preset other than the prompt moves the camera to its stored coordinates
					// and looks the point up on a worker thread. The prompt itself does nothing,
					// which keeps postAddressResult's reset to index 0 from starting another
					// lookup.
					Pair<Double, Double> lastLocationCoordinates = locationCoordinates.get(selectedLocation);
					final LatLng lastLatLng = new LatLng(lastLocationCoordinates.first, lastLocationCoordinates.second);
					GoogleMapCameraHelper.moveCamera(HackModeScreen.this, map, lastLatLng.b, lastLatLng.c, zoomLevel);
                    new Thread() {
                        @Override
                        public void run() {
                            Address address = Utils.lookupAddress(Double.valueOf(lastLatLng.b), Double.valueOf(lastLatLng.c));
                            postAddressResult(address, true);
                        }
                    }.start();
                }
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		// Called with false, so the spinner selects the entry whose environment name matches the
		// current host, or the custom host entry when none matches.
		updateServerSelection(false);

		// Initializes the Maps API before the fragment's map is obtained.
		MapsInitializer.initialize(this);
		boolean isNewInstance = (map == null);
		SupportMapFragment mapFrag = (SupportMapFragment) getSupportFragmentManager().a(R.id.hackModeMapFragment);
		map = mapFrag.m();

		// Setup runs only when the fragment returned a map; isNewInstance was taken before map was
		// assigned.
		if (map != null && isNewInstance) {
			map.b();
			map.a(this);
			map.d().b();
			map.d().a();

		}

	}

	@Override
	public void onStart() {
		super.onStart();
		if (AppProperties.isAnalyticsEnabled()) {
            // The same AppProperties flag guards the matching call in onStop, so both run or
            // neither does.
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
	public void finish() {
		super.finish();
		// Runs on every close path (cancel, select, message 127 or a host change) and writes 1 to
		// the welcome-view flag in the default preferences; commit writes synchronously.
		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putInt("preferences_welcome_view_has_been_showed", 1).commit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Snapshot of the host before the user changes anything; onClick compares the chosen
		// server against it.
		currentHost = AppProperties.getInstance().getHostUrl();
		android.location.Location lastLocation = LocationHelper.getInstance().getLastLocation();
        if (lastLocation != null) {
            double lat = lastLocation.getLatitude();
            double lon = lastLocation.getLongitude();
            // The camera centres on the last fix at zoom 17 only when neither coordinate is zero,
            // so a fix at exactly 0 latitude or longitude is ignored.
            if (!Utils.isNullOrZero(Double.valueOf(lat)) && !Utils.isNullOrZero(Double.valueOf(lon))) {
                GoogleMapCameraHelper.moveCamera(HackModeScreen.this, map, lat, lon, 17);
            }
        }

	}

	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancelButton:
			finish();
			break;
		case R.id.selectButton:
            // If server selection is disabled, simply close this activity.
            if (Utils.isServerSelectionDisabled()) {
                finish();
                break;
            }
			final String selectedServer = serverSpinner.getSelectedItem().toString();
			// The dialog branch, taken here when selectedAddress is null, applies only the server
			// choice on the UI thread and leaves the debug location untouched.
			if (!selectedServer.equals(getString(R.string.hack_mode_use_device_gps)) && selectedAddress == null) {
				showAlertDialog(getString(R.string.hack_mode_no_location_title), getString(R.string.hack_mode_no_location), new Runnable() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								final String selectedServer = serverSpinner.getSelectedItem().toString();
								final String serverUrl = AppProperties.getInstance().getServerUrl(selectedServer);
                                SharedPreferences sharedPreferences = TaxiMagicApplication.getInstance()
                                        .getSharedPreferences(
                                                "private_prefs",
                                                Context.MODE_PRIVATE);
                                String customHostAddress = sharedPreferences.getString(
                                        "preferences_custom_host_address", "");
                                String[] serverOptions = getResources().getStringArray(R.array.server_array);
                                String customHostLabel = serverOptions[serverOptions.length - 1];
                                // A chosen custom host needs an address
                                if (selectedServer.equals(customHostLabel) && Utils.isEmpty(customHostAddress)) {
                                    showAlertMessage(R.string.hack_mode_custom_host_no_address);
                                    return;
                                }
                                // If this server is a custom host and it has changed
								if (selectedServer.equals(customHostLabel) && !currentHost.equals(customHostAddress)) {
                                    TaxiMagicApplication.getInstance().postMessage(128, customHostAddress);
                                }
                                // Otherwise stick with a predefined host
                                else if (!selectedServer.equals(customHostLabel) && serverUrl != null && !serverUrl.equals(currentHost)) {
									TaxiMagicApplication.getInstance().postMessage(128, AppProperties.getInstance().getServerUrl(selectedServer));
                                }
                                // Otherwise the host is unchanged, so just close this screen
								else {
									// Message 127 makes handleMessage finish the screen, so this
									// path closes through the handler rather than calling finish
									// directly.
									TaxiMagicApplication.getInstance().sendEmptyMessage(127);
								}
							}
						});

					}
				});
			} else {
				final String serverUrl = AppProperties.getInstance().getServerUrl(selectedServer);
                SharedPreferences sharedPreferences = TaxiMagicApplication.getInstance()
                        .getSharedPreferences(
                                "private_prefs",
                                Context.MODE_PRIVATE);
                String customHostAddress = sharedPreferences.getString(
                        "preferences_custom_host_address", "");
                String[] serverOptions = getResources().getStringArray(R.array.server_array);
                String customHostLabel = serverOptions[serverOptions.length - 1];

                // A chosen custom host needs an address
                if (selectedServer.equals(customHostLabel) &&
                        Utils.isEmpty(customHostAddress)) {
                    showAlertMessage(R.string.hack_mode_custom_host_no_address);
                    return;
                }

				// Coordinates come from the last geocoded address, not from the camera position at
				// the moment of the click.
				double latitude = selectedAddress.getLatitude();
				double longitude = selectedAddress.getLongitude();
				// Text Float.parseFloat rejects keeps this screen open with the accuracy field focused.
				float accuracy;
				try {
					accuracy = Float.parseFloat(accuracyInput.getText().toString());
				} catch (NumberFormatException e) {
					accuracyInput.requestFocus();
					return;
				}

				AppProperties.getInstance();
                Location selectedLocation = new Location("Location");
				selectedLocation.setLatitude(latitude);
				selectedLocation.setLongitude(longitude);
				Location currentLocation = LocationHelper.getInstance().getLastLocation();
				// If the point is within 100 metres of the device's last fix, or device GPS is
				// picked, the overrides are cleared. For example, a point 50 m away clears them,
				// while one 5 km away stores its latitude, longitude and the parsed accuracy.
				if (locationSpinner.getSelectedItem().toString().equals(getString(R.string.hack_mode_use_device_gps)) || (currentLocation != null && selectedLocation.distanceTo(currentLocation) <= 100d)) {
					TM3Log.info(LOG_TAG, "Clearing debug location");
					AppProperties.setDebugLatitude(null);
					AppProperties.setDebugLongitude(null);
					AppProperties.setDebugAccuracy(null);
				} else {
					TM3Log.info(LOG_TAG, "Debug location set and will be persisted in shared preferences");
					AppProperties.setDebugLatitude(Double.valueOf(latitude));
					AppProperties.setDebugLongitude(Double.valueOf(longitude));
					AppProperties.setDebugAccuracy(Float.valueOf(accuracy));
				}

				TM3Log.info(LOG_TAG, String.format("Setting location set to lat [%s] long [%s] accuracy [%s]", latitude, longitude, accuracy));
				// If custom host is chosen and it has changed from the current host
				if (selectedServer.equals(customHostLabel) &&
						!currentHost.equals(customHostAddress)) {
					TaxiMagicApplication.getInstance().postMessage(128, customHostAddress);
				//If a predefined server is chosen and it has changed from the current host
				} else if (!selectedServer.equals(customHostLabel) && serverUrl != null && !serverUrl.equals(currentHost)) {
                    TaxiMagicApplication.getInstance().postMessage(128, serverUrl);
				}
                // The user has accepted the same choices as before so just finish the activity and return to the
                // parent
				else {
					finish();
				}
			}
			break;

        case R.id.edit_custom_host_button:
            Intent customHostIntent = new Intent(this, CustomHostActivity.class);
            // CustomHostActivity's result comes back through onActivityResult, where result 33
            // refreshes the server spinner.
            startActivityForResult(customHostIntent, 0);
            break;
        default:
			break;
		}
	}

	@Override
	public final void onAddressChangeCompleted() {
		// Completion stops immediate lookups and drops any pending one; later camera changes are
		// queued until the next start callback.
		cameraIdle = false;
		pendingLookup = false;
	}

	@Override
	public final void onAddressChangeStarted() {
		cameraIdle = true;
		// A camera change that arrived while lookups were held is replayed once, with a null
		// position argument that onCameraChange does not read.
		if (pendingLookup) {
			onCameraChange(null);
			pendingLookup = false;
		}
	}

	@Override
	public final void onAddressChangeFailed() {

	}

	@Override
	public final void onCameraChange(CameraPosition cameraPosition) {
		if (cameraIdle) {
			// The map position is read on the UI thread before the worker starts; the worker
			// geocodes it with this activity's Geocoder and hands the result back on the UI
			// thread.
			final LatLng currentPosition = map.a().b;
			new Thread() {
				@Override
				public void run() {
                    final Address address = Utils.geocodeAddress(currentPosition, geocoder);
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
                            // False lets postAddressResult move the location spinner back to the
                            // prompt, since the map no longer shows the chosen preset.
                            postAddressResult(address, false);
                        }
                    });

				}

			}.start();

		} else {
			pendingLookup = true;
		}
	}

	public final void postAddressResult(Address address, boolean setManualSelection) {
		// Callable from any thread: the address travels through the application's handler as
		// message 69, and only the spinner reset is posted to the UI thread.
		Message message = TaxiMagicApplication.getInstance().obtainMessage(69, address);
		TaxiMagicApplication.getInstance().sendMessage(message);
		if (!setManualSelection) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// Device GPS stays selected; any preset is reset to index 0, the prompt, whose
					// selection handler does nothing.
					if (!locationSpinner.getSelectedItem().toString().equals(getString(R.string.hack_mode_use_device_gps))) {
						locationSpinner.setSelection(0);
					}
				}
			});
		}
	}

	@Override
	public final boolean handleMessage(Message msg) {
		boolean ret = super.handleMessage(msg);
		if (!ret) {
			switch (msg.what) {
			case 69:
				String addressString = "";
				Address address = (Address)msg.obj;
				for (int ind = 0; ind < address.getMaxAddressLineIndex() + 1; ind++) {
					addressString += address.getAddressLine(ind) + "\n";
				}
				addressString = addressString.trim();
				if (addressString.length() != 0) {
					addressLabel.setText(addressString);
				}
				// The address is stored even when it had no lines to show.
				selectedAddress = (Address) msg.obj;
				ret = true;
                break;
			case 128:
                TM3Log.info(LOG_TAG, "Environment changed, logging out...");

                String hostAddress = (String) msg.obj;

                // Order matters: the new host URL is stored before logout, then result 21 is set,
                // message 119 is sent and application state is reset before the screen closes.
                AppProperties.getInstance().setHostUrl(hostAddress);

                TaxiMagicApplication.getInstance().logout();
				setResult(21);
				TaxiMagicApplication.getInstance().sendEmptyMessage(119);
				TaxiMagicApplication.getInstance().resetState();
				finish();
				break;

			case 127:
				finish();
				break;
			}
		}
		return ret;
	}

    /**
     * Rebuilds the server adapter on each call. With no host URL nothing is selected and the
     * spinner stays on its first entry. With an unknown environment name, or when isInitialLoad is
     * true, the last (custom host) entry is chosen. Otherwise the entry equal to the environment
     * name is selected, and if no entry matches the selection stays as it was.
     */
    private void updateServerSelection(boolean isInitialLoad) {
        String[] servers = getResources().getStringArray(R.array.server_array);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(HackModeScreen.this,
                R.layout.servers_spinner_view, servers);
        adapter.setDropDownViewResource(R.layout.servers_spinner_view_dropdown);
        serverSpinner.setAdapter(adapter);

        String hostUrl = AppProperties.getInstance().getHostUrl();
        if (hostUrl != null) {
            String environment = AppProperties.getInstance().findEnvironmentName(hostUrl);
            if (environment == null || isInitialLoad) {
                serverSpinner.setSelection(servers.length - 1, true);
            } else {
                for (int currentServerIndex = 0; currentServerIndex < servers.length; currentServerIndex++) {
                    if (servers[currentServerIndex].equals(environment)) {
                        serverSpinner.setSelection(currentServerIndex, true);
                        break;
                    }
                }
            }
        }
    }
}
