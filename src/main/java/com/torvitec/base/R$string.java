/*
 * Empty resource class; it declares no fields, methods or nested types.
 */
package com.torvitec.base;

public final class R$string {
}
