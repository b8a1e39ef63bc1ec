package com.hf.hfcontrol.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.hf.hfcontrol.util.ScreenUtil;

/**
 * dialog基类
 */
public abstract class BaseDialog extends DialogFragment {

    /**
     * Set in onAttach and cleared in onDetach, so it is null outside that window.
     */
    protected BaseActivity mHostActivity = null;
    protected View mRootView = null;//dialog布局 页面控件初始化需要通过该视图查找
    private boolean mCanCancel;//点击四周是否可取消 默认不可以 : false
    private float mWidthScale = 0.85f, mHeightScale = 0.6f;//默认大小 相对于 屏幕宽高的 百分比
    /**
     * Integer.MAX_VALUE means no animation style was set, and setDialogAnim then leaves the
     * window's default animations in place.
     */
    private int mAnimStyle = Integer.MAX_VALUE;//当前dialog的 动画 样式
    private boolean mSkipWHConstraint;//是否跳过 宽高约束：当该指定值被设置为 true 则表示跳过

    /**
     * setCancelable reads mCanCancel here, so setTouch2Cancel only takes effect if it is called
     * before the dialog is created.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //默认不能实现 点击四周取消功能
        setCancelable(mCanCancel);
    }

    /**
     * Hosting this dialog in any other Activity fails at once here, rather than later when a
     * subclass uses mHostActivity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        //当前DialogFragment 所在的Activity 必须是项目中BaseActivity
        if (!(activity instanceof BaseActivity)) {
            //当前Activity 类型错误，所有Activity 必须继承BaseActivity
            throw new RuntimeException("in this application all activities must be a subclass of BaseActivity ");
        }

        mHostActivity = (BaseActivity) activity;
    }

    /**
     * The size is applied in onStart, after the dialog window exists, so it overrides the width
     * and height from the layout.
     */
    @Override
    public void onStart() {
        //设置 弹框窗口大小 屏幕宽高百分比(默认：0.85*0.6)
        Window window = getDialog().getWindow();
        if (window != null) {
            //设置宽高
            this.attachScale2This(window);
        }
        super.onStart();
    }

    /**
     * 将宽高缩放值 应用到当前DIALOG
     *
     * @param window dialog 窗口
     */
    private void attachScale2This(Window window) {
        //没有跳过宽高约束
        if (!mSkipWHConstraint) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Example: on a 1080x1920 screen with the default scales the window is 918 x 1152 px;
            // the float product is cut toward zero.
            int[] widAndHei = ScreenUtil.screenWH();
            params.width = (int) (mWidthScale * widAndHei[0]);
            params.height = (int) (mHeightScale * widAndHei[1]);
            window.setAttributes(params);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog's content is set, so this call
        // must stay ahead of returning the root view.
        setDialogNoTitle();
        setDialogAnim();
        //获得当前dialog 根视图
        mRootView = inflater.inflate(dialogLayoutId(), container, false);
        initViews();
        registerEvent();
        init();

        return mRootView;
    }

    /**
     * 去掉dialog 默认的标题栏
     */
    private void setDialogNoTitle() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * 为当前的DIALOG设置进入 或 退出的 动画效果
     */
    private void setDialogAnim() {
        // The style is only read here, so setDialogAnimStyle must be called before onCreateView to
        // have any effect.
        if (mAnimStyle != Integer.MAX_VALUE) {
            Window window = getDialog().getWindow();
            if (window != null) {
                window.setWindowAnimations(mAnimStyle);
            }
        }
    }

    /**
     * 如果想自己管理当前dialog宽高，则通过该方法来跳过BaseDialog 内部对宽高的约束
     *
     * @param isSkip true->跳过
     * @return this
     */
    public BaseDialog setSkipWHConstraint(boolean isSkip) {
        this.mSkipWHConstraint = isSkip;
        return this;
    }

    /**
     * 设置当前dialog 占屏幕的 width 和 height
     *
     * @param widthScale  宽度占屏幕宽的比例 (0,1]
     * @param heightScale 高度占屏幕高的比例 (0,1]
     * @return this
     */
    public BaseDialog setWidthHeightScale(float widthScale, float heightScale) {

        this.mWidthScale = regularScale(true, widthScale);
        this.mHeightScale = regularScale(false, heightScale);

        return this;
    }

    /**
     * Any value outside (0, 1] falls back to the default for that axis: 0.85 for width and 0.6 for
     * height. For example, 1.2 for the width becomes 0.85.
     */
    private float regularScale(boolean isWid, float src) {
        float dst = src;
        if (src <= 0 || src > 1) {
            if (isWid) {
                dst = 0.85f;
            } else {
                dst = 0.6f;
            }
        }
        return dst;
    }

    /**
     * 设置dialog 动画的style
     *
     * @param styleAnimRes 动画样式资源
     * @return BaseDialog
     */
    public BaseDialog setDialogAnimStyle(int styleAnimRes) {
        this.mAnimStyle = styleAnimRes;

        return this;
    }

    /**
     * 设置属否 允许点击四周边取消当前dialog：true->能 false->不能(默认)
     *
     * @param canCancel
     * @return this
     */
    public BaseDialog setTouch2Cancel(boolean canCancel) {
        this.mCanCancel = canCancel;

        return this;
    }


    /**
     * 当前dialog 对应的布局xml id
     *
     * @return layout_id
     */
    protected abstract int dialogLayoutId();

    /**
     * 初始化dialog布局中所有的视图
     */
    protected abstract void initViews();

    /**
     * 为dialog中 视图注册 事件监听器
     */
    protected abstract void registerEvent();

    /**
     * 当前dialog 一些初始化操作方法
     */
    protected abstract void init();


    /**
     * 根据当前dialog 布局id 查找内部控件
     *
     * @param viewId 目标控件
     * @return 目标控件
     */
    protected View findView(int viewId) {
        // This only works after onCreateView; before that mRootView is null.
        return mRootView.findViewById(viewId);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mHostActivity = null;
    }

    @Override
    public void onDestroy() {
        // The subclass cleanup runs before the framework's own teardown.
        destroy();
        super.onDestroy();
    }

    /**
     * 用于当前fragment销毁时的一些操作：如资源的释放等
     */
    protected abstract void destroy();
}
