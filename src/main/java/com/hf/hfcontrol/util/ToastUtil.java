/*
 * Shows toasts. One method uses the platform's default toast; the other four inflate
 * toast_custom_layout, put the text into its toast_str view and centre the toast. Each call builds
 * a new Toast and never cancels an earlier one, so rapid calls queue up.
 */
package com.hf.hfcontrol.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hf.hfcontrol.R;

public class ToastUtil {

    public static void showToastLong(Context ctx, String string) {
        Toast.makeText(ctx, string, Toast.LENGTH_LONG).show();
    }

    public static void showToastShort(Context ctx, int resId) {
        Toast toast = new Toast(ctx);
        // Inflating with a null parent discards the layout root's layout params. The layout must
        // contain a view with id toast_str, or setText throws NullPointerException.
        View view = LayoutInflater.from(ctx).inflate(R.layout.toast_custom_layout, null);
        TextView textView = (TextView) view.findViewById(R.id.toast_str);
        // The int overload treats the value as a string resource id, so a plain number such as a
        // count throws Resources.NotFoundException. Convert it to a String to reach the other
        // overload.
        textView.setText(resId);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showToastShort(Context ctx, String string) {
        Toast toast = new Toast(ctx);
        View view = LayoutInflater.from(ctx).inflate(R.layout.toast_custom_layout, null);
        TextView textView = (TextView) view.findViewById(R.id.toast_str);
        textView.setText(string);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void show_Custom_toastLong(Context context, int resId) {
        Toast toast = new Toast(context);
        View view = LayoutInflater.from(context).inflate(R.layout.toast_custom_layout, null);
        TextView textView = (TextView) view.findViewById(R.id.toast_str);
        textView.setText(resId);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Does the same as showToastShort(Context, int).
     */
    public static void show_Custom_toastShort(Context context, int resId) {
        Toast toast = new Toast(context);
        View view = LayoutInflater.from(context).inflate(R.layout.toast_custom_layout, null);
        TextView textView = (TextView) view.findViewById(R.id.toast_str);
        textView.setText(resId);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

}
