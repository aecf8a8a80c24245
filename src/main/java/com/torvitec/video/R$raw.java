/*
 * Holder for raw resource ids; this class has no fields.
 */
package com.torvitec.video;

public final class R$raw {
}
