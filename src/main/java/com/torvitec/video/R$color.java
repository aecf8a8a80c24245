/*
 * Holder for color resource ids; it has no declared fields.
 */
package com.torvitec.video;

public final class R$color {
}
