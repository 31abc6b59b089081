/*
 * Lists past rides and opens the detail screen for the one tapped. The adapter starts empty.
 * loadRides queues a RideHistoryJob when the adapter is still empty at f() or when the Refresh
 * item is chosen. The rows then come from the RideHistoryEvent posted on the AndroidBus. Bus
 * registration runs from e to h, and a RideHistoryErrorEvent leaves the adapter as it was.
 */
package com.drabevia.android.taximagic.view.fragments;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.path.android.jobqueue.JobManager;
import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.data.AndroidBus;
import com.drabevia.android.taximagic.data.api.events.RideHistoryErrorEvent;
import com.drabevia.android.taximagic.data.api.events.RideHistoryEvent;
import com.drabevia.android.taximagic.data.api.jobs.RideHistoryJob;
import com.drabevia.android.taximagic.data.model.PastRide;
import com.drabevia.android.taximagic.view.RideHistoryDetailActivity;
import com.drabevia.android.taximagic.view.adapters.RideHistoryAdapter;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import javax.inject.Inject;

public class RideHistoryFragment extends ListFragment 
{

	@Inject JobManager jobManager;
	@Inject AndroidBus bus;

	private MenuItem refreshItem;
	private RideHistoryAdapter adapter;

	@Override
	public void c(Bundle savedInstanceState) 
	{
		super.c(savedInstanceState);
		
		TaxiMagicApplication.get(t_2).inject(this);

		a(b(com.drabevia.android.taximagic.R.string.empty_past_rides));
		a(true);

		// The list starts empty, so the count check in f() triggers the first load.
		adapter = new RideHistoryAdapter(t_2, new ArrayList<PastRide>(){});
		a(adapter);
		
		super.a(false, true);
	}
	
	@Override
	public void e() 
	{
		super.e();
		
		bus.register(this);
	}
	
	@Override
	public void h() 
	{
		super.h();
		
		bus.unregister(this);
	}
	
	@Override
	public void f() 
	{
		super.f();

		// Only an empty adapter triggers a load, so the rides already shown are kept when this
		// runs again. The Refresh item reloads on demand.
		if (adapter.getCount() == 0) 
		{
			loadRides();
		}
	}

	@Override
	public void a(Menu menu, MenuInflater inflater)
	{
		// Added in code with a literal title. a(MenuItem) compares item ids with this item to
		// detect a Refresh tap.
		refreshItem = menu.add("Refresh");
		refreshItem.setIcon(com.drabevia.android.taximagic.R.drawable.ic_action_refresh);

		MenuItemCompat.a(refreshItem, MenuItem.SHOW_AS_ACTION_ALWAYS);
	}

	@Override
	public boolean a(MenuItem item) 
	{
		if (item.getItemId() == refreshItem.getItemId()) 
		{
			loadRides();

			return true;
		} 
		else 
		{
			return super.a(item);
		}
	}

	@Subscribe
	public void onRideHistoryLoaded(RideHistoryEvent ev) 
	{
		// Clearing first makes a refresh replace the rows rather than append to them. addAll is
		// used only from HONEYCOMB on, and older versions add the rides one at a time.
		adapter.clear();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) 
		{
			adapter.addAll(ev.rides);
		} 
		else 
		{
			for (PastRide pastRide : ev.rides) 
			{
				adapter.add(pastRide);
			}
		}

		// Both branches pass true as the first argument; only the second argument depends on n.
		if (n)
		{
			super.a(true, true);
		} 
		else 
		{
			super.a(true, false);
		}
	}

	@Subscribe
	public void onApiError(RideHistoryErrorEvent ev) 
	{
		// The adapter is not touched here. Only the superclass call runs, with the same arguments
		// as after a successful load.
		if (n)
		{
			super.a(true,  true);
		} 
		else 
		{
			super.a(true, false);
		}
	}

	private void loadRides() 
	{
		super.a(false, true);

		jobManager.a(new RideHistoryJob(t_2));
	}

	@Override
	public void a(ListView l, View v, int position, long id) 
	{
		super.a(l, v, position, id);
		// The tapped row's ride id is passed to RideHistoryDetailActivity under "ride_id".
		// RideHistoryDetailsFragment.newInstance stores the id under the same key.
		long rideId = ((PastRide) adapter.getItem(position)).rideId;

		Intent data = new Intent();
		data.setClass(t_2, RideHistoryDetailActivity.class);
		data.putExtra("ride_id", rideId);
		a(data);
	}

	@Override
	public void onStart() 
	{
		super.onStart(); 

	    ApplicationStateMonitor.getInstance().activityStarted();
	}

	@Override
	public void onStop() 
	{
	    super.onStop();

	    ApplicationStateMonitor.getInstance().activityStopped();
	}
}
