/*
 * Adds a trailing footer row to BaseRecyclerViewAdapter that shows the load state: loading, failed
 * or no more. Positions below the data size are body rows, which the subclass handles through
 * getBodItemViewType, createBodyViewHolder and bindBodyItemData. The last position is the footer,
 * inflated from item_foot_layout and drawn from mCurLoadStatus. setCurrentLoadStatus ignores a
 * repeated status and otherwise redraws only the footer. Tapping the footer while the state is
 * LOAD_FAIL calls the OnLoadFailedListener so the caller can retry.
 */
package com.hf.hfcontrol.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hf.hfcontrol.R;
import com.hf.hfcontrol.adapter.LoadStatus;
import com.hf.hfcontrol.listener.OnLoadFailedListener;

import java.util.List;

/**
 * RecyclerView 加载更多
 */

public abstract class RefreshLoadAdapter<VH extends BaseViewHolder, T> extends BaseRecyclerViewAdapter<VH, T> {

    private final int FOOT_LAYOUT_ID = R.layout.item_foot_layout;

    public static final int BODY_ITEM_TYPE1 = 0x001A; //26
    /**
     * Subclass body view types must differ from 27; otherwise onCreateViewHolder builds a footer
     * for them.
     */
    public static final int FOOT_ITEM_TYPE = 0x001B; //27

    /**
     * 当前一页加载的状态标识记录
     */
    protected LoadStatus mCurLoadStatus = LoadStatus.LOADING;

    /**
     * 提供给子类FootViewHolder访问的LoadFailed的监听引用实例对象
     */
    protected OnLoadFailedListener mLoadFailedListener = null;

    public RefreshLoadAdapter(Context context, List<T> data) {
        super(context, data);
        this.mLoadFailedListener = null;
    }

    /**
     * 有数据时多出一个foot条目
     */
    @Override
    public int getItemCount() {
        // The footer appears only when there is data. An empty list gives 0 rows, while 3 items
        // give 4 rows with the footer at position 3.
        return mData.size() > 0 ? mData.size() + 1 : 0;
    }

    @Override
    public T getItem(int position) {
        // Returns null at the footer position, so the inherited onBindViewHolder can call getItem
        // there without going out of bounds.
        return position < mData.size() ? super.getItem(position) : null;
    }

    @Override
    public int getItemViewType(int position) {
        return position < mData.size() ? getBodItemViewType(position) : FOOT_ITEM_TYPE;
    }

    /**
     * 抽象方法需要子类实现返回不同的Body item view type
     *
     * @param position
     * @return
     */
    protected abstract int getBodItemViewType(int position);

    @Override
    protected void bindItemData(VH holder, T bean, int position) {
        // The footer is recognised by its holder class rather than its position. FootViewHolder is
        // private, so subclass body holders can never match.
        if (holder instanceof FootViewHolder) {
            FootViewHolder footHolderTemp = (FootViewHolder) holder;
            if (mCurLoadStatus == LoadStatus.LOADING) {

                // Each branch sets all three views, so a footer bound again does not keep
                // visibility from the previous state.
                footHolderTemp.ivFailed.setVisibility(View.GONE);
                footHolderTemp.pBar.setVisibility(View.VISIBLE);
                footHolderTemp.tvText.setVisibility(View.VISIBLE);
                footHolderTemp.tvText.setText("正在加载中...");

            } else if (mCurLoadStatus == LoadStatus.LOAD_FAIL) {

                footHolderTemp.ivFailed.setVisibility(View.VISIBLE);
                footHolderTemp.pBar.setVisibility(View.GONE);
                footHolderTemp.tvText.setVisibility(View.VISIBLE);
                footHolderTemp.tvText.setText("加载失败，点击重试");

            } else if (mCurLoadStatus == LoadStatus.NO_MORE) {

                footHolderTemp.ivFailed.setVisibility(View.GONE);
                footHolderTemp.pBar.setVisibility(View.GONE);
                footHolderTemp.tvText.setVisibility(View.VISIBLE);
                footHolderTemp.tvText.setText("没有更多了");
            }
        } else {
            /*Body Item*/
            bindBodyItemData(holder, bean, position);
        }
    }

    /**
     * 实现子类绑定他们的item data
     *
     * @param holder
     * @param bean
     * @param position
     */
    protected abstract void bindBodyItemData(VH holder, T bean, int position);

    /**
     * 获取foot的itemViewHolder来显示统一的处理不同状态的item UI
     *
     * @param holder
     */
    @Override
    protected void bindItemListener(VH holder, final int position) {
        if (holder instanceof FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            footViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is always attached, but it acts only in LOAD_FAIL with a
                    // listener set. The footer never reaches the item click listeners of the base
                    // class.
                    if (mLoadFailedListener != null && mCurLoadStatus == LoadStatus.LOAD_FAIL) {
                        mLoadFailedListener.onHandleClickWhenLoadFailed();
                    }
                }
            });
        } else {
         /*BodyItem*/
            super.bindItemListener(holder, position);
        }
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FOOT_ITEM_TYPE) {
            // This unchecked cast is checked only against the erased bound, BaseViewHolder. The
            // footer holder is kept away from body binding by the instanceof checks.
            return (VH) new FootViewHolder(mInflater.inflate(FOOT_LAYOUT_ID, parent, false));
        } else {
            return createBodyViewHolder(parent, viewType);
        }
    }

    /**
     * 由子类创建具体的Body ViewHolder，因为具体的布局以及内容由子类定义
     */
    protected abstract VH createBodyViewHolder(ViewGroup parent, int viewType);

    /**
     * 对外公共接口，设置加载失败时的监听
     *
     * @param listener
     */
    public void setOnLoadFailedListener(OnLoadFailedListener listener) {
        this.mLoadFailedListener = listener;
    }

    /**
     * 设置当前的状态标识方法,此方法适用于手动的主动控制
     *
     * @param status
     */
    public void setCurrentLoadStatus(LoadStatus status) {
        /*判断原状态和新状态是否一致*/
        if (mCurLoadStatus != status) {

            /*若不一致，则需要刷新加载状态显示更新*/
            this.mCurLoadStatus = status;

            /*直接更新最后一条数据，因为这里加载的数据集合的foot view 的item*/
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public LoadStatus getCurrentStatus() {
        return mCurLoadStatus;
    }

    /**
     * BaseViewHolder
     */
    private static class FootViewHolder extends BaseViewHolder {

        ProgressBar pBar = null;
        TextView tvText = null;
        ImageView ivFailed = null;

        FootViewHolder(View itemView) {
            super(itemView);

            // These IDs must exist in item_foot_layout; otherwise a field stays null and the first
            // footer bind throws.
            pBar = (ProgressBar) itemView.findViewById(R.id.foot_item_progressbar);
            tvText = (TextView) itemView.findViewById(R.id.foot_item_tv_content);
            ivFailed = (ImageView) itemView.findViewById(R.id.foot_item_iv);
        }
    }
}
