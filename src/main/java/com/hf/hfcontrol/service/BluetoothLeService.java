/*
 * Keeps one classic Bluetooth serial link to a device and relays what it receives as broadcasts. A
 * caller binds through LocalBinder, calls initialize to fetch the adapter, then calls connect off
 * the UI thread. connect opens an RFCOMM socket to the SPP UUID and starts a ConnectedThread. That
 * thread reads the socket and broadcasts each chunk, while write sends bytes on the same socket.
 * The GATT-named methods keep the API but return fixed values or do nothing.
 */
package com.hf.hfcontrol.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.hf.hfcontrol.ui.base.BaseActivity;

import java.io.IOException;
import java.io.InputStream;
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

    /**
     * @return false 手机没有蓝牙
     */
    public boolean initialize() {
        // Must run before connect, which dereferences mBluetoothAdapter; on a phone without
        // Bluetooth the adapter stays null.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return mBluetoothAdapter != null;
    }

    /**
     * 打开到设备的 SPP 串口连接并开始接收。会阻塞，不要在 UI 线程调用。
     *
     * @return 是否连接成功
     */
    public boolean connect(String address) {
        // Cancelling first sets the old thread's cancelled flag, so when its socket closes, its
        // read loop ends without a disconnect broadcast.
        if (mConnectedThread != null) {
            mConnectedThread.cancel();
        }
        // 搜索会拖慢连接
        mBluetoothAdapter.cancelDiscovery();
        try {
            BluetoothSocket socket = mBluetoothAdapter.getRemoteDevice(address).createRfcommSocketToServiceRecord(SPP_UUID);
            // Blocks until the link is up or throws IOException; on failure mConnectedThread keeps
            // its previous value.
            socket.connect();
            mConnectedThread = new ConnectedThread(socket);
        } catch (IOException e) {
            Log.e(TAG, "connect " + address + " failed: " + e);
            return false;
        }
        mConnectedThread.start();
        return true;
    }

    public boolean getRssiVal() {
        return false;
    }

    public List<BluetoothGattService> getSupportedGattServices() {
        return new ArrayList<BluetoothGattService>();
    }

    /**
     * Throws IllegalArgumentException when the text is not in UUID form.
     */
    public static UUID toUuid(String uuid) {
        return UUID.fromString(uuid);
    }

    public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
    }

    public void setCharacteristicServerNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
    }

    public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
    }

    /**
     * 数据经 mConnectedThread.write 发送
     */
    public void wirteCharacteristic(BluetoothGattCharacteristic characteristic) {
    }

    /**
     * 收发线程：读到的每段数据以 hf_classbluetooth 广播发出；链路断开时发送 DISCONNECTED
     */
    public class ConnectedThread extends Thread {
        /**
         * mmCancelled is volatile because cancel and run execute on different threads.
         */
        private final BluetoothSocket mmSocket;
        private volatile boolean mmCancelled = false;

        ConnectedThread(BluetoothSocket socket) {
            mmSocket = socket;
        }

        @Override
        public void run() {
            byte[] buffer = new byte[1024];
            try {
                InputStream in = mmSocket.getInputStream();
                int length;
                // The loop runs until read returns -1 at end of stream, or until it throws once
                // the socket is closed.
                while ((length = in.read(buffer)) > 0) {
                    Intent intent = new Intent("hf_classbluetooth");
                    // buffer is reused by the next read, so each broadcast gets its own copy of
                    // exactly length bytes.
                    intent.putExtra("data", Arrays.copyOf(buffer, length));
                    intent.putExtra("length", length);
                    sendBroadcast(intent);
                }
            } catch (IOException e) {
                Log.e(TAG, "read failed: " + e);
            }
            // 主动断开（cancel）时不提示
            if (!mmCancelled) {
                cancel();
                sendBroadcast(new Intent("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED1"));
            }
        }

        public void write(byte[] bytes) {
            try {
                // A failed write is only logged; callers get no result.
                mmSocket.getOutputStream().write(bytes);
            } catch (IOException e) {
                Log.e(TAG, "write failed: " + e);
            }
        }

        void cancel() {
            // Set before closing, so run, woken by the close, sees it and skips the disconnect
            // broadcast.
            mmCancelled = true;
            try {
                mmSocket.close();
            } catch (IOException e) {
                Log.e(TAG, "close: " + e);
            }
        }
    }
}
