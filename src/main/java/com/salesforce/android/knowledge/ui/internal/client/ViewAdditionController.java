/*
 * Keeps one app-supplied view addition on the KnowledgeActivity window and animates it in or out
 * as the navigator moves between scenes. addToActivity creates the view, sets its initial
 * visibility from the current scene and adds it once per activity instance. Each forward or
 * backward navigation compares visibility for the old and new scenes and runs the enter or exit
 * animator, cancelling any animation still in progress.
 */
package com.salesforce.android.knowledge.ui.internal.client;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.salesforce.android.knowledge.ui.KnowledgeScene;
import com.salesforce.android.knowledge.ui.KnowledgeViewAddition;
import com.salesforce.android.knowledge.ui.internal.activity.KnowledgeActivity;
import com.salesforce.android.knowledge.ui.internal.navigation.Navigator;

import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.regex.Pattern;

import util.PatternHolder;
import tracking.ActivityReference;

/**
 * Adds and removes views based on the {@link Navigator} {@link Navigator.Listener} callbacks
 */
/*package*/ class ViewAdditionController implements Navigator.Listener {

    private final KnowledgeViewAddition mViewAddition;
    /**
     * Records the activity the view was added to, so addToActivity can skip a second attach to the
     * same activity.
     */
    private ActivityReference<KnowledgeActivity> mAttachedTo = (ActivityReference<KnowledgeActivity>) ActivityReference.EMPTY;
    /**
     * Held weakly so the controller does not keep the view alive after its activity goes away;
     * until a view is attached, or once it is collected, scene changes are ignored.
     */
    private WeakReference<View> mView = new WeakReference<>(null);
    private Animator mAnimator;

    public ViewAdditionController(KnowledgeViewAddition viewAddition) {
        mViewAddition = viewAddition;
    }

    @Override
    public void onNavigateForward(KnowledgeScene previousScene, KnowledgeScene nextScene) {
        adjustViewVisibility(previousScene, nextScene);
    }

    @Override
    public void onNavigateBackward(KnowledgeScene previousScene, KnowledgeScene nextScene) {
        adjustViewVisibility(previousScene, nextScene);
    }

    private void adjustViewVisibility(KnowledgeScene previousScene, KnowledgeScene nextScene) {
        final View view = mView.get();
        if (view == null) {
            return;
        }

        // Animation runs only when visibility changes. Example: an addition visible for scene A
        // but not B animates out on A to B, animates in on B to A, and does nothing on B to C.
        if (mViewAddition.visibleFor(nextScene) && !mViewAddition.visibleFor(previousScene)) {
            runAnimator(mViewAddition.getEnterAnimator(view));
        } else if (!mViewAddition.visibleFor(nextScene) && mViewAddition.visibleFor(previousScene)) {
            runAnimator(mViewAddition.getExitAnimator(view));
        }
    }

    private void runAnimator(@Nullable Animator animator) {
        // The previous animator is cancelled before the new one starts, so an enter and an exit
        // never run together; a null animator is still stored, leaving nothing to cancel next
        // time.
        if (mAnimator != null) {
            mAnimator.cancel();
        }

        if (animator != null) {
            animator.start();
        }

        mAnimator = animator;
    }

    public void addToActivity(@NonNull KnowledgeActivity activity, @NonNull KnowledgeScene currentScene) {
        if (mAttachedTo.isReferencing(activity)) {
            return;
        }

        final Window window = activity.getWindow();
        // The window's decor view is given to createView as the parent for the new view.
        final ViewGroup content = (ViewGroup) window.getDecorView();
        final View view = mViewAddition.createView(content, activity);
        Pattern pattern = PatternHolder.PATTERN;
        // Fails with a NullPointerException carrying this message if createView returned null,
        // before any state is changed.
        Objects.requireNonNull(view, "View addition cannot be null");
        // The initial visibility comes from the scene current at attach time, since no navigation
        // callback has fired for this view yet.
        mViewAddition.initView(view, mViewAddition.visibleFor(currentScene));
        // The view is added with its own layout params, as set by createView.
        activity.addContentView(view, view.getLayoutParams());

        mView = new WeakReference<>(view);
        mAttachedTo = new ActivityReference<>(activity);
    }
}
