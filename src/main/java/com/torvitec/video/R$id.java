/*
 * Holder for view id constants; this class declares no fields.
 */
package com.torvitec.video;

public final class R$id {
}
