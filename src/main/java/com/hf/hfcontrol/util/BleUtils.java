/*
 * Holds process-wide Bluetooth LE state in one shared instance and sends byte arrays through a
 * BluetoothLeService, which must be set with setmBluetoothLeService before a send reaches it.
 * sendAndReadByBlooth finds the write characteristic in mGattCharacteristics and acts on its
 * property bits: it reads it, enables notifications, and writes the data in 20-byte packets. It
 * can also re-send each packet 300 ms later through mHandler. The characteristic field is shared
 * between that method and the handler, and init resets currIndex, Max and isFinish.
 */
package com.hf.hfcontrol.util;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.hf.hfcontrol.service.BluetoothLeService;
import com.hf.hfcontrol.service.SampleGattAttributes;

import java.util.ArrayList;

public class BleUtils {
    public static boolean isSend = false;
    public int sendTimes = 0;
    public BluetoothSocket socket;
    public BluetoothLeService mBluetoothLeService;
    /**
     * Created in the static initializer, so mHandler below is bound to the Looper of the thread
     * that first loads this class.
     */
    public static BleUtils bleUtils = new BleUtils();
    public ArrayList<ArrayList<BluetoothGattCharacteristic>> mGattCharacteristics = new ArrayList<ArrayList<BluetoothGattCharacteristic>>();
    private String TAG = "bleutils";
    public int onlyOneUsePoewer;
    public byte[] sendBytes;
    public boolean goOnConnect = true;
    public boolean invertentWriteData = false;
    public static BleUtils getInstance() {
        return bleUtils;
    }

    public BluetoothLeService getmBluetoothLeService() {
        return mBluetoothLeService;
    }

    public void setmBluetoothLeService(BluetoothLeService mBluetoothLeService) {
        this.mBluetoothLeService = mBluetoothLeService;
    }

    public ArrayList<ArrayList<BluetoothGattCharacteristic>> getmGattCharacteristics() {
        return mGattCharacteristics;
    }

    public void setmGattCharacteristics(ArrayList<ArrayList<BluetoothGattCharacteristic>> mGattCharacteristics) {
        this.mGattCharacteristics = mGattCharacteristics;
    }

    public boolean isBloothConnect = false;
    public boolean isBloothConnect() {
        return isBloothConnect;
    }

    public void setBloothConnect(boolean bloothConnect) {
        isBloothConnect = bloothConnect;
    }
    public String mDeviceAddress;
    public  BluetoothGattCharacteristic mNotifyCharacteristic;
    public BluetoothGattCharacteristic characteristic;
    public BluetoothGattCharacteristic writeCharateristic;


    @SuppressLint("NewApi")
    public void sendAndReadByBlooth(byte[] data){
        // The break leaves only the inner loop, so the scan continues through later groups and the
        // last match is kept; if none matches, characteristic keeps whatever it held from an
        // earlier call.
        for (int i = 0; i < mGattCharacteristics.size(); i++) {
            for (int j = 0; j < mGattCharacteristics.get(i).size(); j++) {
                if (BluetoothLeService.toUuid(SampleGattAttributes.CLIENT_CHARACTERISTIC_WRITE).equals(mGattCharacteristics.get(i).get(j).getUuid())) {
                    characteristic = mGattCharacteristics.get(i).get(j);
                    break;
                }
            }
        }
        if (characteristic != null) {
            final int charaProp = characteristic.getProperties();
            if ((charaProp & BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
                // If there is an active notification on a characteristic, clear
                // it first so it doesn't update the data field on the user interface.
                if (mNotifyCharacteristic != null) {
                    mBluetoothLeService.setCharacteristicNotification(
                            mNotifyCharacteristic, false);
                    mNotifyCharacteristic = null;
                }
                mBluetoothLeService.readCharacteristic(characteristic);
            }
            if ((charaProp & BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                Log.i(TAG,"enable notification");
                mNotifyCharacteristic = characteristic;
                mBluetoothLeService.setCharacteristicNotification(
                        characteristic, true);
                // The server notification is enabled only while onlyOneUsePoewer is below 3; this
                // method only increments it, so that happens on at most three notify-capable sends
                // unless the public counter is lowered.
                if(onlyOneUsePoewer < 3) {
                    Log.e("qiou", "onlyOneUsePoewer == " + onlyOneUsePoewer);
                    onlyOneUsePoewer += 1;
                    mBluetoothLeService.setCharacteristicServerNotification(mNotifyCharacteristic, true);
                }

            }
            if ((charaProp & BluetoothGattCharacteristic.PROPERTY_WRITE) > 0) {
                if(data != null && data.length > 0){
                    //按每包20字节分包写入
                    int packetSize = 20;
                    // Ceiling division: for 45 bytes, num = 2 + 1 = 3, giving packets of 20, 20
                    // and 5 bytes; for 40 bytes, num = 2 with no short tail.
                    int num = data.length / packetSize + (data.length % packetSize > 0 ? 1 : 0);
                    for (int i = 0; i < num; i++) {
                        // Only the last packet takes the remainder length; every earlier one is a
                        // full 20 bytes.
                        byte[] mByte = new byte[i >= num - 1 ? (data.length - i * packetSize) : packetSize];
                        System.arraycopy(data, i * packetSize, mByte, 0, mByte.length);
                        characteristic.setValue(mByte);
                        if(invertentWriteData){
                            // Message 19 writes this packet again 300 ms later.
                            mHandler.sendMessageDelayed(mHandler.obtainMessage(19, mByte), 300);
                        }
                        mBluetoothLeService.wirteCharacteristic(characteristic);
                        if(i == num - 1){
                            // isSendDone is set only here, after the last packet is handed to the
                            // service, and this method does not clear it.
                            isSendDone = true;
                        }
                    }
                }
            }


        }else{
            Log.e("tcp","mGattCharacteristics.size() < 3 ");
        }
    }

    public int currIndex;
    public int Max;
    public boolean isFinish = false;
    public boolean isSendDone = false;
    /**
     * 初始化当前 更新UI 条件
     *
     * @param type
     * @param Max
     */
    public void init(int type, int Max) {
        this.isFinish = false;
        // Progress starts at 1, not 0, with Max kept as the upper bound.
        currIndex = 1;
        this.Max = Max;
    }

    protected android.os.Handler mHandler = new android.os.Handler(new android.os.Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            // Message 19 sets the delayed packet on whichever characteristic is current when it
            // runs, not necessarily the one it was queued for.
            switch (msg.what) {
                case 19:
                    //延时再次写入该包
                    characteristic.setValue((byte[]) msg.obj);
                    mBluetoothLeService.wirteCharacteristic(characteristic);
                    break;
            }

            // Returning true marks every message as handled, including unknown codes.
            return true;
        }
    });
    /**
     * Implementers supply sendDataBle to send and parseResult to receive raw value bytes.
     */
    public interface BleInterface{
        public void sendDataBle();
        public void parseResult(byte[] values);
    }
}
