package com.hf.hfcontrol.ui.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AndroidRuntimeException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.hf.hfcontrol.listener.OnPopupDismissListener;
import com.hf.hfcontrol.util.ScreenUtil;

import java.lang.reflect.Method;

/**
 * 所有popupWindow父类
 */

public abstract class BasePopupWindow extends PopupWindow {

    protected OnPopupDismissListener mPopupDismissListener = null;//外部传入的销毁监听器
    protected boolean mSkipDismissListener;//是否跳过外部传递的popupWindow销毁监听事件
    protected Context mContext = null;
    protected View mRootView = null;
    protected int[] mSkipXRange = null;

    public BasePopupWindow(Context context) {
        this.mContext = context;
        // windowLayoutId runs while the superclass constructor is still running, before subclass
        // fields are assigned, so it must return a constant.
        this.mRootView = LayoutInflater.from(context).inflate(windowLayoutId(), null);
        setContentView(mRootView);
    }

    public BasePopupWindow(Context context, View rootView) {
        this.mContext = context;
        this.mRootView = rootView;
        setContentView(mRootView);
    }

    /**
     * 完成内部视图的初始化操作，如findViewById 等
     *
     * @throws AndroidRuntimeException 如果子类没有复写此方法，则抛出异常
     */
    protected void initViews() {
        // The constructors never call initViews, registerEvent or init; the subclass that
        // overrides them has to call them itself.
        throw new AndroidRuntimeException("must override this method to finish your function");
    }


    /**
     * 完成内部视图事件的注册
     *
     * @throws AndroidRuntimeException 如果子类没有复写此方法，则抛出异常
     */
    protected void registerEvent() {
        throw new AndroidRuntimeException("must override this method to finish your function");
    }

    /**
     * 完成当前popupWindow一些初始化操作
     *
     * @throws AndroidRuntimeException 如果子类没有复写此方法，则抛出异常
     */
    protected void init() {
        throw new AndroidRuntimeException("must override this method to finish your function");
    }

    /**
     * 对popupWindow进行默认配置 ：
     * ---宽 match_parent，高 wrap_content
     *
     * @return 当前popupWindow
     */
    public BasePopupWindow setDefaultWindowSize() {
        setWindowSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    /**
     * 找到popupWindow 布局内的 控件 借助
     *
     * @param viewId 目标控件id
     * @return 目标控件
     */
    protected View findView(int viewId) {
        return mRootView.findViewById(viewId);
    }

    /**
     * 点击外部取消控制：
     * ---->true->可获取焦点，点击popupWindow 外部区域时取消当前popupWindow
     * ---->false->不做设置
     *
     * @param isInterceptOtherViewsTouch
     * @return 当前Popup
     */
    public BasePopupWindow setTouchOutCancel(boolean isInterceptOtherViewsTouch) {
        // false leaves focus, outside touch and background exactly as they were; it does not turn
        // them off.
        if (isInterceptOtherViewsTouch) {
            this.setFocusable(true);
            this.setOutsideTouchable(true);
            // A fully transparent background is set together with focus and outside touch, so a
            // tap outside the popup dismisses it.
            this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//popup外围透明
        }
        return this;
    }

    /**
     * 根据传入的 wid 和 height 设置 popupWindow 的width 和 height
     * --->int:按照用户输入 设置popup 的width 和 height
     * --->LayoutParams.WRAP_CONTENT | LayoutParams.MATCH_PARENT 根据popupWindow 内容的wrap_content 和 match_parent 设置popup的 width 和 height（默认）
     *
     * @param wid
     * @param height
     */
    public BasePopupWindow setWindowSize(int wid, int height) {
        this.setWidth(wid);
        this.setHeight(height);
        return this;
    }

    /**
     * 为当前popup设置 width height
     *
     * @param widRatio    width 和屏幕宽度的百分比
     * @param heightRatio -1-> wrap_content；  >0 <1 按屏幕百分比来
     */
    public BasePopupWindow setWidthHeightScaleByScreenWH(float widRatio, float heightRatio) {
        int[] wh = ScreenUtil.screenWH();
        // -1 is a marker value: the width follows the ratio and the height wraps its content.
        // Example: 1080 px wide at 0.9 gives 972 px.
        if (heightRatio == -1) {
            setWindowSize((int) (wh[0] * widRatio), ViewGroup.LayoutParams.WRAP_CONTENT);//宽随着比,高取决于弹框的内容
        } else {
            setWindowSize((int) (wh[0] * widRatio), (int) (wh[1] * heightRatio));//width height 一起按照屏幕的百分比来
        }

        return this;
    }

    /**
     * 添加当前popup动画效果（在进入与退出时 有动画效果）
     *
     * @param animStyle anim id
     * @return this
     */
    public BasePopupWindow setWindowAnimStyle(int animStyle) {
        this.setAnimationStyle(animStyle);
        return this;
    }

    /**
     * 为当前popupWindow 设置 外部关闭 监听器  管理内部状态
     *
     * @param dismissListener
     */
    public void setOnPopupDismissListener(OnPopupDismissListener dismissListener) {
        this.mPopupDismissListener = dismissListener;
    }

    /**
     * 设置系统popup对事件的 独占 调用权
     * true -> popup 外部的 other view 还能接受touch 事件
     * false -> 设置当前popup 后其后 other view无法接受touch 动作
     * result ;
     * true -> 设置成功  false ->失败
     */
    protected boolean setAllowPopupEventDownTransfer(BasePopupWindow popup, boolean isDown) {

        boolean result = false;
        try {
            if (popup != null) {
                // setTouchModal is not public on PopupWindow, so it is reached through reflection;
                // any failure is logged and this method returns false.
                final Method method = PopupWindow.class.getDeclaredMethod("setTouchModal", boolean.class);
                method.setAccessible(true);
                //注意方法参数：参数值说明的正好和参数名称相反
                method.invoke(popup, !isDown);
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 设置是否 跳过 外部PopUp销毁事件
     *
     * @param isSkip
     */
    public void setSkipDismissListener(boolean isSkip) {
        this.mSkipDismissListener = isSkip;
    }

    /**
     * 获取当前是否跳过外部popup销毁事件
     *
     * @return 是否跳过
     */
    public boolean getSkipDismissListener() {
        return mSkipDismissListener;
    }

    /**
     * 显示当前popupWindow
     *
     * @param target popupWindow依附视图
     */
    public void show(View target) {
        showAsDropDown(target);
    }

    /**
     * 当前popup 的布局id
     */
    protected abstract int windowLayoutId();


    /**
     * 完成当前popup 销毁时的操作：资源释放
     */
    public void destroy() {
        // The fields are cleared before dismiss(), so a dismiss callback that runs from here sees
        // mContext and mRootView as null.
        mContext = null;
        mRootView = null;
        mSkipXRange = null;
        mPopupDismissListener = null;
        dismiss();
    }
}
