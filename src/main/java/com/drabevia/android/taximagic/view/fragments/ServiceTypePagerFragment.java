/*
 * Builds one page that describes a service type. A number and a service type key arrive under
 * "num" and "service_type", and the view queries RCContract.ServiceTypesAvailable for that key.
 * The first matching row supplies the tag line and either reveals the local_rates view or fills in
 * the base fare, per-minute and per-mile prices. The vehicle image is the sedan icon for the sedan
 * key and the taxi icon for any other value.
 */
package com.drabevia.android.taximagic.view.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.data.RCContract;

import java.text.NumberFormat;

public class ServiceTypePagerFragment extends Fragment 
{
	/**
	 * Defaults that remain in place when h is null.
	 */
	int position = 1;
	String serviceType = "taxi";
	
	public static Fragment newInstance(int num, String serviceType) 
	{
        ServiceTypePagerFragment f = new ServiceTypePagerFragment();

        // Supply num input as an argument.
        Bundle args = new Bundle();
        args.putInt("num", num);
        args.putString("service_type", serviceType);
        f.a(args);

        return f;
	}

	@Override
	public void b(Bundle savedInstanceState) 
	{
		super.b(savedInstanceState);
		
		position = h != null ? h.getInt("num") : 1;
		if (h != null) 
		{
			position = h.getInt("num");
			// serviceType becomes null if h has no "service_type". String.valueOf then queries for
			// the text "null", no row matches, and the taxi icon is chosen.
			serviceType = h.getString("service_type");
		}
	}

	@Override
	public View a(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		View v = inflater.inflate(R.layout.service_type_pager_fragment_layout, container, false);
		
		String tagLine = "";
		
		// The selection matches service_type_key to serviceType. Cursor indexes follow the
		// projection order: 3 is tag_line, 4 local_rates, 5 base_fare, 6 per_mile and 7
		// per_minute.
		Cursor cursor = t_2.getContentResolver().query(RCContract.ServiceTypesAvailable.CONTENT_URI, 
				ServiceTypeParamsQuery.projection, 
				"service_type_key = ?", 
				new String[] { String.valueOf(serviceType) }, 
				null);
		
		// When no row matches, tagLine stays empty and neither rate section is made visible.
		if (cursor.moveToFirst()) 
		{
			tagLine = cursor.getString(3);
			
			// A local_rates value of 1 shows only the local_rates view. Any other value shows
			// special_rates and pricing_info along with the three prices.
			if (cursor.getInt(4) == 1) 
			{
				v.findViewById(R.id.local_rates).setVisibility(View.VISIBLE);
			} 
			else 
			{
				v.findViewById(R.id.special_rates).setVisibility(View.VISIBLE);
				v.findViewById(R.id.pricing_info).setVisibility(View.VISIBLE);
				
				// The base fare uses the locale's currency format. The per-unit prices use a
				// literal dollar sign with two decimals, so 2.5 becomes $2.50.
				String formattedBaseFare = NumberFormat.getCurrencyInstance().format(cursor.getDouble(5));
				String formattedPerMinute = String.format("$%.2f", cursor.getFloat(7));
				String formattedPerMile = String.format("$%.2f", cursor.getFloat(6));
				
				((TextView)v.findViewById(R.id.base_fare)).setText(formattedBaseFare);
				((TextView)v.findViewById(R.id.per_minute)).setText(formattedPerMinute);
				((TextView)v.findViewById(R.id.per_mile)).setText(formattedPerMile);
			}
		}
		
		// Closed on both paths, after the row values have been read and before the tag line is
		// set.
		cursor.close();
		
		((TextView)v.findViewById(R.id.tag_line)).setText(tagLine);
		
		ImageView ico = (ImageView) v.findViewById(R.id.vehicle_image);
		
		int id;
		
		// Only an exact match with the sedan key selects the sedan icon. Every other value, null
		// included, gets the taxi icon.
		if (RCContract.Vehicles.ServiceTypes.sedan.equals(serviceType)) 
		{
			id = R.drawable.info_icon_sedan;
		} 
		else
		{
			RCContract.Vehicles.ServiceTypes.taxi.equals(serviceType);
			id = R.drawable.info_icon_taxi;
		}
		
		ico.setImageResource(id);
			
		return v;
	}
	
	interface ServiceTypeParamsQuery 
	{
        /**
         * This order defines the indexes read from the cursor above, so inserting or moving a
         * column shifts them.
         */
        String[] projection = {
            "_id",
            "service_type_key", 
            "display_name", 
            "tag_line",
            "local_rates",
            "base_fare",
            "per_mile", 
            "per_minute", 
            "speed"
        };
    }

	public void onStart() 
	{
		super.onStart(); 

	    // Paired with activityStopped in onStop.
	    ApplicationStateMonitor.getInstance().activityStarted();
	}

	public void onStop() 
	{
	    super.onStop(); 

	    ApplicationStateMonitor.getInstance().activityStopped();
	}
}
