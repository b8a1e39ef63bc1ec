/*
 * Adds pull-up loading to a RecyclerView that must sit directly inside a SwipeRefreshLayout and
 * use a RefreshLoadAdapter. A scroll listener installed at construction does the work. The first
 * onScrolled caches the layout manager and adapter. Later idle states show the last adapter item
 * (the footer) at 100 px or collapse it to 0, and call OnRecLoadListener.onLoad when stopped on
 * the last item while the adapter reports LOADING. During a load the swipe parent is disabled
 * until the caller calls setLoading.
 */
package com.hf.hfcontrol.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;

import com.hf.hfcontrol.adapter.LoadStatus;
import com.hf.hfcontrol.adapter.base.RefreshLoadAdapter;
import com.hf.hfcontrol.listener.OnRecLoadListener;
import com.hf.hfcontrol.listener.OnRecScrollListener;

/**
 * 为RecyclerView添加自动加载功能
 * Refresh Recycler View  with load more
 *
 */

public class RefreshRecyclerView extends RecyclerView {

    private RecyclerView.LayoutManager mRecManager = null;
    private OnRecScrollListener mScrollListener = null;
    private Adapter mRecAdapter = null;
    private OnRecLoadListener mLoadListener = null;
    private SwipeRefreshLayout mSwipeParent = null;
    private boolean mIsInit = false;
    /**
     * Computed by allowLoadMore: false when the last item is already visible, refreshed only while
     * the list is idle.
     */
    private boolean mIsAllow2Load = false;
    /**
     * Set when onLoad fires; blocks further loads until setLoading clears it.
     */
    private boolean mIsLoading = false;
    private int mRecyclerViewState = -1;

    /**
     * When false, the footer is collapsed on every idle state and no load is started.
     */
    private boolean mAllowMore = false;

    public RefreshRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public RefreshRecyclerView(Context context) {
        this(context, null);
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Checked once per attach; any other parent type throws, since loading reads and toggles
        // the SwipeRefreshLayout.
        if (mSwipeParent == null) {
            if (getParent() instanceof SwipeRefreshLayout)
                mSwipeParent = (SwipeRefreshLayout) getParent();
            else
                throw new RuntimeException("only supported android.support.v4.widget.SwipeRefresh  ");
        }
    }

    public void setAllowMore(boolean allowMore) {
        this.mAllowMore = allowMore;
    }

    private void init() {
        setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                mRecyclerViewState = newState;

                if (mScrollListener != null)
                    mScrollListener.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (mAllowMore)
                        makeFootVisible(true);

                    // A load needs the footer feature on, mIsAllow2Load true and no refresh
                    // running; otherwise the footer just shown is collapsed again.
                    if (!mAllowMore || !mIsAllow2Load || mSwipeParent.isRefreshing()) {
                        makeFootVisible(false);
                        return;
                    }


                    // With 21 items and item 20 visible, an adapter status of LOADING starts one
                    // load and disables the swipe parent so refresh and load don't overlap.
                    if (!mIsLoading && isScroll2Last() && ((RefreshLoadAdapter) mRecAdapter).getCurrentStatus() == LoadStatus.LOADING) {
                        mIsLoading = true;

                        mSwipeParent.setEnabled(false);
                        if (mLoadListener != null)
                            mLoadListener.onLoad();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (mScrollListener != null) {
                    mScrollListener.onScrolled(recyclerView, dx, dy);
                }

                // Setup waits for the first scroll so the adapter and layout manager can be set
                // after construction; a non-RefreshLoadAdapter throws here.
                if (!mIsInit) {
                    mIsInit = true;
                    mRecManager = getLayoutManager();
                    mRecAdapter = getAdapter();
                    if (!(mRecAdapter instanceof RefreshLoadAdapter)) {
                        throw new RuntimeException("the adapter of this recyclerView  must be subclass of RefreshLoadAdapter ");
                    }
                    mIsAllow2Load = allowLoadMore();
                    if (!mIsAllow2Load)
                        makeFootVisible(false);
                } else {
                    // Not recomputed during a drag or fling, so the value from before the gesture
                    // holds when it ends.
                    if (mRecyclerViewState == RecyclerView.SCROLL_STATE_IDLE) {
                        mIsAllow2Load = allowLoadMore();
                    }
                    if (!mIsAllow2Load)
                        makeFootVisible(false);
                }
            }
        });
    }

    /**
     * The owner calls this when a load finishes to allow the next one; the swipe parent is
     * re-enabled for true as well.
     */
    public void setLoading(boolean isLoading) {
        this.mIsLoading = isLoading;
        if (mSwipeParent != null) {
            mSwipeParent.setEnabled(true);
        }
    }

    private void makeFootVisible(boolean visible) {
        // The footer is taken to be the last adapter position; if that view isn't laid out,
        // nothing changes. Heights are pixels.
        View footView = mRecManager.findViewByPosition(mRecAdapter.getItemCount() - 1);
        if (footView != null) {
            LayoutParams params = (LayoutParams) footView.getLayoutParams();
            if (visible)
                params.height = 100;
            else
                params.height = 0;
            footView.setLayoutParams(params);
        }
    }

    private boolean isScroll2First() {
        boolean result = false;
        if (mRecManager instanceof LinearLayoutManager) {
            LinearLayoutManager tempManage = (LinearLayoutManager) mRecManager;
            if (tempManage.findFirstVisibleItemPosition() == 0)
                result = true;
        } else if (mRecManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager tempManage = (StaggeredGridLayoutManager) mRecManager;
            tempManage.findLastVisibleItemPositions(null);
        }
        return result;
    }

    /**
     * With a LinearLayoutManager, false when the last item is visible; other managers get true.
     */
    private boolean allowLoadMore() {
        boolean result = true;
        if (mRecManager instanceof LinearLayoutManager) {
            LinearLayoutManager tempManage = (LinearLayoutManager) mRecManager;
            if (tempManage.findLastVisibleItemPosition() == getAdapter().getItemCount() - 1)
                result = false;

        } else if (mRecManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager tempManage = (StaggeredGridLayoutManager) mRecManager;
            tempManage.findLastVisibleItemPositions(null);
        }
        return result;
    }


    /**
     * True only for a LinearLayoutManager whose last visible position is the final item.
     */
    private boolean isScroll2Last() {
        boolean result = false;
        if (mRecManager instanceof LinearLayoutManager) {
            LinearLayoutManager tempManage = (LinearLayoutManager) mRecManager;
            if (tempManage.findLastVisibleItemPosition() == getAdapter().getItemCount() - 1)
                result = true;
        } else if (mRecManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager tempManage = (StaggeredGridLayoutManager) mRecManager;
            tempManage.findLastVisibleItemPositions(null);
        }
        return result;
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Listeners are dropped and mIsInit reset, so the next scroll re-caches; listeners must be
        // set again after reattaching.
        mScrollListener = null;
        mLoadListener = null;
        mRecManager = null;
        mRecAdapter = null;
        mIsInit = false;
    }


    public void setOnRecScrollListener(OnRecScrollListener Listener) {
        mScrollListener = Listener;
    }

    public void setRecLoadListener(OnRecLoadListener Listener) {
        mLoadListener = Listener;
    }

}
