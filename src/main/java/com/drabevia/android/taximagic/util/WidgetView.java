/*
 * Declares what a screen hosting an SDK Widget must support. It can render the widget through
 * either of two methods that take the same placement inputs but different callbacks. It can also
 * hide or close the widget, show a message, choose a payment method, or bind the payment adapter
 * for a location type.
 */
package com.drabevia.android.taximagic.util;

import com.drabevia.android.taximagic.data.model.network.CSPaymentMethod;
import com.drabevia.android.taximagic.data.model.network.CurbLocation;
import com.drabevia.android.taximagic.view.adapters.CurbLocationItem;
import com.drabevia.android.taximagic.view.fragments.main.ActiveRideLoadCallback;
import com.drabevia.android.taximagic.view.fragments.main.ActiveRideRoktHideCallback;
import com.drabevia.android.taximagic.view.fragments.main.AdVisibilityCallback;
import com.drabevia.android.taximagic.view.fragments.main.FareRefresher;
import com.drabevia.android.taximagic.view.fragments.main.HideLoadingCallback;
import com.raltetia.roktsdk.Widget;

public interface WidgetView {
    void hideWidget();

    /**
     * Passes a refresh flag along with the chosen CSPaymentMethod; what the flag triggers is left
     * to implementations.
     */
    void selectPaymentMethod(CSPaymentMethod paymentMethod, boolean refresh);

    /**
     * Takes load, placement-completed and hide callbacks alongside the widget, location, height and
     * fragment tag.
     */
    void renderWidget(Widget widget, CurbLocation curbLocation, int widgetHeight, String fragmentTag,
            ActiveRideLoadCallback onLoad, HideLoadingCallback onRoktPlacementCompleted,
            ActiveRideRoktHideCallback onHide);

    void close();

    /**
     * Same inputs as renderWidget, but with fare-refresh and ad-visibility callbacks instead of the
     * three above.
     */
    void renderWidgetWithCallbacks(Widget widget, CurbLocation curbLocation, int widgetHeight, String fragmentTag,
            FareRefresher fareRefresher, AdVisibilityCallback onAdVisibilityChanged);

    void showWidgetMessage(String message);

    void bindPaymentAdapter(CurbLocationItem.LocationType type, String dropoffPoiName);

    /**
     * Takes no arguments, and nothing here requires it to be called before the render methods.
     */
    void init();
}
