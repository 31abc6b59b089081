/*
 * Node interface with two KeyEvent callbacks, onPreKeyEvent and onKeyEvent, each returning a
 * boolean.
 */
package keyevent;

import android.view.KeyEvent;

import androidx.compose.ui.node.DelegatableNode;

public interface KeyEventHandler extends DelegatableNode {
   boolean onPreKeyEvent(KeyEvent event);

   boolean onKeyEvent(KeyEvent event);
}
