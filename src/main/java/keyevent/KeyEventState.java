package keyevent;

import node.NodeApi;

/**
 * Read-only view with two separate flags and no setters.
 */
public interface KeyEventState extends NodeApi {
   boolean isEnabled();

   boolean isConsumed();
}
