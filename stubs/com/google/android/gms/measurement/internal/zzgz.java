// Stand-in for Play Services measurement internals (obfuscated internals of play-services-measurement, not a usable API): interfaces with the called members only.
package com.google.android.gms.measurement.internal;

/** Event listener handed to the measurement service. */
public interface zzgz {
}
