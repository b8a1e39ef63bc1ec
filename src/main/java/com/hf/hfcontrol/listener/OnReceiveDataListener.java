/*
 * Single callback that hands the raw reply bytes from the device to the implementer.
 */
package com.hf.hfcontrol.listener;

/**
 * 接收设备返回数据的回调
 */
public interface OnReceiveDataListener {
    void receiveBytesData(byte[] data);
}
