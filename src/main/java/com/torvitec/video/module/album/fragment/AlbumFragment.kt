/*
 * Runs the album-picker dialog: each album click event, delivered on the main thread, navigates to
 * the album destination with the album's name and id, then copies that id and name onto the shared
 * AlbumLoader. The current action and the loader come from two lazy suppliers and are cast on
 * every access through dialogHeight and albumLoader. ViewUtils.registerIfNeeded in onViewCreated
 * is paired with ViewUtils.unregister in onDestroyView.
 */
package com.torvitec.video.module.album.fragment

import app.aging.TaskDispatchRunnable
import org.greenrobot.eventbus.Subscribe
import albumevent.AlbumItemClickEvent
import app.util2.ViewUtils
import app.camera2.AlbumBindingInflater
import app.camera2.AlbumFragmentSupplier
import app.album.task.AlbumLoader
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import com.torvitec.video.R
import com.torvitec.video.module.action.BaseAction
import com.torvitec.video.module.action.GifVideoAction
import com.torvitec.video.module.action.VideoCartoonAction
import org.greenrobot.eventbus.ThreadMode
import app.dialog.BaseBindingDialogFragment

@Suppress("UNCHECKED_CAST")
class AlbumFragment : BaseBindingDialogFragment(AlbumBindingInflater.INSTANCE as (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding) {

    /**
     * Supplier index 0 yields the action object; it is built on first read of dialogHeight, not at
     * construction.
     */
    val action = lazy(AlbumFragmentSupplier(this, 0))

    /**
     * Supplier index 1 yields the AlbumLoader; like action, it is resolved only on first access.
     */
    val state = lazy(AlbumFragmentSupplier(this, 1))

    // Event receivers

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAlbumItemClick(event: AlbumItemClickEvent) {
        findNavController().navigate(
            R.id.album_light_top_16_dp_ffffff_border_56dp_168fff, Bundle().apply {
                putString("album_name", event.albumName)
                putLong("album_id", event.albumId)
            }, null
        )
        // The album id is stored in loadTimestamp as is, with no conversion.
        albumLoader.loadTimestamp = event.albumId
        // The action type picks which title field gets the name: a GifVideoAction or
        // VideoCartoonAction writes allAlbumsTitle, and any other BaseAction writes videosTitle.
        when (dialogHeight) {
            is GifVideoAction, is VideoCartoonAction -> albumLoader.allAlbumsTitle = event.albumName
            else -> albumLoader.videosTitle = event.albumName
        }
    }

    // Lifecycle callbacks

    override fun onDestroyView() {
        super.onDestroyView()
        ViewUtils.unregister(this)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        ViewUtils.registerIfNeeded(this)
        // Task code 19 runs on the next animation frame instead of inside onViewCreated.
        view.postOnAnimation(TaskDispatchRunnable(19, this))
    }

    val dialogHeight: BaseAction
        get() = action.value as BaseAction

    val albumLoader: AlbumLoader
        get() = state.value as AlbumLoader
}
