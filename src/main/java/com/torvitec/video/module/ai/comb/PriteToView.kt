/*
 * Shows one image taken from a PriteToState's text in a full-size, center-cropped child, with
 * optional overlays for loading, retry and a fallback logo. setData either calls setError, or
 * calls setLoading and then setUpImage. setLoading, setError and reset each change which overlays
 * are visible and record a PreviewState in state, whose setter also forwards it to viewModel.
 * loadedOnce is shared by setUpImage, reset and showImage: until showImage sets it, loads get the
 * InterstitialCallback transform and reset may show the fallback logo. Children are built in
 * onFinishInflate, so setData and showImage need inflation to have finished, since imageView is
 * lateinit.
 */
package com.torvitec.video.module.ai.comb

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.camera.core.impl.utils.executor.i_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import com.airbnb.lottie.LottieAnimationView
import com.torvitec.video.R
import com.torvitec.video.utils.AppCompatPremiumTextView
import com.bumptech.glide.d_2
import com.bumptech.glide.request.RequestOptions
import app.priteto.PriteToImageListener
import app.priteto.PriteToViewModel
import app.priteto.ResumeContinuation
import imaging.InterstitialCallback
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch
import app.album.task.ActiveState
import app.album.task.ErrorState
import app.album.task.IdleState
import app.album.task.PreviewState
import app.album.task.ReadyState

/**
 * PriteToView
 * 图片预览与加载视图，支持 Lottie 加载动画、Glide 加载图片以及错误状态展示。
 */
public class PriteToView : ConstraintLayout {

    /**
     * Created in onFinishInflate; reading it before then throws
     * UninitializedPropertyAccessException, which is what setUpImage would hit.
     */
    public lateinit var imageView: AppCompatImageView
    /**
     * Null when skipLoadingView is true, so every use goes through ?. and the loading background
     * is mostly toggled inside those blocks.
     */
    public var loadingAnimation: LottieAnimationView? = null
    public var errorTextView: AppCompatPremiumTextView? = null
    public var loadingBackground: View? = null
    public lateinit var backgroundView: View
    /**
     * Created only when showFallbackImage is true; otherwise it stays null and every fallback
     * toggle does nothing.
     */
    public var fallbackImageView: AppCompatImageView? = null
    /**
     * Assigned from outside; nothing in this view sets it.
     */
    public var viewModel: PriteToViewModel? = null

    /**
     * 为 true 时不创建错误提示与 Lottie 加载视图
     */
    public val skipLoadingView: Boolean
    /**
     * Read from index 0 of R.styleable.pairAttrs; it decides whether onFinishInflate creates
     * fallbackImageView and whether reset may show it.
     */
    public val showFallbackImage: Boolean

    /**
     * Every assignment is pushed to the view model's eventFlow, but only when viewModel is
     * non-null. The view's own state is updated either way.
     */
    internal var state: PreviewState = ReadyState.INSTANCE
        private set(value) {
            field = value
            // Copied into a local so the null check and the launched block use the same view
            // model, even if the property is reassigned in between.
            val combViewModel = viewModel
            if (combViewModel != null) {
                combViewModel.viewModelScope.launch {
                    ResumeContinuation(combViewModel, value)()
                }
            }
        }

    /**
     * Last value given to setData, kept so that showImage can reload it after reset.
     */
    internal var data: PriteToState? = null

    /**
     * Only ever moves from false to true, in showImage; its starting value comes from d_2.N().
     */
    private val loadedOnce: AtomicBoolean = AtomicBoolean(d_2.N())

    /**
     * 初始化方法
     *
     * @param context
     *     上下文环境，用于创建 View 及获取系统服务
     * @param attrs
     *     XML 布局中配置的属性集，解析自定义风格属性
     */
    public constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.pairAttrs)
        // Both flags default to false when the attribute is absent; as vals they are fixed before
        // onFinishInflate reads them.
        showFallbackImage = array.getBoolean(0, false)
        skipLoadingView = array.getBoolean(1, false)
        array.recycle()
    }

    /**
     * Starts a load of data.text into imageView. showImage may pass data whose text is empty,
     * because setData stores data before checking it.
     */
    private fun setUpImage(data: PriteToState) {
        val hasLoadedSuccessfully = loadedOnce.get()
        val view = imageView
        val url = data.text
        var builder = d_2.P(view, url)
        // The InterstitialCallback transform applies only until showImage first sets loadedOnce.
        // The listener receives the flag as read at this call. If listener returns null, the chain
        // restarts from d_2.P(view, url) with neither the transform nor the listener.
        if (!hasLoadedSuccessfully) {
            val callBack = InterstitialCallback()
            builder = builder.apply(RequestOptions().transform(callBack))
        }
        (builder.listener(PriteToImageListener(this, hasLoadedSuccessfully)) ?: d_2.P(view, url)).into(view)
    }


    /**
     * Stops the loading overlay and sets state to ErrorState. showImage waits for that state
     * before reloading, and in it setLoading(false) and setError(false) do nothing.
     */
    public fun reset() {
        loadingAnimation?.apply {
            pauseAnimation()
            visibility = View.GONE
            loadingBackground?.visibility = View.GONE
        }
        errorTextView?.apply {
            visibility = View.GONE
        }
        state = ErrorState.INSTANCE
        // Example: with showFallbackImage true and showImage never called, the logo becomes
        // visible. Once showImage has run, the logo and the loading background are hidden instead.
        if (showFallbackImage && !loadedOnce.get()) {
            fallbackImageView?.run {
                visibility = View.VISIBLE
            }
        } else {
            fallbackImageView?.run {
                visibility = View.GONE
            }
            loadingBackground?.run {
                visibility = View.GONE
            }
        }
    }


    /**
     * 置位已加载标记；若上一次加载已结束，则重新加载当前图片。
     */
    public fun showImage() {
        // compareAndSet leaves the flag true on repeated calls, so from now on setUpImage skips
        // the transform and reset hides the fallback.
        loadedOnce.compareAndSet(false, true)
        // Reloads only after reset has left state at ErrorState; in any other state the call only
        // sets the flag. With no data stored yet, nothing loads.
        if (state == ErrorState.INSTANCE) {
            fallbackImageView?.run {
                visibility = View.GONE
            }
            loadingBackground?.run {
                visibility = View.GONE
            }
            data?.let {
                setUpImage(it)
            }
        }
    }

    /**
     * 视图完成解析后回调，用于构建并动态添加子 View
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        // Added first, with MATCH_PARENT (-1) in both directions, so it fills the layout.
        imageView = AppCompatImageView(context, null)
            .apply {
                scaleType = ImageView.ScaleType.CENTER_CROP // 切图
            }
            .also {
                addView(it, ConstraintLayout.LayoutParams(-1, -1))
            }
        // With skipLoadingView true, the three loading and error views stay null and setLoading is
        // not called here, so state remains ReadyState.
        if (!skipLoadingView) {
            errorTextView = AppCompatPremiumTextView(context, null)
                .apply {
                    setText(R.string.retry)
                    setTextColor(-0x1)
                    textSize = 20f
                    gravity = 17
                    isSingleLine = true
                    setBackgroundResource(R.drawable.ad_retry)
                    visibility = View.GONE
                }
                .also {
                    addView(
                        it,
                        ConstraintLayout.LayoutParams(0, 0).apply {
                            topToTop = 0
                            startToStart = 0
                            endToEnd = 0
                            bottomToBottom = 0
                        })
                }
            loadingBackground = View(context).apply {
                setBackgroundResource(R.drawable.ad_retry)
            }.also {
                addView(it, ConstraintLayout.LayoutParams(-1, -1))
            }
            loadingAnimation = LottieAnimationView(context).apply {
                setImageAssetsFolder("ai_loading/images")
                setAnimation("ai_loading/data.json")
                // -1 repeats the animation until pauseAnimation is called.
                repeatCount = -1
            }.also {
                addView(
                    it,
                    ConstraintLayout.LayoutParams(0, 0).apply {
                        // Width is 3/7 of the parent and height follows the 160:100 ratio, so a
                        // 700 px parent gives a 300 px by about 188 px animation, centered by the
                        // four parent constraints.
                        dimensionRatio = "160:100"
                        matchConstraintPercentWidth = 3 / 7f
                        topToTop = 0
                        startToStart = 0
                        endToEnd = 0
                        bottomToBottom = 0
                    }
                )
            }
            // 应用默认状态配置
            setLoading(false)
        }
        if (showFallbackImage) {
            fallbackImageView = AppCompatImageView(context, null)
                .apply {
                    setImageResource(R.drawable.common_photo_group_guide_logo)
                    visibility = View.GONE
                }
                .also {
                    addView(
                        it,
                        ConstraintLayout.LayoutParams(0, 0)
                            .apply {
                                // A square logo at 2/7 of the parent width, for example 200 by 200
                                // px in a 700 px parent, hidden until reset shows it.
                                dimensionRatio = "1:1"
                                matchConstraintPercentWidth = 2 / 7f
                                topToTop = 0
                                startToStart = 0
                                endToEnd = 0
                                bottomToBottom = 0
                            }
                    )
                }

        }
        backgroundView = View(context)
            .also {
                addView(it, ConstraintLayout.LayoutParams(-1, -1))
            }
        with(context) {
            // The background is assigned only when this lookup returns non-null; otherwise
            // backgroundView keeps no background.
            i_2.e(this, R.drawable.comb_bg)
                ?.let {
                    backgroundView.background = it
                }
        }

    }

    /**
     * Searches this view and its descendants for a TextView tagged tv_db_view, and does nothing
     * when none is found.
     */
    public fun setDebug(msg: String) {
        findViewWithTag<TextView?>("tv_db_view")?.let {
            it.text = msg
        }
    }

    /**
     * isLoadImgFail true always shows the retry text; false is ignored right after reset. When it
     * goes ahead, the loading overlay and the fallback are hidden and state becomes IdleState.
     */
    public fun setError(isLoadImgFail: Boolean) {
        if (!isLoadImgFail && state == ErrorState.INSTANCE) {
            return
        }
        errorTextView?.run {
            visibility = View.VISIBLE
        }
        loadingAnimation?.run {
            pauseAnimation()
            visibility = View.GONE
            loadingBackground?.visibility = View.GONE
        }
        fallbackImageView?.run {
            visibility = View.GONE
        }
        state = IdleState.INSTANCE
    }

    public fun setLoading(reload: Boolean) {
        // After reset, only reload true gets past this guard. In that state setData's
        // setLoading(false) is skipped, yet setData still starts the load.
        if (state == ErrorState.INSTANCE && !reload) {
            return
        }
        loadingAnimation?.run {
            visibility = View.VISIBLE
            // Avoids restarting an animation that is already running when setLoading is called
            // twice.
            if (!isAnimating) {
                playAnimation()
            }
            loadingBackground?.visibility = View.VISIBLE
        }
        errorTextView?.run {
            visibility = View.GONE
        }
        fallbackImageView?.run {
            visibility = View.GONE
        }
        state = ActiveState.INSTANCE
    }

    public fun setData(data: PriteToState) {
        this.data = data
        // Null or empty text shows the retry text at once and starts no load; data is stored first
        // in both cases.
        if (data.text.isNullOrEmpty()) {
            setError(true)
        } else {
            setLoading(false)
            // 去加载图片
            setUpImage(data)
        }
    }
}
