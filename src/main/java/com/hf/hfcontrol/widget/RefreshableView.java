/*
 * Detects a pull-down gesture on a vertical LinearLayout. A pull counts when the first child
 * cannot scroll further up and the finger has moved more than mPullDistance below where it went
 * down. Once a pull is seen, the layout takes the gesture from its children. On release it calls
 * the listener, at most once until finishRefresh clears mRefreshing.
 */
package com.hf.hfcontrol.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 下拉刷新布局：在内容顶部向下拉动并松开后回调 {@link RefreshListener#onRefresh}，
 * 刷新完成后调用 {@link #finishRefresh()}。
 */
public class RefreshableView extends LinearLayout {

    public interface RefreshListener {
        void onRefresh(RefreshableView refreshableView);
    }

    private RefreshListener mRefreshListener;
    /**
     * Four times the platform touch slop, in pixels, so a small jitter near the top is not taken
     * as a pull.
     */
    private final int mPullDistance;
    private float mDownY;
    /**
     * Set when onRefresh fires and cleared only by finishRefresh; a second pull before that does
     * nothing.
     */
    private boolean mRefreshing;

    public RefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mPullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    public void setRefreshListener(RefreshListener listener) {
        mRefreshListener = listener;
    }

    /**
     * 刷新完成，可以再次下拉
     */
    public void finishRefresh() {
        mRefreshing = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        }
        // Returning true on a qualifying move sends the rest of the gesture, including the up
        // event, to onTouchEvent instead of the child.
        return ev.getAction() == MotionEvent.ACTION_MOVE && isPulled(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP && isPulled(ev) && !mRefreshing) {
            mRefreshing = true;
            if (mRefreshListener != null) {
                mRefreshListener.onRefresh(this);
            }
        }
        return true;
    }

    private boolean isPulled(MotionEvent ev) {
        View first = getChildAt(0);
        // The content counts as at its top if there is no child or the child cannot scroll up.
        boolean atTop = first == null || !first.canScrollVertically(-1);
        return atTop && ev.getY() - mDownY > mPullDistance;
    }
}
