/*
 * Callback that receives a tapped row's view and its adapter position.
 */
package com.hf.hfcontrol.adapter;

import android.view.View;

/**
 * RecyclerView 条目点击监听
 */

public interface OnRecItemClickListener {

    public void onItemClick(View itemView, int pos);

}
