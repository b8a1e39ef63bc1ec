/*
 * Supplies the common lifecycle for fragments hosted by a BaseActivity. onAttach rejects any other
 * host. onCreateView inflates the subclass layout, runs initViews, registerEvents and init in that
 * order, and then applies the saved language. onDestroy hands cleanup to destroy. The host
 * reference set in onAttach is shared by the navigation helpers and showWindowIfCan and is cleared
 * in onDetach, so those helpers only work between attach and detach.
 */
package com.hf.hfcontrol.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hf.hfcontrol.util.SharedPreUtil;

import java.util.Locale;

/**
 * 对应项目中 Fragment 基类
 */
public abstract class BaseFragment extends Fragment {

    protected BaseActivity mHostActivity = null;//每个fragment 都要知道 当前其所在的 activity
    protected View mRootView = null;//当前fragment的根视图


    /**
     * Fails fast with a RuntimeException when the host is not a BaseActivity, so the cast below
     * cannot hit a wrong type.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof BaseActivity)) {
            throw new RuntimeException("in this application all activities must be a subclass of BaseActivity ");
        }

        mHostActivity = (BaseActivity) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //此处第三个参数设置为false，不直接挂载到container
        this.mRootView = inflater.inflate(layoutId(), container, false);
        // findView only works from here on, because it searches mRootView, which is assigned on
        // the line above; subclasses must not call it earlier.
        initViews();
        registerEvents();
        init();
        changeAppLanguage();
        return mRootView;
    }

    //改变语言
    public void changeAppLanguage() {
        // Any stored value other than "en", including the empty default, selects Chinese.
        String sta = SharedPreUtil.getValue("language", "");
        String local = "zh";
        if (sta.equals("en")) {
            local = "en";
        }
        Locale myLocale = new Locale(local);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;

        // Updates the shared Resources configuration, so the locale applies to resources read
        // after this call, not to views already inflated above.
        res.updateConfiguration(conf, dm);
    }

    protected abstract int layoutId();

    protected abstract void initViews();

    protected abstract void registerEvents();

    protected abstract void init();

    protected View findView(int viewId) {
        return mRootView.findViewById(viewId);
    }

    protected void skipActivity(Bundle bundle, Class<? extends BaseActivity> targetCls) {
        Intent intent = new Intent(mHostActivity, targetCls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void skipActivity(Class<? extends BaseActivity> targetCls) {
        skipActivity(null, targetCls);
    }

    protected void skipActivity(Intent intent) {
        startActivity(intent);
    }

    /**
     * 判断当前 Activity 是否可以显示fragment
     *
     * @return true->可以(默认) false->否
     */
    protected boolean showWindowIfCan() {
        boolean isCan = true;
        // isDestroyed exists only from API 17, so older devices check isFinishing alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (mHostActivity == null || mHostActivity.isDestroyed() || mHostActivity.isFinishing()) {
                isCan = false;
            }
        } else {
            if (mHostActivity == null || mHostActivity.isFinishing()) {
                isCan = false;
            }
        }
        return isCan;
    }

    @Override
    public void onDestroy() {
        // Subclass cleanup runs before the framework's own onDestroy handling.
        destroy();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.mHostActivity = null;
    }

    /**
     * 用于当前fragment销毁时的一些操作：如资源的释放等
     */
    protected abstract void destroy();
}
