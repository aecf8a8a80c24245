/*
 * Holder for attribute resource ids; no fields are declared here.
 */
package com.torvitec.video;

public final class R$attr {
}
