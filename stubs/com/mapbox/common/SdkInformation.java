// Stand-in for Mapbox Common (com.mapbox.common:common, not served by Maven Central): called members only.
package com.mapbox.common;

/** Name, version and package of the SDK that uses Mapbox services. */
public final class SdkInformation {
    private final String name;
    private final String version;
    private final String packageName;

    public SdkInformation(String name, String version, String packageName) {
        this.name = name;
        this.version = version;
        this.packageName = packageName;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public String getPackageName() {
        return packageName;
    }
}
