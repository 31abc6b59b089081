/*
 * Shows a message with three stacked buttons, each of which must have a label. The constructor
 * passes the message to the base dialog and stores the labels, actions and event codes through
 * setButtons, which rejects any blank label. onCreate inflates the layout, binds title and
 * message, and sends each button's clicks either to a preset listener field or to this dialog's
 * onClick. A click handled by onClick passes the shared event codes to the application, runs that
 * button's action if one is set, then dismisses.
 */
package com.drabevia.android.taximagic.view.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.rc.util.Utils;
import com.drabevia.android.taximagic.rc.util.dialogs.RCAlertDialog;

import java.util.Set;

/**
 * A dialog that presents three options to a user.
 */
public class ThreeButtonDialog extends RCAlertDialog implements View.OnClickListener{
	/**
	 * Labels stored by setButtons but copied onto the buttons only in onCreate, so later changes
	 * to these fields do not reach the screen.
	 */
	String topText, middleText, bottomText;
	Runnable topAction;
	Runnable middleAction;
	Runnable bottomAction;
	Activity activity;
	/**
	 * When one of these is non-null at onCreate time, it replaces onClick for its button, so that
	 * button skips the event codes, its action and the dismissal.
	 */
	View.OnClickListener bottomListener;
	View.OnClickListener middleListener;
	View.OnClickListener topListener;
	/**
	 * One set of codes shared by all three buttons; the same codes are handled whichever button is
	 * pressed.
	 */
	Set<Integer> eventCodes;
	Button topButton;
	Button middleButton;
	Button bottomButton;
	
	/**
	 * Construct a three button dialog.
	 * 
	 * @param activity
	 * @param message
	 * @param topText
	 * @param topAction
	 * @param middleText
	 * @param middleAction
	 * @param bottomText
	 * @param bottomAction
	 * @param eventCodes
	 */
	public ThreeButtonDialog(
		Activity activity,
		String message,
		String topText,
		Runnable topAction,
		String middleText,
		Runnable middleAction,
		String bottomText,
		Runnable bottomAction,
		Set<Integer> eventCodes
	){
		super(activity, null, false, message, false);
		// setButtons is final, so this call from the constructor cannot reach an override in a
		// subclass.
		setButtons(activity, topText, topAction,
				middleText, middleAction,
				bottomText, bottomAction, eventCodes);
	}
	
	/**
	 * Takes the actions and strings needed to create the
	 * dialog.  Prepares it for display. 
	 * @param activity
	 * @param topText
	 * @param topAction
	 * @param middleText
	 * @param middleAction
	 * @param bottomText
	 * @param bottomAction
	 * @param eventCodes
	 */
	public final void setButtons(
		Activity activity,
		String topText,
		Runnable topAction,
		String middleText,
		Runnable middleAction,
		String bottomText,
		Runnable bottomAction,
		Set<Integer> eventCodes
	){
		// Fields are assigned before the check, so a failing call still leaves these new values
		// stored; from the constructor the exception aborts construction.
		this.activity = activity;
		this.topAction = topAction;
		this.middleAction = middleAction;
		this.bottomAction = bottomAction;
		this.topText = topText;
		this.middleText = middleText;
		this.bottomText = bottomText;
		this.eventCodes = eventCodes;
		
		// A single label that Utils.isBlank reports as blank fails the whole call.
		if( Utils.isBlank(this.topText) ||
			Utils.isBlank(this.middleText) ||
			Utils.isBlank(this.bottomText) )
		{
			throw new IllegalStateException("All buttons must have text supplied.  Blank or null strings are not valid input.");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.three_button_dialog);
		
		
		// Setup title and message
		TextView title = (TextView) findViewById(R.id.dialog_title);
		TextView message = (TextView) findViewById(R.id.dialog_message);
		bindTitleAndMessage(title, message);
		
        // The listener is chosen once, here; assigning a listener field after onCreate does not
        // change the button.
        topButton = (Button) findViewById(R.id.top_button);
        if (topListener != null)
        {
            topButton.setOnClickListener(topListener);
        }
        else
        {
            topButton.setOnClickListener(this);
        }
        middleButton = (Button) findViewById(R.id.middle_button);
        if (middleListener != null)
        {
            middleButton.setOnClickListener(middleListener);
        }
        else
        {
            middleButton.setOnClickListener(this);        
        }
        bottomButton = (Button) findViewById(R.id.bottom_button);
        if (bottomListener != null)
        {
            bottomButton.setOnClickListener(bottomListener);
        }
        else
        {
            bottomButton.setOnClickListener(this);
        }
        
		topButton.setText(topText);
		middleButton.setText(middleText);
		bottomButton.setText(bottomText);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.top_button:{
				// The order is event codes, then the optional action, then dismiss; a null action
				// goes straight to dismiss.
				TaxiMagicApplication.getInstance().handleEventCodes(activity, eventCodes);
				if(topAction != null)
					topAction.run();
				dismiss();
				break;
			}
			case R.id.middle_button:{
				TaxiMagicApplication.getInstance().handleEventCodes(activity, eventCodes);
				if(middleAction != null)
					middleAction.run();
				dismiss();
				break;
			}
			case R.id.bottom_button:{
				TaxiMagicApplication.getInstance().handleEventCodes(activity, eventCodes);
				if(bottomAction != null)
					bottomAction.run();
				dismiss();
				break;
			}
		}
		
	} 
}
