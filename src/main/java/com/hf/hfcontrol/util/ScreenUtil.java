/*
 * Converts between pixels, dp and sp and reports screen size and density. Most methods read
 * DisplayMetrics from the HFApplication singleton's resources; screenDpi instead uses the Context
 * it is given. The float overloads round to nearest, while the int overloads built on TypedValue
 * truncate.
 */
package com.hf.hfcontrol.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.hf.hfcontrol.HFApplication;

public class ScreenUtil {

    private ScreenUtil(){throw new RuntimeException("this class don't allow to instated ! ");}

    //width, height
    public static int[] screenWH(){

        DisplayMetrics outMetrics =HFApplication.getInstance().getResources().getDisplayMetrics();
        return new int[]{outMetrics.widthPixels,outMetrics.heightPixels};
    }

    //Pixel to Dp
    public static int px2Dp(float pxVal){

        float scale = HFApplication.getInstance().getResources().getDisplayMetrics().density;

        // Adding 0.5 before the cast rounds to nearest for non-negative input: at density 2.75,
        // 100 px gives 36.36 + 0.5, so 36 dp.
        return (int)(pxVal/scale + 0.5f);
    }

    //Dp to Pixel
    public static int dp2Px(float dpVal){

        float scale = HFApplication.getInstance().getResources().getDisplayMetrics().density;

        return (int)(dpVal * scale + 0.5f);
    }

    //DP to Pixel
    public static int dp2Px(int dpVal){
        // No 0.5 is added, so the result truncates: 5 dp at density 2.75 is 13.75 and gives 13,
        // while dp2Px(5f) gives 14. An int argument selects this overload.
        float dpI = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dpVal,
                HFApplication.getInstance().getResources().getDisplayMetrics());

        return (int)dpI;
    }

    //SP to Pixel
    public static int sp2Px(int spVal){

        float dpI = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,spVal,
                HFApplication.getInstance().getResources().getDisplayMetrics());

        return (int)dpI;
    }

    //SP to Dp
    public static int sp2Dp(float spVal){

        DisplayMetrics dm = HFApplication.getInstance().getResources().getDisplayMetrics();

        // scaledDensity includes the user's font scale. At scale 1.0 it equals density and the
        // value passes through unchanged; at 1.3, 10 sp becomes 13 dp.
        return (int)(spVal*dm.scaledDensity/dm.density + 0.5f);
    }

    //Dp to SP
    public static int dp2Sp(float dpVal){

        DisplayMetrics dm = HFApplication.getInstance().getResources().getDisplayMetrics();

        return (int)(dpVal*dm.density/dm.scaledDensity+0.5f);
    }

    // 获得屏幕的分辨率DPI
    public static int screenDpi(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        int screenDpi = dm.densityDpi;
        return screenDpi;
    }


}
