/*
 * An Otto event bus that can also hand an event to the main thread. postToMainThread queues a task
 * on the main looper that posts the event there later, so its subscribers run on the main thread
 * whatever thread called.
 */
package com.drabevia.android.taximagic.data;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

public class AndroidBus extends Bus
{
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AndroidBus(ThreadEnforcer enforcer)
    {
        super(enforcer);
    }

    public final void postToMainThread(final Object event)
    {
        mainHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                AndroidBus.this.post(event);
            }
        });
    }
}
