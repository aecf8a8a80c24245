package com.torvitec.video.module.album.fragment

import D2.TaskDispatchRunnable
import org.greenrobot.eventbus.Subscribe
import L2.AlbumItemClickEvent
import L3.ViewUtils
import M2.AlbumBindingInflater
import M2.AlbumFragmentSupplier
import O2.AlbumViewModel
import android.os.Bundle
import android.view.View
import com.torvitec.video.R
import com.torvitec.video.module.action.BaseAction
import com.torvitec.video.module.action.GifVideoAction
import com.torvitec.video.module.action.VideoCartoonAction
import org.greenrobot.eventbus.ThreadMode
import app.dialog.BaseBindingDialogFragment

class AlbumFragment : BaseBindingDialogFragment(AlbumBindingInflater) {

    /**
     * Resolved on first read. The cast in dialogHeight throws if the supplier yields anything
     * other than a BaseAction.
     */
    val action = lazy(AlbumFragmentSupplier(this, 0))

    val state = lazy(AlbumFragmentSupplier(this, 1))

    // Event receivers

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAlbumItemClick(event: AlbumItemClickEvent) {
        com.bumptech.glide.e_2.l(this).navigate(
            R.id.album_light_top_16_dp_ffffff_border_56dp_168fff, Bundle().apply {
                putString("album_name", event.albumName)
                putLong("album_id", event.albumId)
            }, null
        )
        // The album id is stored as loadTimestamp. Gif and cartoon actions keep their title in
        // allAlbumsTitle; every other action uses videosTitle.
        albumLoader.loadTimestamp = event.albumId
        when (dialogHeight) {
            is GifVideoAction, is VideoCartoonAction -> albumLoader.allAlbumsTitle = event.albumName
            else -> albumLoader.videosTitle = event.albumName
        }
    }

    // Lifecycle callbacks

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with registerIfNeeded in onViewCreated, so events arrive only while the view
        // exists.
        ViewUtils.unregister(this)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        ViewUtils.registerIfNeeded(this)
        view.postOnAnimation(TaskDispatchRunnable(19, this))
    }

    val dialogHeight: BaseAction
        get() = action.value as BaseAction

    val albumLoader: AlbumViewModel
        get() = state.value as AlbumViewModel
}
