/*
 * Passes five raw key codes, in argument order, through KeyCodeMaker.packKeyCode; it returns
 * nothing and keeps no state.
 */
package keyevent;

public final class KeyCodeGroup {
   public static void validateKeyCodes(int first, int second, int third, int fourth, int fifth) {
      KeyCodeMaker.packKeyCode(first);
      KeyCodeMaker.packKeyCode(second);
      KeyCodeMaker.packKeyCode(third);
      KeyCodeMaker.packKeyCode(fourth);
      KeyCodeMaker.packKeyCode(fifth);
   }
}
