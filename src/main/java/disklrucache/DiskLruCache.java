/*
 * Keeps each cache entry as one file, named by its key, in the directory, and uses the file's
 * last-modified time as the order of use. An Editor writes a key's bytes to a key.tmp file, and
 * commit() renames that file over the entry and then trims the directory. get() touches the file's
 * time and returns a Snapshot stream, so each read counts as a use. open() deletes any .tmp files
 * it finds, and size() and trimToSize() skip .tmp files; get, edit, remove, size and commit lock
 * on the cache instance.
 */
package disklrucache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * A size-bounded cache of files in a directory, one a key: an entry is written through an editor and becomes
 * readable once committed; reading an entry makes it the most recently used, and the least recently used entries are
 * removed while the cache holds more than its maximum size.
 */
public final class DiskLruCache {
    /**
     * Marks an entry still being written: open() deletes files with this suffix, and size() and
     * trimToSize() skip them.
     */
    private static final String TEMP = ".tmp";

    public final File directory;
    private final long mMaxSize;

    private DiskLruCache(File directory, long maxSize) {
        this.directory = directory;
        mMaxSize = maxSize;
    }

    public static DiskLruCache open(File directory, long maxSize) throws IOException {
        // A missing directory is created; a path that is neither a directory nor creatable fails
        // here.
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("Cannot create " + directory);
        }
        for (File file : files(directory)) {
            if (file.getName().endsWith(TEMP)) {
                file.delete();
            }
        }
        return new DiskLruCache(directory, maxSize);
    }

    /**
     * A null listing (unreadable, or not a directory) becomes an empty mutable list, so callers
     * can still sort it.
     */
    private static List<File> files(File directory) {
        File[] files = directory.listFiles();
        return files == null ? new ArrayList<File>() : new ArrayList<>(Arrays.asList(files));
    }

    /**
     * Recomputed by walking the directory on every call, so the cost grows with the number of
     * entries.
     */
    public synchronized long size() {
        long size = 0;
        for (File file : files(directory)) {
            if (!file.getName().endsWith(TEMP)) {
                size += file.length();
            }
        }
        return size;
    }

    public synchronized Snapshot get(String key) throws IOException {
        File file = new File(directory, key);
        if (!file.isFile()) {
            return null;
        }
        // Touching the modification time is what moves this entry to the recent end of
        // trimToSize's ordering.
        file.setLastModified(System.currentTimeMillis());
        // The caller owns this open stream and has to close it.
        return new Snapshot(new InputStream[]{new FileInputStream(file)});
    }

    public synchronized Editor edit(String key) {
        return new Editor(key);
    }

    public synchronized boolean remove(String key) {
        // Returns false when no entry file exists or it cannot be deleted; an edit in progress
        // keeps its .tmp file.
        return new File(directory, key).delete();
    }

    public synchronized void close() {
    }

    /**
     * Deletes entries oldest first until the total fits: with a maximum of 100 and files A (40,
     * oldest), B (50) and C (30), the total is 120, so A is deleted, leaving 80, and the loop
     * stops.
     */
    private synchronized void trimToSize() {
        List<File> entries = files(directory);
        Collections2.sortByLastUse(entries);
        long size = size();
        for (File file : entries) {
            if (size <= mMaxSize) {
                break;
            }
            if (file.getName().endsWith(TEMP)) {
                continue;
            }
            size -= file.length();
            file.delete();
        }
    }

    /** The streams of one entry. */
    public static final class Snapshot {
        public final InputStream[] inputStreams;

        Snapshot(InputStream[] inputStreams) {
            this.inputStreams = inputStreams;
        }
    }

    /** Writes one entry: to a temporary file, which commit() makes the entry. */
    public final class Editor {
        private final String mKey;
        private final File mTemp;

        Editor(String key) {
            mKey = key;
            // The temp file sits beside the entry, so the rename in commit stays within one
            // directory.
            mTemp = new File(directory, key + TEMP);
        }

        public OutputStream newOutputStream() throws IOException {
            return new FileOutputStream(mTemp);
        }

        public void commit() throws IOException {
            // Holding the cache lock makes delete, rename and trim one step against get and
            // remove.
            synchronized (DiskLruCache.this) {
                File entry = new File(directory, mKey);
                // The old entry goes first so the rename can take its name; between these steps a
                // get finds no entry.
                entry.delete();
                if (!mTemp.renameTo(entry)) {
                    throw new IOException("Cannot commit " + mKey);
                }
                // An entry larger than the maximum on its own is deleted here too, right after its
                // commit.
                trimToSize();
            }
        }

        /**
         * Any committed entry of the same key is left untouched.
         */
        public void abort() throws IOException {
            mTemp.delete();
        }
    }

    private static final class Collections2 {
        static void sortByLastUse(List<File> files) {
            java.util.Collections.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    // Ascending times put the least recently used file first.
                    return Long.compare(a.lastModified(), b.lastModified());
                }
            });
        }
    }
}
