/*
 * One-button dialog built on RCAlertDialog. Its OK button either runs a caller's click listener or
 * falls back to the default handling in onClick. The default passes the stored id set to
 * TaxiMagicApplication.handleIds, runs the optional Runnable, and dismisses through
 * AlertDialogManager. The constructor chosen decides the flags passed to RCAlertDialog and whether
 * a Runnable or a listener is used.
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
import com.drabevia.android.taximagic.rc.util.dialogs.AlertDialogManager;
import com.drabevia.android.taximagic.rc.util.dialogs.RCAlertDialog;

import java.util.Set;

public class OkDialog extends RCAlertDialog implements View.OnClickListener {
	Set<Integer> ids;
	Activity activity;
	Button okButton;
	String buttonText;
	Runnable action;
	View.OnClickListener clickListener;
	
	public OkDialog(Activity activity, String title, String message, String buttonText, Runnable action, Set<Integer> ids, boolean cancelable) {
		// This constructor passes false for both RCAlertDialog flags and applies the caller's
		// cancelable value. The listener constructor below passes true and leaves cancelable
		// unchanged.
		super(activity, title, false, message, false);
		this.activity = activity;
		this.action = action;
		this.ids = ids;
		this.buttonText = buttonText;
		
		this.setCancelable(cancelable);
	}

	public OkDialog(Activity activity, String title, String message, String buttonText, View.OnClickListener clickListener, Set<Integer> ids) {
		super(activity, title, true, message, true);
		this.activity = activity;
		this.clickListener = clickListener;
		this.ids = ids;
		this.buttonText = buttonText;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ok_dialog);
		TextView titleText = (TextView) findViewById(R.id.dialog_title);
		TextView messageText = (TextView) findViewById(R.id.dialog_message);
		setupTitleAndMessage(titleText, messageText);

		okButton = (Button) findViewById(R.id.ok_button);

		// A caller's listener replaces this dialog as the handler. In that case, handleIds, the
		// Runnable and dismissCurrentDialog in onClick never run.
		if (clickListener != null) {
		    okButton.setOnClickListener(clickListener);
		} else {
		    okButton.setOnClickListener(this);
		}

		// A null or empty buttonText keeps the label defined in the ok_dialog layout.
		if (!Utils.isNullOrEmpty(buttonText)) {
			okButton.setText(buttonText);
		}
	}

	@Override
	public void onClick(View v) 
	{
	    switch (v.getId()) 
	    {
		    case R.id.ok_button:
		        TaxiMagicApplication.getInstance();
                // Order is fixed: ids are handled first, then the optional action runs, then the
                // dialog closes.
                TaxiMagicApplication.handleIds(activity, ids);
		        
                
                if (action != null) {
                    action.run();
	            }
		        
	            // Dismisses through AlertDialogManager's current dialog rather than by calling
	            // dismiss on this instance.
	            AlertDialogManager.getInstance().dismissCurrentDialog();
    	        break;
	    }
	}
}
