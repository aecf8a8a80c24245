/*
 * Shows a count as nine characters, seven digits with commas. Digits that change roll, while
 * unchanged ones stay still. rollNumber adds a random 0 to 9, capped at 9,999,999, keeps the old
 * and new strings character by character and starts an 800 ms animator. Its updates and state
 * changes go to AnimationUpdateListener and AnimationStateListener. onDraw draws each changed
 * position twice, at oldTextY and at newTextY. Characters advance by a fixed digit or comma width,
 * and the view measures itself from "9,999,999" unless its size is exact.
 */
package com.torvitec.video.subscribe.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import anim.AnimationStateListener
import ui.anim.AnimationUpdateListener
import com.torvitec.video.R
import kotlin.random.Random
import app.util2.FontCache
import app.util2.ViewUtils

class RollingDigitalTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = DEFAULT_FLAG
) : View(context, attrs, defStyleAttr) {
    companion object {
        val DEFAULT_FLAG = 0

        // Zero-pads to nine digits, groups them by three and drops the leading "00,".
        fun formatNumber(number: Int): String {
            // For 1234567: "001234567", then "001,234,567", then "1,234,567". For 5 the result is
            // "0,000,005".
            val intString = String.format("%09d", number)
            return intString.chunked(3).joinToString(",").substring(2, 11)
        }
    }

    private val textPaint = Paint()

    /**
     * One-character strings taken from formatNumber output; onDraw indexes oldNumbers by
     * newNumbers' indices, so both lists must have the same length.
     */
    private var oldNumbers: List<String> = listOf()
    private var newNumbers: List<String>
    /**
     * Replaced in init by integer attribute 0, which defaults to 0.
     */
    private var currentNumber = 9999998

    /**
     * Baseline for unchanged characters, computed on the first draw while it is still 0. For
     * example, a height of 40 and a digitHeight of 12 give 20 + 6 = 26.
     */
    var centerTextY = 0f
        private set
    /**
     * Baselines of the incoming and outgoing character at each changed position; onDraw reads both
     * and sets oldTextY to centerTextY once.
     */
    var newTextY = 0f
    var oldTextY = -1f

    private val digitWidth: Float
    val digitHeight: Float
    private val commaWidth: Float
    /**
     * The value goes from 1 to 0 and then holds at 0 for the rest of its 800 ms; it runs once per
     * start.
     */
    private val animator = ValueAnimator.ofFloat(1f, 0f, 0f).also {
        it.duration = 800
        it.repeatCount = 0
        it.addUpdateListener(
            AnimationUpdateListener(
                2, this@RollingDigitalTextView
            )
        )
        it.addListener(AnimationStateListener(0, this@RollingDigitalTextView))
    }

    init {
        newNumbers = listOf()
        val styled =
            context.obtainStyledAttributes(attrs, R.styleable.tripleAttrI)
        // Styled attributes are read by index: 0 is the start number, 1 the color (default white)
        // and 2 the text size (default 16dp).
        currentNumber = styled.getInteger(0, 0)
        textPaint.textSize = styled.getDimension(2, ViewUtils.dpToPxFloat(16, context))
        textPaint.color = styled.getColor(1, Color.WHITE)
        // Old and new strings start equal, so the first draw shows the number at rest.
        setOldNumStr(formatNumber(currentNumber))
        setNewNumStr(formatNumber(currentNumber))
        textPaint.typeface = FontCache.loadTypeface(context, "font/roboto_medium.ttf")
        styled.recycle()
        val rect: Rect = Rect()
        textPaint.getTextBounds("0", 0, 1, rect)
        digitHeight = rect.height().toFloat()
        // Measured after the text size and typeface are set, so the widths match what onDraw
        // draws. Every non-comma character advances by the width of "0".
        digitWidth = textPaint.measureText("0")
        textPaint.getTextBounds(",", 0, 1, rect)
        commaWidth = textPaint.measureText(",")
        rect.height()
    }

    private fun setNewNumStr(numString: String) {
        newNumbers = numString.toCharArray().map {
            "$it"
        }
    }

    private fun setOldNumStr(numString: String) {
        oldNumbers = numString.toCharArray().map {
            "$it"
        }
    }

    fun rollNumber() {
        // Once the cap is reached, calls return without changing the text or animating.
        if (currentNumber >= 9999999) {
            return
        }
        val randomNumber = Random.nextInt(10)
        // For example, 9999995 plus a random 7 gives 10000002, which is clamped to 9999999.
        val number = currentNumber + randomNumber
        val correctNumber = if (number <= 9999999) number else 9999999
        setNewNumStr(formatNumber(correctNumber))
        setOldNumStr(formatNumber(currentNumber))
        currentNumber = correctNumber
        // The strings are replaced before start, so onDraw already sees the new old/new pair on
        // the first frame.
        animator.start()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (centerTextY == 0f) {
            centerTextY = (height / 2f) + (digitHeight / 2f) + 0
            oldTextY = centerTextY
        }
        var currentTextX = 0f
        for (index in newNumbers.indices) {
            val oldText = oldNumbers[index]
            val newText = newNumbers[index]
            if (oldText == newText) {
                canvas.drawText(
                    oldText, currentTextX, centerTextY, textPaint
                )
            } else {
                canvas.drawText(
                    oldText, currentTextX, oldTextY, textPaint
                )
                canvas.drawText(
                    newText, currentTextX, newTextY, textPaint
                )
            }
            currentTextX += if (newText == ",") commaWidth else digitWidth
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSpecModel = MeasureSpec.getMode(widthMeasureSpec)
        val heightSpecModel = MeasureSpec.getMode(heightMeasureSpec)
        val widthSpecSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSpecSize = MeasureSpec.getSize(heightMeasureSpec)
        var width = widthSpecSize
        var height = heightSpecSize
        if (widthSpecModel != MeasureSpec.EXACTLY) {
            // The widest value the view can show, so any capped count fits.
            width = textPaint.measureText("9,999,999").toInt()
        }
        if (heightSpecModel != MeasureSpec.EXACTLY) {
            val rect: Rect = Rect()
            // The bounds of "0," cover the digit height plus any part of the comma below the
            // baseline.
            textPaint.getTextBounds("0,0", 0, 2, rect)
            height = rect.height()
        }
        setMeasuredDimension(width, height)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator.cancel()
    }
}
