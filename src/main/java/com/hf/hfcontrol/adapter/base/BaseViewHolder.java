/*
 * ViewHolder base whose findView looks up child views inside this row's itemView.
 */
package com.hf.hfcontrol.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView ViewHolder基类
 */

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 根据控件ID 返回实例
     */
    protected View findView(int resId) {
        return itemView.findViewById(resId);
    }
}
