/*
 * Exercises the list parts as a screen would. A RefreshRecyclerView inside a SwipeRefreshLayout is
 * fed by a small RefreshLoadAdapter subclass, and the test checks load-more callbacks, the footer
 * text for each LoadStatus, retry and item clicks, and scrolling after the list is detached and
 * reattached. A second test checks that CommonRecyAdapter binds each row through the caller's
 * convert callback. Scrolling uses smoothScrollToPosition followed by two seconds of main-looper
 * time, so animations and posted layout finish before positions or footers are read.
 */
package com.hf.hfcontrol.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hf.hfcontrol.R;
import com.hf.hfcontrol.adapter.LoadStatus;
import com.hf.hfcontrol.adapter.OnRecItemClickListener;
import com.hf.hfcontrol.adapter.base.BaseViewHolder;
import com.hf.hfcontrol.adapter.base.CommonRecyAdapter;
import com.hf.hfcontrol.adapter.base.RecyclerViewHolder;
import com.hf.hfcontrol.adapter.base.RefreshLoadAdapter;
import com.hf.hfcontrol.listener.CommonRecyAdapterInterface;
import com.hf.hfcontrol.listener.OnLoadFailedListener;
import com.hf.hfcontrol.listener.OnRecLoadListener;
import com.hf.hfcontrol.ui.base.TemplatesTest.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

/** The list parts as a screen uses them: a RefreshRecyclerView in a SwipeRefreshLayout, a CommonRecyAdapter. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    /**
     * Minimal body adapter: one view type, each row a 60 px tall TextView showing its string; the
     * footer rows come from RefreshLoadAdapter itself.
     */
    static class Rows extends RefreshLoadAdapter<BaseViewHolder, String> {
        Rows(Context context, List<String> data) { super(context, data); }
        protected int getBodItemViewType(int position) { return BODY_ITEM_TYPE1; }
        protected void bindBodyItemData(BaseViewHolder holder, String bean, int position) { ((TextView) holder.itemView).setText(bean); }
        protected BaseViewHolder createBodyViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 60));
            return new BaseViewHolder(row);
        }
    }

    /**
     * rows(20, 10) gives "row 20" through "row 29".
     */
    private static List<String> rows(int from, int count) {
        List<String> rows = new ArrayList<>();
        for (int i = from; i < from + count; i++) rows.add("row " + i);
        return rows;
    }

    private static void settle() {
        // Two seconds of looper time covers the smooth-scroll animation and any delayed posts it
        // triggers.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    private static void scrollToEnd(RecyclerView list) {
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
    }

    private static TextView footer(RecyclerView list) {
        // The last adapter position must be laid out on screen; otherwise
        // findViewHolderForAdapterPosition returns null and this line throws.
        View foot = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView;
        return (TextView) foot.findViewById(R.id.foot_item_tv_content);
    }

    @Test
    public void theEndOfTheListLoadsMoreAndTheFooterShowsEachState() {
        Host host = Host.start();
        SwipeRefreshLayout swipe = new SwipeRefreshLayout(host);
        final RefreshRecyclerView list = new RefreshRecyclerView(host);
        swipe.addView(list);
        host.setContentView(swipe);
        list.setLayoutManager(new LinearLayoutManager(host));
        final Rows adapter = new Rows(host, rows(0, 20));
        list.setAdapter(adapter);
        // Load-more stays off until allowed, so without this no onLoad would fire at the end.
        list.setAllowMore(true);
        final int[] loads = {0}, retries = {0}, clicked = {-1};
        list.setRecLoadListener(new OnRecLoadListener() {
            public void onLoad() { loads[0]++; }
        });
        adapter.setOnLoadFailedListener(new OnLoadFailedListener() {
            public void onHandleClickWhenLoadFailed() { retries[0]++; }
        });
        adapter.setOnRecItemClickListener(new OnRecItemClickListener() {
            public void onItemClick(View itemView, int pos) { clicked[0] = pos; }
        });
        // Lays out the first rows so scrolling has a measured list to work with.
        settle();

        // The first time the end is reached, onLoad fires once and the footer shows the loading
        // text.
        scrollToEnd(list);
        assertEquals(1, loads[0]);
        assertEquals("正在加载中...", footer(list).getText().toString());

        adapter.loadMore(rows(20, 10));
        list.setLoading(false);
        // Appends ten rows, clears the list's loading flag and marks the load failed. Reaching the
        // end again must not fire onLoad, and a tap on the footer's container must reach the
        // failed-load listener once.
        adapter.setCurrentLoadStatus(LoadStatus.LOAD_FAIL);
        settle();
        scrollToEnd(list);
        assertEquals(1, loads[0]);
        assertEquals("加载失败，点击重试", footer(list).getText().toString());
        ((View) footer(list).getParent()).performClick();
        assertEquals(1, retries[0]);

        // Going back to LOADING and scrolling away to the top and down again makes the list reach
        // its end afresh, so onLoad fires a second time.
        adapter.setCurrentLoadStatus(LoadStatus.LOADING);
        list.scrollToPosition(0);
        settle();
        scrollToEnd(list);
        assertEquals(2, loads[0]);
        adapter.setCurrentLoadStatus(LoadStatus.NO_MORE);
        settle();
        assertEquals("没有更多了", footer(list).getText().toString());

        // A body row's click reports its adapter position, here 28.
        list.findViewHolderForAdapterPosition(28).itemView.performClick();
        assertEquals(28, clicked[0]);

        // Taken off the screen and put back, the list scrolls to its end again.
        ViewGroup content = (ViewGroup) swipe.getParent();
        // Removing the layout from the content view and adding it back detaches and reattaches the
        // list; the last visible row after a scroll must still be 29.
        content.removeView(swipe);
        content.addView(swipe);
        list.scrollToPosition(0);
        settle();
        scrollToEnd(list);
        assertEquals(29, ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition());
    }

    @Test
    public void commonAdapterBindsEachRowThroughTheCallersConvert() {
        Host host = Host.start();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        host.setContentView(list);
        // toast_custom_layout serves as the row layout only for its toast_str TextView; convert
        // receives the position, so the second row reads "1: 13.8 V".
        CommonRecyAdapter<String> adapter = new CommonRecyAdapter<>(host, R.layout.toast_custom_layout, new CommonRecyAdapterInterface<String>() {
            public void convert(Context context, RecyclerViewHolder holder, String item, int position) {
                ((TextView) holder.itemView.findViewById(R.id.toast_str)).setText(position + ": " + item);
            }
        });
        list.setAdapter(adapter);
        // Data is set after the adapter is attached, and settling lays out both rows as the list's
        // children.
        adapter.setData(Arrays.asList("12.6 V", "13.8 V"));
        settle();

        assertEquals(2, list.getChildCount());
        assertEquals("1: 13.8 V", ((TextView) list.getChildAt(1).findViewById(R.id.toast_str)).getText().toString());
    }
}
