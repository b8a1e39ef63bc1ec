/*
 * Abstract RecyclerView adapter over a list it holds by reference. It implements the replace,
 * append, remove and clear operations, and each one ends with the matching notify call.
 * onBindViewHolder passes data binding to the subclass's bindItemData and then attaches click and
 * long-click listeners that report the position captured at bind time. destroy drops every
 * reference, after which getItemCount throws.
 */
package com.hf.hfcontrol.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.hf.hfcontrol.adapter.IRecyclerViewAdapter;
import com.hf.hfcontrol.adapter.OnRecItemClickListener;
import com.hf.hfcontrol.adapter.OnRecItemLongClickListener;

import java.util.List;

/**
 * RecyclerView 适配器 各种视图的实现 基类
 */

public abstract class BaseRecyclerViewAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> implements IRecyclerViewAdapter<T> {


    /**
     * 数据来源容器
     */
    protected List<T> mData = null;

    /**
     * 布局实例化器
     */
    protected LayoutInflater mInflater = null;

    /**
     * 上下文，此处是为了Context引用而持有
     */
    protected Context mContext = null;


    /**
     * 提供给子类RecyclerViewHolder访问的ItemClick集中管理接口实例
     */
    protected OnRecItemClickListener mItemClickListener = null;

    /**
     * 提供给子类RecyclerViewHolder访问的ItemLongClick集中管理接口实例
     */
    protected OnRecItemLongClickListener mItemLongClickListener = null;

    /**
     * 当前用户加载更多之前，RecyclerView中的最后一个Item位置索引，默认为0
     * 主要是实现 {@link #loadMore(List)} 方法中，加载完数据更新集合源后，加载的新的数据开始位置
     */
    protected int mPositionFromLastBeforeLoad;

    /**
     * 总体构造函数，用于完成总体的初始化和属性的设定、初始化设定
     *
     * @param ctx 上下文环境
     * @param dataSource 数据来源
     */
    public BaseRecyclerViewAdapter(Context ctx, List<T> dataSource) {
        super();

        this.mContext = ctx;
        // Not copied: update, loadMore, remove and clearAll all change the caller's list directly.
        this.mData = dataSource;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * 始终得到的是数据源本身的一个引用对象，而不是存在一个副本加载到内存中
     *
     * @return 数据源容器 引用对象
     */
    @Override
    public List<T> getSourceData() {
        // Changing this list directly skips the notify calls. Passing it back into update empties
        // it, because clear runs before addAll.
        return mData;
    }

    /**
     * 新的数据到来，更新数据源；这里就是简单清空原有数据源后，设置新的数据源
     * 使用情况：这里使用于第一次进入加载数据和下拉刷新数据时使用
     *
     * @param newData 新的数据源容器
     */
    @Override
    public void update(List<T> newData) {
        /*在加载到数据内存中时，也必须确保数据对象和适配器对象本身不为空*/
        if (this.mData != null && newData != null) {

            /*清空旧数据*/
            this.mData.clear();

            /*添加新的数据到集合*/
            this.mData.addAll(newData);

            /*通知数据发生变化，须重新绘制RecyclerView,这里直接调用此方法不会启用动画效果*/
            notifyDataSetChanged();
        }
    }

    /**
     * 加载更多数据，数据的获取时，采用分页的方式，每页少量数据
     *
     * @param data 从数据层获取到的分页数据
     */
    @Override
    public void loadMore(List<T> data) {
        /*在加载到数据内存中时，也必须确保数据对象和适配器对象本身不为空*/
        if (this.mData != null && data != null) {
            /*获取当前用户加载更多以前之前数据源集合中最后一条item索引*/
            this.mPositionFromLastBeforeLoad = mData.size();

        /*原有的数据源加载新的一页的一批数据*/
            this.mData.addAll(data);

            /*新的数据更新到UI，只通知插入的范围*/
            notifyItemRangeInserted(mPositionFromLastBeforeLoad, data.size());
        }
    }

    /**
     * 清除所有数据源
     */
    @Override
    public void clearAll() {
        if (this.mData != null) {
            this.mData.clear();

			/*still invoke because confirm use the notifyItemRemove make item listener wrong.
             *  so ever use the notifyDatasetChanged() is might be more safer*/
            this.notifyDataSetChanged();
        }
    }

    @Override
    public T getItem(int position) {
        // There is no bounds check, so a position outside the list throws
        // IndexOutOfBoundsException.
        return mData.get(position);
    }

    /**
     * 绑定条目的数据和监听
     *
     * @param holder ViewHolder
     * @param position 位置
     */
    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Data is bound before listeners so that a subclass can first prepare the views that
        // bindItemListener uses.
        bindItemData(holder, getItem(position), position);
        bindItemListener(holder, position);
    }

    protected abstract void bindItemData(VH holder, T bean, int position);


    /**
     * 具体的每一个类型的布局关联监听事件(注意:这里只关联每一个item的点击监听)
     *
     * @param holder
     */
    protected void bindItemListener(VH holder, final int position) {
        // The position is captured when the row is bound. If rows shift without being rebound, a
        // click reports the old index. Listeners set after binding only reach rows bound later.
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onItemClick(v, position);
                }
            });
        }

        if (mItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return mItemLongClickListener.onItemLongClick(v, position);
                }
            });
        }
    }

    /**
     * remove  position
     */
    @Override
    public boolean remove(int pos) {
        boolean success = false;
        if (mData != null) {

            // List.remove(int) returns the removed element, so the result is false only when the
            // stored item was null. An out-of-range pos throws before any notify.
            success = (mData.remove(pos) != null);


            notifyItemRemoved(pos);
            // Rebinds every row after pos so that their captured positions move down. For example,
            // removing pos 1 from 5 items leaves 4 and refreshes 3 rows starting at index 1.
            notifyItemRangeChanged(pos, mData.size() - pos);
        }

        return success;
    }

    /**
     * 给子类提供的公共接口，设置ItemClick监听
     *
     * @param listener
     * @return
     */
    public BaseRecyclerViewAdapter setOnRecItemClickListener(OnRecItemClickListener listener) {
        this.mItemClickListener = listener;
        // Returns the adapter itself so calls can be chained.
        return this;
    }


    /**
     * 给子类提供的公共接口，设置ItemLongClick监听
     *
     * @param listener
     */
    public void setOnRecLongClickListener(OnRecItemLongClickListener listener) {
        this.mItemLongClickListener = listener;
    }

    /**
     * 释放引用的对象
     */
    @Override
    public void destroy() {
        this.mContext = null;
        this.mInflater = null;
        this.mData = null;
        this.mItemClickListener = null;
        this.mItemLongClickListener = null;
        // After this call the adapter must not be bound again, because mData and mInflater are
        // null.
        this.mPositionFromLastBeforeLoad = 0;
    }

}
