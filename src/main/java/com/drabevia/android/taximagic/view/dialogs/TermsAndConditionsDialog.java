/*
 * Terms dialog that cannot be cancelled. Its text links to terms-of-service and privacy URLs from
 * AppProperties, and it has agree, close and contact-support controls. Agree sends an
 * AcceptTermsCommand to the server and dismisses. Close dismisses and launches the home screen.
 * Support opens a chooser for an email to the support address. Nothing else closes the dialog.
 */
package com.drabevia.android.taximagic.view.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.rc.AppProperties;
import com.drabevia.android.taximagic.rc.service.AcceptTermsCommand;
import com.drabevia.android.taximagic.rc.service.ServerCommand;

public class TermsAndConditionsDialog extends AlertDialog implements View.OnClickListener {

    private Activity activity = null;

    public TermsAndConditionsDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.terms_and_conditions_dialog);
        TextView conditionsText = (TextView) findViewById(R.id.terms_and_conditions);
        
        // Builds one HTML string from several parts: the opening text, a terms link, " and ", a
        // privacy link with a period, and the review text. Html.fromHtml turns the anchors into
        // link spans.
        conditionsText.setText(Html.fromHtml(activity.getString(R.string.terms_and_conditions_begin_text) 
                + "<a href='" + AppProperties.getInstance().getAttribute("terms_of_service_url") + "'>" + activity.getString(R.string.terms_conditions) + "</a>"
                + " and "
                + "<a href='" + AppProperties.getInstance().getAttribute("privacy_policy_url") + "'>" + activity.getString(R.string.privacy_policy) + "</a>."
                + activity.getString(R.string.terms_and_conditions_review)));
        // The back key cannot dismiss the dialog, so the user must agree or close.
        this.setCancelable(false);
        // LinkMovementMethod makes the anchor spans tappable, so each link opens its URL.
        conditionsText.setMovementMethod(LinkMovementMethod.getInstance());
        
        TextView supportText = (TextView) findViewById(R.id.terms_and_conditions_customer_support_button);
        // The support text only looks like a link. Taps on it are handled by onClick, not by the
        // empty href.
        supportText.setText(Html.fromHtml("<a href=''>" + activity.getString(R.string.contact_support) + "</a>"));
        supportText.setOnClickListener(this);
        findViewById(R.id.terms_and_conditions_agree_button).setOnClickListener(this);
        findViewById(R.id.terms_and_conditions_close_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.terms_and_conditions_agree_button:
                // The accept command is sent before the dialog closes.
                ServerCommand.execute(new AcceptTermsCommand());
                dismiss();
                break;

            case R.id.terms_and_conditions_close_button:
                // Close does not finish the activity. It sends the user to the home screen with
                // FLAG_ACTIVITY_NEW_TASK, so the app goes to the background.
                dismiss();
                
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(startMain);

                break;
                
            case R.id.terms_and_conditions_customer_support_button:
                // Sends an ACTION_SEND intent carrying the support address as the recipient array
                // and a subject from resources. It is wrapped in a chooser titled by
                // support_email_intent, so the user picks the app.
                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.setType("plain/text");
                String supportEmail = activity.getString(R.string.support_email);
                String emailSubject = activity.getString(R.string.support_email_subject);
                emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {supportEmail});
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, emailSubject);
                activity.startActivity(Intent.createChooser(emailIntent, activity.getString(R.string.support_email_intent)));
                break;
        }

    }
}
