/*
 * Shows the knowledge fragment in an activity's container, and swaps in a fresh one with an enter
 * or exit animation when the navigator reports moving forward or back. loadFragmentInto records
 * the activity and adds a fragment only if none with the tag is present, so a recreated activity
 * keeps its restored fragment. The navigation callbacks do nothing until loadFragmentInto has
 * stored an activity.
 */
package com.salesforce.android.knowledge.ui.internal.activity;

import androidx.annotation.AnimRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.salesforce.android.knowledge.ui.KnowledgeScene;
import com.salesforce.android.knowledge.ui.R;
import com.salesforce.android.knowledge.ui.internal.navigation.Navigator;

import functional.Consumer;
import optional.Maybe;

/**
 * Responsible for loading the {@link KnowledgeFragment} as the Knowledge Activity's contentView,
 * handling the knowledge transition animation.
 */
public class FragmentLoader implements Navigator.Listener {
    /**
     * Used both to look up an existing fragment and to name each new one, so hasFragmentLoaded
     * finds the fragments this class placed.
     */
    public static final String TAG = "KnowledgeFragment";

    private final KnowledgeFragment.Factory mFragmentFactory;
    /**
     * Holds the most recent activity passed to loadFragmentInto; this class never clears it.
     */
    private Maybe<AppCompatActivity> mActivity = (Maybe<AppCompatActivity>) Maybe.EMPTY;

    public FragmentLoader(Builder builder) {
        mFragmentFactory = builder.mFragmentFactory;
    }

    public void loadFragmentInto(AppCompatActivity activity) {
        mActivity = new Maybe<>(activity);

        boolean hasLoadedFragment = hasFragmentLoaded(activity);
        if (!hasLoadedFragment) {
            enterFragment(activity);
        }
    }

    private boolean hasFragmentLoaded(AppCompatActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag(TAG) != null;
    }

    public void enterFragment(AppCompatActivity activity) {
        loadNewFragment(activity, false);
    }

    private void loadNewFragment(AppCompatActivity activity, boolean removeFragment) {
        // A finishing activity gets no new transaction, so navigation during teardown is dropped.
        if (activity.isFinishing()) {
            return;
        }

        KnowledgeFragment knowledgeFragment = mFragmentFactory.create();

        // Forward navigation animates only the incoming fragment and backward only the outgoing
        // one; for example, removeFragment true gives an enter of 0 and an exit of
        // knowledge_fragment_out.
        @AnimRes int enterAnimation = removeFragment ? 0 : R.anim.knowledge_fragment_in;
        @AnimRes int exitAnimation = removeFragment ? R.anim.knowledge_fragment_out : 0;

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(enterAnimation, exitAnimation);
        // replace removes whatever fragment is in the container, so each step leaves one fragment
        // under the same tag; the transaction is not added to the back stack.
        fragmentTransaction.replace(R.id.knowledge_fragment_container, knowledgeFragment, TAG);
        fragmentTransaction.commit();
    }

    public void exitFragment(AppCompatActivity activity) {
        loadNewFragment(activity, true);
    }

    @Override
    public void onNavigateForward(KnowledgeScene from, KnowledgeScene to) {
        mActivity.ifPresent(new Consumer<AppCompatActivity>() {
            @Override
            public void consume(AppCompatActivity activity) {
                enterFragment(activity);
            }
        });
    }

    @Override
    public void onNavigateBackward(KnowledgeScene from, KnowledgeScene to) {
        // Going back to SCENE_NONE swaps in no fragment.
        if (to != KnowledgeScene.SCENE_NONE) {
            mActivity.ifPresent(new Consumer<AppCompatActivity>() {
                @Override
                public void consume(AppCompatActivity activity) {
                    exitFragment(activity);
                }
            });
        }
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        public KnowledgeFragment.Factory mFragmentFactory;

        public Builder fragmentFactory(KnowledgeFragment.Factory fragmentFactory) {
            mFragmentFactory = fragmentFactory;
            return this;
        }

        public FragmentLoader build() {
            // A missing factory falls back to the default KnowledgeFragment.Factory, so the loader
            // never holds a null factory.
            if (mFragmentFactory == null) {
                mFragmentFactory = new KnowledgeFragment.Factory();
            }

            return new FragmentLoader(this);
        }
    }
}
