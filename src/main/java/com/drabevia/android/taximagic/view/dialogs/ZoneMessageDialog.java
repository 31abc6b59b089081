/*
 * Shows a title and message with a single OK button, and cannot be cancelled. On OK it may send an
 * empty message to the application when no search is active. It then records the view with the
 * server when a finished search has non-empty text. Finally it clears warnings, errors and search
 * state and dismisses.
 */
package com.drabevia.android.taximagic.view.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.rc.service.RecordZoneMessageViewedCommand;
import com.drabevia.android.taximagic.rc.service.ServerCommand;
import com.drabevia.android.taximagic.rc.state.AppState;

public class ZoneMessageDialog extends AlertDialog implements View.OnClickListener {
	private TaxiMagicApplication app;
	private String title;
	private String message;

	public ZoneMessageDialog(Context context, String title, String message) {
		super(context);
		this.app = (TaxiMagicApplication) context.getApplicationContext();
		this.title = title;
		this.message = message;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zone_message_dialog);
		
		// The back key and outside touches cannot close it, so OK is the way the user closes it.
		this.setCancelable(false);

		((TextView) findViewById(R.id.zone_message_title)).setText(this.title);
		((TextView) findViewById(R.id.zone_message_message)).setText(this.message);
		findViewById(R.id.okButton).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.okButton:
				if (!AppState.getInstance().searchActive) {
					TaxiMagicApplication.getInstance().sendEmptyMessage(115);
				}
		
				// These search fields are read before resetSearchState runs later in this handler.
				if (AppState.getInstance().searchDone && AppState.getInstance().searchText != null && !AppState.getInstance().searchText.equals("")) {
					ServerCommand.execute(new RecordZoneMessageViewedCommand(AppState.getInstance().searchText));
				}
		
				AppState.getInstance().clearWarnings();
				AppState.getInstance().clearErrors();
				AppState.getInstance().resetSearchState();
		
				this.dismiss();
				
				break;
		}
	}

}
