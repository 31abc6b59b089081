/*
 * Dialog that shows a referral amount string on a partly transparent layout. Tapping anywhere on
 * that layout dismisses it.
 */
package com.drabevia.android.taximagic.view.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabevia.android.taximagic.R;

public class ReferralDialog extends AlertDialog {
    
    RelativeLayout layout = null;
    TextView amountText;
    String amount;
    Context context;
    private static ReferralDialog sharedInstance = null;

    public ReferralDialog(Context context, String amount) {
        super(context);
        
        this.amount = amount;
        this.context = context;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.referral_dialog);
        
        layout = (RelativeLayout) findViewById(R.id.referral_layout);
        
        amountText = (TextView) findViewById(R.id.amount_text);
        amountText.setText(this.amount);

        
        // View alpha runs from 0 to 1, so 150/255 sets the layout to about 0.59 opacity.
        layout.setAlpha(150.0f / 255.0f);
        
        // The whole layout acts as the close control; the dialog has no separate button.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReferralDialog.this.dismiss();
            }
                
        });

    }

}
