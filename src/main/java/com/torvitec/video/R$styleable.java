/*
 * Public static int arrays group attribute resource ids, and code that reads styled attributes
 * indexes into an array to pick one. The arrays hold one to seven ids, and the ids within each
 * array are in ascending order.
 */
package com.torvitec.video;

// Attribute id arrays, each named after its first attribute id.
public final class R$styleable {
    public static final int[] attrs2130968623 = { 2130968623, 2130968624 };
    public static final int[] attrs2130969123 = { 2130969123, 2130969433, 2130969807, 2130969823 };
    public static final int[] attrs2130969197 = { 2130969197 };
    public static final int[] attrs2130969562 = { 2130969562 };
    public static final int[] attrs2130969597 = { 2130969597 };
    public static final int[] attrs2130968948 = { 2130968948, 2130968949, 2130968950 };
    public static final int[] attrs2130969035 = { 2130969035, 2130969036, 2130969037, 2130969038, 2130969039, 2130969040, 2130969041 };
    public static final int[] attrs2130969220 = { 2130969220, 2130969224 };
    public static final int[] attrs2130969692 = { 2130969692, 2130969825, 2130969826 };
}
