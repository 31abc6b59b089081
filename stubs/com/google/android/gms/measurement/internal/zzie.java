// Stand-in for Play Services measurement internals (obfuscated internals of play-services-measurement, not a usable API): interfaces with the called members only.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

/** The measurement service as the scion facade sees it. */
public interface zzie {
    int zza(String str);

    long zzb();

    Object zzg(int i);

    String zzh();

    String zzi();

    String zzj();

    String zzk();

    List zzm(String first, String second);

    Map zzo(String first, String second, boolean flag);

    void zzp(String str);

    void zzq(String first, String second, Bundle bundle);

    void zzr(String str);

    void zzs(String first, String second, Bundle bundle);

    void zzt(String first, String second, Bundle bundle, long value);

    void zzu(zzgz listener);

    void zzv(Bundle bundle);

    void zzw(zzgy handler);

    void zzx(zzgz listener);
}
