/*
 * Shows a vector of strings as list rows, one cancel_survey_choice layout per string, with each
 * string's index used as its id. The constructor fetches the LayoutInflater from the context once,
 * and getView reuses convertView when one is given.
 */
package com.drabevia.android.taximagic.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drabevia.android.taximagic.R;

import java.util.Vector;

public class BounceTipAdapter extends BaseAdapter {


	Context context;
	Vector<String> options;
	 
	/**
	 * Set by the constructor from this instance's context.
	 */
	private LayoutInflater inflater = null;
	
	
	public BounceTipAdapter(Context context, Vector<String> options) {
	
		this.context = context;
		this.options = options;
		
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		
		return options.size();
		
	}

	@Override
	public Object getItem(int position) {
		
		return options.get(position);
	
	}

	@Override
	public long getItemId(int position) {

		// The index doubles as the id, so ids are only stable while the vector keeps its order.
		return position;
	
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	
		View view = convertView;
		if (convertView == null) {
	        // Inflating with the parent and false applies the parent's layout params without
	        // attaching the row; the list attaches it itself.
	        view = inflater.inflate(R.layout.cancel_survey_choice, parent, false);
	    }
		
		TextView chioceTxt = (TextView) view.findViewById(R.id.option);
	
		// If the layout has no option view, the row is returned without any text.
		if(chioceTxt != null) {
			chioceTxt.setText(options.get(position));
		}
		
		return view;
		
	}

}
