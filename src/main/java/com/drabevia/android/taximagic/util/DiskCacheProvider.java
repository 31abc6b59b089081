/*
 * Returns one of two values, chosen by the variant fixed at construction. Variant 0 gives the
 * preferences from AppDependencies. Any other value builds a jb.f_2 on a coil3_disk_cache
 * directory under the system temp folder, using a size derived from options.b, file system
 * options.a and context options.e; a non-positive options.b gives a size of 0.
 */
package com.drabevia.android.taximagic.util;

import android.os.StatFs;

import com.drabevia.android.taximagic.AppDependencies;

import java.io.File;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;

public final class DiskCacheProvider implements Function0<Object> {
    public final int variant;

    public DiskCacheProvider(int i) {
        this.variant = i;
    }

    @Override
    public final Object invoke() {
        switch (this.variant){
            case 0:
                return AppDependencies.INSTANCE.getPrefs();
            default:
                jb.a_2.a_3 options = new jb.a_2.a_3();
                okio.Path directory = okio.FileSystem.SYSTEM_TEMPORARY_DIRECTORY.resolve("coil3_disk_cache");
                double fraction = options.b;
                long maxSize;
                // Size is a fraction of the volume's total space, clamped to the builder's bounds.
                if(fraction > 0.0){
                     try{
                         File file = directory.toFile();
                         // The directory is created first because StatFs measures an existing
                         // path; the mkdir result is ignored, so a directory that already exists
                         // is fine.
                         file.mkdir();
                         String absolutePath = file.getAbsolutePath();
                         StatFs statFs = new StatFs(absolutePath);
                         long blockCountLong = statFs.getBlockCountLong();
                         // Example: options.b 0.02 with 4096-byte blocks and 1,000,000 blocks
                         // gives a 4,096,000,000-byte volume and a raw size of 81,920,000, which
                         // is then held within options.c and options.d.
                         maxSize = RangesKt.coerceIn((long) (fraction * (statFs.getBlockSizeLong() * blockCountLong)),
                                 options.c, options.d);
                     }catch (Exception e) {
                         // Any exception while creating or measuring the directory falls back to
                         // the lower bound options.c.
                         maxSize = options.c;
                     }
                }else{
                   maxSize = 0L;
                }
                EmptyCoroutineContext emptyCoroutineContext= options.e;
                okio.FileSystem fileSystem = options.a;
                return new jb.f_2(maxSize ,fileSystem ,directory ,emptyCoroutineContext);
        }
    }
}
