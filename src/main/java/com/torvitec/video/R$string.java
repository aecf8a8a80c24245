/*
 * Holder for string resource ids; it declares no fields.
 */
package com.torvitec.video;

public final class R$string {
}
