package disklrucache;

import java.io.File;
import java.io.IOException;

/**
 * File helpers of the disk cache.
 */
public final class DiskLruCacheUtil {
    private DiskLruCacheUtil() {
    }

    /** Deletes what the directory holds, its subdirectories included. */
    public static void deleteContents(File directory) throws IOException {
        File[] files = directory.listFiles();
        if (files == null) {
            throw new IOException("Not a readable directory: " + directory);
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            if (!file.delete()) {
                throw new IOException("Cannot delete " + file);
            }
        }
    }
}
