/*
 * Empty final class that declares no fields, methods or constructors.
 */
package com.torvitec.firebase;

public final class R$string {}
