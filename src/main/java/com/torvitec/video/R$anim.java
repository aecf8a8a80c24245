/*
 * Holder for animation resource ids; it declares no fields at all.
 */
package com.torvitec.video;

public final class R$anim {
}
