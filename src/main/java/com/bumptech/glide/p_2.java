/*
 * Carries one cache strategy, d, defaulting to CacheStrategies.DEFAULT, and bases equality and
 * hashing on it alone; clone is Object's field-by-field copy, so a clone shares the same strategy
 * object.
 */
package com.bumptech.glide;

import v4.CacheStrategies;
import v4.CacheStrategy;
import x4.ObjectUtil;

public abstract class p_2<T extends p_2<T>> implements Cloneable{
    public CacheStrategy d = CacheStrategies.DEFAULT;
    @Override   public final p_2 clone() {
        try {
            return (p_2) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
    }
}
    @Override
    public boolean equals(Object o) {
        if (o instanceof p_2) {
            p_2<?> other = (p_2<?>) o;
            return ObjectUtil.bothNullOrEqual(d,other.d);
        }
        return false;
    }

    @Override public int hashCode() {
         return (d != null ? d.hashCode() : 0);
     }

}
