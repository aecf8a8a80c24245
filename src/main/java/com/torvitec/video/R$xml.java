/*
 * Holder for XML resource ids; this class has an empty body.
 */
package com.torvitec.video;

public final class R$xml {
}
