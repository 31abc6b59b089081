/*
 * Dialog listing bounce tip choices read from a string array resource. The row at index 3 opens
 * CustomBounceTipActivity. Any other row stores its string in AppProperties as the bounce tip
 * amount and calls performAction(135) on the application. Both paths dismiss the dialog, and the
 * cancel button dismisses it without storing anything.
 */
package com.drabevia.android.taximagic.view.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.view.CustomBounceTipActivity;
import com.drabevia.android.taximagic.view.adapters.BounceTipAdapter;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

public class BounceDialog extends AlertDialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    Activity activity;
    ListView choiceListView;
    /**
     * Kept as a field so onItemClick can map a row position back to its string. Arrays.asList
     * gives a fixed-size list.
     */
    List<String> choices;

    public BounceDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.bounce_tip);

        choiceListView = (ListView) findViewById(R.id.choice_listview);
        Resources res = this.activity.getResources();
        choices = Arrays.asList(res.getStringArray(R.array.bounce_tip_choices));
        
        findViewById(R.id.cancel_button).setOnClickListener(this);
        
        // The adapter gets a separate Vector copy of the same strings in the same order, so list
        // positions still index choices one to one.
        Vector<String> bounceAmounts = new Vector<String>(choices);

        BounceTipAdapter adapter = new BounceTipAdapter(activity, bounceAmounts);
        choiceListView.setAdapter(adapter);
        choiceListView.setOnItemClickListener(this);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_button:
                dismiss();	
                break;
        }
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Position 3 is the fourth entry of the resource array. That row leads to the
        // custom-amount screen instead of storing its text.
        if (position == 3) {
            Intent communicateIntent = new Intent(activity, CustomBounceTipActivity.class);
            activity.startActivity(communicateIntent);
            dismiss();
        } else {
            // The amount is stored before performAction(135) is called, and before the dialog
            // closes.
            AppProperties.getInstance().setBounceTipAmount(choices.get(position));
            TaxiMagicApplication.getInstance().performAction(135);
            dismiss();
        }
    }
    
}
