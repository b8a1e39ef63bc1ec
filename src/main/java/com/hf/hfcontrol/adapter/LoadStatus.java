package com.hf.hfcontrol.adapter;

/**
 * RecyclerView 各种视图控制
 */

public enum LoadStatus {
    LOADING, //加载中

    LOAD_FAIL,//加载失败

    NO_MORE//没有更多

}
