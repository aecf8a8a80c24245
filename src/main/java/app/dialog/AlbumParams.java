/*
 * Immutable event carrying a ConfirmDialog, the multiple flag and a PictureUriData; hasType
 * records only whether an AllowType was given (non-null), not which one.
 */
package app.dialog;

import com.torvitec.video.module.album.PictureUriData;

public final class AlbumParams {
    public final boolean hasType;
    public final PictureUriData pictureUri;
    public final ConfirmDialog fragment;
    public final boolean multiple;

    public AlbumParams(ConfirmDialog fragment, boolean multiple, AllowType allowType, PictureUriData pictureUriData) {
        this.fragment = fragment;
        this.multiple = multiple;
        this.pictureUri = pictureUriData;
        this.hasType = allowType instanceof AllowType;
    }
}
