/*
 * Shows the current ride's vehicle number, with spaces removed, in one text view and shrinks its
 * font until the number fits the view's width. The fitting runs in a global layout listener
 * because the width is known only after layout, and a flag limits it to the first layout pass.
 */
package com.drabevia.android.taximagic.view;

import android.graphics.Paint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.state.AppState;

public class CallOutTaxiActivity extends TaxiMagicBaseFragmentActivity {

    private static final String logTag = ProfileActivity.class.getSimpleName();

    TextView calloutText;

    boolean textFitted = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.call_out_taxi_activity);

        // Requires AppState to hold a ride whose vehicle number is non-null; otherwise this throws
        // before anything is shown.
        final String carNumber = AppState.getInstance().getRide().getVehicleNumber().replaceAll(" ", "");

        calloutText = (TextView) findViewById(R.id.callout_text);
        calloutText.setText(carNumber);

        calloutText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                if (!textFitted){
                    int targetWidth = calloutText.getWidth();
                    Paint textPaint = calloutText.getPaint();
                    float fontSize = calloutText.getTextSize();
                    float widthToMaintain = textPaint.measureText(carNumber);

                    // Shrinks in steps of 5 pixels and remeasures each time; e.g. a number 360 px
                    // wide at 60 px in a 300 px view is tried at 55, then 50 and so on, until its
                    // measured width is 300 or less.
                    while ((widthToMaintain > targetWidth) && (fontSize >= 0)) {
                        fontSize = fontSize - 5; //reduce fontsize everytime

                        textPaint.setTextSize(fontSize);
                        widthToMaintain = textPaint.measureText(carNumber); // get new width with reduced fontsize
                    }

                    if (fontSize != calloutText.getTextSize()) {
                        calloutText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
                    }

                    // Set after the first pass so that the layout caused by the new size, and any
                    // later layouts, do not shrink the text again.
                    textFitted = true;
                }
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        if (AppProperties.isReady()) {
            EasyTracker.getInstance(this).a(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (AppProperties.isReady()) {
            EasyTracker.getInstance(this).a();
        }
    }

}
