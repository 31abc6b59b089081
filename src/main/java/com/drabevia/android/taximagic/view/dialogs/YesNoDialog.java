/*
 * Shows a title, a message and two buttons. The constructor chosen sets how clicks work: with
 * Runnable actions, onClick runs them; with caller listeners, those replace onClick and
 * autoDismiss is turned off. onCreate binds the text and listeners, keeps the layout's labels when
 * the given ones are blank, and on API levels below 11 moves the buttons to either side of a strut
 * view. onClick handles the event codes, runs the action, then asks AlertDialogManager to dismiss
 * its current dialog.
 */
package com.drabevia.android.taximagic.view.dialogs;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.rc.util.Utils;
import com.drabevia.android.taximagic.rc.util.dialogs.AlertDialogManager;
import com.drabevia.android.taximagic.rc.util.dialogs.RCAlertDialog;

import java.util.Set;

/**
 * A dialog that presents two optional responses to the user.
 */
public class YesNoDialog extends RCAlertDialog implements View.OnClickListener{
	Runnable yesAction;
	Runnable noAction;
	Activity activity;
	Set<Integer> eventCodes;

	View.OnClickListener yesListener;
	View.OnClickListener noListener;
	
	/**
	 * Empty by default; a blank value leaves the button with the label from the layout.
	 */
	String yesText = "";
	String noText = "";
    
    Button yesButton;
    Button noButton;
    
	public YesNoDialog(
		Activity activity,
		String title,
		String message,
		String yesText,
		Runnable yesAction,
		String noText,
		Runnable noAction,
		Set<Integer> eventCodes)
	{
		super(activity, title, false, message, false);
		this.activity = activity;
		this.yesAction = yesAction;
		this.noAction = noAction;
		this.eventCodes = eventCodes;
 
		this.yesText = yesText;
		this.noText = noText;
	}
	
    /**
     * With listeners, yesAction and noAction stay null, and onClick runs only for a button whose
     * listener is null.
     */
    public YesNoDialog(
		Activity activity,
		String title,
		String message,
		String yesText,
		View.OnClickListener yesListener,
		String noText,
		View.OnClickListener noListener,
		Set<Integer> eventCodes )
    {
    	super(activity, title, false, message, false);
    	this.activity = activity;
    	this.yesAction = null;
    	this.noAction = null;
    	
    	this.yesListener = yesListener;
    	this.noListener = noListener;
		
    	this.eventCodes = eventCodes;
    	this.yesText = yesText;
    	this.noText = noText;
    	
    	// Set only on this path; the Runnable constructor leaves whatever value the base class
    	// holds.
    	autoDismiss = false;
    	
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yes_no_dialog);
        
		TextView title = (TextView) findViewById(R.id.dialog_title);
    	TextView message = (TextView) findViewById(R.id.dialog_message);
    	bindTitleAndMessage(title, message);
    	
    	yesButton = (Button) findViewById(R.id.yes_button);
    	if (yesListener != null)
    	{
    	    yesButton.setOnClickListener(yesListener);
    	}
    	else
    	{
    	    yesButton.setOnClickListener(this);
    	}
    	noButton = (Button) findViewById(R.id.no_button);
    	if (noListener != null)
    	{
    	    noButton.setOnClickListener(noListener);
    	}
    	else
    	{
    	    noButton.setOnClickListener(this);
    	}
    	if(!Utils.isBlank(this.yesText))
			yesButton.setText(yesText);
		if(!Utils.isBlank(this.noText))
			noButton.setText(noText);

    	// Below API 11, yes goes left of the strut and no right of it; addRule(verb, 0) removes a
    	// rule, so each button first drops its opposite parent alignment.
    	if(Build.VERSION.SDK_INT < 11){
    		RelativeLayout.LayoutParams firstParams =
            	(android.widget.RelativeLayout.LayoutParams)
                	yesButton.getLayoutParams();
    		if(firstParams != null){
            	firstParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            	firstParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            	firstParams.addRule(RelativeLayout.LEFT_OF, R.id.strut);
    		}
    		RelativeLayout.LayoutParams secondParams =
            	(android.widget.RelativeLayout.LayoutParams)
                	noButton.getLayoutParams();
    		if(secondParams!= null){
            	secondParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            	secondParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            	secondParams.addRule(RelativeLayout.RIGHT_OF, R.id.strut);
    		}
    	}
	}
	
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.yes_button:{
				// Both buttons handle the same eventCodes, before the action runs.
				TaxiMagicApplication.getInstance().handleEventCodes(activity, eventCodes);
				if(yesAction != null)
					yesAction.run();
				// Dismissal goes through AlertDialogManager's current dialog rather than
				// this.dismiss().
				AlertDialogManager.getInstance().dismissCurrentDialog();
				break;
			}
			case R.id.no_button:{
				TaxiMagicApplication.getInstance().handleEventCodes(activity, eventCodes);
				if(noAction != null)
					noAction.run();
				AlertDialogManager.getInstance().dismissCurrentDialog();
				break;
			}
		}
	}
	
}
