/*
 * Holder for drawable resource ids; it declares no members.
 */
package com.torvitec.video;

public final class R$drawable {
}
