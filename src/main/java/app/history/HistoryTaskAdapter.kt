/*
 * Binds TaskData rows into a two-column grid of cards with a 2:3 shape. The init block draws one
 * shared placeholder bitmap sized to a card, and every bind reuses it as Glide's placeholder and
 * error image. onCreateViewHolder inflates the item layout, looks up each required child by ID
 * into an ItemBinding and fixes the root height. onBindViewHolder then picks a status presentation
 * from the task's codes, loads the cover image and wires the card's click action.
 */
package app.history

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.ListAdapter
import app.aging.FeatureRouter
import app.AppContextHolder
import activity.ActivityStackUtil
import app.subscribe.binding.ItemBinding
import app.action.DispatchLambda
import ai.draw.ui.ClickHandler
import app.util2.ViewUtils
import com.torvitec.video.common.network.body.ModelPresetData
import com.torvitec.video.data.bean.TaskData
import com.bumptech.glide.Glide
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

/**
 * 历史任务列表适配器
 */
class HistoryTaskAdapter(
    val host: FeatureRouter,
    val callback: HistoryClickHandler
) : ListAdapter<TaskData, BindingViewHolder>(TaskDiffCallback()) {

    /**
     * Built once per adapter and shared by all holders, so bitmap memory does not grow with the
     * row count.
     */
    val placeholder: BitmapDrawable

    init {
        // 生成占位图：深灰底色，中间绘制缩放后的图标
        val width = (ActivityStackUtil.getScreenWidth() - ViewUtils.dpToPxInt(40)) / 2
        // Dividing by 0.6666667 turns width into a 2:3 height, roughly 720 for 480; toInt
        // truncates the result. onCreateViewHolder uses the same formula, so the placeholder
        // matches the card.
        val height = (width.toFloat() / 0.6666667f).toInt()
        // The icon side is about 28.7% of the width, rounded by +0.5: 480 gives 138.
        val iconSize = (width.toFloat() * 0.2866242f + 0.5f).toInt()
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val icon = ActivityStackUtil.createIcon(iconSize, iconSize)
        // Rescales only when the created icon is not already iconSize wide.
        val scaledIcon = if (icon.width != iconSize) ActivityStackUtil.scaleBitmap(icon, iconSize, iconSize, true) else icon
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.parseColor("#222222"))
        val matrix = Matrix()
        // Offsets the icon by half the leftover space on each axis so it sits centred.
        matrix.postTranslate((width - iconSize) / 2.0f, (height - iconSize) / 2.0f)
        canvas.drawBitmap(scaledIcon, matrix, null)
        val resources = AppContextHolder.getContext().resources
        placeholder = BitmapDrawable(resources, bitmap)
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val binding = holder.binding

        val taskData = getItem(position)        // 获取当前行数据

        // This view is optional, so every use is null-safe.
        val mockFail: View? = binding.rootLayout.findViewWithTag("mockFail")

        // Holders are recycled, so the view is reset to hidden here and only the branches below
        // show it again.
        mockFail?.visibility = View.GONE

        val owner = holder.adapter
        // The listener is attached even while the view is hidden, so it is ready whenever a branch
        // makes it visible.
        mockFail?.setOnClickListener(ClickHandler(4, owner, taskData))

        // This case shows only the result icon and mockFail. Every other case shows the status
        // group and overlay and hides the result icon.
        if (taskData.isResultCode3() && taskData.isStateCode12()) {
            // 隐藏状态组与遮罩，只显示结果图标
            binding.statusGroup.visibility = View.GONE
            binding.resultIcon.visibility = View.VISIBLE
            binding.overlayView.visibility = View.GONE
            mockFail?.visibility = View.VISIBLE
        } else {
            // With result code 3, the task must also have task data to reach this branch;
            // otherwise it falls to the checks below.
            if (taskData.isResultCode3() && taskData.getHasTaskData()) {
                binding.statusIcon.setImageResource(0x7f08010e)
                binding.titleText.setText(0x7f110271)
                binding.descText.setText(0x7f11026e)
                mockFail?.visibility = View.VISIBLE
            } else if (taskData.isResultCode4()) {
                binding.statusIcon.setImageResource(0x7f080116)
                binding.titleText.setText(0x7f110270)
                binding.descText.setText(0x7f110273)
            } else {
                binding.statusIcon.setImageResource(0x7f080128)
                binding.titleText.setText(0x7f110272)

                // 排队时间缺失时按 180 显示
                val context = binding.descText.context
                val taskResultDto = taskData.taskResultDto
                val queueTime = taskResultDto?.queueTime
                // When either taskResultDto or its queueTime is null, 180 is formatted into the
                // string instead.
                binding.descText.setText(
                    context.getString(
                        0x7f11026f,
                        queueTime ?: 180
                    )
                )
            }
            // These visibilities are set on every path through the else branch, so a recycled
            // holder never keeps the previous row's layout.
            binding.statusGroup.visibility = View.VISIBLE
            binding.resultIcon.visibility = View.GONE
            binding.overlayView.visibility = View.VISIBLE
        }

        val modelPresetData: ModelPresetData? = taskData.presetData

        // 通过 Glide 异步加载预览图
        val rootLayout = binding.rootLayout
        val url = modelPresetData?.getFirstAgingEntry()
        // The cross-fade starts from the shared placeholder, and a failed load falls back to the
        // same drawable.
        if (url != null) {
            Glide.with(rootLayout.context)
                .load(url)
                .placeholder(owner.placeholder)
                .transition(DrawableTransitionOptions.withCrossFade())
                .error(owner.placeholder)
                .into(binding.coverImage)
        } else {
            // Clearing cancels any Glide request still pending on this recycled view, so an older
            // row's image cannot land here later.
            Glide.with(rootLayout.context).clear(binding.coverImage)
            binding.coverImage.setImageDrawable(owner.placeholder)
        }
        // 条目点击处理
        ViewUtils.setClickAction(rootLayout, DispatchLambda(12, taskData, owner))
    }

    // 创建viewholder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        // 按两列宽度和 2:3 比例计算条目高度
        val aspectRatioHeight = ((ActivityStackUtil.getScreenWidth() - ViewUtils.dpToPx(40, parent.context)) / 2 / 0.6666667f).toInt()

        val view = LayoutInflater.from(parent.context).inflate(0x7f0c0078, parent, false)

        // 逐个查找子控件，缺失时记录其 ID 用于报错
        var missingId = 0x7f0900c3
        val container: ConstraintLayout? = ViewBindings.findChildViewById(view, 0x7f0900c3)
        if (container != null) {
            missingId = 0x7f09015c
            val statusGroup: Group? = ViewBindings.findChildViewById(view, 0x7f09015c)
            if (statusGroup != null) {
                missingId = 0x7f0901cd
                val imageView1: AppCompatImageView? = ViewBindings.findChildViewById(view, 0x7f0901cd)
                if (imageView1 != null) {
                    missingId = 0x7f0901dc
                    val imageView2: AppCompatImageView? = ViewBindings.findChildViewById(view, 0x7f0901dc)
                    if (imageView2 != null) {
                        missingId = 0x7f0901ea
                        val imageView3: AppCompatImageView? = ViewBindings.findChildViewById(view, 0x7f0901ea)
                        if (imageView3 != null) {
                            missingId = 0x7f090281
                            val overlayView: View? = ViewBindings.findChildViewById(view, 0x7f090281)
                            if (overlayView != null) {
                                missingId = 0x7f0903a2
                                val textView1: AppCompatTextView? = ViewBindings.findChildViewById(view, 0x7f0903a2)
                                if (textView1 != null) {
                                    missingId = 0x7f0903a3
                                    val textView2: AppCompatTextView? = ViewBindings.findChildViewById(view, 0x7f0903a3)
                                    if (textView2 != null) {
                                        val rootView = view as ConstraintLayout
                                        val binding = ItemBinding(rootView, statusGroup, imageView1, imageView2,
                                            imageView3, overlayView, textView1, textView2)

                                        // 设定根布局尺寸
                                        val lp = rootView.layoutParams as ViewGroup.LayoutParams
                                        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                                        lp.height = aspectRatioHeight
                                        rootView.layoutParams = lp

                                        return BindingViewHolder(this, binding)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The error names the resource of the first ID that could not be found.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
