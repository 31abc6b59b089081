package keyevent;

public final class KeyCodeMaker {
   /**
    * Negative codes sign-extend. For example, -1 packs to 0xFFFFFFFF00000000.
    */
   public static final long packKeyCode(int keyCode) {
      int unknown = KeyCode.UNKNOWN;
      // key code in the upper 32 bits, lower 32 bits empty
      return (long) keyCode << 32 | 0 & 0xffffffffL;
   }
}
