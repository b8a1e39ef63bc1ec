/*
 * Pager adapter that serves fragments from a list supplied by the caller, optionally with a
 * parallel array of titles. The page count and page order come straight from that list, and titles
 * are looked up by the same index.
 */
package com.hf.hfcontrol.adapter.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.AndroidRuntimeException;

import java.util.ArrayList;
import java.util.List;

/**
 * Android Fragment基类
 */

public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragData;
    private String[] mTitleTexts;

    /**
     * @param fm 执行创建或重用片断的FragmentManager
     * @param list 存放所有Fragment的容器
     */
    public BaseFragmentPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        mFragData = null;
        mTitleTexts = null;
        // The list is kept by reference, so later changes the caller makes to it change getCount
        // and getItem.
        mFragData = list;
    }

    /**
     * 通过标题名称的设定的构造函数，通过此构造函数，标题名称由字符串数组
     * 提供，前提是字符串数组的长度必须与Fragments容器长度一致。
     * 你可以通过 {@link #getPageTitle} 来获得指定位置所显示的的标题
     *
     * @param fm 执行创建或重用片断的FragmentManager
     * @param fragList 存放所有Fragment的容器
     * @param titleArr 存放所有标题字符串的数组
     */
    public BaseFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragList, String[] titleArr) {
        this(fm, fragList);

        /*检测上述容器长度是否一致*/
        if (fragList.size() != titleArr.length) {
            throw new AndroidRuntimeException("those 2 container's size must equality ! ");
        }

        mTitleTexts = titleArr;
    }

    /**
     * 如果仅仅只是实现Fragment的切换显示，则使用单参数的构造函数即可
     *
     * @param fm 执行创建或重用片断的FragmentManager
     */
    public BaseFragmentPagerAdapter(FragmentManager fm) {
        // Starts with an empty list, so getCount is 0.
        this(fm, new ArrayList<Fragment>());
    }

    @Override
    public Fragment getItem(int position) {
        return mFragData.get(position);
    }

    @Override
    public int getCount() {
        return mFragData.size();
    }

    /**
     * 如果你没有在{@link #BaseFragmentPagerAdapter(FragmentManager, List, String[])}
     * 方法中传入存放 标题的字符串数组，那么此方法返回null。
     *
     * @return PagerTitle Texts
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitleTexts == null ? null : mTitleTexts[position];
    }


    /**
     * 释放数据
     */
    public void destroy() {
        // Clears the caller's own list, because it is held by reference. After this call, getItem
        // and getCount throw NullPointerException.
        if (mFragData != null) mFragData.clear();
        mFragData = null;
        mTitleTexts = null;
    }


}
