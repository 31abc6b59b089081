/*
 * Kotlin inline value class around a packed 64-bit key code, plus constants computed once at class
 * load through KeyCodeMaker.packKeyCode. Packing shifts the raw code into the upper 32 bits and
 * leaves the lower 32 bits zero, so a constant named KEY_CODE_n holds n << 32. equals, hashCode
 * and toString all work on the packed value, while areEqual compares two packed longs directly
 * without boxing.
 */
package keyevent;

import kotlin.jvm.JvmInline;

@JvmInline
public final class KeyCode {
    /**
     * Unlike the other constants this is an int and is not packed; it is assigned first in the
     * static block.
     */
    public static final int UNKNOWN;
    /**
     * Worked values: KEY_CODE_4 = 4 << 32 = 17179869184 and KEY_CODE_19 = 19 << 32 = 81604378624.
     */
    public static final long KEY_CODE_4;
    public static final long KEY_CODE_260;
    public static final long KEY_CODE_261;
    public static final long KEY_CODE_19;
    public static final long KEY_CODE_20;
    public static final long KEY_CODE_21;
    public static final long KEY_CODE_22;
    public static final long KEY_CODE_23;
    public static final long KEY_CODE_61;
    public static final long KEY_CODE_66;
    public static final long KEY_CODE_111;
    public static final long KEY_CODE_92;
    public static final long KEY_CODE_93;
    public static final long KEY_CODE_160;
   /**
    * Packed form; value >> 32 recovers the raw code, e.g. 17179869184 >> 32 = 4.
    */
   public final long value;

   static {
      UNKNOWN = 0;
      KeyCodeMaker.packKeyCode(0);
      KeyCodeMaker.packKeyCode(1);
      KeyCodeMaker.packKeyCode(2);
      KeyCodeMaker.packKeyCode(3);
      // Each blank static final here must be assigned exactly once in this block, as Java
      // requires; code reading one during class init before its assignment sees 0.
      KEY_CODE_4 = KeyCodeMaker.packKeyCode(4);
      KeyCodeMaker.packKeyCode(259);
      KEY_CODE_260 = KeyCodeMaker.packKeyCode(260);
      KEY_CODE_261 = KeyCodeMaker.packKeyCode(261);
      // Each group call packs its five codes in argument order, so the packing sequence runs
      // through direct and grouped calls alike.
      KeyCodeGroup.validateKeyCodes(262, 263, 280, 281, 282);
      KeyCodeMaker.packKeyCode(283);
      KeyCodeMaker.packKeyCode(5);
      KeyCodeMaker.packKeyCode(6);
      KEY_CODE_19 = KeyCodeMaker.packKeyCode(19);
      KEY_CODE_20 = KeyCodeMaker.packKeyCode(20);
      KEY_CODE_21 = KeyCodeMaker.packKeyCode(21);
      KEY_CODE_22 = KeyCodeMaker.packKeyCode(22);
      KEY_CODE_23 = KeyCodeMaker.packKeyCode(23);
      KeyCodeGroup.validateKeyCodes(268, 269, 270, 271, 24);
      KeyCodeGroup.validateKeyCodes(25, 26, 27, 28, 7);
      KeyCodeGroup.validateKeyCodes(8, 9, 10, 11, 12);
      KeyCodeGroup.validateKeyCodes(13, 14, 15, 16, 81);
      KeyCodeGroup.validateKeyCodes(69, 17, 70, 18, 29);
      KeyCodeGroup.validateKeyCodes(30, 31, 32, 33, 34);
      KeyCodeGroup.validateKeyCodes(35, 36, 37, 38, 39);
      KeyCodeGroup.validateKeyCodes(40, 41, 42, 43, 44);
      KeyCodeGroup.validateKeyCodes(45, 46, 47, 48, 49);
      KeyCodeGroup.validateKeyCodes(50, 51, 52, 53, 54);
      KeyCodeGroup.validateKeyCodes(55, 56, 57, 58, 59);
      KeyCodeMaker.packKeyCode(60);
      KEY_CODE_61 = KeyCodeMaker.packKeyCode(61);
      KeyCodeMaker.packKeyCode(62);
      KeyCodeMaker.packKeyCode(63);
      KeyCodeMaker.packKeyCode(64);
      KeyCodeMaker.packKeyCode(65);
      KEY_CODE_66 = KeyCodeMaker.packKeyCode(66);
      KeyCodeMaker.packKeyCode(67);
      KeyCodeMaker.packKeyCode(112);
      KEY_CODE_111 = KeyCodeMaker.packKeyCode(111);
      KeyCodeGroup.validateKeyCodes(113, 114, 115, 116, 117);
      KeyCodeGroup.validateKeyCodes(118, 119, 120, 121, 122);
      KeyCodeGroup.validateKeyCodes(123, 124, 277, 278, 279);
      KeyCodeGroup.validateKeyCodes(68, 71, 72, 76, 73);
      KeyCodeGroup.validateKeyCodes(74, 75, 77, 78, 79);
      KeyCodeMaker.packKeyCode(80);
      KeyCodeMaker.packKeyCode(82);
      KeyCodeMaker.packKeyCode(83);
      KeyCodeMaker.packKeyCode(84);
      KEY_CODE_92 = KeyCodeMaker.packKeyCode(92);
      KEY_CODE_93 = KeyCodeMaker.packKeyCode(93);
      KeyCodeGroup.validateKeyCodes(94, 95, 96, 97, 98);
      KeyCodeGroup.validateKeyCodes(99, 100, 101, 102, 103);
      KeyCodeGroup.validateKeyCodes(104, 105, 106, 107, 108);
      KeyCodeGroup.validateKeyCodes(109, 110, 188, 189, 190);
      KeyCodeGroup.validateKeyCodes(191, 192, 193, 194, 195);
      KeyCodeGroup.validateKeyCodes(196, 197, 198, 199, 200);
      KeyCodeGroup.validateKeyCodes(201, 202, 203, 125, 131);
      KeyCodeGroup.validateKeyCodes(132, 133, 134, 135, 136);
      KeyCodeGroup.validateKeyCodes(137, 138, 139, 140, 141);
      KeyCodeGroup.validateKeyCodes(142, 143, 144, 145, 146);
      KeyCodeGroup.validateKeyCodes(147, 148, 149, 150, 151);
      KeyCodeGroup.validateKeyCodes(152, 153, 154, 155, 156);
      KeyCodeMaker.packKeyCode(157);
      KeyCodeMaker.packKeyCode(158);
      KeyCodeMaker.packKeyCode(159);
      KEY_CODE_160 = KeyCodeMaker.packKeyCode(160);
      KeyCodeGroup.validateKeyCodes(161, 162, 163, 126, 127);
      KeyCodeGroup.validateKeyCodes(85, 86, 130, 87, 88);
      KeyCodeGroup.validateKeyCodes(89, 90, 128, 222, 129);
      KeyCodeGroup.validateKeyCodes(226, 272, 273, 274, 275);
      KeyCodeGroup.validateKeyCodes(91, 164, 165, 166, 167);
      KeyCodeGroup.validateKeyCodes(168, 169, 170, 171, 172);
      KeyCodeGroup.validateKeyCodes(173, 174, 175, 176, 177);
      KeyCodeGroup.validateKeyCodes(178, 179, 180, 181, 182);
      KeyCodeGroup.validateKeyCodes(183, 184, 185, 186, 187);
      KeyCodeGroup.validateKeyCodes(204, 205, 206, 207, 208);
      KeyCodeGroup.validateKeyCodes(209, 210, 211, 212, 213);
      KeyCodeGroup.validateKeyCodes(214, 215, 216, 217, 218);
      KeyCodeGroup.validateKeyCodes(219, 220, 221, 223, 224);
      KeyCodeGroup.validateKeyCodes(276, 225, 229, 230, 231);
      KeyCodeGroup.validateKeyCodes(232, 233, 234, 235, 236);
      KeyCodeGroup.validateKeyCodes(237, 238, 239, 240, 241);
      KeyCodeGroup.validateKeyCodes(242, 243, 244, 245, 246);
      KeyCodeGroup.validateKeyCodes(247, 248, 249, 250, 251);
      KeyCodeGroup.validateKeyCodes(252, 253, 254, 255, 256);
      KeyCodeGroup.validateKeyCodes(257, 258, 264, 265, 266);
      KeyCodeGroup.validateKeyCodes(267, 284, 285, 286, 287);
      KeyCodeMaker.packKeyCode(288);
   }

   /**
    * Expects an already packed value: new KeyCode(4) is not equal to a KeyCode built from
    * KEY_CODE_4, which holds 4 << 32.
    */
   public KeyCode(long value) {
      this.value = value;
   }

   /**
    * Example: areEqual(KEY_CODE_4, 4L << 32) is true, while areEqual(KEY_CODE_4, 4) is false.
    */
   public static final boolean areEqual(long first, long second) {
      return first == second;
   }

   @Override
   public final boolean equals(Object other) {
      // Both the class and the packed value must match; a boxed Long with the same value is not
      // equal.
      return other instanceof KeyCode && this.value == ((KeyCode)other).value;
   }

   @Override
   public final int hashCode() {
      // Long.hashCode XORs the upper and lower halves, so a packed code hashes to its raw code:
      // KEY_CODE_4 gives 4.
      return Long.hashCode(value);
   }

   @Override
   public final String toString() {
      // Prints the packed value, so KEY_CODE_4 shows as Key code: 17179869184 rather than 4.
      return "Key code: " + value;
   }
}
