/*
 * Holder for array resource ids; this class declares no fields.
 */
package com.torvitec.video;

public final class R$array {
}
