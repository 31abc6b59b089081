/*
 * Shows each receipt charge as its label followed by a colon, then a currency-prefixed amount with
 * two decimals, inflating a row only when no recycled view is given. Negative amounts are drawn in
 * green with the minus placed before the currency symbol.
 */
package com.drabevia.android.taximagic.view.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.rc.model.Charge;
import com.drabevia.android.taximagic.rc.util.Utils;

import java.util.List;

public class ReceiptDetailsListAdapter extends BaseAdapter {

    private Context context;
    public List<Charge> charges;
    private LayoutInflater inflater;

    public ReceiptDetailsListAdapter(Context context, List<Charge> charges) {
        this.context = context;
        this.charges = charges;
        this.inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return charges.size();
    }
    @Override
    public Object getItem(int i) {
        return charges.get(i);
    }
    @Override
    public long getItemId(int i) {
        // Ids come from the charge's hashCode, so two charges with equal hashes share an id.
        return charges.get(i).hashCode();
    }
    @Override
    public View getView(int i, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.receipt_details_list_item, parent, false);
        }
        Charge charge = charges.get(i);
        TextView chargeLabel = (TextView)view.findViewById(R.id.receipt_details_list_item_label);
        chargeLabel.setText(charge.getLabel() + ":");
        TextView chargeAmount = (TextView)view.findViewById(R.id.receipt_details_list_item_amount);
        // For a negative amount, the formatter's minus sign is stripped and re-added before the
        // symbol: if formatTwoDecimals returns "-5.00", the text is "- " plus the symbol plus
        // "5.00". Zero and positive amounts use the normal text color.
        if(charge.getAmount() < 0)
        {
        	chargeAmount.setTextColor(context.getResources().getColor(R.color.receipt_green));
        	chargeAmount.setText("- "+context.getResources().getString(R.string.currency_symbol) + Utils.formatTwoDecimals(charge.getAmount()).replace("-", "") );
        }
        else
        {
        	chargeAmount.setTextColor(context.getResources().getColor(R.color.receipt_text_color));
        	chargeAmount.setText(context.getResources().getString(R.string.currency_symbol) + Utils.formatTwoDecimals(charge.getAmount()));
        }
        
        return view;
    }
}
