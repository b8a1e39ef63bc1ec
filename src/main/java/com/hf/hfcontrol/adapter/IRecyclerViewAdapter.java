package com.hf.hfcontrol.adapter;

import java.util.List;

/**
 * RecyclerView适配器基类
 */

public interface IRecyclerViewAdapter<T> {


    /**
     * 添加/更新 数据
     */
    void update(List<T> data);

    /**
     * 加载下一个数据
     */
    void loadMore(List<T> data);

    /**
     * remove
     */
    boolean remove(int pos);


    /**
     * 返回数据列表
     */
    List<T> getSourceData();

    /**
     * 清除所有数据
     */
    void clearAll();


    /**
     * android  getItem
     */
    T getItem(int position);


    /**
     * 结束适配器时必须回收,方法应该放在Activity destroy事件中 View and data Recycle
     */
    void destroy();
}
