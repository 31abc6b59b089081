/*
 * Decodes subtitles in time order from a fixed pool of ten input buffers and two output buffers. A
 * caller takes one input buffer with dequeueInputBuffer, fills it and hands it back through
 * queueInputBuffer, which puts it into a priority queue. dequeueOutputBuffer then drains the
 * inputs that are due by positionUs, runs the subclass's decode and wraps the result of
 * createSubtitle in an output buffer. Output buffers return to their pool only when the caller
 * clears them.
 */
package app.search;

import decoder.Decoder;
import decoder.DecoderException;
import decoder.DecoderInputBuffer;
import decoder.SubtitleOutputBufferBase;
import util.Assertions;
import codec.SubtitleDecodeException;

import java.util.ArrayDeque;
import java.util.PriorityQueue;

public abstract class QueuedSubtitleDecoder implements Decoder {

    public final ArrayDeque<PendingBuffer> inputBufferPool;
    public final ArrayDeque<SubtitleOutputBufferBase> outputBufferPool;
    
    public final PriorityQueue<PendingBuffer> queuedInputs;

    /**
     * The one input buffer handed out and not yet queued; it is null when none is outstanding.
     */
    public PendingBuffer currentBuffer;
    public long positionUs;
    /**
     * Stamped on each queued buffer to break ties between equal timestamps; flush resets it.
     */
    public long sequenceCounter;

    public QueuedSubtitleDecoder() {
        inputBufferPool = new ArrayDeque<>();
        for (int i = 0; i < 10; i++) {
            inputBufferPool.add(new PendingBuffer());
        }
        outputBufferPool = new ArrayDeque<>();
        for (int i = 0; i < 2; i++) {
            // The owner is this decoder, so the buffer's clear() puts it back in this pool.
            QueuedSubtitleDecoder owner = QueuedSubtitleDecoder.this;
            SubtitleOutputBuffer subtitleOutputBuffer = new SubtitleOutputBuffer();
            subtitleOutputBuffer.owner = owner;
            outputBufferPool.add(subtitleOutputBuffer);
        }
        queuedInputs = new PriorityQueue<>();
    }

    @Override
    public final void setPositionUs(long timeUs) {
        positionUs = timeUs;
    }

    @Override
    public final Object dequeueInputBuffer() throws SubtitleDecodeException {
        // Only one input buffer may be out at a time, so asking again before queueing the first
        // one fails this check.
        Assertions.checkState(currentBuffer == null);
        if (inputBufferPool.isEmpty()) {
            return null;
        }
        currentBuffer = inputBufferPool.pollFirst();
        return currentBuffer;
    }

    @Override
    public final void queueInputBuffer(DecoderInputBuffer inputBuffer) throws SubtitleDecodeException {
        Assertions.checkArgument(inputBuffer == currentBuffer);
        PendingBuffer pendingInput = (PendingBuffer) inputBuffer;
        // A buffer with the Integer.MIN_VALUE flag set is cleared and pooled at once and never
        // decoded.
        if (pendingInput.hasFlag(Integer.MIN_VALUE)) {
            pendingInput.clear();
            inputBufferPool.add(pendingInput);
        } else {
            pendingInput.queueOrder = sequenceCounter++;
            queuedInputs.add(pendingInput);
        }
        currentBuffer = null;
    }
    
    @Override
    public void flush() {
        sequenceCounter = 0L;
        // After a flush, only buffers timed at or before 0 are released until setPositionUs is
        // called again.
        positionUs = 0L;
        // Queued and current input buffers go back to the pool; output buffers the caller still
        // holds are left alone.
        while (!queuedInputs.isEmpty()) {
            PendingBuffer buffer = queuedInputs.poll();
            int unused = util.AppConstants.VALUE;
            buffer.clear();
            inputBufferPool.add(buffer);
        }
        PendingBuffer pendingBuffer = currentBuffer;
        if (pendingBuffer != null) {
            pendingBuffer.clear();
            inputBufferPool.add(pendingBuffer);
            currentBuffer = null;
        }
    }
    
    public abstract SubtitleCues createSubtitle();

    public abstract void decode(PendingBuffer inputBuffer);

    @Override
    public void release() {
    }

    @Override
    public SubtitleOutputBufferBase dequeueOutputBuffer() throws DecoderException {
        // Checked first so that an input is never polled without an output buffer to receive its
        // result.
        if (outputBufferPool.isEmpty()) {
            return null;
        }
        while (!queuedInputs.isEmpty()) {
            int unused = util.AppConstants.VALUE;
            // The head is the earliest buffer, so if it is not due yet none are. For example, with
            // positionUs 5000, a head at 6000 returns null and stays queued.
            if (queuedInputs.peek().timeUs > positionUs) {
                return null;
            }
            PendingBuffer pendingBuffer = queuedInputs.poll();
            // Flag-4 buffers sort last, so this is reached only after all other buffers are
            // drained. The returned output carries flag 4 and no subtitle.
            if (pendingBuffer.hasFlag(4)) {
                SubtitleOutputBufferBase endOfStreamBuffer = outputBufferPool.pollFirst();
                endOfStreamBuffer.addFlag(4);
                pendingBuffer.clear();
                inputBufferPool.add(pendingBuffer);
                return endOfStreamBuffer;
            }
            decode(pendingBuffer);
            // When decode leaves nothing ready, the input is recycled and the loop tries the next
            // due buffer instead of returning.
            if (!isSubtitleReady()) {
                pendingBuffer.clear();
                inputBufferPool.add(pendingBuffer);
            } else {
                SubtitleCues subtitle = createSubtitle();
                SubtitleOutputBufferBase outputBuffer = outputBufferPool.pollFirst();
                outputBuffer.timeUs = pendingBuffer.timeUs;
                outputBuffer.subtitle = subtitle;
                outputBuffer.offsetUs = pendingBuffer.timeUs;
                pendingBuffer.clear();
                inputBufferPool.add(pendingBuffer);
                return outputBuffer;
            }
        }
        return null;
    }    
    
    public abstract boolean isSubtitleReady();

    public static final class PendingBuffer extends DecoderInputBuffer implements Comparable {

        public long queueOrder;

        @Override
        public final int compareTo(Object obj) {
            PendingBuffer other = (PendingBuffer) obj;
            // Flag-4 buffers sort after all others whatever their time. Otherwise the earlier
            // timeUs comes first, and equal times fall back to queueOrder: two buffers at 1000
            // with queueOrder 3 and 5 put 3 first.
            if (hasFlag(4) != other.hasFlag(4)) {
                return hasFlag(4) ? 1 : -1;
            } else {
                long diff = timeUs - other.timeUs;
                return diff == 0 ? (queueOrder > other.queueOrder ? 1 : (queueOrder == other.queueOrder ? 0 : -1)) : diff <= 0 ? -1 : 1;
            }
        }
    }
    
    public static final class SubtitleOutputBuffer extends SubtitleOutputBufferBase {

        public QueuedSubtitleDecoder owner;

        @Override
        public final void clear() {
            QueuedSubtitleDecoder queuedSubtitleDecoder = owner;
            // getClass() forces a NullPointerException before reset() if no owner decoder is set.
            queuedSubtitleDecoder.getClass();
            reset();
            queuedSubtitleDecoder.outputBufferPool.add(this);
        }
    }
}
