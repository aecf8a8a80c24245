/*
 * Declares an empty final class with no fields or methods.
 */
package com.torvitec.video.activity;

public final class PlaceholderObject {
}
