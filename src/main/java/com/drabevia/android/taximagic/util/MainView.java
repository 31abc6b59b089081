/*
 * Declares the callbacks a main-screen host must implement: mostly track methods for user actions
 * and ride events, plus setters for permission and opt-in flags, an initialize step that receives
 * the application, intent handling and user identification. No behaviour is defined here, so each
 * implementation decides how and whether events are recorded, and the interface sets no order
 * among the calls.
 */
package com.drabevia.android.taximagic.util;

import android.content.Intent;

import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.data.model.User;
import com.drabevia.android.taximagic.data.model.network.CurbLocation;
import com.drabevia.android.taximagic.data.model.util.RideStatusCode;

public interface MainView {
    void trackLocationSelected(CurbLocation location);

    void setNotificationsEnabled(boolean enabled);

    void trackPaymentAdded(String type, String source);

    void trackAppLocation(TaxiMagicApplication application, double latitude, double longitude);

    void trackSignUpStarted();

    void trackRideRequested(String rideId, String fleetId, String paymentType);

    void trackSignUpCompleted();

    void trackScreenViewed(String screenName, boolean firstTime);

    void trackPromoApplied(String code);

    void trackError(String code, String message);

    void handleIntent(Intent intent);

    void trackRideCancelled(String rideId, String reason, String status);

    void trackLogout();

    void initialize(TaxiMagicApplication application);

    void trackRideRated(String rideId, boolean positive);

    void setLocationPermissionGranted(boolean granted);

    void trackDeepLink(String link);

    void trackAppOpened();

    void trackAppBackgrounded();

    void trackLogin();

    void trackOnboardingStarted();

    void trackOnboardingCompleted();

    void trackPaymentScreenViewed();

    void trackReceiptViewed();

    /**
     * Takes a RideStatusCode value, while the other ride methods identify the ride by a String id.
     */
    void trackRideStatus(RideStatusCode status);

    void identifyUser(User user);

    /**
     * Passengers, fare and tip are boxed Integer and Double, so implementations can receive null
     * for any of them and must handle that before unboxing.
     */
    void trackRideBooked(boolean scheduled, String pickup, String destination, boolean hasPromo, Integer passengers,
            Double fare, Double tip);

    void trackHelpOpened();

    void trackPaymentFailed(String type, String reason);

    void trackSettingsOpened();

    void trackRideHistoryViewed();

    void trackProfileViewed();

    void trackPromotionsViewed();

    void trackFavoritesViewed();

    void trackMapViewed();

    void trackSearch(String query);

    void trackRatingPromptShown();

    void setMarketingOptIn(boolean optedIn);

    void setSmsOptIn(boolean optedIn);

    void trackLinkOpened(String link, String source);

    void trackRideChatOpened();

    void trackDriverCalled();

    void trackPaymentMethodSelected(String type);

    void trackFleetSelected(String fleetId);

    void setPushOptIn(boolean optedIn);

    void trackSupportContacted();
}
