/*
 * Implements a two-argument function whose behaviour depends on kind. Kinds 0 and 1 run the same
 * comparison on two AlbumBean values and return -1, 0 or 1 as a boxed Integer, so they can serve
 * as a comparator. Kind 2 and every other value ignore both arguments and return Unit.
 */
package app.album;

import com.torvitec.video.module.album.bean.AlbumBean;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import media.picture.PictureBean;

public final class AlbumTaskDispatcher implements Function2 {
    /**
     * Chooses the branch taken in invoke. It is set once at construction.
     */
    public final int kind;

    public AlbumTaskDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object o0, Object o1) {
        switch (this.kind) {
            case 0:
                {
                    // Albums with a zero bucket id come first, the rest by newest first item.
                    AlbumBean albumBean = (AlbumBean) o0;
                    AlbumBean other = (AlbumBean) o1;
                    int order;
                    // The first argument's bucket id is tested before the second's. If both albums
                    // have a zero bucket id, the result is -1 whichever album is passed first.
                    if (albumBean.bucketId != 0L) {
                        if (other.bucketId != 0L) {
                            ArrayList items = albumBean.items;
                            order = 0;
                            // Only each album's first item is compared, so both item lists must be
                            // non-empty or get(0) throws. Example: first 200 and second 100 give
                            // -1, which puts the album with the newer item earlier, so the order
                            // is descending.
                            long first = ((PictureBean) items.get(0)).dateModified;
                            long second = ((PictureBean) other.items.get(0)).dateModified;
                            if (first > second) {
                                order = -1;
                            } else if (first < second) {
                                order = 1;
                            }
                        } else {
                            order = 1;
                        }
                    } else {
                        order = -1;
                    }
                    return order;
                }
            case 1:
                {
                    // Same rules as kind 0: a zero bucket id first, then descending by the
                    // dateModified of the first item.
                    AlbumBean albumBean = (AlbumBean) o0;
                    AlbumBean other = (AlbumBean) o1;
                    int order;
                    if (albumBean.bucketId != 0L) {
                        if (other.bucketId != 0L) {
                            ArrayList items = albumBean.items;
                            order = 0;
                            long first = ((PictureBean) items.get(0)).dateModified;
                            long second = ((PictureBean) other.items.get(0)).dateModified;
                            if (first > second) {
                                order = -1;
                            } else if (first < second) {
                                order = 1;
                            }
                        } else {
                            order = 1;
                        }
                    } else {
                        order = -1;
                    }
                    return order;
                }
            case 2:
                {
                    // The arguments are not used.
                    return Unit.INSTANCE;
                }
            default:
                {
                    // Same as kind 2: the arguments are not used.
                    return Unit.INSTANCE;
                }
        }
    }
}
