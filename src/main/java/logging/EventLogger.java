package logging;

import android.app.Service;

import java.util.List;

import async.CompletedTask;
import async.Task2;
import batch.BatchedEvents;
import events.LogEvent;
import liveagentlogging.LiveAgentLoggingConfiguration;
import queue.MessageQueue;
import response.BatchResponse;
import scheduling.Scheduler;
import timing.Timer;

/**
 * The logging service's queue of events: written events wait in the queue and go to the uploader in one
 * batch on each tick of the flush timer, or when flushed.
 */
public class EventLogger {
    private final EventUploader mUploader;
    private final MessageQueue mMessageQueue;
    private final Timer mTimer;

    public EventLogger(Builder builder) {
        mUploader = builder.uploader;
        mMessageQueue = builder.messageQueue;
        Scheduler scheduler = builder.schedulerBuilder.build();
        mTimer = builder.timerBuilder.build(scheduler, new Runnable() {
            @Override
            public void run() {
                flush();
            }
        });
        mTimer.start();
    }

    public void write(LogEvent event) {
        mMessageQueue.add(event);
    }

    /** Sends what is queued; the task ends with the server's answer (at once, with none, when nothing is). */
    public Task2<BatchResponse> flush() {
        List<LogEvent> events = mMessageQueue.drain();
        CompletedTask<BatchResponse> result = new CompletedTask<>();
        if (events.isEmpty()) {
            return result.complete();
        }
        mUploader.upload(new BatchedEvents(events)).subscribe(result);
        return result;
    }

    public void stop() {
        mTimer.stop();
    }

    public static class Builder {
        public Service service;
        public LiveAgentLoggingConfiguration configuration;
        public EventUploader uploader;
        public MessageQueue messageQueue;
        public Timer.Builder timerBuilder;
        public Scheduler.Builder schedulerBuilder;
    }
}
