// Stand-in for Mapbox Common (com.mapbox.common:common, not served by Maven Central): called members only.
package com.mapbox.common;

public final class EventsServerOptions {
    private final SdkInformation sdkInformation;
    private final Object deferredDeliveryServiceOptions;

    public EventsServerOptions(SdkInformation sdkInformation, Object deferredDeliveryServiceOptions) {
        this.sdkInformation = sdkInformation;
        this.deferredDeliveryServiceOptions = deferredDeliveryServiceOptions;
    }

    public SdkInformation getSdkInformation() {
        return sdkInformation;
    }
}
