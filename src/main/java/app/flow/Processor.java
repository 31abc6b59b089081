/*
 * Declares one step that handles a MobileEventRequest, given an EventSendContinuation, and returns
 * an untyped result.
 */
package app.flow;

import app.challenge2.EventSendContinuation;
import app.events.MobileEventRequest;

public interface Processor {
    Object process(MobileEventRequest encodedRequest, EventSendContinuation next);
}
