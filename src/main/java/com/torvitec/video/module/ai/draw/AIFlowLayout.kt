/*
 * Lays out its children in left-to-right rows that wrap when the next child would pass the width,
 * mirrored for right-to-left layouts. onFinishInflate replaces any inflated children with one
 * option item and starts loadFlowLayout in the hosting activity's lifecycleScope; addTags then
 * appends shuffled prompt tags after that item. onMeasure and onLayout apply the same wrapping to
 * child sizes plus margins, so every child needs MarginLayoutParams, which the
 * generateLayoutParams overrides provide. The context must be an AIDrawActivity, because the setup
 * in onFinishInflate and each tag cast it.
 */
package com.torvitec.video.module.ai.draw

import ai.draw.ui.loadFlowLayout
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.torvitec.video.R
import com.torvitec.video.utils.AppCompatRtlImageView
import ai.draw.ui.ClickHandler
import ai.draw.ui.DrawActionHandler
import ai.draw.ui.OnImageClickListener
import app.util2.ViewUtils
import app.aging.SwitchFunction0

/**
 * 自定义流式布局容器，用于展示 AI 绘图提示词标签集合。
 */
public class AIFlowLayout : ViewGroup {

    /**
     * Created on first read from SwitchFunction0 and cast to DrawActionHandler; the cast throws if
     * the lazy value has another type.
     */
    val viewModel: DrawActionHandler
        get() = viewModelLazy.value as DrawActionHandler

    override fun generateDefaultLayoutParams(): ViewGroup.LayoutParams? {
        // MATCH_PARENT in both directions; it is a MarginLayoutParams so that the casts in
        // onMeasure and onLayout hold for children added without params.
        return ViewGroup.MarginLayoutParams(-1, -1)
    }

    override fun generateLayoutParams(p: ViewGroup.LayoutParams?): ViewGroup.LayoutParams? {
        return ViewGroup.MarginLayoutParams(p)
    }

    /**
     * Set through setFlowLayoutOnClickListener; nothing in this class reads it.
     */
    var clickListener: OnImageClickListener? = null

    /**
     * 刷新时从第二个子视图起移除的子视图数量
     */
    internal val viewCount: Int = 12

    private val viewModelLazy = lazy(SwitchFunction0(1, context))

    /**
     * 初始化方法
     *
     * @param context 上下文环境，用于获取系统服务及创建 View
     * @param attrs 布局 XML 中定义的属性集集合
     */
    public constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    /**
     * 视图完成解析后回调，添加首个选项子视图并加载标签
     */
    public override fun onFinishInflate() {
        super.onFinishInflate()
        // Drops children from XML so the option item is always child 0, the one onImageClick keeps
        // when it clears the tags.
        removeAllViewsInLayout()
        val margins = ViewGroup.MarginLayoutParams(-2, -2).apply {
            setMargins(
                ViewUtils.dpToPxTruncated(3),
                ViewUtils.dpToPxTruncated(3),
                ViewUtils.dpToPxTruncated(3),
                ViewUtils.dpToPxTruncated(3)
            )
        }

        // ClickHandler receives this layout and the item's icon; the click target is the item's
        // fl_parent container, not the icon.
        val item = View.inflate(context, R.layout.ai_draw_input_option_item_child, null)
        val icon = item.findViewById<AppCompatRtlImageView>(R.id.iv_image_id)
        val black = item.findViewById<ConstraintLayout>(R.id.fl_parent)
        black.setOnClickListener(
            ClickHandler(
                0,
                this,
                icon,
            )
        )
        addView(item, margins)

        // Throws ClassCastException unless the view was inflated with the activity itself as its
        // context.
        val scope = (context as AIDrawActivity).lifecycleScope
        scope.launchWhenCreated {
            loadFlowLayout(this@AIFlowLayout)
        }
    }

    /**
     * 布局回调方法，负责计算并放置所有子视图的位置和大小
     *
     * @param changed 布局尺寸或位置是否发生过变化，需要重新布局
     * @param l 左边界坐标
     * @param t 上边界坐标
     * @param r 右边界坐标
     * @param b 下边界坐标
     */
    public override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // offsetX tracks the row width so far and detects wrapping, offsetY is the x offset inside
        // the current row, childHeight is the tallest child in the row and childWidth is the top
        // of the row.
        var offsetX = 0
        var childWidth = 0
        var childHeight = 0
        var offsetY = 0
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            val layoutParams = child.layoutParams as ViewGroup.MarginLayoutParams
            val childTotalWidth = child.measuredWidth + layoutParams.leftMargin + layoutParams.rightMargin
            val childTotalHeight = child.measuredHeight + layoutParams.topMargin + layoutParams.bottomMargin
            offsetX += childTotalWidth
            // Example with measuredWidth 240 and children 120, 120 and 100 wide (margins included)
            // and 40, 50 and 40 high: the first two share row one at x 0 and 120. The third pushes
            // offsetX to 340, so childWidth becomes 50, and it starts row two at x 0 with top 50
            // plus its top margin.
            if (offsetX > measuredWidth) {
                childWidth += childHeight
                offsetX = childTotalWidth
                childHeight = childTotalHeight
                offsetY = 0
            } else if (childHeight < childTotalHeight) {
                childHeight = childTotalHeight
            }
            val leftPosition: Int
            val rightPosition: Int
            // 1 is View.LAYOUT_DIRECTION_RTL: children are placed from the right edge inward,
            // using the right margin instead of the left.
            if (layoutDirection == 1) {
                rightPosition = measuredWidth - (layoutParams.rightMargin + offsetY)
                leftPosition = rightPosition - child.measuredWidth
            } else {
                leftPosition = offsetY + layoutParams.leftMargin
                rightPosition = child.measuredWidth + leftPosition
            }
            val topOffset = layoutParams.topMargin + childWidth
            val bottomOffset = child.measuredHeight + topOffset
            child.layout(leftPosition, topOffset, rightPosition, bottomOffset)
            offsetY += childTotalWidth
        }
    }

    /**
     * 测量回调方法，遍历子视图计算容器所需的尺寸
     *
     * @param widthMeasureSpec 父容器给出的水平方向测量规格
     * @param heightMeasureSpec 父容器给出的垂直方向测量规格
     */
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // super.onMeasure runs first, and its result is then replaced by setMeasuredDimension
        // below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val specWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        val specHeight = View.MeasureSpec.getSize(heightMeasureSpec)
        val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)
        var contentWidth = 0
        var contentHeight = 0
        var maxWidth = 0
        var maxHeight = 0
        val childCount = childCount
        for (index in 0 until childCount) {
            val child = getChildAt(index)
            // measureChild passes the parent specs without subtracting margins; margins are added
            // only to the row sums.
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            val layoutParams = child.layoutParams as ViewGroup.MarginLayoutParams
            val childTotalWidth = child.measuredWidth + layoutParams.leftMargin + layoutParams.rightMargin
            val childTotalHeight = child.measuredHeight + layoutParams.topMargin + layoutParams.bottomMargin
            val currentWidth = contentWidth + childTotalWidth
            // The same three children in a 300-wide spec form rows of 240 and 100, so wrap_content
            // gives width 240 and height 50 + 40 = 90. With no children, both stay 0.
            if (currentWidth > specWidth) {
                maxWidth = if (contentWidth < maxWidth) {
                    maxWidth
                } else {
                    contentWidth
                }
                contentHeight += maxHeight
                maxHeight = childTotalHeight
                contentWidth = childTotalWidth
            } else {
                if (maxHeight < childTotalHeight) {
                    maxHeight = childTotalHeight
                }
                contentWidth = currentWidth
            }
            // The last row is never closed by a wrap, so its height and width are added here.
            if (index == childCount - 1) {
                contentHeight += maxHeight
                maxWidth = if (maxWidth < contentWidth) {
                    contentWidth
                } else {
                    maxWidth
                }
            }
        }
        // 0x40000000 is MeasureSpec.EXACTLY: an exact spec is taken as is, and any other mode uses
        // the content size.
        val finalHeight = if (heightMode == 0x40000000) {
            specHeight
        } else {
            contentHeight
        }
        val finalWidth = if (widthMode == 0x40000000) {
            specWidth
        } else {
            maxWidth
        }
        setMeasuredDimension(finalWidth, finalHeight)
    }

    /**
     * 设置流式布局点击事件监听器
     *
     * @param flowLayoutOnClickListener 图片点击回调接口，用于响应用户的操作
     */
    public fun setFlowLayoutOnClickListener(flowLayoutOnClickListener: OnImageClickListener) {
        this.clickListener = flowLayoutOnClickListener
    }

    override fun generateLayoutParams(attrs: AttributeSet?): ViewGroup.LayoutParams {
        // Lets XML attributes such as layout margins be parsed into MarginLayoutParams.
        return ViewGroup.MarginLayoutParams(this.context, attrs)
    }

    /**
     * Adds the prompt tags after the option item: at most viewCount of the given texts, in a
     * random order; a tap puts the tag's text into the page's input.
     */
    fun addTags(texts: List<*>) {
        // Non-String entries are dropped and the rest shuffled on each call before the cap: 20
        // texts give 12 tags in random order, and 5 give all 5. Tags go after the existing
        // children without removing any.
        texts.filterIsInstance<String>().shuffled().take(viewCount).forEach { text ->
            val tag = androidx.appcompat.widget.AppCompatTextView(context).apply {
                this.text = text
                val pad = ViewUtils.dpToPxTruncated(6)
                // 6 dp of vertical padding and twice that horizontally around each tag's text.
                setPadding(pad * 2, pad, pad * 2, pad)
                // Needs the context to be AIDrawActivity; a tap replaces the input text rather
                // than appending to it.
                setOnClickListener { (context as AIDrawActivity).inputEditText.setText(text) }
            }
            val margin = ViewUtils.dpToPxTruncated(3)
            addView(tag, ViewGroup.MarginLayoutParams(-2, -2).apply { setMargins(margin, margin, margin, margin) })
        }
    }
}
