package app.visit;

import userprefs.RequestData;

/**
 * Single-method callback receiving {@link RequestData}.
 */
public interface Visitor {
    void visit(RequestData architecture);
}
