/*
 * Shows a four-page swipeable welcome tutorial with a circle page indicator and two buttons that
 * hand off to RegisterAccountActivity. onCreate connects the pager to a WelcomePageAdapter, which
 * builds one WelcomePageFragment per position. Each fragment carries its position in its arguments
 * bundle and picks its image from that position once its activity exists. The sign-in and sign-up
 * buttons set result code 14, start registration with a boolean "login" extra and then finish this
 * activity. onStart and onStop call EasyTracker only when AppProperties reports ready.
 */
package com.drabevia.android.taximagic.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.google.analytics.tracking.android.EasyTracker;
import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.rc.AppProperties;
import com.viewpagerindicator.CirclePageIndicator;

public class WelcomeActivity extends TaxiMagicBaseFragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener
{
	private ViewPager viewPager;
    private int currentPage;
    private WelcomePageAdapter pageAdapter;
    private Button signInButton;
    private Button signUpButton;
    
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        getSupportActionBar().hide();
        
        setContentView(R.layout.welcome_activity);
        
        // These title buttons come from the welcome layout itself and are routed through onClick
        // to the base-class title handlers.
        findViewById(R.id.leftTitleButton).setOnClickListener(this);
        findViewById(R.id.rightTitleButton).setOnClickListener(this);
        
        viewPager = (ViewPager)findViewById(R.id.welcome_view_pager);
        pageAdapter = new WelcomePageAdapter(getSupportFragmentManager());
        // The adapter is set before the indicator is attached, so the indicator can draw one dot
        // per page from getCount, which is 4.
        viewPager.setAdapter(pageAdapter);
        viewPager.setOnPageChangeListener(this);
        
        CirclePageIndicator pageIndicator = (CirclePageIndicator)findViewById(R.id.welcome_activity_pager_indicator);
        pageIndicator.setViewPager(viewPager);
        
        signInButton = (Button)findViewById(R.id.welcome_activity_signin_button);
        signInButton.setOnClickListener(this);
        
        signUpButton = (Button)findViewById(R.id.welcome_activity_singup_button);
        signUpButton.setOnClickListener(this);
    }
	
	@Override
	public void onClick(View view)
	{
		switch(view.getId())
		{
		// Sign-in and sign-up differ only in the "login" extra (true here, false below) and in the
		// tracked event, which only sign-in records.
		case R.id.welcome_activity_signin_button:
			setResult(14);
			Intent loginIntent = new Intent(this, RegisterAccountActivity.class);
			loginIntent.putExtra("login", true);
			this.startActivity(loginIntent);
			TaxiMagicApplication.getInstance().trackEvent(147);
			// Finishing removes this activity from the back stack, so pressing back from
			// registration does not return to the tutorial.
			finish();
			break;
			
		case R.id.welcome_activity_singup_button:
			setResult(14);
			Intent signupIntent = new Intent(this, RegisterAccountActivity.class);
			signupIntent.putExtra("login", false);
			this.startActivity(signupIntent);
			finish();
			break;
			
		case R.id.leftTitleButton:
			super.onLeftTitleButtonClick();
			break;
		
		case R.id.rightTitleButton:
			super.onRightTitleButtonClick();
			break;
		}
	}
	
    @Override
    public void onStart()
    {
        super.onStart();
        
        if (AppProperties.isReady())
            EasyTracker.a((Context) this).a(this);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        
        if (AppProperties.isReady())
            EasyTracker.a((Context) this).a();
    }
	
	@Override
	public final void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// Holds the index of the leftmost visible page while a swipe is in progress.
		currentPage = position;
	}

	@Override
	public final void onPageSelected(int position) {
		
	}
	
	/**
	 * One tutorial page; it reports its own start and stop to ApplicationStateMonitor.
	 */
	@Instrumented
	public static class WelcomePageFragment extends Fragment implements TraceFieldInterface
	{
		/**
		 * Bundle key shared by newInstance, which writes the position, and onCreateView, which
		 * reads it back.
		 */
		static String POSITION_ARG = "POSITION";
		
		private int position;
		
		/**
		 * The position goes into the arguments bundle rather than a field because the
		 * FragmentManager keeps arguments when it recreates the fragment.
		 */
		public static WelcomePageFragment newInstance(int position)
		{
			WelcomePageFragment frag = new WelcomePageFragment();
			Bundle args = new Bundle(1);
			args.putInt(POSITION_ARG, position);
			frag.setArguments(args);
			return frag;
		}


		@Override
		public final View onCreateView(LayoutInflater inflater,
				ViewGroup container, Bundle savedInstanceState) {
			// The fragment must be created through newInstance; otherwise getArguments() has no
			// bundle to read.
			position = getArguments().getInt(POSITION_ARG);
			
			return inflater.inflate(R.layout.welcome_page_fragment, container, false);
		}
		
		@Override
		public final void onActivityCreated(Bundle savedInstanceState)
		{
			super.onActivityCreated(savedInstanceState);
			
			// The image is set here rather than in onCreateView, once getView() returns the view
			// that onCreateView inflated.
			ImageView imageView = (ImageView)getView().findViewById(R.id.welcome_page_image);
			
			// Positions 0 to 3 map to images 01 to 04; any other position leaves the layout's
			// default image.
			switch(position)
			{
			case 0:
				imageView.setImageResource(R.drawable.curb_tutorial_img_01);
				break;
			case 1:
				imageView.setImageResource(R.drawable.curb_tutorial_img_02);
				break;
			case 2:
				imageView.setImageResource(R.drawable.curb_tutorial_img_03);
				break;
			case 3:
				imageView.setImageResource(R.drawable.curb_tutorial_img_04);
				break;
			}
		}
		
		/**
		 * Must match the four cases in onActivityCreated, because the adapter uses this value as
		 * its page count.
		 */
		public static int getPageCount()
		{
			return 4;
		}
		
		@Override
		public void onStart() {
			super.onStart();
			ApplicationStateMonitor.getInstance().activityStarted();
		}

		@Override
		public void onStop() {
			super.onStop();
			ApplicationStateMonitor.getInstance().activityStopped();
		}
        
        		
	}
	
	private class WelcomePageAdapter extends FragmentPagerAdapter
	{

		public WelcomePageAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * FragmentPagerAdapter calls this only when no fragment for the position is already held
		 * by the FragmentManager.
		 */
		@Override
		public final Fragment getItem(int position) {
			return WelcomePageFragment.newInstance(position);
		}

		@Override
		public final int getCount() {
			return WelcomePageFragment.getPageCount();
		}
		
	}
}
