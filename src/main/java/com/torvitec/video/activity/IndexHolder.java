/*
 * Immutable holder for one int position, fixed when constructed.
 */
package com.torvitec.video.activity;

public final class IndexHolder {
    public final int position;

    public IndexHolder(int position) {
        this.position = position;
    }
}
