/*
 * Modifier node that passes pre-key events, wrapped in KeyEventWrapper, to an optional callback
 * and returns its Boolean, or false when no callback is set; onKeyEvent returns false in every
 * case.
 */
package keyevent;

import android.view.KeyEvent;

public final class KeyInputNode extends androidx.compose.ui.Modifier.c_2 implements KeyEventHandler {
   public KeyEventCallback onKeyEventCallback;

   public KeyInputNode() {
      super();
      throw null;
   }

   public KeyInputNode(int i) {}

   @Override
   public final boolean onPreKeyEvent(KeyEvent event) {
      KeyEventCallback callback = this.onKeyEventCallback;
      return callback != null ? (Boolean)callback.invoke(new KeyEventWrapper(event)) : false;
   }

   @Override
   public final boolean onKeyEvent(KeyEvent event) {
      return false;
   }
}
