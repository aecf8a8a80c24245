/*
 * RecyclerView that routes its own touch events to an over-scroll strategy and can block normal
 * scrolling while data loads. onTouch, registered on this view itself, sends MOVE to
 * activeOverScroll.handleMove and UP or CANCEL to handleUpOrCancel; activeOverScroll starts as the
 * top effect delegate. fillScrollDelta is the static helper that turns the latest move into a
 * ScrollDelta and rejects mostly horizontal moves. While isDownloadingData is true, intercept and
 * touch handling both return false.
 */
package com.torvitec.video.utils;

import listener.CaptureResult;

import app.util2.OverScrollGestureHandler;
import app.util2.OverScrollStrategy;
import app.util2.ScrollDelta;
import app.util2.OverScrollState;
import app.util2.OverScrollTouchData;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.dispatch7.TypedDelegate;
import app.dispatch7.BottomOverScrollEffect;

public class OverScrollRecyclerView extends RecyclerView implements View.OnTouchListener {

    public float overScrollOffset;
    public CaptureResult scrollListener;
    /**
     * Compared with 0 in onTouch, so actions other than MOVE, UP and CANCEL return false.
     */
    public static final int DEFAULT_FLAG = 0;
    public final OverScrollTouchData touchData = new OverScrollTouchData();
    public final OverScrollState overScrollState = new OverScrollState(this);
    public final OverScrollRecyclerView ownerView = this;
    /**
     * 是否正在加载数据
     */
    public boolean isDownloadingData = false;
    public final OverScrollGestureHandler detector = new OverScrollGestureHandler(this);
    public final BottomOverScrollEffect bottomOverScrollEffect = new BottomOverScrollEffect(this);
    public final TypedDelegate topOverScrollEffect = new TypedDelegate(this);
    public OverScrollStrategy activeOverScroll;

    public OverScrollRecyclerView(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);
        // The top effect is the strategy in force until other code assigns activeOverScroll.
        this.activeOverScroll = this.topOverScrollEffect;
        this.setOnTouchListener(this);
        // The platform over-scroll glow stays off while this view handles over-scroll itself;
        // onDetachedFromWindow restores OVER_SCROLL_ALWAYS.
        this.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }


    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // ownerView is this view, so this removes the listener set in the constructor.
        this.ownerView.setOnTouchListener(null);
        this.ownerView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
    }

    @Override
    public final boolean onInterceptTouchEvent(final MotionEvent e) {
        // Short-circuits while loading, so RecyclerView never sees the event and neither
        // intercepts nor scrolls.
        return !isDownloadingData && super.onInterceptTouchEvent(e);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent e) {
        return !isDownloadingData && super.onTouchEvent(e);
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                return this.activeOverScroll.handleUpOrCancel();
            case MotionEvent.ACTION_MOVE:
                return this.activeOverScroll.handleMove(event);
            default:
                // Returning false lets DOWN and other actions continue on to onTouchEvent.
                return DEFAULT_FLAG > 0;
        }
    }

    /**
     * 根据最近一次移动填充滑动信息，横向移动为主时返回 false
     */
    public static boolean fillScrollDelta(final OverScrollRecyclerView recyclerView, final OverScrollRecyclerView effectHost, final ScrollDelta scrollDelta, final MotionEvent event) {
        // Needs at least one batched historical sample; the delta is measured from the oldest
        // batched point of pointer 0.
        if (event.getHistorySize() != 0) {
            final float deltaY = event.getY(0) - event.getHistoricalY(0, 0);
            final float deltaX = event.getX(0) - event.getHistoricalX(0, 0);
            // Ties count as vertical: deltaY 5 with deltaX 5 fills the delta and returns true,
            // while deltaY 3 with deltaX 8 returns false.
            if (!(Math.abs(deltaY) < Math.abs(deltaX))) {
                scrollDelta.translation = effectHost.getTranslationY();
                // 滑动距离
                scrollDelta.delta = deltaY;
                // true为向下滑动，false为向上
                scrollDelta.downward = deltaY > 0;
                return true;
            }
        }
        return false;
    }

    public void setDownloading(boolean downloading) {
        isDownloadingData = downloading;
        // postInvalidate allows this to be called off the UI thread.
        postInvalidate();
    }
}
