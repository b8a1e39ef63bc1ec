package com.hf.hfcontrol.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.hf.hfcontrol.ui.base.BaseActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Description : 经典蓝牙（SPP 串口）连接服务。
 * 链路是一条 RFCOMM socket，没有 GATT：GATT 相关方法只为调用者保留，不做任何事。
 */
public class BluetoothLeService extends Service {
    private static final String TAG = BluetoothLeService.class.getSimpleName();

    private static final String ACTION_GATT_CONNECTED = "com.example.bluetooth.le.ACTION_GATT_CONNECTED1";
    private static final String ACTION_GATT_DISCONNECTED = "com.example.bluetooth.le.ACTION_GATT_DISCONNECTED1";
    /** 经典蓝牙收到数据，附带 data (byte[]) 与 length (int) */
    private static final String ACTION_CLASSIC_DATA = "hf_classbluetooth";
    /** 串口服务 SPP 的 UUID */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /** 当前接收数据的界面；静态：界面可能在服务绑定之前赋值 */
    public static BaseActivity mCurrentActivity;
    /** 收发线程，连接成功后创建 */
    public volatile ConnectedThread mConnectedThread;

    private final IBinder mBinder = new LocalBinder();
    private BluetoothAdapter mBluetoothAdapter;

    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        close();
        super.onDestroy();
    }

    /**
     * 获取蓝牙适配器
     *
     * @return false 手机没有蓝牙
     */
    public boolean initialize() {
        if (mBluetoothAdapter != null) {
            return true;
        }
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager != null) {
            mBluetoothAdapter = bluetoothManager.getAdapter();
        }
        if (mBluetoothAdapter == null) {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        if (mBluetoothAdapter == null) {
            Log.e(TAG, "Unable to obtain a BluetoothAdapter.");
            return false;
        }
        return true;
    }

    /**
     * 打开到设备的 SPP 串口连接并开始接收。会阻塞，不要在 UI 线程调用。
     *
     * @param address 设备的蓝牙地址
     * @return 是否连接成功
     */
    public synchronized boolean connect(String address) {
        if (address == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            Log.w(TAG, "Invalid address: " + address);
            return false;
        }
        if (mBluetoothAdapter == null && !initialize()) {
            return false;
        }
        // 先断开之前的连接
        close();
        BluetoothSocket socket = null;
        try {
            // 搜索会拖慢连接
            mBluetoothAdapter.cancelDiscovery();
        } catch (SecurityException e) {
            Log.w(TAG, "cancelDiscovery: " + e);
        }
        try {
            BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
            socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
            socket.connect();
            mConnectedThread = new ConnectedThread(socket);
        } catch (IOException | SecurityException e) {
            Log.e(TAG, "connect " + address + " failed: " + e);
            closeSocket(socket);
            return false;
        }
        mConnectedThread.start();
        Log.i(TAG, "connected to " + address);
        broadcastUpdate(new Intent(ACTION_GATT_CONNECTED));
        return true;
    }

    /**
     * 断开连接；之前连着时发送 DISCONNECTED 广播
     */
    private void close() {
        ConnectedThread thread = mConnectedThread;
        if (thread != null && thread.cancel()) {
            broadcastUpdate(new Intent(ACTION_GATT_DISCONNECTED));
        }
    }

    private void broadcastUpdate(Intent intent) {
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    private static void closeSocket(BluetoothSocket socket) {
        if (socket == null) {
            return;
        }
        try {
            socket.close();
        } catch (IOException e) {
            Log.e(TAG, "close socket: " + e);
        }
    }

    /**
     * 读取信号强度：SPP 链路没有 GATT，读不到
     *
     * @return 是否开始读取（总是 false）
     */
    public boolean getRssiVal() {
        return false;
    }

    /**
     * GATT 服务：SPP 链路没有，返回空列表
     */
    public List<BluetoothGattService> getSupportedGattServices() {
        return new ArrayList<BluetoothGattService>();
    }

    public static UUID toUuid(String uuid) {
        return UUID.fromString(uuid);
    }

    /**
     * GATT 通知：SPP 链路没有 GATT，不做任何事
     */
    public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        Log.w(TAG, "setCharacteristicNotification: no GATT on an SPP link");
    }

    /**
     * GATT 服务端通知：SPP 链路没有 GATT，不做任何事
     */
    public void setCharacteristicServerNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        Log.w(TAG, "setCharacteristicServerNotification: no GATT on an SPP link");
    }

    /**
     * GATT 读：SPP 链路没有 GATT，不做任何事
     */
    public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
        Log.w(TAG, "readCharacteristic: no GATT on an SPP link");
    }

    /**
     * GATT 写：SPP 链路没有 GATT，不做任何事（数据经 mConnectedThread.write 发送）
     */
    public void wirteCharacteristic(BluetoothGattCharacteristic characteristic) {
        Log.w(TAG, "wirteCharacteristic: no GATT on an SPP link");
    }

    /**
     * 收发线程：读到的每段数据以 hf_classbluetooth 广播发出；读失败时关闭并发送 DISCONNECTED
     */
    public class ConnectedThread extends Thread {
        private final BluetoothSocket mmSocket;
        private final InputStream mmInStream;
        private final OutputStream mmOutStream;
        private boolean mmRunning = true;

        ConnectedThread(BluetoothSocket socket) throws IOException {
            super("BluetoothConnectedThread");
            mmSocket = socket;
            mmInStream = socket.getInputStream();
            mmOutStream = socket.getOutputStream();
        }

        @Override
        public void run() {
            byte[] buffer = new byte[1024];
            while (isRunning()) {
                int length;
                try {
                    length = mmInStream.read(buffer);
                } catch (IOException e) {
                    Log.e(TAG, "read failed: " + e);
                    break;
                }
                if (length < 0) {
                    Log.e(TAG, "read: end of stream");
                    break;
                }
                if (length == 0) {
                    continue;
                }
                Intent intent = new Intent(ACTION_CLASSIC_DATA);
                intent.putExtra("data", Arrays.copyOf(buffer, length));
                intent.putExtra("length", length);
                broadcastUpdate(intent);
            }
            // 链路意外断开（主动 cancel 时 shutdown 返回 false）
            if (shutdown()) {
                broadcastUpdate(new Intent(ACTION_GATT_DISCONNECTED));
            }
        }

        /**
         * 发送数据
         */
        public void write(byte[] bytes) {
            try {
                synchronized (mmOutStream) {
                    mmOutStream.write(bytes);
                    mmOutStream.flush();
                }
            } catch (IOException e) {
                Log.e(TAG, "write failed: " + e);
            }
        }

        /**
         * 主动断开
         *
         * @return 之前是否连着
         */
        boolean cancel() {
            boolean wasRunning = shutdown();
            // 唤醒阻塞在 read 上的线程
            interrupt();
            return wasRunning;
        }

        private synchronized boolean isRunning() {
            return mmRunning;
        }

        private synchronized boolean shutdown() {
            if (!mmRunning) {
                return false;
            }
            mmRunning = false;
            closeSocket(mmSocket);
            return true;
        }
    }
}
