/*
 * Declares two attribute id arrays, playerAttrs and ratioAttrs, and nothing else.
 */
package com.torvitec.exoplayer;

public final class R$styleable {
    public static final int[] playerAttrs = {2130969204, 2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969593};
    public static final int[] ratioAttrs = {2130969196, 2130969202, 2130969592};
}
