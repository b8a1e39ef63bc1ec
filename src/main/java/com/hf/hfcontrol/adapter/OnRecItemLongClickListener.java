/*
 * Long-press callback; the returned boolean reports whether the event was consumed.
 */
package com.hf.hfcontrol.adapter;

import android.view.View;

/**
 * RecyclerView 条目长按监听
 */

public interface OnRecItemLongClickListener {
    public boolean onItemLongClick(View itemView, int pos);
}
