// Stand-in for Play Services measurement internals (obfuscated internals of play-services-measurement, not a usable API): interfaces with the called members only.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzgy;
import com.google.android.gms.measurement.internal.zzgz;

import java.util.List;
import java.util.Map;

/** The measurement client the adapter delegates to. */
public interface zzee {
    int zza(String str);

    long zzb();

    Object zzh(int i);

    String zzl();

    String zzm();

    String zzn();

    String zzo();

    List zzp(String first, String second);

    Map zzq(String first, String second, boolean flag);

    void zzu(String str);

    void zzv(String first, String second, Bundle bundle);

    void zzw(String str);

    void zzy(String first, String second, Bundle bundle);

    void zzz(String first, String second, Bundle bundle, long value);

    void zzB(zzgz listener);

    void zzD(Bundle bundle);

    void zzJ(zzgy handler);

    void zzO(zzgz listener);
}
