/*
 * Single no-argument callback, called without any detail of the failure.
 */
package com.hf.hfcontrol.listener;

/**
 * 加载失败后点击底部的回调
 */
public interface OnLoadFailedListener {
    void onHandleClickWhenLoadFailed();
}
