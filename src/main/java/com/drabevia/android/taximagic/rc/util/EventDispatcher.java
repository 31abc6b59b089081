package com.drabevia.android.taximagic.rc.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the rc commands' numbered events to the registered MessageListeners on the main thread,
 * as a Message whose what is the event number.
 */
public class EventDispatcher {
	private final CopyOnWriteArrayList<MessageListener> listeners = new CopyOnWriteArrayList<MessageListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public void addListener(MessageListener listener) {
		listeners.addIfAbsent(listener);
	}

	public void removeListener(MessageListener listener) {
		listeners.remove(listener);
	}

	public void dispatch(final int what) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (MessageListener listener : listeners) {
					listener.handleMessage(Message.obtain(null, what));
				}
			}
		});
	}
}
