/*
 * Holder for navigation graph resource ids; it declares no fields.
 */
package com.torvitec.video;

public final class R$navigation {
}
