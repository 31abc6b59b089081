/*
 * Lists cancellation reasons from AppState plus a trailing "other" entry and acts on the one
 * tapped. Tapping "other" opens UserCancelResponseActivity with the rideOver flag. Any other
 * choice shows the activity's progress dialog and sends a UserCancelResponseCommand for that
 * choice. The cancel button only dismisses.
 */
package com.drabevia.android.taximagic.view.dialogs;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.rc.model.Choice;
import com.drabevia.android.taximagic.rc.service.ServerCommand;
import com.drabevia.android.taximagic.rc.service.UserCancelResponseCommand;
import com.drabevia.android.taximagic.rc.state.AppState;
import com.drabevia.android.taximagic.view.TaxiMagicBaseFragmentActivity;
import com.drabevia.android.taximagic.view.UserCancelResponseActivity;
import com.drabevia.android.taximagic.view.adapters.UserCancelSurveyAdapter;

import java.util.Vector;

public class UserCancelSurveyDialog extends AlertDialog implements View.OnClickListener, AdapterView.OnItemClickListener {
	private TaxiMagicBaseFragmentActivity activity;
	private ListView choiceList;
	private boolean rideOver;

	public UserCancelSurveyDialog(TaxiMagicBaseFragmentActivity activity, boolean rideOver) {
		super(activity);
		this.activity = activity;
		this.rideOver = rideOver;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_cancel_survey);
		
		choiceList = (ListView) findViewById(R.id.choice_listview);

		findViewById(R.id.cancel_button).setOnClickListener(this);


		AppState as = AppState.getInstance();
		// This is AppState's own vector, not a copy, so the "other" entry added below is visible
		// to every holder of it.
		Vector<Choice> choices = as.choices;
		
		Choice other = new Choice(activity.getString(R.string.other_ellipsis));
		choices.add(other);
		
		UserCancelSurveyAdapter adapter = new UserCancelSurveyAdapter(activity, choices);
		choiceList.setAdapter(adapter);
		choiceList.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Choice choice = (Choice) parent.getItemAtPosition(position);
		// Dismissed before either path starts.
		this.dismiss();

		// Matched by text against the localized "other" string, so any choice with that exact text
		// takes this branch.
		if (choice.getText().equals(activity.getString(R.string.other_ellipsis))) {
			Intent i = new Intent(activity, UserCancelResponseActivity.class);
			i.putExtra("ride_over", rideOver);
			activity.startActivity(i);
		} else {		
			activity.showProgressDialog();
			
			UserCancelResponseCommand cmd = new UserCancelResponseCommand(choice, rideOver);
			ServerCommand.execute(cmd);
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.cancel_button:
				this.dismiss();
				break;
		}
	}

}
