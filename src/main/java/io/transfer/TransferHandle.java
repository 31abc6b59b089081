/*
 * Handle offering cancel and a seek to a long position.
 */
package io.transfer;

public interface TransferHandle {
    void cancel();

    void seekTo(long position);
}
