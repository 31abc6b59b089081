package com.salesforce.android.knowledge.ui.internal.presenter;

/**
 * A Knowledge screen's presenter: created and destroyed with its navigation entry, and told when its view comes
 * and goes.
 */
public interface Presenter<V> {
    void onCreate();

    void onDestroy();

    void onViewCreated(V view);

    void onViewDestroyed(V view);
}
