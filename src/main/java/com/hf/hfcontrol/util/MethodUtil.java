/*
 * Small static helpers: debug-only logging, MD5 hex digests, and lookups of status-bar height,
 * colors and drawables through either a given Context or the application's Resources.
 */
package com.hf.hfcontrol.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.hf.hfcontrol.BuildConfig;
import com.hf.hfcontrol.HFApplication;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 方法工具类
 */

public final class MethodUtil {

    public static void d(String tag, String msg) {
        // Release builds drop the message entirely; debug output is prefixed with an arrow marker.
        if (BuildConfig.DEBUG) { //仅在debug版本输出日志
            Log.d(tag, "  ===>>> " + msg);
        }
    }

    /**
     * 对字符串进行md5 加密
     *
     * @param value 需要加密的字符串
     * @return 加密完后的字符串
     */
    @Nullable
    public static String encryptByMd5(String value) {
        String dst = null;
        // Null or empty input returns null without hashing.
        if (value != null && value.length() > 0) {
            try {
                MessageDigest digest = MessageDigest.getInstance("md5");
                // getBytes uses the platform default charset, so non-ASCII text hashes according
                // to the device encoding.
                digest.update(value.getBytes());
                byte[] midByte = digest.digest();
                StringBuilder sBuilder = new StringBuilder(midByte.length * 2);
                for (byte m : midByte) {
                    int mByte = m & 0xFF; //转为无符号值
                    // Each of the 16 digest bytes becomes two hex digits, e.g. byte -1 masks to
                    // 255 and prints as ff, giving 32 characters before uppercasing.
                    sBuilder.append(String.format("%02x", mByte));
                }
                dst = sBuilder.toString().toUpperCase();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }

        return dst;
    }

    /**
     * 获取系统状态栏高度
     *
     * @param context
     * @return 状态栏高度(px)
     */
    public static int getSysStatusBarHeight(@NonNull Context context) {
        //得到系统资源 引用
        Resources resources = context.getResources();

        //获取系统status_bar_height 资源id，进而得到 系统状态栏的高度
        int statusBarHeightId = resources.getIdentifier("status_bar_height", "dimen", "android");
        // The framework dimension is looked up by name at runtime rather than through a
        // compile-time id.
        return resources.getDimensionPixelSize(statusBarHeightId);
    }

    /**
     * 从引用整型 绑定的color id 获取真实色值
     *
     * @param colorId color 的 id
     * @return 色值
     */
    public static int colorFromRes(int colorId) {
        // Uses the application's Resources, so no Context is needed; the overload below uses the
        // caller's Context instead.
        return HFApplication.getInstance().getResources().getColor(colorId);
    }

    public static int colorFromRes(Context context, int colorId) {
        return context.getResources().getColor(colorId);
    }
    /**
     * 获得Drawable对象
     *
     * @param drawbleId 资源id
     * @return Drawable对象
     */
    public static Drawable drawableFromRes(int drawbleId) {
        return HFApplication.getInstance().getResources().getDrawable(drawbleId);
    }

}
