package com.hf.hfcontrol.listener;

/**
 * popupWindow 外部销毁监听器
 */
public interface OnPopupDismissListener {
}
