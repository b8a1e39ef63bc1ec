/*
 * Mirrors the two RecyclerView.OnScrollListener callbacks: scroll state changes and scroll deltas
 * dx and dy.
 */
package com.hf.hfcontrol.listener;

import android.support.v7.widget.RecyclerView;

/**
 * RefreshRecyclerView 滚动回调
 */
public interface OnRecScrollListener {
    void onScrollStateChanged(RecyclerView recyclerView, int newState);

    void onScrolled(RecyclerView recyclerView, int dx, int dy);
}
