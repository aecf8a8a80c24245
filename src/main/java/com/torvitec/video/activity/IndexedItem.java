/*
 * Immutable pair of an int position and an ActionCategory item, both fixed when constructed.
 */
package com.torvitec.video.activity;

import model.ActionCategory;

public final class IndexedItem {
    public final int position;
    public final ActionCategory item;

    public IndexedItem(int position, ActionCategory item) {
        this.position = position;
        this.item = item;
    }
}
