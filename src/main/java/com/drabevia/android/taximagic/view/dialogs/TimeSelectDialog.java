/*
 * Lets the user pick a time on two wheels: a day wheel built from a string array and a time wheel
 * of 96 quarter-hour slots. onCreate wires the buttons and two change listeners that keep the
 * wheels consistent. onStart rebuilds the slot list each time the dialog starts, beginning at
 * least thirty minutes ahead. Select posts the chosen slot's millis to the application as a
 * message, and cancel posts an empty message.
 */
package com.drabevia.android.taximagic.view.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.util.Utils;
import com.drabevia.android.taximagic.rc.wheelview.OnWheelChangedListener;
import com.drabevia.android.taximagic.rc.wheelview.WheelView;
import com.drabevia.android.taximagic.rc.wheelview.adapters.ArrayWheelAdapter;
import com.drabevia.android.taximagic.util.Typefaces;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimeSelectDialog extends AlertDialog implements View.OnClickListener {
	private static final String TAG = TimeSelectDialog.class.getSimpleName();

	/**
	 * Fifteen minutes in milliseconds (1000 × 60 × 15 = 900000), the spacing between slots.
	 */
	private final int intervalMillis = 1000 * 60 * 15;
	
	private TaxiMagicApplication app;
	WheelView dayWheel;
	WheelView timeWheel;
	/**
	 * Index of the slot whose millis equals nowMillis exactly; it keeps its previous value, 0 at
	 * first, when no slot matches.
	 */
	int nowIndex;
	/**
	 * Boundary from Utils.getNextDayMillis(); slots at or after it go with day index 1 and earlier
	 * slots with day index 0.
	 */
	long nowMillis;
	/**
	 * Built in onStart; both wheel listeners read it, so they rely on onStart having run.
	 */
	List<SelectTime> times;

	public TimeSelectDialog(Context context) {
		super(context);
		this.app = (TaxiMagicApplication) context.getApplicationContext();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.time_select_dialog);

		// The back key and outside touches cannot close it, so only the two buttons do.
		this.setCancelable(false);

		findViewById(R.id.cancelButton).setOnClickListener(this);
		findViewById(R.id.selectButton).setOnClickListener(this);

		dayWheel = (WheelView) findViewById(R.id.dayWheel);
		timeWheel = (WheelView) findViewById(R.id.timeWheel);
		
		dayWheel.setVisibleItems(5);
		timeWheel.setVisibleItems(5);

		dayWheel.addChangedListener(new OnWheelChangedListener() {
			
			@Override
			public final void onChanged(int newValue) {
				// Switching to day 0 while the slot is at or past the boundary resets time to the
				// first slot; switching to another day while the slot is before it jumps to
				// nowIndex.
				long localTimeCode = (times.get(timeWheel.getCurrentItem())).timeMillis;
				if (newValue == 0) { // Today
					if (localTimeCode >= nowMillis) {
						timeWheel.setCurrentItem(0);
					}
				} else { // Tomorrow
					if (localTimeCode < nowMillis) {
						timeWheel.setCurrentItem(nowIndex);
					}
				}
			}
		});

		timeWheel.addChangedListener(new OnWheelChangedListener() {
			
			@Override
			public final void onChanged(int newValue) {
				// Keeps the day wheel in step with the chosen slot: index 1 at or past nowMillis,
				// else 0.
				long localTimeCode = (times.get(newValue)).timeMillis;
				if (localTimeCode >= nowMillis) {
					dayWheel.setCurrentItem(1);
				} else {
					dayWheel.setCurrentItem(0);
				}
			}
		});
	}

	@Override
	protected void onStart() {
		Resources res = TaxiMagicApplication.getInstance().getResources();
		String [] timeDayArray = res.getStringArray(R.array.time_day_list);
		dayWheel.setViewAdapter(new TimeSelectArrayAdapter(this.app, timeDayArray));
		dayWheel.setCurrentItem(0);
		
		Calendar cal = Calendar.getInstance();

		// Move 30 minutes ahead and round to the nearest minute
		cal.add(Calendar.MINUTE, 30);
		// Example: at 10:07:45, adding 30 minutes gives 10:37:45; seconds 45 ≥ 30 adds a minute to
		// 10:38:45, zeroing gives 10:38:00, and 38 % 15 = 8 minutes back yields 10:30:00.
		int seconds = cal.get(Calendar.SECOND);
		long millis = cal.getTimeInMillis();

		if (seconds >= 30) {
			cal.setTimeInMillis(millis + (1000 * 60));
		}

		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		
		// Round current time down to nearest quarter hour
		millis = cal.getTimeInMillis() - ( 1000 * 60 * (cal.get(Calendar.MINUTE) % 15));
		cal.setTimeInMillis( millis );
		String label = "";
		cal.get(Calendar.MINUTE);
			
		AppProperties app = AppProperties.getInstance();
		
		SimpleDateFormat dateFormat;
		// Twelve-hour time with AM/PM for North America, 24-hour otherwise; SimpleDateFormat uses
		// the device's default time zone.
		if ( app.isNorthAmerica() ){
			dateFormat = new SimpleDateFormat("h:mm a");
		} else {
			dateFormat = new SimpleDateFormat("HH:mm");
		}
			
		times = new ArrayList<TimeSelectDialog.SelectTime >();
			
		nowMillis = Utils.getNextDayMillis();
		
		// 96 × 15 minutes covers 24 hours; millis grows before each use, so from a 10:30 start the
		// first slot is 10:45 and the last is 10:30 a day later.
		for (int i = 0; i < 96; i++) {
			millis += intervalMillis;
			
			if (millis == nowMillis) {
				nowIndex = i;
			}

			// TIME LABEL NEEDS TO BE STRING IN LOCAL TIME, OTHERWISE IT WILL BE GMT (YOU WILL BE CONFUSED!)
			label = dateFormat.format(new Date(millis));
			
			SelectTime tm = new SelectTime(label, millis);
			times.add(tm);
		}

		SelectTime[] timeSelectTimes = new SelectTime[times.size()];
		timeWheel.setViewAdapter(new TimeSelectArrayAdapter(this.app, times.toArray(timeSelectTimes)));
		timeWheel.setCurrentItem(0);
		
		super.onStart();
	}

	@Override
	public void onClick(View v) {

		// Cancel dismisses first and then sends its empty message; select sends the slot's millis
		// and then dismisses.
		switch(v.getId()) {
			case R.id.cancelButton:
				this.dismiss();
				TaxiMagicApplication.getInstance().sendEmptyMessage(113);
				break;
			case R.id.selectButton:
				// actual data in localTimeCode
				long localTimeCode = (times.get(timeWheel.getCurrentItem())).timeMillis;
	
				Message selectTimeMessage = TaxiMagicApplication.getInstance().obtainMessage(86, localTimeCode);
				TaxiMagicApplication.getInstance().sendMessage( selectTimeMessage );

				this.dismiss();
				break;
		}
	}

	/**
	 * One time-wheel entry, pairing the shown label with the absolute millis it stands for.
	 */
	class SelectTime {
		String label;
		long timeMillis;
		
		SelectTime(String l, long tm) {
			this.label = l;
			this.timeMillis = tm;
		}
		
        /**
         * Returns only the label, which is the entry's text form.
         */
        @Override
        public String toString() {
            return label;
        }
	}

	/**
	 * One adapter type serves both wheels, taking plain Object items: day strings or SelectTime
	 * entries.
	 */
	private class TimeSelectArrayAdapter extends ArrayWheelAdapter<Object>
	{
		public TimeSelectArrayAdapter(Context context, Object[] items) {
	        super(context, items);
	    }
		
		@Override
		protected final void configureTextView(TextView textView)
		{
			super.configureTextView(textView);
			// setTextSize with a single float is in scaled pixels, so 30 follows the user's
			// font-size setting.
			textView.setTextSize( 30 );
			textView.setTypeface( Typefaces.get( textView.getContext(), "fonts/roboto/Roboto-Light.ttf" ) );
		}
		
		@Override
		public final View getItem(int position, View convertView, ViewGroup parent) {
			return super.getItem(position, convertView, parent);
		}
	}
}
