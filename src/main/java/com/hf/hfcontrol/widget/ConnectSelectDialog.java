/*
 * Wraps a translucent, title-less Dialog offering a choice between BLE and Wi-Fi connection. The
 * constructor inflates the layout, sends all three buttons to this onClick, and widens the window
 * to the display width. After show, a choice is reported through DialogCallBack before the dialog
 * is dismissed.
 */
package com.hf.hfcontrol.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.hf.hfcontrol.R;

public class ConnectSelectDialog implements View.OnClickListener {
    private Button btn_ble, btn_wifi, communication_chose_close;
    Dialog dialog;
    DialogCallBack callBack;
    Context context;

    public ConnectSelectDialog(Context context, DialogCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
        dialog = new Dialog(context, R.style.Translucent_NoTitle);
        dialog.setContentView(R.layout.dialog_select);
        btn_wifi = (Button) dialog.findViewById(R.id.btn_wifi);
        btn_ble = (Button) dialog.findViewById(R.id.btn_ble);
        communication_chose_close = (Button) dialog.findViewById(R.id.communication_chose_close);
        btn_ble.setOnClickListener(this);
        btn_wifi.setOnClickListener(this);
        communication_chose_close.setOnClickListener(this);
        Window w = dialog.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        // Only the width is changed, so the dialog spans the full screen width while its height
        // comes from the layout.
        lp.width = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getWidth();
        w.setAttributes(lp);
    }

    public interface DialogCallBack {
        /**
         * Receives 1 for the BLE button and 0 for the Wi-Fi button; the close button dismisses
         * without calling it.
         */
        void call(int whichClick);
    }

    public void dismiss() {
        if (dialog != null)
            dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ble:
                callBack.call(1);
                dismiss();
                break;
            case R.id.btn_wifi:
                callBack.call(0);
                dismiss();
                break;
            case R.id.communication_chose_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    public void show() {
        if (dialog != null)
            dialog.show();
    }
}
