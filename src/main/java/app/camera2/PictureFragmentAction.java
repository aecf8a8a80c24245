/*
 * Single-argument callback whose kind picks an action on the captured PictureFragment; the
 * argument itself is never read. Kinds 0 to 2 call showAdOrFinish, with true only for kind 0. Kind
 * 3 passes a copy of AlarmConfig.requiredPermissions() to d_2.s along with a
 * PermissionResultHandler for the same fragment. Kind 4 and any unknown kind act on the fragment's
 * AlbumLoader.
 */
package app.camera2;

import app.album.task.AlbumLoader;
import media.picture.PictureBean;
import app.util2.AlarmConfig;

import com.torvitec.video.module.album.bean.AlbumBean;
import com.torvitec.video.module.album.fragment.PictureFragment;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PictureFragmentAction implements Function1 {

    public final int kind;
    public final PictureFragment fragment;

    public PictureFragmentAction(PictureFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (kind) {
            case 0:
                fragment.showAdOrFinish(true);
                return Unit.INSTANCE;

            case 1:
                fragment.showAdOrFinish(false);
                return Unit.INSTANCE;

            case 2:
                fragment.showAdOrFinish(false);
                return Unit.INSTANCE;

            case 3:
                String[] permissions = AlarmConfig.requiredPermissions();
                // A separate array of the same length is passed on, so changes made to it do not
                // reach permissions.
                String[] requested = Arrays.copyOf(permissions, permissions.length);

                PictureFragment fragment = this.fragment;
                androidx.camera.core.d_2.s(
                        fragment,
                        requested,
                        new PermissionResultHandler(fragment, 1),
                        4
                );
                return Unit.INSTANCE;

            // Unknown kinds land here together with 4, because default shares this case.
            default:
            case 4:
                PictureFragment fragment_ = this.fragment;
                AlbumLoader loader = fragment_.getAlbumLoader();
                // An empty album list does nothing. Otherwise the call below runs unless the
                // placeholder check matches.
                if (!loader.albums.isEmpty()) {
                    // Skip when the only album holds just the empty placeholder
                    if (!(loader.albums.size() == 1 && ((AlbumBean) loader.albums.get(0)).items.size() == 1 && ((AlbumBean) loader.albums.get(0)).items.contains(PictureBean.EMPTY))) {
                        com.bumptech.glide.e_2.l(fragment_).k(2131296330, null, null);
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
