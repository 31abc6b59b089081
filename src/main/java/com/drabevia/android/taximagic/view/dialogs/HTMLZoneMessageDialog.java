/*
 * Dialog that cannot be cancelled and shows caller-supplied HTML in a WebView with JavaScript
 * enabled. The OK button is the only way out. It may call performOperation(115) or send a
 * RecordZoneMessageViewedCommand, depending on AppState search flags. It then clears warnings and
 * errors, resets search state, and dismisses.
 */
package com.drabevia.android.taximagic.view.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.rc.service.RecordZoneMessageViewedCommand;
import com.drabevia.android.taximagic.rc.service.ServerCommand;
import com.drabevia.android.taximagic.rc.state.AppState;

public class HTMLZoneMessageDialog extends AlertDialog implements View.OnClickListener {

    WebView webView;
    String html;

    public HTMLZoneMessageDialog(Activity activity, String html) {
        super(activity);
        this.html = html;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.zone_message_html_dialog);

        webView = (WebView) findViewById(R.id.zone_message_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        
        this.setCancelable(false);

        // The fragment is wrapped in html and body tags and loaded as text/html with utf-8
        // encoding.
        String summary = "<html><body>" + html + "</body></html>";
        webView.loadData(summary, "text/html", "utf-8");

        findViewById(R.id.zone_message_ok_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.zone_message_ok_button:
                // performOperation(115) runs only when no search is active.
                if (!AppState.getInstance().searchActive) {
                    TaxiMagicApplication.getInstance().performOperation(115);
                }
                
                // The viewed record is sent only after a finished search with non-empty text.
                // searchText is read here, before resetSearchState runs below.
                if (AppState.getInstance().searchDone && AppState.getInstance().searchText != null && !AppState.getInstance().searchText.equals("")) {
                    ServerCommand.execute(new RecordZoneMessageViewedCommand(AppState.getInstance().searchText));
                }
                
                //Clear warning
                AppState.getInstance().clearWarnings();
                AppState.getInstance().clearErrors();
                AppState.getInstance().resetSearchState();
                dismiss();
                break;
        }
    }
}
