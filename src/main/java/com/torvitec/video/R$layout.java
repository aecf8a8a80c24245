/*
 * Holder for layout resource ids; it has an empty body.
 */
package com.torvitec.video;

public final class R$layout {
}
