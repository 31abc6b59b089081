/*
 * Keeps the navigation history as a stack of scene and presenter pairs on a LinkedBlockingDeque,
 * whose head is the top because push adds to the front. Pushing an entry calls its presenter's
 * onCreate, and popping or removing one calls onDestroy, so the stack ties each presenter's
 * lifetime to its place in the history. The peek helpers read the top or the entry just beneath it
 * without changing anything.
 */
package com.salesforce.android.knowledge.ui.internal.navigation;

import android.os.Bundle;

import com.salesforce.android.knowledge.ui.KnowledgeScene;
import com.salesforce.android.knowledge.ui.internal.presenter.Presenter;

import java.util.Iterator;
import java.util.concurrent.LinkedBlockingDeque;

class NavigationStack extends LinkedBlockingDeque<NavigationStack.Entry> {
    /**
     * Returns the second entry from the head, meaning the screen one back from the top. Returns
     * null when the stack holds fewer than two entries.
     */
    public Entry peekPrevious() {
        Iterator<Entry> iterator = super.iterator();
        if (iterator.hasNext()) {
            iterator.next(); //skip first element and return second one
            if (iterator.hasNext()) {
                return iterator.next();
            }
        }

        return null;
    }

    public void removeLast(KnowledgeScene knowledgeScene) {

        // The descending iterator walks from the bottom up. Only the oldest entry whose scene is
        // identical to the given one is destroyed and removed. A scene that is absent leaves the
        // stack unchanged.
        Iterator<Entry> iterator = descendingIterator();
        while (iterator.hasNext()) {
            Entry entry = iterator.next();
            if (entry.getScene() == knowledgeScene) {
                entry.getPresenter().onDestroy();
                iterator.remove();
                break;
            }
        }

    }

    @Override
    public Entry pop() {
        // On an empty deque super.pop throws before any presenter is touched.
        Entry entry = super.pop();
        entry.getPresenter().onDestroy();
        return entry;
    }

    @Override
    public void push(Entry entry) {
        super.push(entry);
        // The presenter is created only after the entry is on the stack.
        entry.getPresenter().onCreate();
    }

    public NavigationStack() {}

    // -- nested classes

    public static class Entry {
        private final Bundle mSavedInstanceState = new Bundle();
        private final KnowledgeScene mScene;
        private final Presenter<?> mPresenter;

        public Entry(KnowledgeScene scene,
                     Presenter<?> presenter) {
            mScene = scene;
            mPresenter = presenter;
        }

        public Presenter<?> getPresenter() {
            return mPresenter;
        }

        public Bundle getSavedInstanceState() {
            return mSavedInstanceState;
        }

        public KnowledgeScene getScene() {
            return mScene;
        }
    }

    public KnowledgeScene getTopScene() {
        // Reports SCENE_NONE instead of failing when the stack is empty.
        return this.isEmpty() ? KnowledgeScene.SCENE_NONE : peek().getScene();
    }

}
