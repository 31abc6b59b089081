/*
 * Lists payment methods, each row showing a name and a radio button that is checked when the
 * method equals the current ride's payment method in AppState. A null list is replaced by an empty
 * one. The radio button appears only when a check listener was given. The row and its radio button
 * are both tagged with their position under tag_row_key, so the supplied listeners can tell which
 * row fired.
 */
package com.drabevia.android.taximagic.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.rc.model.PaymentMethod;
import com.drabevia.android.taximagic.rc.state.AppState;

import java.util.ArrayList;

public class PaymentMethodListAdapter extends BaseAdapter
{
	public ArrayList<PaymentMethod> paymentMethods;
	
	private Context context;
	
	private LayoutInflater inflater;
	
	private boolean hasCheckListener;
	
	private CompoundButton.OnCheckedChangeListener checkListener;
	
	private View.OnClickListener clickListener;
	
	public PaymentMethodListAdapter(Context context, ArrayList<PaymentMethod> paymentMethods, CompoundButton.OnCheckedChangeListener checkedListener, View.OnClickListener clickListener)
	{
		
		if (paymentMethods==null)
			this.paymentMethods = new ArrayList<PaymentMethod>();
		else
			this.paymentMethods = paymentMethods;
		
		this.context = context;
		this.hasCheckListener = (checkedListener!=null);
		this.checkListener = checkedListener;
		this.clickListener = clickListener;
		
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return paymentMethods.size();
	}

	@Override
	public Object getItem(int position) {
		return paymentMethods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		ViewHolder holder;
		
		if (view==null)
		{
			view = inflater.inflate(R.layout.payment_method_list_item, parent, false);
			holder = new ViewHolder();
			holder.name = (TextView)view.findViewById(R.id.payment_method_list_item_name);
			holder.radioButton = (RadioButton)view.findViewById(R.id.payment_method_list_item_radio_button);
			view.setTag(R.string.tag_holder_key, holder);
		}
		else
			holder = (ViewHolder)view.getTag(R.string.tag_holder_key);

		PaymentMethod pm = paymentMethods.get(position);
        // These two title descriptions are matched ignoring case and shown with string resources;
        // every other method shows its short description.
        if("Pay in vehicle".equalsIgnoreCase(pm.getTitleDescription())) {
            holder.name.setText(R.string.cash_payment_method);
        }else if("pay in car".equalsIgnoreCase(pm.getTitleDescription())) {
            holder.name.setText(R.string.cash_payment_method_car);
        }else
        {
            holder.name.setText(pm.getShortDescription());
        }
		// The position tags are rewritten on every bind because recycled views move between
		// positions.
		holder.radioButton.setTag(R.string.tag_row_key, position);
	
		view.setTag(R.string.tag_row_key, position);
		
		// A recycled radio button may still hold the listener from an earlier bind, so this
		// setChecked can fire it with the tag already set to this position.
		holder.radioButton.setChecked(pm.equals(AppState.getInstance().getRide().getPaymentMethod()));
		holder.radioButton.setVisibility(hasCheckListener?View.VISIBLE:View.GONE);
		if (checkListener!=null)
			holder.radioButton.setOnCheckedChangeListener(checkListener);
		
		if (clickListener!=null)
			view.setOnClickListener(clickListener);
		
		return view;
	}
	
	/**
	 * Stored on each row under tag_holder_key so that rebinding skips findViewById.
	 */
	static class ViewHolder
	{
		TextView name;
		RadioButton radioButton;
	}
}
