/*
 * Supplies one shared list built lazily: the first getList call runs LazyFactory, later calls
 * reuse that same list.
 */
package app.subscribe.data;

import kotlin.Lazy;
import kotlin.LazyKt;

import app.providers.LazyFactory;

import java.util.List;

public abstract class VideoListHolder {
    public static final Lazy lazyList = LazyKt.lazy(new LazyFactory(6));

    public static final List getList() {
        Object value = lazyList.getValue();
        return (List) value;
    }
}
