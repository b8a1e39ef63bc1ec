/*
 * Adapter for rows that all use one layout: each row inflates layoutId, and binding is passed to
 * the supplied interface's convert along with the context, holder, item and position. setData
 * swaps the backing list and redraws every row.
 */
package com.hf.hfcontrol.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.hf.hfcontrol.listener.CommonRecyAdapterInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 公共适配器
 * 通过 {@link CommonRecyAdapterInterface#convert} 绑定每个条目的数据，
 * 调用 {@link #setData(List)} 后会自动更新数据
 *
 * @param <T>
 */
public class CommonRecyAdapter<T>
        extends RecyclerView.Adapter<RecyclerViewHolder> {

    protected List<T> mData = new ArrayList<>();
    private Context mContext;
    private int layoutId;
    CommonRecyAdapterInterface<T> commonAdapterInterface;

    public CommonRecyAdapter(Context context, int layoutId, CommonRecyAdapterInterface<T> commonAdapterInterface) {
        mContext = context;
        this.layoutId = layoutId;
        this.commonAdapterInterface = commonAdapterInterface;

    }

    public void setData(List<T> datas) {
        // Replaces the reference instead of copying. A null list gives a count of 0, and later
        // changes to the caller's list appear only after another notify.
        this.mData = datas;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerViewHolder holder = new RecyclerViewHolder(mContext, LayoutInflater.from(mContext).inflate(layoutId, parent, false));
        return holder;
    }


    @Override
    public long getItemId(int position) {
        // The ID is just the position, so it changes whenever rows shift.
        return position;
    }


    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        commonAdapterInterface.convert(mContext, holder, mData.get(position), position);
    }


    @Override
    public int getItemCount() {
        return (null != mData ? mData.size() : 0);
    }


}
