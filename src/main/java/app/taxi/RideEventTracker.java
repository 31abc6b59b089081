/*
 * Declares one void callback per app event, with the event's details as typed parameters. The
 * interface holds no state, order or behaviour, so every effect belongs to an implementing class.
 * Parameters range from primitives and boxed numbers that can be null to app models and Android
 * objects such as Location, Uri, MainActivity and LatLng.
 */
package app.taxi;

import android.location.Location;
import android.net.Uri;

import com.google.android.gms.maps.model.LatLng;
import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.data.model.Tips;
import com.drabevia.android.taximagic.data.model.User;
import com.drabevia.android.taximagic.data.model.network.CurbLocation;
import com.drabevia.android.taximagic.data.model.network.ZoneMessages;
import com.drabevia.android.taximagic.data.model.util.RideStatusCode;
import com.drabevia.android.taximagic.view.activity.MainActivity;

/**
 * Every method returns void, so a caller gets no result back and cannot learn from the call
 * whether an event was handled.
 */
public interface RideEventTracker {
    void trackCurbLocationSelected(CurbLocation curbLocation);

    void trackAppLaunched();

    void trackAppBackgrounded();

    /**
     * Primitive boolean parameters, here and in the other toggle and permission methods, cannot be
     * null, so each call always carries a definite value.
     */
    void trackLocationPermissionResult(boolean granted);

    void trackPromoCodeApplied(String promoCode);

    void trackScreenViewed(String screenName);

    void trackPaymentMethodSelected(String paymentMethod, boolean isDefault);

    void trackSignInStarted();

    void trackSignInCompleted();

    void trackSignUpStarted();

    /**
     * fare is a primitive double with no unit or currency parameter beside it, so its meaning is
     * fixed by callers, not by this signature.
     */
    void trackFareEstimated(double fare);

    void trackAddressSearched(String query);

    void trackZoneMessagesReceived(ZoneMessages zoneMessages);

    void trackSignUpCompleted();

    void trackSignedOut();

    void trackRideRated(int rating, String comment, boolean favorite);

    void trackPasswordResetRequested();

    void trackHelpOpened();

    void trackSettingsOpened();

    void trackProfileOpened();

    void trackRideHistoryOpened();

    void trackDeepLinkOpened(MainActivity activity, Uri uri);

    void trackPaymentsOpened();

    void trackAddCardStarted();

    void trackAddCardFailed(String errorCode, String errorMessage);

    void trackAddCardCompleted();

    void trackCardRemoved();

    void trackPickupConfirmed();

    void trackNearbyVehiclesShown(int vehicleCount);

    void trackDestinationSet();

    void trackDestinationCleared();

    void trackRideRequested();

    /**
     * reason, retried and offline arrive positionally; swapping the two booleans still compiles,
     * so callers must keep this order.
     */
    void trackRideRequestFailed(String reason, boolean retried, boolean offline);

    void trackRideCancelledByUser();

    void trackRideCancelledByDriver();

    void trackDriverAssigned();

    void trackDriverArrived();

    void trackDriverMessageSent(String message, boolean fromTemplate);

    void trackRideStarted();

    void trackRideCompleted();

    void trackReceiptViewed();

    void trackReceiptEmailToggled(boolean enabled);

    void trackTipScreenShown();

    void trackTipSkipped();

    void trackTipSelected(String tipOption);

    void trackCustomTipOpened();

    void trackScheduledRideOpened();

    void trackScheduledRideCreated(String pickupTime);

    void trackScheduledRideCancelled();

    void trackFleetSelected(String fleetName);

    void trackFleetListOpened();

    /**
     * Same int, String, String shape as trackPaymentFailed and trackRefundRequested; putting an
     * argument in the wrong one of the two String slots still compiles.
     */
    void trackApiError(int statusCode, String endpoint, String message);

    void trackMapMoved();

    void trackMapCentered(boolean onUser);

    void trackPickupNoteEntered(String note);

    /**
     * attempt is a plain int; the type sets no lower bound, so zero or negative counts are
     * accepted.
     */
    void trackRideStatusPolled(int attempt, String rideId);

    void trackRideIdAssigned(String rideId);

    void trackDriverCalled(String driverPhone);

    void trackDriverTextOpened();

    void trackShareEtaOpened();

    void trackEtaShared(String channel);

    void trackReferralShared(String channel);

    void trackReferralOpened();

    void trackOnboardingStarted();

    void trackOnboardingCompleted();

    void trackOnboardingPageViewed(String pageName);

    /**
     * Latitude and longitude are boxed Double, so either may be null; an implementation that
     * unboxes them, e.g. into a double, throws NullPointerException on null.
     */
    void trackAddressSelected(String address, Double latitude, Double longitude, String source);

    void trackCurrentLocationUsed();

    /**
     * resend and voice are adjacent booleans, so a call like (number, true, false) compiles
     * equally with the flags reversed.
     */
    void trackPhoneVerificationSent(String phoneNumber, boolean resend, boolean voice);

    void trackPhoneVerificationCompleted();

    void trackPhoneVerificationFailed();

    void trackEmailVerificationSent();

    void trackEmailVerified();

    void trackLocationUpdated(TaxiMagicApplication application, Location location);

    void trackUserIdSet(String userId);

    void trackCorporateAccountSelected(String accountName);

    /**
     * Durations are long values named in milliseconds; nothing here converts or checks them, so a
     * negative value passes through.
     */
    void trackAppSessionLength(long durationMillis);

    void trackCorporateAccountAdded();

    void trackPushOptIn(boolean optedIn);

    /**
     * foreground and opened are two adjacent booleans after messageType; their order matters and
     * is not checked by the compiler.
     */
    void trackPushReceived(String messageType, boolean foreground, boolean opened);

    void trackPushOpened(String messageType);

    void trackInboxOpened();

    void trackDarkModeToggled(boolean enabled);

    void trackTermsOpened();

    void trackPrivacyPolicyOpened();

    void trackLanguageChanged(String language);

    void trackAppRated();

    void trackAppRatingDismissed();

    void trackPickupPinMoved(Double latitude, Double longitude);

    void trackAirportPickupToggled(boolean enabled);

    void trackAirportInstructionsViewed();

    void trackPaymentFailed(int statusCode, String paymentMethod, String message);

    void trackPaymentSucceeded();

    void trackRefundRequested(int reasonCode, String rideId, String comment);

    void trackSupportChatOpened();

    void trackSupportTopicSelected(String topic);

    /**
     * Has the same signature as trackRideStatusDisplayed; the two differ only in name, so choosing
     * the wrong one still compiles.
     */
    void trackRideStatusChanged(RideStatusCode status);

    void trackWheelchairOptionToggled(boolean enabled);

    void trackPetOptionToggled(boolean enabled);

    void trackVehicleOptionsOpened();

    void trackLargeVehicleToggled(boolean enabled);

    /**
     * multiplier is a primitive double, so any value, including zero or NaN, is accepted by the
     * signature.
     */
    void trackSurgeShown(double multiplier, boolean accepted);

    void trackSurgeDeclined();

    void trackPaymentInCarSelected();

    void trackTipsLoaded(Tips tips);

    /**
     * Six positional parameters with three booleans at separate positions. For example,
     * trackRideBooked(id, false, true, "card", false, 2) reads as not scheduled, corporate, no
     * promo and two passengers.
     */
    void trackRideBooked(String rideId, boolean scheduled, boolean corporate, String paymentMethod, boolean promoApplied, int passengerCount);

    void trackBookingConfirmationShown();

    void trackBookingConfirmationDismissed();

    void trackRideDetailsOpened();

    void trackLostItemReported();

    void trackLostItemResult(boolean found);

    void trackContactUsOpened();

    void trackFaqOpened();

    void trackAccountDeleted();

    void trackAccountDeletionReason(String reason);

    void trackNameUpdated();

    void trackEmailUpdated(String email, boolean verified);

    void trackPhotoUpdated();

    void trackMarketingEmailsToggled(boolean enabled);

    void trackHomeAddressSaved();

    void trackWorkAddressSaved();

    void trackRideDuration(long durationMillis);

    void trackFavoriteAdded();

    /**
     * oldName comes before newName; both are Strings, so swapped arguments compile.
     */
    void trackFavoriteRenamed(String oldName, String newName);

    void trackFavoriteRemoved();

    void trackRecentAddressUsed();

    void trackGpsStatusChanged(boolean enabled);

    void trackNetworkLost();

    void trackNetworkRestored();

    void trackAppUpdatePrompted();

    void trackAppUpdateAccepted();

    void trackAppUpdateDismissed();

    void trackCouponsOpened();

    void trackCouponSelected(String couponCode);

    void trackCouponRemoved();

    void trackCreditsOpened();

    void trackGiftCardRedeemed();

    void trackWalletOpened();

    /**
     * Takes the same ZoneMessages type as trackZoneMessagesReceived, with no other parameter to
     * tell the two calls apart.
     */
    void trackZoneMessagesShown(ZoneMessages zoneMessages);

    void trackZoneMessageDismissed();

    /**
     * contactName and contactNumber are both Strings in that order; passing the number first still
     * compiles.
     */
    void trackSplitFareInvited(String contactName, String contactNumber);

    void trackSplitFareAccepted();

    void trackRideStatusDisplayed(RideStatusCode status);

    void trackSplitFareDeclined();

    void trackQrCodeScanStarted();

    void trackQrCodeScanned(boolean valid, boolean paired);

    void trackCameraPermissionResult(boolean granted);

    void trackUserLoaded(User user);

    void trackPairingStarted();

    void trackPairingCompleted();

    void trackPairingFailed(String reason);

    /**
     * amountCents is a long and holds whole numbers only, so a fractional amount must be rounded
     * by the caller before the call.
     */
    void trackMeterUpdated(long amountCents, String rideId);

    /**
     * fleetId, latitude and longitude are boxed and may be null, unlike the primitive booleans.
     * The Integer fleetId here matches the Integer in trackFleetShown.
     */
    void trackRideSearch(boolean scheduled, String pickupAddress, String dropoffAddress, boolean corporate, Integer fleetId, Double latitude, Double longitude);

    void trackRideSearchCancelled();

    /**
     * hasDestination and the dropoff LatLng are separate parameters; nothing in the signature ties
     * one to the other.
     */
    void trackRouteShown(String rideId, boolean hasDestination, int etaMinutes, LatLng pickup, LatLng dropoff, String vehicleType);

    void trackRouteHidden();

    void trackErrorShown(String errorTitle, String errorMessage, String sourceUrl);

    void trackErrorDismissed();

    void trackRetryTapped();

    void trackWebPageOpened(String url);

    void trackWebPageClosed();

    void trackBannerTapped(String bannerId);

    void trackCampaignAttributed(String campaign, String source);

    void trackBannerDismissed();

    void trackNotificationTapped(String notificationId);

    void trackNotificationSettingsOpened();

    void trackSoundSettingChanged(String sound);

    void trackDriverProfileOpened();

    void trackDriverProfileClosed();

    void trackDriverFavorited(String driverId, boolean favorited);

    void trackDriverBlocked();

    void trackDriverNotesToggled(boolean visible);

    void trackCarDetailsOpened();

    void trackVehicleTypeSelected(String vehicleType);

    /**
     * Coordinates are nullable Double here, as in trackPickupPinMoved, while trackMapRegionChanged
     * takes primitive doubles that cannot be null.
     */
    void trackDropoffPinMoved(Double latitude, Double longitude, String address);

    void trackDropoffAddressEntered(String address);

    void trackFleetShown(Integer fleetId, String fleetName);

    void trackFleetHidden();

    void trackMapZoomed();

    void trackMapTrafficToggled();

    void trackLoginFailed(String errorCode, String errorMessage);

    void trackRememberMeToggled(boolean enabled);

    void trackForgotPasswordOpened();

    void trackSocialLoginStarted();

    void trackSocialLoginCompleted(String provider);

    void trackBiometricLoginToggled(boolean enabled);

    void trackBiometricLoginFailed(String reason);

    void trackBiometricLoginSucceeded();

    void trackAutoTipToggled(boolean enabled);

    /**
     * percent is an unconstrained int; values such as -5 or 250 are valid for the signature.
     */
    void trackAutoTipPercentChanged(int percent);

    void trackAutoTipOpened();

    void trackRideReceiptEmailed();

    void trackRideReceiptDownloaded();

    void trackPassengerCountChanged(int passengerCount);

    void trackRideNoteEntered(String note);

    void trackAccessibilityToggled(boolean enabled);

    void trackCallSupportTapped();

    void trackSupportEmailSent(String subject);

    void trackFeedbackSent(String feedback);

    void trackFeedbackOpened();

    void trackInviteFriendsOpened();

    void trackContactsPermissionRequested();

    void trackContactsPermissionDenied();

    void trackContactsPermissionGranted();

    void trackApplicationCreated(TaxiMagicApplication application);

    void trackInstallReferrer(String referrer);

    void trackFirstLaunch();

    void trackLocationServicesPrompt(boolean accepted);

    void trackLocationServicesOpened();

    void trackOutOfServiceAreaShown();

    void trackServiceAreaRequested();

    void trackWaitlistJoined();

    void trackCarpoolToggled(boolean enabled);

    void trackCarpoolMatched();

    void trackCarpoolUnmatched();

    /**
     * These are primitive doubles, so a caller holding a null Double would fail unboxing before
     * this method runs.
     */
    void trackMapRegionChanged(double latitude, double longitude);

    void trackCityChanged(String city);

    void trackExperimentAssigned(String experiment, String variant);

    void trackExperimentExposed();

    void trackOfflineModeEntered();

    void trackOfflineModeExited();

    void trackSessionExpired();

    void trackReauthenticated();

    void trackTwoFactorToggled(boolean enabled);

    /**
     * Three Strings in the order token, userName, userEmail; the compiler cannot catch them being
     * swapped.
     */
    void trackUserSignedIn(String token, String userName, String userEmail);

    void trackTwoFactorPrompted();

    void trackTwoFactorCompleted();

    void trackTwoFactorFailed();

    void trackEmergencyOpened();

    /**
     * timestamp is a long with no unit or clock fixed by the signature.
     */
    void trackEmergencyCallPlaced(long timestamp, String rideId);

    void trackTripShared(String contact, boolean automatic);

    void trackTrustedContactAdded();

    void trackTrustedContactRemoved(String contactId);

    void trackSafetyToolkitOpened();

    void trackSafetyTipViewed(String tipId);

    void trackRideCheckInShown();

    void trackRideCheckInConfirmed();

    void trackRideCheckInReported(String issue);

    void trackMeterPaired();

    void trackMeterPairingCodeEntered(String code);

    void trackMeterUnpaired(String reason);

    void trackPayInCabOpened();

    void trackPayInCabCompleted(boolean success);

    void trackPayInCabCancelled();

    void trackSplitTipToggled(boolean enabled);

    void trackTipPercentSelected(int percent);

    void trackTipSubmitted();

    void trackRideAgainTapped();

    void trackRecentRideSelected(String rideId);

    void trackRecentRidesOpened();

    void trackDebugMenuOpened(String source);

    void trackDebugMenuClosed();
}
