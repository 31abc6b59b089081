/*
 * Moves the UI between screens. Each launch method gets a new presenter from the client's
 * presenter factory and pushes it with its scene, which creates the presenter. It then tells every
 * listener about the forward move. navigateBack pops and destroys the top presenter, emits a
 * back-navigation analytics event, notifies listeners, and closes the UI once the stack is empty.
 * getViewState pairs a freshly bound view for the top presenter with that entry's saved-state
 * Bundle. The Builder fills in a default stack and binder factory, and the set of listeners is
 * fixed when the navigator is constructed.
 */
package com.salesforce.android.knowledge.ui.internal.navigation;

import android.content.Context;

import com.salesforce.android.knowledge.core.model.ArticleSummary;
import com.salesforce.android.knowledge.ui.KnowledgeScene;
import com.salesforce.android.knowledge.ui.KnowledgeUIAnalyticsEmit;
import com.salesforce.android.knowledge.ui.internal.ViewBinder;
import com.salesforce.android.knowledge.ui.internal.articledetail.ArticleDetailPresenter;
import com.salesforce.android.knowledge.ui.internal.articlelist.ArticleListPresenter;
import com.salesforce.android.knowledge.ui.internal.categorydetail.CategoryDetailPresenter;
import com.salesforce.android.knowledge.ui.internal.client.KnowledgeUIClientImpl;
import com.salesforce.android.knowledge.ui.internal.home.HomePresenter;
import com.salesforce.android.knowledge.ui.internal.models.DataCategoryInfo;
import com.salesforce.android.knowledge.ui.internal.presenter.Presenter;
import com.salesforce.android.knowledge.ui.internal.search.SearchPresenter;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("WeakerAccess")
public class Navigator {
    private final KnowledgeUIClientImpl mUIClient;
    private final ViewBinderFactory mViewBinderFactory;
    private final NavigationStack mNavigationStack;
    private final Set<Listener> mListeners;

    public Navigator(Builder builder) {
        mUIClient = builder.mUIClient;
        mNavigationStack = builder.mNavigationStack;
        mViewBinderFactory = builder.mViewBinderFactory;
        // The builder's listeners are copied into a new set, so listeners added to the builder
        // later do not reach this navigator. Duplicates collapse, and the notification order is
        // not defined.
        mListeners = Collections.unmodifiableSet(new HashSet<Listener>(builder.mListeners));
    }

    private void launchNewPresenter(KnowledgeScene scene,
                                    Presenter<?> presenter) {

        // The current scene is read before the push, so listeners hear the old top as "from". For
        // example, launchHome on an empty stack reports onNavigateForward(SCENE_NONE, SCENE_HOME).
        KnowledgeScene currentScene = mNavigationStack.isEmpty() ?
                KnowledgeScene.SCENE_NONE :
                mNavigationStack.peek().getScene();

        mNavigationStack.push(new NavigationStack.Entry(scene, presenter));

        navigateForward(currentScene, scene);
    }

    private void navigateBackward(KnowledgeScene from,
                                  KnowledgeScene to) {
        // Only backward moves emit analytics here; forward moves just notify listeners.
        KnowledgeUIAnalyticsEmit.userNavigateBack(from, to);
        for (Listener listener : mListeners) {
            listener.onNavigateBackward(from, to);
        }
    }

    private void navigateForward(KnowledgeScene from,
                                 KnowledgeScene to) {
        for (Listener listener : mListeners) {
            listener.onNavigateForward(from, to);
        }
    }

    public void destroyAll() {
        // Each pop destroys one presenter. Listeners are not told and closeUI is not called,
        // unlike navigateBack.
        while (!mNavigationStack.isEmpty()) {
            // this takes care of destroying the presenter
            mNavigationStack.pop();
        }
    }

    public ViewState getViewState(Context context) {
        NavigationStack.Entry entry = mNavigationStack.peek();
        // The stack is empty, so there is no screen to show.
        if (entry == null) {
            return null;
        }

        // A new binder is requested on every call, and the entry keeps its Bundle for as long as
        // it stays on the stack.
        ViewBinder binder = mViewBinderFactory.binderFor(context, entry.getPresenter());
        return new ViewState(binder, entry.getSavedInstanceState());
    }

    public void initialize(Context context, String articleLanguage) {
        // Home is launched only when the stack is empty, so calling this again does not stack a
        // second home screen.
        if (mNavigationStack.isEmpty()) {
            launchHome(context, articleLanguage);
        }
    }

    public void launchArticleDetail(ArticleSummary articleSummary) {
        ArticleDetailPresenter presenter = mUIClient.getPresenterFactory()
                .newArticleDetailPresenter(articleSummary);
        launchNewPresenter(KnowledgeScene.SCENE_ARTICLE_DETAIL, presenter);
    }

    public void launchArticleList(DataCategoryInfo dataCategoryInfo) {
        ArticleListPresenter presenter = mUIClient.getPresenterFactory()
                .newArticleListPresenter(dataCategoryInfo);
        launchNewPresenter(KnowledgeScene.SCENE_ARTICLE_LIST, presenter);
    }

    public void launchCategoryDetail(DataCategoryInfo dataCategoryInfo) {
        CategoryDetailPresenter presenter = mUIClient.getPresenterFactory()
                .newCategoryDetailPresenter(dataCategoryInfo);
        launchNewPresenter(KnowledgeScene.SCENE_CATEGORY_DETAIL, presenter);
    }

    public void launchHome(Context context, String articleLanguage) {
        HomePresenter presenter =
                mUIClient.getPresenterFactory().newHomePresenter(context, articleLanguage);
        launchNewPresenter(KnowledgeScene.SCENE_HOME, presenter);
    }

    public void launchSearch() {
        // The oldest search entry is destroyed before a fresh search presenter is pushed. For
        // example, Home, Search, Article becomes Home, Article, Search, with new search state.
        mNavigationStack.removeLast(KnowledgeScene.SCENE_SEARCH);
        SearchPresenter presenter = mUIClient.getPresenterFactory().newSearchPresenter();
        launchNewPresenter(KnowledgeScene.SCENE_SEARCH, presenter);
    }

    public void navigateBack() {
        if (!isEmpty()) {
            // After the pop, the reported target is the new top, or SCENE_NONE if nothing is left.
            NavigationStack.Entry old = mNavigationStack.pop();
            navigateBackward(old.getScene(), mNavigationStack.getTopScene());
        }
        // This check also runs when the stack was already empty. Popping the last entry therefore
        // reports (HOME, SCENE_NONE) and then closes the UI.
        if (mNavigationStack.peek() == null) {
            mUIClient.closeUI();
        }

    }

    public boolean willReturnToHome() {
        // True only when going back once would land on the home screen.
        NavigationStack.Entry entry = mNavigationStack.peekPrevious();

        return entry != null && entry.getScene() == KnowledgeScene.SCENE_HOME;
    }

    // -- builder

    public static Builder builder(KnowledgeUIClientImpl uiClient){
        return new Builder(uiClient);
    }

    public KnowledgeScene getCurrentScene() {
        return mNavigationStack.getTopScene();
    }

    public boolean isEmpty() {
        return mNavigationStack.isEmpty();
    }

    // -- nested types

    public interface Listener {
        void onNavigateForward(KnowledgeScene from, KnowledgeScene to);
        void onNavigateBackward(KnowledgeScene from, KnowledgeScene to);
    }

    /**
     * The fields are public and are read directly by the Navigator constructor. build supplies
     * defaults only for a stack and binder factory that are still null.
     */
    public static class Builder {
        public final KnowledgeUIClientImpl mUIClient;
        public NavigationStack mNavigationStack;
        public ViewBinderFactory mViewBinderFactory;
        public final Set<Listener> mListeners = new HashSet<>();

        public Builder(KnowledgeUIClientImpl uiClient) {
            mUIClient = uiClient;
        }

        public Navigator build() {
            if (mNavigationStack == null) {
                mNavigationStack = new NavigationStack();
            }
            if (mViewBinderFactory == null) {
                mViewBinderFactory = new ViewBinderFactory();
            }
            return new Navigator(this);
        }

        public Builder listener(Listener listener) {
            mListeners.add(listener);
            return this;
        }

        public Builder navigationStack(NavigationStack navigationStack) {
            mNavigationStack = navigationStack;
            return this;
        }

        public Builder viewBinderFactory(ViewBinderFactory viewBinderFactory) {
            mViewBinderFactory = viewBinderFactory;
            return this;
        }
    }
}
