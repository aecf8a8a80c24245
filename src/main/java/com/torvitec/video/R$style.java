/*
 * Holder for style resource ids; no fields are declared.
 */
package com.torvitec.video;

public final class R$style {
}
