/*
 * Implements zzie by forwarding every call to the wrapped zzee service, with arguments and results
 * passed through unchanged. Only zza and zzb keep the same name on the service, and every other
 * method maps to a differently named service method. When changing a mapping, check the target
 * name, because the names do not line up.
 */
package app.measurement.bridge;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzee;
import com.google.android.gms.measurement.internal.zzgy;
import com.google.android.gms.measurement.internal.zzgz;
import com.google.android.gms.measurement.internal.zzie;

import java.util.List;
import java.util.Map;

public final class MeasurementServiceAdapter implements zzie {
    /**
     * A null service passes the constructor, but then every method throws NullPointerException.
     */
    public final zzee service;

    public MeasurementServiceAdapter(zzee service) {
        this.service = service;
    }

    @Override // com.google.android.gms.measurement.internal.zzie
    public final int zza(String str) {
        return this.service.zza(str);
    }

    @Override // com.google.android.gms.measurement.internal.zzie
    public final long zzb() {
        return this.service.zzb();
    }

    /**
     * The index is forwarded to zzh, and the Object result comes back uncast.
     */
    @Override // com.google.android.gms.measurement.internal.zzie
    public final Object zzg(int i) {
        return this.service.zzh(i);
    }

    /**
     * zzh through zzk map in order onto zzl through zzo, and each returns a String.
     */
    @Override // com.google.android.gms.measurement.internal.zzie
    public final String zzh() {
        return this.service.zzl();
    }

    @Override // com.google.android.gms.measurement.internal.zzie
    public final String zzi() {
        return this.service.zzm();
    }

    @Override // com.google.android.gms.measurement.internal.zzie
    public final String zzj() {
        return this.service.zzn();
    }

    @Override // com.google.android.gms.measurement.internal.zzie
    public final String zzk() {
        return this.service.zzo();
    }

    /**
     * Both strings keep their order when forwarded to zzp.
     */
    @Override // com.google.android.gms.measurement.internal.zzie
    public final List zzm(String first, String second) {
        return this.service.zzp(first, second);
    }

    /**
     * The flag is passed through as the third argument to zzq.
     */
    @Override // com.google.android.gms.measurement.internal.zzie
    public final Map zzo(String first, String second, boolean flag) {
        return this.service.zzq(first, second, flag);
    }

    @Override // com.google.android.gms.measurement.internal.zzie
    public final void zzp(String str) {
        this.service.zzu(str);
    }

    /**
     * zzq and zzs have the same signature but forward to zzv and zzy, so swapping them changes
     * which service call runs.
     */
    @Override // com.google.android.gms.measurement.internal.zzie
    public final void zzq(String first, String second, Bundle bundle) {
        this.service.zzv(first, second, bundle);
    }

    @Override // com.google.android.gms.measurement.internal.zzie
    public final void zzr(String str) {
        this.service.zzw(str);
    }

    @Override // com.google.android.gms.measurement.internal.zzie
    public final void zzs(String first, String second, Bundle bundle) {
        this.service.zzy(first, second, bundle);
    }

    /**
     * The long value stays the fourth argument on zzz.
     */
    @Override // com.google.android.gms.measurement.internal.zzie
    public final void zzt(String first, String second, Bundle bundle, long value) {
        this.service.zzz(first, second, bundle, value);
    }

    /**
     * zzu and zzx both take a zzgz listener but reach different methods, zzB and zzO, so their
     * mapping must not be swapped.
     */
    @Override // com.google.android.gms.measurement.internal.zzie
    public final void zzu(zzgz listener) {
        this.service.zzB(listener);
    }

    /**
     * The bundle goes to zzD, and zzw's zzgy handler goes to zzJ.
     */
    @Override // com.google.android.gms.measurement.internal.zzie
    public final void zzv(Bundle bundle) {
        this.service.zzD(bundle);
    }

    @Override // com.google.android.gms.measurement.internal.zzie
    public final void zzw(zzgy handler) {
        this.service.zzJ(handler);
    }

    @Override // com.google.android.gms.measurement.internal.zzie
    public final void zzx(zzgz listener) {
        this.service.zzO(listener);
    }
}
