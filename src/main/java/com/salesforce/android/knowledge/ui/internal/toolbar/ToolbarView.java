package com.salesforce.android.knowledge.ui.internal.toolbar;

/**
 * A Knowledge screen with a toolbar whose navigation button either goes back or returns to the home screen.
 */
public interface ToolbarView {
    void setWillReturnToHome(boolean willReturnToHome);
}
