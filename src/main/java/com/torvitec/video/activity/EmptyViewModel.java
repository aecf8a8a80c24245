/*
 * A ViewModel subclass with no state or behavior of its own.
 */
package com.torvitec.video.activity;

import androidx.lifecycle.ViewModel;

public final class EmptyViewModel extends ViewModel {}
