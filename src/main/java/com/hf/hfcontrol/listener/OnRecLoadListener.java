/*
 * Single no-argument callback; it carries no page or position information.
 */
package com.hf.hfcontrol.listener;

/**
 * 滑动到底部加载更多的回调
 */
public interface OnRecLoadListener {
    void onLoad();
}
