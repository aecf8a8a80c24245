/*
 * Holder for dimension resource ids; the class body is empty.
 */
package com.torvitec.video;

public final class R$dimen {
}
