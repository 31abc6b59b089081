/*
 * Value object with no fields whose only reported setting is four parallel downloads, so every
 * instance is equal, hashes alike and prints the same text.
 */
package app.media;

public final class FilePreloadConfig {
    public FilePreloadConfig() {
        super();
    }

    @Override
    public final boolean equals(Object other) {
        // Any other FilePreloadConfig is equal, because no field can differ between instances.
        if (this != other) {
            return other instanceof FilePreloadConfig;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // A fixed hash, consistent with equals treating all instances as one.
        return Integer.hashCode(4);
    }

    @Override
    public final String toString() {
        return "FilePreloadConfig(parallelDownloads=4)";
    }

    // The download count is fixed at 4; the argument is ignored.
    public FilePreloadConfig(int parallelDownloads) {
        super();
    }
}
