/*
 * Keeps the Knowledge UI in step with a Minimizer that shows a small minimized view in place of
 * the full activity. minimize stores a MinimizeContext, logs analytics and asks the Minimizer to
 * minimize. The listener callbacks then do the rest: onMinimize finishes the activity, onCreate
 * fills the minimized view from the stored context, and onMaximize restarts the activity and tears
 * the view down. onCreate and onMaximize read the stored context, so minimize must have run first.
 */
package com.salesforce.android.knowledge.ui.internal.minimize;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.salesforce.android.knowledge.ui.KnowledgeUIAnalyticsEmit;
import com.salesforce.android.knowledge.ui.R;
import com.salesforce.android.knowledge.ui.internal.client.KnowledgeUIClientImpl;

import drag.DropEvent;

import minimizer.MinimizeListener;
import minimizer.Minimizer;

/**
 * The {@link MinimizeControl} wraps a {@link Minimizer} with logic required by Knowledge UI.
 */
public class MinimizeControl implements MinimizeListener {
    private final KnowledgeUIClientImpl mUIClient;
    private final Minimizer mMinimizer;
    private MinimizeContext mMinimizeContext;

    /**
     * Builds a Minimizer that follows the client's activity tracker and calls back into this
     * object.
     */
    public MinimizeControl(final KnowledgeUIClientImpl uIClient) {
        mUIClient = uIClient;
        mMinimizer = new Minimizer.MinimizerBuilder()
            .withTracker(mUIClient.getActivityTracker())
            .withListener(this)
            .build();
    }

    /**
     * Uses the given Minimizer unchanged; unlike the other constructor, it does not register this
     * object as its listener here.
     */
    public MinimizeControl(final KnowledgeUIClientImpl uIClient, final Minimizer minimizer) {
        mUIClient = uIClient;
        mMinimizer = minimizer;
    }

    /**
     * Tears down the minimized view held by the {@link Minimizer}.
     */
    public void destroy() {
        mMinimizer.destroy();
    }

    public boolean isMinimized() {
        return mMinimizer.isMinimized();
    }

    public void maximize(Context context) {
        mMinimizer.maximize(context);
    }

    public void minimize(MinimizeContext context) {
        // Ignore multiple calls to minimize Help
        if (isMinimized()) {
            return;
        }

        // Stored before mMinimizer.minimize() so that onCreate and onMaximize can read the header,
        // label and article id.
        mMinimizeContext = context;
        KnowledgeUIAnalyticsEmit.userMinimize(context.getArticleId(), context.getLabel());
        mMinimizer.minimize();
    }

    @Override
    public void onCloseClicked() {
        mUIClient.closeUI();
    }

    @Override
    public void onCreate(final ViewGroup container, final Context context) {
        // Passing container as root attaches the inflated layout to it, so the views below are
        // looked up within container.
        View contentView = LayoutInflater.from(context).inflate(R.layout.knowledge_minimized_view_content, container);

        ImageView image = (ImageView) contentView.findViewById(R.id.knowledge_minview_image);
        Drawable headerImage = mMinimizeContext.getHeader();
        image.setImageDrawable(headerImage);
        // A null header hides the image instead of leaving an empty slot.
        image.setVisibility(headerImage == null ? View.GONE : View.VISIBLE);

        TextView label = (TextView) contentView.findViewById(R.id.knowledge_minview_label);
        label.setText(mMinimizeContext.getLabel());
    }

    @Override
    public void onDropped(final DropEvent event) {
        KnowledgeUIAnalyticsEmit.userMoveThumbnail();
    }

    @Override
    public void onMaximize(final Context context) {
        KnowledgeUIAnalyticsEmit.userMaximize(mMinimizeContext.getArticleId(), mMinimizeContext.getLabel());
        mUIClient.startActivity(context);
        mMinimizer.destroy();
        KnowledgeUIAnalyticsEmit.responseMaximized();
        // Clearing the context means any later onCreate or onMaximize needs a new call to minimize
        // first.
        mMinimizeContext = null;
    }

    @Override
    public void onMinimize() {
        // The full-screen activity is finished once the minimized view takes over.
        mUIClient.finishActivity();
        KnowledgeUIAnalyticsEmit.responseMinimized();
    }
}
