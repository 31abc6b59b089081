/*
 * Declares one step that handles RequestData, given a SendCresContinuation, and returns an untyped
 * result.
 */
package app.flow;

import app.challenge2.SendCresContinuation;
import userprefs.RequestData;

public interface Transformer {
    Object transform(RequestData request, SendCresContinuation next);
}
