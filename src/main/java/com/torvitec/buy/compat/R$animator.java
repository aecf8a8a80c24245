/*
 * Empty resource class; it declares no fields, methods or nested types.
 */
package com.torvitec.buy.compat;

public final class R$animator {
}
