/*
 * Wraps one row view for a RecyclerView, passing only itemView to the base ViewHolder.
 */
package com.hf.hfcontrol.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * CommonRecyAdapter 使用的 ViewHolder
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    public RecyclerViewHolder(Context context, View itemView) {
        super(itemView);
    }
}
