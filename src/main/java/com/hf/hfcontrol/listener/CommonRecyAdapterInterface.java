/*
 * Callback that binds one item of type T, at its list position, to a row holder.
 */
package com.hf.hfcontrol.listener;

import android.content.Context;

import com.hf.hfcontrol.adapter.base.RecyclerViewHolder;

/**
 * CommonRecyAdapter 绑定条目数据的接口
 */
public interface CommonRecyAdapterInterface<T> {
    void convert(Context context, RecyclerViewHolder holder, T item, int position);
}
