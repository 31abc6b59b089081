/*
 * Shows each cancel-survey choice as one text row and uses the position as the item id. A row is
 * inflated only when no recycled view is given, and the option text view is looked up on every
 * call instead of being cached in a holder.
 */
package com.drabevia.android.taximagic.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.rc.model.Choice;

import java.util.Vector;

public class UserCancelSurveyAdapter extends BaseAdapter {
    Vector<Choice> choices;
    private LayoutInflater inflater = null;
    Context context;

    public UserCancelSurveyAdapter(Context context, Vector<Choice> choices) {
	    this.context = context;
	    this.choices = choices;
	    inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        return choices.size();
    }
    @Override
    public Object getItem(int i) {
        return choices.get(i);
    }
    @Override
    public long getItemId(int i) {
        return i;
    }
    @Override
    public View getView(int i, View view, ViewGroup parent) {

    	if (view == null) {
            view = inflater.inflate(R.layout.cancel_survey_choice, parent, false);
    	}
        TextView choice = (TextView) view.findViewById(R.id.option);
    	// If the layout lacks the option view, the row is returned without text rather than
    	// failing.
    	if(choice != null) {
    	    choice.setText(choices.get(i).getText());
    	}
        return view;
    }
}
