/*
 * Shows the album's pictures in a four-column grid inside AlbumActivity and closes or navigates
 * back when a permission-setting event arrives. onViewCreated registers the fragment with
 * ViewUtils and defers list setup to the next animation frame. getDialogHeight then starts the
 * loader in the view's coroutine scope. Only after loading finishes does it attach the selection
 * listener and register the adapter. Banner ad events from the same registration show or hide the
 * ad container. onDestroyView unregisters the adapter, the fragment and any ad view.
 */
package com.torvitec.video.module.album.fragment

import ads.AdClicked
import ads.AdClosed
import ads.AdFailed
import ads.AdLoaded
import ads.AdShown
import ads.AdState
import app.album.task.AlbumLoader
import app.album.ui.MediaAdapter
import app.camera2.PictureFragmentSupplier
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.GridLayoutManager
import banner.BannerHolder
import base.BindingFragment
import app.dialog.PermissionSettingDialogEvent
import com.torvitec.video.module.action.AlbumType
import com.torvitec.video.module.album.AlbumActivity
import androidx.navigation.fragment.findNavController
import albumevent.PictureSelectedEvent
import databinding.FragmentAlbumPictureBinding
import decoration.ItemSpacingDecoration
import events.AdCompatEventArg
import helper.DisplayUtils
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.util2.ViewUtils
import com.torvitec.video.R

class PictureFragment : BindingFragment<FragmentAlbumPictureBinding>(FragmentAlbumPictureBinding::inflate) {
    /**
     * Lazily takes the view model of the hosting activity, so the fragment must be attached to an
     * AlbumActivity before first use or the cast throws.
     */
    private val presenter =
        lazy {
            (requireActivity() as AlbumActivity).viewModel
        }

    val albumLoader get() = presenter.value
    val action get() = (requireActivity() as AlbumActivity).action

    /**
     * Read once from the action on first use and kept for the fragment's lifetime.
     */
    private val maxSelectCount =
        lazy {
            action.maxSelectCount
        }

    var adView: BannerHolder? = null

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        ViewUtils.register(this)

        // Setup waits for the next animation frame.
        view.postOnAnimation { getDialogHeight() }
    }

    override fun onDestroyView() {
        // The adapter is unregistered before super.onDestroyView, while the binding can still
        // reach it.
        binding?.list?.adapter?.let { ViewUtils.unregister(it) }
        super.onDestroyView()
        ViewUtils.unregister(this)
        adView?.let { ViewUtils.unregister(it) }
    }

    /**
     * Despite its name, this builds the grid and starts loading. Each call adds one more spacing
     * decoration, so it should run once per view.
     */
    fun getDialogHeight() {
        val maxCount = maxSelectCount.value
        binding!!.loading.visibility = View.VISIBLE
        // The count text starts at zero selected, e.g. 0 and 9 when maxSelectCount is 9.
        binding!!.errorTextView.text = getString(R.string.album_selected_count, 0, maxCount)
        val rv = binding!!
        val layoutManager = GridLayoutManager(requireActivity(), 4)
        rv.list.layoutManager = layoutManager
        rv.list.addItemDecoration(ItemSpacingDecoration(rv.list, DisplayUtils.dp(1f)))
        rv.list.itemAnimator = null
        // Runs in the view lifecycle scope, so loading is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycle.coroutineScope.launch {
            albumLoader.load(rv.list, action)
            // Hiding the spinner, setting the selection listener and registering the adapter wait
            // until load returns.
            rv.loading.visibility = View.GONE
            (rv.list.adapter as MediaAdapter).selectionListener = PictureFragmentSupplier(this@PictureFragment)
            ViewUtils.register(rv.list.adapter!!)
        }
        // Confirming only posts PictureSelectedEvent; whatever subscribes to it acts on the
        // selection.
        rv.confirmButton.setOnClickListener { ViewUtils.postEvent(PictureSelectedEvent()) }
    }

    /**
     * Null before the binding is ready, which makes the ad handlers below do nothing.
     */
    fun findAdContainer(): FrameLayout? = if (isBindingReady()) binding!!.adContainer else null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdCompatEvent(event: AdCompatEventArg) {
        // Returns early when the referenced object is null.
        val instance = event.ref.get() as AdState? ?: return
        val delegate = instance.delegate
        // Only banner events matter: AdLoaded shows the container, AdFailed and AdClosed hide it,
        // and other states change nothing.
        if (delegate.appId == "banner") {
            when (instance) {
                is AdLoaded -> {
                    findAdContainer()?.isVisible = true
                }

                is AdFailed -> {
                    findAdContainer()?.isVisible = false
                }

                is AdShown -> {}
                is AdClosed ->
                    findAdContainer()?.isVisible = false

                is AdClicked -> {}
                else -> {}
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPermissionSettingDialogEvent(event: PermissionSettingDialogEvent) {
        showAdOrFinish(false)
    }

    /**
     * Only a Picture album type whose actionId is not "gif_picture" tries to pop the back stack;
     * any other case, e.g. actionId "gif_picture", finishes the activity. When there is nothing to
     * pop, force navigates to the albums screen, otherwise the activity finishes.
     */
    fun showAdOrFinish(force: Boolean) {
        val albumType = action.albumType
        var needShow = false
        if (albumType is AlbumType.Picture) {
            needShow = true
            if (action.actionId == "gif_picture") {
                needShow = false
            }
        }
        if (!needShow) {
            requireActivity().finish()
        } else {
            val navigator = findNavController()
            if (!navigator.popBackStack()) {
                if (force) {
                    navigator.navigate(R.id.action_picture_to_albums, null, null)
                    return
                }
                requireActivity().finish()
            }
        }
    }
}
