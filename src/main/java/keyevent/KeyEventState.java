/*
 * Node interface exposing two boolean queries, isEnabled and isConsumed, for implementers.
 */
package keyevent;

import androidx.compose.ui.node.DelegatableNode;

public interface KeyEventState extends DelegatableNode {
   boolean isEnabled();

   boolean isConsumed();
}
