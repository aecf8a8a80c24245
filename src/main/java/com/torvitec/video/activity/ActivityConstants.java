/*
 * Declares an empty final class that holds no fields or methods.
 */
package com.torvitec.video.activity;

public final class ActivityConstants {}
