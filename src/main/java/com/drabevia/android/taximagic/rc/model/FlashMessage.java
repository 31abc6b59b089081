/*
 * Builds an in-app notice or error from the extras of an Android Intent and keeps pending messages
 * in a static first-in, first-out queue. The constructor reads a JSON array of messages, or a
 * single data[alert] text when no array is given. It also reads an optional title, dismissible
 * flag, auto-dismiss delay and type. Callers enqueue built messages, check haveQueuedMessages or
 * peek, and dequeue them one at a time; the queue is a concurrent one, so different threads may
 * add and remove.
 */
package com.drabevia.android.taximagic.rc.model;

import android.content.Intent;
import android.util.Log;

import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONException;

public class FlashMessage {
	private static final String KEY_MESSAGES = "messages";
	private static final String KEY_TITLE = "title";
	private static final String KEY_DISMISSIBLE = "dismissible";
	private static final String KEY_AUTO_DISMISS_AFTER = "auto_dismiss_after";
	private static final String KEY_TYPE = "type";

	public static final String TYPE_NOTICE = "notice";
	public static final String TYPE_ERROR = "error";
	
	private static final String TAG = FlashMessage.class.getSimpleName();
	/**
	 * Shared by all callers; entries leave it only through dequeueFlashMessage.
	 */
	private static ConcurrentLinkedQueue<FlashMessage> queuedFlashes = new ConcurrentLinkedQueue<FlashMessage>();

	private List<String> messages;
	private String title;
	private boolean dismissible;
	private int autoDismissAfter;
	private String type;

	public FlashMessage(Intent intent) {
		// Stays -1 when the intent carries no auto-dismiss extra.
		this.autoDismissAfter = -1;
		this.messages = new ArrayList<String>(0);
		if (intent.getExtras() != null) {
			if (intent.hasExtra(KEY_MESSAGES)) {
				try  {
					// The extra must hold a JSON array string; a malformed one is logged, and any
					// messages added before the error remain.
					JSONArray jsonMessages = JSONArrayInstrumentation.init(intent.getExtras().getString(KEY_MESSAGES));
					for (int i = 0; i < jsonMessages.length(); i++) {
						this.messages.add(jsonMessages.getString(i));
					}
				} catch (JSONException e) {
					Log.e(TAG, "Invalid message");
				}
			} else if (intent.hasExtra("data[alert]")) {
				// The alert text is used only when no messages extra exists.
				this.messages.add(intent.getStringExtra(("data[alert]")));
			}

			if (intent.hasExtra(KEY_TITLE))
				this.title = intent.getExtras().getString(KEY_TITLE);

			// Extras are read with getString, so a value stored under another type comes back
			// null, which parseBoolean turns into false.
			if (intent.hasExtra(KEY_DISMISSIBLE))
				this.dismissible = Boolean.parseBoolean(intent.getExtras().getString(KEY_DISMISSIBLE));

			if (intent.hasExtra(KEY_AUTO_DISMISS_AFTER)) {
				// The extra is in seconds and is converted to milliseconds, so 5 becomes 5000;
				// non-numeric text throws NumberFormatException out of the constructor.
				this.autoDismissAfter = Integer.parseInt(intent.getExtras().getString(KEY_AUTO_DISMISS_AFTER));
				this.autoDismissAfter *= 1000;
			}
			
			if (intent.hasExtra(KEY_TYPE)) {
				this.type = intent.getExtras().getString(KEY_TYPE);
			}
			Log.v(TAG, this.toString());
		}
	}

	public static void enqueueFlashMessage(FlashMessage message) {
		FlashMessage.queuedFlashes.add(message);
		Log.v(TAG, "Added message to queue. Count is " + FlashMessage.queuedFlashes.size());
	}

	public static FlashMessage peekFlashMessage() {
		return FlashMessage.queuedFlashes.peek();
	}

	public static FlashMessage dequeueFlashMessage() {
		// poll returns null when the queue is empty, and the logged count is then 0.
		FlashMessage message = FlashMessage.queuedFlashes.poll();
		Log.v(TAG, "Removed message from queue. Count is " + FlashMessage.queuedFlashes.size());
		return message;
	}

	public static boolean haveQueuedMessages() {
		if (FlashMessage.queuedFlashes != null && FlashMessage.queuedFlashes.size() > 0) {
			return true;
		}
		return false;
	}

	public String getTitle() {
		return this.title;
	}

	public boolean isDismissible() {
		return this.dismissible;
	}

	public int getAutoDismissAfter() {
		return this.autoDismissAfter;
	}

	public List<String> getMessages() {
		return this.messages;
	}


	public String getType() {
		return this.type;
	}
	
	@Override
	public String toString() {
		return "FlashMessage{" +
				"messages=" + this.messages +
				", title='" + this.title + '\'' +
				", dismissible=" + this.dismissible +
				", autoDismissAfter=" + this.autoDismissAfter +
				", type=" + this.type +
				'}';
	}
}
