package keyevent;

import android.view.KeyEvent;

import node.NodeApi;

/**
 * Two key event hooks for a node. Each returns a boolean for the event.
 */
public interface KeyEventHandler extends NodeApi {
   boolean onPreKeyEvent(KeyEvent event);

   boolean onKeyEvent(KeyEvent event);
}
