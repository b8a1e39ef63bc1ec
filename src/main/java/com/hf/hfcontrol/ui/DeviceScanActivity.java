/*
 * Lists classic Bluetooth devices, first the bonded ones and then those found by discovery, and
 * connects to the one tapped. init fills the list, registers for ACTION_FOUND broadcasts and asks
 * for fine location, and discovery starts when the answer arrives. A row's index in mDeviceAdapter
 * matches the same index in mDeviceAddresses, which is how a tap finds its address. The connection
 * attempt runs on a worker thread.
 */
package com.hf.hfcontrol.ui;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hf.hfcontrol.R;
import com.hf.hfcontrol.ui.base.BaseActivity;
import com.hf.hfcontrol.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 经典蓝牙设备列表：已配对的和搜索到的设备，点击后通过 BluetoothLeService 连接
 */
public class DeviceScanActivity extends BaseActivity {

    private BluetoothAdapter mBluetoothAdapter;
    private ListView deviceListView;
    private ArrayAdapter<String> mDeviceAdapter;
    // 与列表的行一一对应
    private final List<String> mDeviceAddresses = new ArrayList<String>();

    /* 搜索到设备 */
    private final BroadcastReceiver mDiscoveryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each found device goes through addDevice, so devices already listed, bonded ones
            // included, are skipped.
            addDevice((BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE));
        }
    };

    @Override
    protected int layoutId() {
        return R.layout.activity_device_scan_layout;
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.title_activity_name)).setText(R.string.device_scan_title);
        deviceListView = (ListView) findViewById(R.id.device_scan_list);
        mDeviceAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        deviceListView.setAdapter(mDeviceAdapter);
    }

    @Override
    protected void registEvents() {
        findViewById(R.id.title_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        deviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                connectDevice(mDeviceAddresses.get(position));
            }
        });
    }

    @Override
    protected void init() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Relies on initViews having created mDeviceAdapter, since addDevice adds rows to it.
        for (BluetoothDevice device : mBluetoothAdapter.getBondedDevices()) {
            addDevice(device);
        }
        // Paired with the unregisterReceiver in destroy; without it the receiver would outlive the
        // activity.
        registerReceiver(mDiscoveryReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
        // 搜索设备需要定位权限，得到答复后开始搜索
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Devices found from here on arrive through mDiscoveryReceiver.
        mBluetoothAdapter.startDiscovery();
    }

    @Override
    protected void destroy() {
        unregisterReceiver(mDiscoveryReceiver);
    }

    private void addDevice(BluetoothDevice device) {
        // Deduplicating by address keeps mDeviceAddresses and the adapter rows growing together
        // and index-aligned; for example, a bonded device seen again by discovery keeps its single
        // row.
        if (!mDeviceAddresses.contains(device.getAddress())) {
            // A device that reports no name is shown with the device_scan_unknown text above its
            // address.
            String name = device.getName() != null ? device.getName() : getString(R.string.device_scan_unknown);
            mDeviceAddresses.add(device.getAddress());
            mDeviceAdapter.add(name + "\n" + device.getAddress());
        }
    }

    /**
     * 在后台线程通过服务连接设备，成功后恢复已连接状态并关闭本界面
     */
    private void connectDevice(final String address) {
        // Stored before the attempt, so it holds the tapped address even when the connection
        // fails.
        bleUtils.mDeviceAddress = address;
        showProgressDialog(R.string.connectting);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // connect blocks on the socket handshake, which is why it runs on this worker
                // thread rather than the UI thread.
                final boolean connected = bleUtils.mBluetoothLeService.connect(address);
                // The dialog and toast calls touch views, so the result is handed back to the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgDialog();
                        if (connected) {
                            bluetoothConnect();
                        } else {
                            ToastUtil.show_Custom_toastShort(getApplicationContext(), R.string.device_disconnected);
                        }
                    }
                });
            }
        }).start();
    }
}
