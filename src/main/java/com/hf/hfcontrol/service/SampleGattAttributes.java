package com.hf.hfcontrol.service;

/**
 * Description : 串口透传蓝牙模块的 GATT UUID（传给 BluetoothLeService.toUuid）
 */
public class SampleGattAttributes {
    /** 透传服务 */
    public static final String CLIENT_SERVICE_CONFIG = "0000ffe0-0000-1000-8000-00805f9b34fb";
    /** 通知特征（接收数据） */
    public static final String CLIENT_CHARACTERISTIC_NOTIFY = "0000ffe1-0000-1000-8000-00805f9b34fb";
    /** 写特征（发送数据）：这类模块收发共用同一个特征 */
    public static final String CLIENT_CHARACTERISTIC_WRITE = "0000ffe1-0000-1000-8000-00805f9b34fb";
}
