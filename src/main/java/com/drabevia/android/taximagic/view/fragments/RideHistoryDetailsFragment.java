/*
 * Shows the receipt for one past ride. The ride id arrives under "ride_id". A RideHistoryDetailJob
 * is queued on the JobManager only while no details are held, and the result arrives on the
 * AndroidBus as a RideHistoryDetailEvent or a RideHistoryDetailErrorEvent. Loaded details are
 * cached in rideDetails, so a later f() redraws them without another job. showRideDetails fills
 * the receipt views, and showContent cross-fades between the progress bar, the scroll view and the
 * empty view. The host activity receives the formatted pickup time through RideDetailsInterface.
 */
package com.drabevia.android.taximagic.view.fragments;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.path.android.jobqueue.JobManager;
import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.data.AndroidBus;
import com.drabevia.android.taximagic.data.api.events.RideHistoryDetailErrorEvent;
import com.drabevia.android.taximagic.data.api.events.RideHistoryDetailEvent;
import com.drabevia.android.taximagic.data.api.jobs.RideHistoryDetailJob;
import com.drabevia.android.taximagic.data.model.PastRideDetails;
import com.drabevia.android.taximagic.data.model.DrabeVia;
import com.drabevia.android.taximagic.rc.util.Utils;
import com.drabevia.android.taximagic.util.ToolBox;
import com.squareup.otto.Subscribe;

import java.text.NumberFormat;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

@SuppressWarnings("UnusedDeclaration")
public class RideHistoryDetailsFragment extends Fragment 
{
	/**
	 * The host activity implements this. showRideDetails passes it the pickup time formatted by
	 * ToolBox.formatRelativeTime.
	 */
	public interface RideDetailsInterface 
	{
		public void setTitle(String formattedRelativeTime);
	}
	
	/**
	 * A shared, stateless action that sets each view it is applied to GONE. It is used to hide
	 * creditCardOnlyViews for cash rides.
	 */
	private static ButterKnife.Action<View> hideAction = new ButterKnife.Action<View>() {
		@Override public void a(View view) {
			view.setVisibility(View.GONE);
		}
	};
	
	/**
	 * RideHistoryDetailsFragment$$ViewInjector assigns these view fields and its reset nulls them,
	 * so they must not be private.
	 */
	ProgressBar progressBar;
	
	ScrollView scrollView;
	
	TextView bigTotal;
	
	TextView confirmationNumber;
	
	TextView fleet;
	
	TextView vehicle;
	
	TextView driver;
	
	TextView paidToDriver;
	
	RatingBar ratingBar;

	TextView emptyView;

	List<View> creditCardOnlyViews;
	
	/**
	 * RideHistoryDetailsFragment$$InjectAdapter fills these during the inject call in c. They are
	 * null before that call, and e, h and f dereference them.
	 */
	@Inject JobManager jobManager;
	@Inject AndroidBus bus;

	/**
	 * Compared with each RideHistoryDetailEvent so that events for other rides are dropped.
	 */
	private long rideId;

	/**
	 * Null until the first matching detail event arrives. Once set, f() redraws it instead of
	 * queueing another job.
	 */
	private PastRideDetails rideDetails;
	/**
	 * The last transition started by showContent. It is kept so that a new transition can cancel
	 * one that is still running.
	 */
	private AnimatorSet animatorSet;

	/**
	 * Set only when the activity passed to a(Activity) implements RideDetailsInterface. A failed
	 * cast is logged and leaves this field null.
	 */
	private RideDetailsInterface callback;
	
	/**
	 * Stores the id under "ride_id" in a Bundle passed to the fragment's a method. b reads it back
	 * from h using the same key.
	 */
	public static RideHistoryDetailsFragment newInstance(long rideId)
	{
		RideHistoryDetailsFragment fragment = new RideHistoryDetailsFragment();
		
		Bundle args = new Bundle();
		args.putLong("ride_id", rideId);
		fragment.a(args);
		
		return fragment;
	}

	@Override
	public void b(Bundle savedInstanceState) 
	{
		super.b(savedInstanceState);
		if (v != null) 
		{
			throw new IllegalStateException("Can't retain fragements that are nested in other fragments");
		}
		
		B = true;
		
		if (h != null) 
		{
			// When h is null, rideId stays 0, and only an event whose id is also 0 will match.
			rideId = h.getLong("ride_id");
		}
	}

	@Override
	public View a(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		View v = inflater.inflate(R.layout.fragment_ride_history_detail, container, false);
		
		ButterKnife.a(this, v);
		
		return v;
	}

	@Override
	public void i() 
	{
		super.i();
		
		ButterKnife.a(this);
	}
	
	@Override
	public void c(Bundle savedInstanceState) 
	{
		super.c(savedInstanceState);
		
		TaxiMagicApplication.get(t_2).inject(this);
	}

	@Override
	public void a(Activity activity) 
	{
		super.a(activity);
		
		try 
		{
			// A ClassCastException here is logged through Timber and not rethrown.
			callback = (RideDetailsInterface) activity;
		} 
		catch (ClassCastException e) 
		{
			Timber.a(e, activity.getClass().getSimpleName() 
					+ " must implement RideDetailsInterface");
		}
	}
	
	@Override
	public void e() 
	{
		super.e();
		
		// Registered in e and unregistered in h, so the @Subscribe methods receive events only
		// between those two calls.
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
		
		// On the first pass the detail job is queued and the progress bar is shown without
		// animation. Later passes redraw the cached details and show the scroll view at once.
		if (rideDetails == null) 
		{
			jobManager.a(new RideHistoryDetailJob(t_2, rideId));
			showContent(false, false, false);
		} 
		else 
		{
			showRideDetails(rideDetails);
			showContent(true, false, false);
		}
	}

	@SuppressWarnings("UnusedDeclaration")
	@Subscribe
	public void onRideHistoryDetailLoaded(RideHistoryDetailEvent ev) 
	{
		// Events for any other ride id on the same bus leave this fragment unchanged.
		if (ev.rideId == rideId) 
		{
			rideDetails = ev.rideDetails;

			showRideDetails(rideDetails);
			// Animated because the content replaces the progress bar. isLoaded true selects
			// scrollView as the view to show.
			showContent(true, true, false);
		}
		
		// Otherwise ignore the event, must not be ours.
	}

	/**
	 * Fills the views with the given ride details.
	 */
	private void showRideDetails(PastRideDetails rideDetails)
	{
		LayoutInflater inflater = LayoutInflater.from(t_2);
		NumberFormat format = NumberFormat.getCurrencyInstance();

		// A cash ride is one whose paymentType equals the receipt_cash_text string, ignoring case.
		// The big total then shows that text, and the card-only rows are hidden.
		if (b(R.string.receipt_cash_text).equalsIgnoreCase(rideDetails.paymentType)) {
			bigTotal.setText(b(R.string.receipt_cash_text));

			ButterKnife.a(creditCardOnlyViews, hideAction);
		} else {
			// The list is cleared first, so redrawing cached details from f() does not add a
			// second copy of the rows.
			LinearLayout layout = (LinearLayout) t_2.findViewById(R.id.itemized_list);
			layout.removeAllViews();

			int position = 0;
			// Running sum of every charge. For example, 12.50, 2.00 and -1.00 give 13.50. Because
			// it is a float, the sum can carry rounding error before it is formatted.
			float familyTotal = 0;
			for (DrabeVia drabeVia : rideDetails.getPayment().getRideCharges()) {
				View drabeViaRow = inflater.inflate(R.layout.ride_charge_row, layout, false);
				TextView label = (TextView) drabeViaRow.findViewById(R.id.charge_label);
				TextView amount = (TextView) drabeViaRow.findViewById(R.id.charge_amount);
				label.setText(drabeVia.description);
				amount.setText(format.format(drabeVia.amount));

				// Negative amounts are drawn in receipt_green.
				if (drabeVia.amount < 0) amount.setTextColor(a().getColor(R.color.receipt_green));

				// position counts the rows added so far, so the charges keep their order and the
				// divider and total row follow them.
				layout.addView(drabeViaRow, position++);
				familyTotal += drabeVia.amount;
			}

			// add our line
			View line = inflater.inflate(R.layout.dashed_divider, layout, false);
			layout.addView(line, position++);

			View drabeViaRow = inflater.inflate(R.layout.ride_charge_row, layout, false);
			TextView label = (TextView) drabeViaRow.findViewById(R.id.charge_label);
			TextView amount = (TextView) drabeViaRow.findViewById(R.id.charge_amount);
			// The label is the total string followed by the payment type in parentheses.
			label.setText(a().getString(R.string.total) + " (" + rideDetails.paymentType + ")");
			label.setTypeface(null, Typeface.BOLD);
			amount.setText(format.format(familyTotal));
			amount.setTypeface(null, Typeface.BOLD);

			layout.addView(drabeViaRow, position);

			bigTotal.setText(format.format(familyTotal));
			confirmationNumber.setText(rideDetails.getPayment().getEsignature().signature);
			paidToDriver.setText(format.format(rideDetails.getPayment().getPaidToDriver()));
		}
		
		// Runs for both cash and non-cash rides, after the payment section is filled.
		callback.setTitle(ToolBox.formatRelativeTime(t_2, rideDetails.getRide().pickupTime));
		
		fleet.setText(rideDetails.fleet);
		// A blank vehicle or driver is replaced with "n/a" on the cached rideDetails itself, so
		// later redraws see the replacement too.
		if (Utils.isBlank(rideDetails.vehicle)) rideDetails.vehicle = "n/a";
		vehicle.setText(rideDetails.vehicle);
		if (Utils.isBlank(rideDetails.driver)) rideDetails.driver = "n/a";
		driver.setText(rideDetails.driver);
		ratingBar.setRating(rideDetails.getRide().rating);
    }

	@SuppressWarnings("UnusedDeclaration")
	@Subscribe
	public void onApiError(RideHistoryDetailErrorEvent ev) {
		// Every RideHistoryDetailErrorEvent, whatever its ride, fades the progress bar out and the
		// empty view in.
		showContent(false, true, true);
	}

	/**
	 * Animate content and progress bar in and out
	 */
	private void showContent(boolean isLoaded, boolean animate, boolean isError) 
	{
		// A transition still running is cancelled before a new one starts on the same views.
		if (animatorSet != null && animatorSet.isRunning()) 
		{
			animatorSet.cancel();
		}

		// When animate is false the duration is 0, so the switch happens at once but still goes
		// through the listener below.
		int delay = animate ? 500 : 0;

		final View hideMe;
		final View showMe;
		// isError takes priority over isLoaded. With neither set, whichever of scrollView or
		// emptyView is visible fades out and the progress bar fades in. For example, after an
		// error has been shown, the empty view is the one hidden.
		if (isError) 
		{
			hideMe = progressBar;
			showMe = emptyView;
		} 
		else if (isLoaded) 
		{
			hideMe = progressBar;
			showMe = scrollView;
		} 
		else 
		{
			hideMe = scrollView.getVisibility() == View.VISIBLE ? scrollView : emptyView;
			showMe = progressBar;
		}

		// Both fades run together: alpha goes 0 to 1 on showMe and 1 to 0 on hideMe.
		ObjectAnimator showAnimator = ObjectAnimator.ofFloat(showMe, "alpha", 0f, 1f);
		ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(hideMe, "alpha", 1f, 0f);

		animatorSet = new AnimatorSet();
		animatorSet.playTogether(showAnimator, hideAnimator);
		animatorSet.setDuration(delay);

		animatorSet.addListener(new Animator.AnimatorListener() 
		{
            @Override
            public void onAnimationStart(Animator animation) 
            {
                // showMe becomes VISIBLE as soon as the fade starts. hideMe becomes GONE only when
                // the fade ends.
                showMe.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) 
            {
                hideMe.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });

		animatorSet.start();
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
