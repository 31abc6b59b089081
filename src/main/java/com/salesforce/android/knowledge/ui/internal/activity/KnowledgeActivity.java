package com.salesforce.android.knowledge.ui.internal.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.salesforce.android.knowledge.ui.R;
import com.salesforce.android.knowledge.ui.internal.client.KnowledgeUIClientImpl;

/**
 * The Knowledge UI's activity: a container that its UI client fills with the KnowledgeFragment of the top
 * screen; the back key goes to the client.
 */
public class KnowledgeActivity extends AppCompatActivity {
    private KnowledgeUIClientImpl mUIClient;

    public static void launch(Context context) {
        Intent intent = new Intent(context, KnowledgeActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the UI client that launched it hands itself over (in the created callback above).
        if (mUIClient == null) {
            finish();
            return;
        }
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.knowledge_fragment_container);
        setContentView(container);
    }

    public void setUIClient(KnowledgeUIClientImpl uiClient) {
        mUIClient = uiClient;
    }

    public KnowledgeUIClientImpl getUIClient() {
        return mUIClient;
    }

    @Override
    public void onBackPressed() {
        if (mUIClient != null) {
            mUIClient.getActivityTracker().onBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
