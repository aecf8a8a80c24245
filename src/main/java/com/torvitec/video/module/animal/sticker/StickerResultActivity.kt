/*
 * Shows the stickers passed to this screen in a list and lets the user place them on a drawing
 * view, then turns that view into the result bitmap. Picking a sticker goes through onUnlocked,
 * which may turn on the watermark for VIP stickers, clears the VIP flag, moves the list selection
 * and calls addSticker. Each index returned by the drawer is kept in pendingDeleteIndices until a
 * StickerTipsEvent confirms or drops it. selectedIndex and pendingIndex are list positions shared
 * by the adapter, the unlock methods and the delete handler. onDestroy releases the drawer and
 * recycles the cached face-morph bitmaps named by the state.
 */
package com.torvitec.video.module.animal.sticker

import app.subscribe.data.getSubscribeBean
import android.graphics.Bitmap
import android.graphics.Canvas
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.torvitec.video.module.action.BaseAction
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.AppContextHolder
import com.torvitec.video.R
import com.torvitec.video.module.animal.sticker.view.Sticker
import com.torvitec.video.module.animal.sticker.view.StickerDrawerView
import com.bumptech.glide.e_2
import app.dialog.BaseActivity
import databinding.ActivityFaceStickerBinding
import animal.face.morph.FaceMorphCache
import com.torvitec.video.module.animal.animal_face.FaceMorph
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import model.StickerInfo
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import analytics.AnalyticsEvent
import app.result.BaseResultActivity
import app.sticker.result.CollectorAdapter
import app.sticker.result.StickerResultProvider
import app.sticker.StickerImage
import androidx.core.view.doOnLayout
import app.sticker.StickerView
import sticker.StickerTipsEvent
import toast.ToastUtils

class StickerResultActivity :
    BaseResultActivity<ActivityFaceStickerBinding>(ActivityFaceStickerBinding::bind) {

    companion object {
        /** Opens the sticker page with the action ("extra_action") and its state ("state"). */
        fun open(activity: FragmentActivity, action: BaseAction, state: StickerState?) {
            activity.startActivity(Intent(activity, StickerResultActivity::class.java)
                .putExtra("extra_action", action).putExtra("state", state))
        }
    }

    /**
     * The state comes from the "state" extra, and a new empty StickerState is used when that extra
     * is missing or of another type, so later code never sees null.
     */
    val stateLazy = lazy {
        intent.getSerializableExtra("state") as? StickerState ?: StickerState()
    }
    private val stickerState by stateLazy

    @Suppress("UNCHECKED_CAST")
    private val stickers by lazy {
        (intent.getSerializableExtra("stickers") as? List<Sticker>).orEmpty()
    }
    private val stickerAdapterLazy = lazy { CollectorAdapter(this) }

    /**
     * The list's data, copied from stickers. onUnlocked and onUnlockAll clear the VIP flags on
     * these same objects.
     */
    val selectedStickers = ArrayList<Sticker>()
    /**
     * Drawer indices returned by addSticker that the next confirmed StickerTipsEvent removes.
     */
    val pendingDeleteIndices = ArrayList<Int>()
    /**
     * List position drawn as selected, or -1 when none is; onUnlocked redraws the old and the new
     * position.
     */
    var selectedIndex = -1
    /**
     * Position in selectedStickers that onUnlocked applies. It must be a valid index before
     * onUnlocked runs, because -1 makes the list lookup throw.
     */
    var pendingIndex = -1
    val recyclerView: RecyclerView
        get() = getStickerRecyclerView()
    /** Set by the list when it scrolls to a sticker not yet laid out. */
    var scrollPending = false
    var pendingPosition = -1
    /**
     * Forwards the drawer's watermark taps to onWatermarkClick. It is set on the drawer once the
     * stickers are known not to be empty.
     */
    private val watermarkClickListener = object : StickerView {
        override fun onWatermarkClickListener() {
            onWatermarkClick()
        }
    }

    override fun onAfterStubResultViewBinding(stub: View) {
        // With no stickers there is nothing to show, so the page shows a toast and closes before
        // any view is wired.
        if (stickers.isEmpty()) {
            ToastUtils.show(R.string.sticker_lose)
            finish()
            return
        }
        getDrawerView().iWatermarkClickListener = watermarkClickListener
        lifecycleScope.launch {
            // The stickers are copied in before the adapter is attached, so the adapter's first
            // layout already sees every row.
            selectedStickers.addAll(stickers)
            getStickerRecyclerView().layoutManager = StickerResultProvider(this@StickerResultActivity, 4)() as RecyclerView.LayoutManager
            getStickerRecyclerView().adapter = getStickerAdapter()
            // The picked photo (the state's morph bitmaps) is the drawer's base image once it has its size.
            (StickerResultProvider(this@StickerResultActivity, 1)() as List<*>).forEach { StickerDrawerView.putSourceImage(getDrawerView(), StickerImage(it)) }
            // doOnLayout holds the refresh back until the drawer has a size, or runs it at once if
            // the drawer is already laid out.
            getDrawerView().doOnLayout { getDrawerView().refreshStickers() }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        getDrawerView().release()
        // For each key, only the first cached pair with that key has its bitmap recycled and is
        // taken out of the shared cache. Keys with no entry are skipped.
        stickerState.faceMorphKeyCache.forEach { makeKey ->
            @Suppress("UNCHECKED_CAST") val faceMorphs = FaceMorphCache.cachedMorphs as ArrayList<Pair<Int, FaceMorph>>
            faceMorphs.find { it.first == makeKey }?.let { pair ->
                pair.second.bitmap.recycle()
                faceMorphs.remove(pair)
            }
        }
    }

    /**
     * 确认删除后移除已添加的贴纸
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStickerDeleteEvent(stickerDeleteEvent: StickerTipsEvent) {
        // Only a confirmed event removes the recorded stickers and resets the selection. The
        // dialog is dismissed either way.
        if (stickerDeleteEvent.flag) {
            pendingDeleteIndices.takeIf { it.isNotEmpty() }?.apply {
                forEach {
                    getDrawerView().removeSticker(it)
                }
                clear()
                getDrawerView().refreshStickers()
            }
            getStickerAdapter().notifyItemChanged(selectedIndex)
            selectedIndex = -1
            pendingIndex = -1
        }
        stickerDeleteEvent.dialog.dismissAllowingStateLoss()
    }

    /** BaseResultActivity's back (leave dialog) covers an unsaved result in this version. */
    fun onBackClick() {
        onBackPressed()
    }

    /**
     * Apply All Stickers
     */
    fun onUnlockAll() {
        // Every sticker loses its VIP flag and all rows are redrawn. Because the pending sticker
        // is then no longer VIP, the watermark branch in onUnlocked is skipped, and the watermark
        // is also turned off here.
        selectedStickers.apply {
            forEach { it.clearVip() }
            getStickerAdapter().notifyItemRangeChanged(0, size)
        }
        getDrawerView().getImgDrawer()?.setFlipped(false)
        onUnlocked()
    }

    /**
     * Apply Sticker
     */
    fun onUnlocked() {
        val selectedSticker = selectedStickers[pendingIndex]
        val img = getDrawerView().getImgDrawer()
        // The watermark is only decided for a VIP sticker while the watermark is off. So
        // wasVisible is always false here, and the event is reported whenever show turns true.
        if (img != null && selectedSticker.isVip() && !img.isFlipped) {
            val wasVisible = img.isFlipped
            //非VIP且场景开关打开时显示水印
            val show = !e_2.o().isSubscribed() &&
                    e_2.o().getSubscribeBean(7, AppContextHolder.getAppContext())?.isSceneSwitchOn == true
            img.setFlipped(show)
            if (show && !wasVisible) {
                AnalyticsEvent().apply {
                    eventName = "f000_watermark"
                    statKey = this@StickerResultActivity.action.statKey
                    materialId = this@StickerResultActivity.action.materialId
                }.report()
            }
        }
        selectedSticker.clearVip()
        // Example: with selectedIndex 2 and pendingIndex 5, row 2 is redrawn unselected,
        // selectedIndex becomes 5, and row 5 is redrawn selected.
        getStickerAdapter().apply {
            notifyItemChanged(selectedIndex)
            selectedIndex = pendingIndex
            notifyItemChanged(selectedIndex)
        }
        addSticker(StickerInfo().apply { image = selectedSticker.getImage() })
    }

    /**
     * 添加贴纸到绘制视图，添加失败时弹出提示
     * @param stickerInfo sticker info
     */
    fun addSticker(stickerInfo: StickerInfo) {
        // The drawer returns a non-negative index on success. A negative value means the sticker
        // was not added, and only a toast follows.
        val index = getDrawerView().addSticker(stickerInfo)
        if (index >= 0) {
            // Recording the index lets a later confirmed StickerTipsEvent take this sticker back
            // out.
            pendingDeleteIndices.add(index)
            getDrawerView().refreshStickers()
        } else {
            val error = getString(R.string.maximum_sticker_limit_reached)
            ToastUtils.show(0, error)
        }
    }

    /**
     * 获取贴纸适配器
     */
    internal fun getStickerAdapter(): CollectorAdapter {
        return stickerAdapterLazy.value
    }

    /**
     * 获取贴纸列表的ReclcyView
     */
    fun getStickerRecyclerView(): RecyclerView {
        return binding2.rvSticker
    }

    /**
     * 获取贴纸绘制视图
     */
    fun getDrawerView(): StickerDrawerView {
        return binding2.drawerView
    }

    /**
     * A cold flow, so the snapshot is taken each time it is collected. The drawer must already be
     * laid out, because Bitmap.createBitmap throws when the width or height is 0.
     */
    override fun getContentBindingInfo(): Flow<Bitmap?> = flow {
        val drawerView = getDrawerView()
        val bitmap = Bitmap.createBitmap(drawerView.width, drawerView.height, Bitmap.Config.ARGB_8888)
        drawerView.draw(Canvas(bitmap))
        emit(bitmap)
    }

    override fun getLayoutId(): Int = R.layout.activity_face_sticker

    /**
     * Fixed reward label for this page; retake and share are turned off below.
     */
    fun rewardType(): String {
        return "hair reward"
    }

    fun isRetakeEnabled(): Boolean = false

    fun isShareEnabled(): Boolean = false
}
