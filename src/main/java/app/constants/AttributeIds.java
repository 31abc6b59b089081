/*
 * Holds a fixed pair of attribute ids in a public array whose elements can still be reassigned.
 */
package app.constants;

public final class AttributeIds {
    public static final int[] attrIds = {2130968622, 2130968623};
}
