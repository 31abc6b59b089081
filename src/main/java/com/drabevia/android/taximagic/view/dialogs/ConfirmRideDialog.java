/*
 * Confirmation dialog that cannot be cancelled. It shows a message, taken from
 * confirm_ride_instructions or supplied by the caller, with yes and no buttons. Yes calls
 * performOperation(97) and then dismisses; no dismisses and then calls performOperation(113).
 * Below API level 11, the two buttons' RelativeLayout rules are rewritten at creation so yes sits
 * left of the strut view and no right of it.
 */
package com.drabevia.android.taximagic.view.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.TaxiMagicApplication;

public class ConfirmRideDialog extends AlertDialog implements View.OnClickListener {

    

    private Button yesButton = null;
    private Button noButton = null;
    private String message = "";
    private static final String logTag = ConfirmRideDialog.class.getSimpleName();

    public ConfirmRideDialog(Context context) {
        super(context);
        this.message = context.getString(R.string.confirm_ride_instructions);
    }

    public ConfirmRideDialog(Context context, String message) {
        super(context);
        this.message = message;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.confirm_ride_dialog);
        
        // The back key cannot close the dialog, so only the yes and no buttons end it.
        setCancelable(false);
        TextView mainView = (TextView) findViewById(R.id.confirmRideText);
        mainView.setText(message);
        
        yesButton = (Button) findViewById(R.id.yes_button);
        yesButton.setOnClickListener(this);
        noButton = (Button) findViewById(R.id.no_button);
        noButton.setOnClickListener(this);
        
        // The rule rewrite runs only when SDK_INT is 10 or lower. On newer platforms, the XML
        // placement is used as is.
        if (Build.VERSION.SDK_INT < 11) {
            RelativeLayout.LayoutParams yesParams = (RelativeLayout.LayoutParams) yesButton.getLayoutParams();
            // getLayoutParams can return null, so each button's rules are changed only when params
            // exist.
            if (yesParams != null) {
                //Reset the rules
                yesParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                yesParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                // R.id.strut must be a sibling in the same RelativeLayout for LEFT_OF and RIGHT_OF
                // to resolve.
                yesParams.addRule(RelativeLayout.LEFT_OF, R.id.strut);
            }
    
            RelativeLayout.LayoutParams noParams = (RelativeLayout.LayoutParams) noButton.getLayoutParams();
            if (noParams != null) {
                noParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                noParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                noParams.addRule(RelativeLayout.RIGHT_OF, R.id.strut);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yes_button:
                // Yes runs the operation while the dialog is still showing and dismisses
                // afterwards. The no branch does the reverse.
                TaxiMagicApplication.getInstance().performOperation(97);

                dismiss();
                break;
            case R.id.no_button:
                dismiss();
                TaxiMagicApplication.getInstance().performOperation(113);
                
                break;
        }
    }
}
