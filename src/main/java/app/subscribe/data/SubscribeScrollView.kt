/*
 * Base view for a scrolling paywall. Once inflated, it wires the legal links and close button and
 * hides close when the scene config's subCloseControl is 0. It also builds the video pager, with
 * one custom tab per video. Product details arrive asynchronously: showVideoList posts a
 * DispatchTask, and onUpdate merges the answer into productDetailMap on the main thread before
 * calling onProductMapUpdated. Two endlessly repeating animations run on the start button. They
 * are cancelled, and the page callback is removed, when the view detaches. Subclasses supply
 * getSelectSkuId and may override the video list and the offscreen limit.
 */
package app.subscribe.data

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import app.aging.BranchLambda
import app.billing.BillingResponseCode
import app.billing.ListCallback
import app.billing.ProductDetails
import app.ui.dispatch3.UiActionRunnable
import app.ui.tasks.DispatchTask
import app.util2.ViewUtils

import com.torvitec.video.R
import com.torvitec.video.activity.BannerListener
import com.torvitec.video.activity.PageChangeDispatcher
import com.torvitec.video.activity.SubscribeActivity
import com.torvitec.video.activity.ViewSwitchListener
import com.torvitec.video.utils.AppCompatRtlImageView
import com.google.android.material.tabs.TabLayout

import subscription.SubscribeListener

/**
 * The context must implement SubscribeListener, or the cast at construction throws. The view also
 * receives billing product lists through ListCallback.
 */
abstract class SubscribeScrollView(context: Context, attr: AttributeSet?) : NestedScrollView(context, attr, 0), ListCallback {
      /**
       * The view is looked up on every access. Because the type is non-null, a layout without
       * R.id.ivCancel throws when onFinishInflate reaches it.
       */
      internal val ivCancel: ImageView
          get() = findViewById(R.id.ivCancel)
      private val tvSubscribeMgr: View?
          get() = findViewById(R.id.tvSubscribeMgr)
      var pagerRecyclerView: RecyclerView? = null
      /**
       * Several members cast this further to SubscribeActivity (loading dialog, scene config), so
       * those members need exactly that activity.
       */
      var iSubscribe: SubscribeListener = getContext() as SubscribeListener
      var bounceAnimator: ObjectAnimator? = null
      var translationAnimator: ObjectAnimator? = null

      var initialized = true
      /**
       * Defaults to the number of videos, so ViewPager2 keeps every page created. It is read in
       * onFinishInflate right after subVideoList is reloaded.
       */
      open fun getOffscreenPageLimit(): Int {
        return subVideoList.size
    }
      var dismissedDialog = false
     private val viewPager: ViewPager2?
         get() = findViewById(R.id.vp)
    private val tabLayout: TabLayout?
        get() = findViewById(R.id.tabLayout)

     /**
      * Keyed by productId in insertion order. A product returned again replaces its earlier entry
      * but keeps its original position.
      */
     val productDetailMap = linkedMapOf<String, ProductDetails>()
      /**
       * onFinishInflate replaces this with getSubVideoListInternal() when the layout has a pager,
       * so a subclass override of that method takes effect only there.
       */
      var subVideoList: List<SubVideoData> = VideoListHolder.getList() as List<SubVideoData>


      open fun getSubVideoListInternal(): List<SubVideoData> = VideoListHolder.getList() as List<SubVideoData>
      abstract fun getSelectSkuId(): String?
    var currentPage = -1

    /**
     * Registered on the pager in onFinishInflate and unregistered in onDetachedFromWindow.
     */
    val pageChangeListener = PageChangeDispatcher(this, 2)

    open fun onProductMapUpdated(productDetailMap: LinkedHashMap<String, ProductDetails>) {

    }

    /**
     * The task runs on an animation frame at least 150 ms later, with this view passed twice
     * beside the product ids. The answer comes back through onUpdate(responseCode, list).
     */
    fun showVideoList(products: List<String>) {
        postOnAnimationDelayed(DispatchTask(this, products, this, 5), 150)
    }

    fun startSlideAnimation(layout: ConstraintLayout) {
        val seeThroughView = findViewById<AppCompatRtlImageView?>(R.id.ivSeeTheoughView)

        if (seeThroughView != null) {
            // 获取背景图片宽度
            val imageWidth = seeThroughView.width

            // 设置起始位置和结束位置
            val startX = -imageWidth.toFloat()
            // Example: with an image 100 px wide and a layout 300 px wide, translationX runs from
            // -100 to 400 on every 500 ms pass.
            val endX = layout.width + imageWidth.toFloat()

            // 取消之前可能存在的动画
            translationAnimator?.cancel()

            // 创建新的动画
            val animator = ObjectAnimator.ofFloat(seeThroughView, "translationX", startX, endX).apply {
                duration = 500L  // 动画时长
                repeatCount = ObjectAnimator.INFINITE  // 无限重复
                repeatMode = ObjectAnimator.RESTART  // 重新开始模式
            }

            // 保存动画引用并启动
            animator.start()
            // Kept so that a later call and onDetachedFromWindow can cancel it, because an
            // INFINITE animator never ends on its own.
            translationAnimator = animator
        }


    }

    /** Starts the start button's animations: the light sweeping over it and the swinging preview. */
    fun prepareStartLayout(layout: ConstraintLayout) {
        // The sweep is posted so it runs after layout, when both widths are measured; with widths
        // of 0 it would go from 0 to 0 and never move. The bounce needs no widths, so it starts at
        // once.
        layout.post { startSlideAnimation(layout) }
        startBounceAnimation()
    }

    /** The scene's first product, or "" when it lists none. */
    fun selectFirstSku(): String = subscribeBean.sceneSkuList.firstOrNull() ?: ""

    /** Shows the paywall's loading dialog until the product details arrive. */
    fun showLoadingDialog() = (iSubscribe as SubscribeActivity).showLoadingDialog()

    /** Asks the store for the details of the products skus; they come back through onUpdate(code, list). */
    fun onUpdate(skus: List<String>) = showVideoList(skus)

    /** True while the pager is moved by code rather than by the user. */
    var isProgrammaticScroll = false
    /**
     * currentPage starts at -1, and clamping keeps this index from ever being negative.
     */
    val currentPosition: Int
        get() = currentPage.coerceAtLeast(0)

    fun scrollToPosition(position: Int) {
        // Passing false jumps to the page without smooth scrolling.
        viewPager?.setCurrentItem(position, false)
    }

    fun startBounceAnimation() {
        // 获取预览ImageView
        val ivPreview = findViewById<AppCompatRtlImageView?>(R.id.mAutoSwitchView)
        if (ivPreview != null) {
            // 左右摆动的距离
            val toX = ViewUtils.dpToPxFloat(4 * 2, context)

            // 取消之前可能存在的动画
            bounceAnimator?.cancel()

            // 创建新的动画
            val animator = ObjectAnimator.ofFloat(ivPreview, "translationX", 0f, toX, 0f, -toX, 0f).apply {
                // The keyframes 0, +x, 0, -x, 0 end where they start, so RESTART loops without a
                // jump. Each 500 ms linear cycle is one full swing of 8 dp to each side.
                repeatMode = ObjectAnimator.RESTART
                repeatCount = ObjectAnimator.INFINITE
                interpolator = LinearInterpolator()
                duration = 500  // 设置动画时长
            }

            // 保存动画引用并启动
            animator.start()
            bounceAnimator = animator
        }
    }

    /**
     * Final so that subclasses react through onProductMapUpdated instead of replacing the merge.
     */
    final override fun onUpdate(responseCode: BillingResponseCode, productDetailList: List<ProductDetails>) {
        // Snapshotted before posting, so later changes to the caller's list do not affect the
        // merge.
        val details = productDetailList.toList()
        // The store answers on its own thread; the map is merged and the prices are set on the main thread.
        post {
            for (productDetail in details) {
                productDetailMap[productDetail.productId] = productDetail
            }
            // Queued for a later animation frame, so it runs only after onProductMapUpdated below
            // has returned.
            postOnAnimation(UiActionRunnable(13, this))
            onProductMapUpdated(productDetailMap)
        }
    }



    fun getSubscribeBean() = (iSubscribe as SubscribeActivity).subscribeBean
    /**
     * The getter gets the JVM name subscribeBeanValue so it does not clash with the
     * getSubscribeBean() function above; each read repeats that cast.
     */
    val subscribeBean: abtest.SceneConfig @JvmName("subscribeBeanValue") get() = getSubscribeBean()

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Both animators repeat forever, so they must be cancelled here or they keep running for a
        // detached view.
        translationAnimator?.cancel()
        bounceAnimator?.cancel()

        viewPager?.unregisterOnPageChangeCallback(pageChangeListener)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()


        findViewById<TextView>(R.id.tvPrivate)?.setOnClickListener(SubscribeClickListener(this, CLICK_TYPE_PRIVACY))
        findViewById<TextView>(R.id.tvTerms)?.setOnClickListener(SubscribeClickListener(this, CLICK_TYPE_TERMS))

        // close is non-null only when subCloseControl is 0. That value hides the button, although
        // the click listener below is still attached.
        val close = getSubscribeBean().subCloseControl.takeIf { it == 0 }

        if (close != null) {
            ViewUtils.hideView(ivCancel)
        }

        ivCancel.setOnClickListener(SubscribeClickListener(this, CLICK_TYPE_CLOSE))

        tvSubscribeMgr?.let { ViewUtils.bindClick(it, BranchLambda(25, this)) }

        viewPager?.let {
            // Reloaded here so a subclass override is used, and before the offscreen limit is
            // derived from the list's size.
            subVideoList = getSubVideoListInternal()

            it.offscreenPageLimit = getOffscreenPageLimit()

            tabLayout?.also { tabLayout ->
                subVideoList.forEachIndexed { index, _ ->
                    val tab = tabLayout.newTab()


                    tabLayout.addTab(tab)

                    tabLayout.getTabAt(index)?.let { tabAt ->
                        val tabView = LayoutInflater.from(context).inflate(R.layout.item_sub_video_tab, null)

                        tabView.findViewById<View>(R.id.indicatorLeft).apply {
                            // The first tab shows only its right indicator and every later tab
                            // only its left one. For example, with three videos: tab 0 shows
                            // right, tabs 1 and 2 show left.
                            visibility = if(index == 0) View.INVISIBLE else View.VISIBLE
                        }

                        tabView.findViewById<View>(R.id.indicatorRight).apply {
                            visibility = if(index == 0) View.VISIBLE else View.INVISIBLE
                        }


                        tabAt.setCustomView(tabView)
                    }


                }

                tabLayout.addOnTabSelectedListener(ViewSwitchListener(1))
            }

            it.adapter = BannerListener(subVideoList, 2)

            // A ViewPager2's first child is its internal RecyclerView, which is kept here for
            // direct access.
            pagerRecyclerView = viewPager?.getChildAt(0) as RecyclerView

            it.registerOnPageChangeCallback(pageChangeListener)

            it.setCurrentItem(0, false)
        }

    }

    companion object {
        private const val CLICK_TYPE_PRIVACY = 0
        private const val CLICK_TYPE_TERMS = 1
        private const val CLICK_TYPE_CLOSE = 2

        /** The video pager of view, if its layout has one. */
        @JvmStatic
        fun viewPagerOf(view: SubscribeScrollView): ViewPager2? = view.viewPager

        /** The tab strip of view, if its layout has one. */
        @JvmStatic
        fun tabLayoutOf(view: SubscribeScrollView): TabLayout? = view.tabLayout
    }
}
