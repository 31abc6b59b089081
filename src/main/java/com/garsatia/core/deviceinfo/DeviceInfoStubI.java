/*
 * Empty final class with no fields, methods or behavior.
 */
package com.garsatia.core.deviceinfo;

public final class DeviceInfoStubI {
}
