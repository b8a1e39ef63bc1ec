package com.hf.hfcontrol.ui;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hf.hfcontrol.R;
import com.hf.hfcontrol.service.BluetoothLeService;
import com.hf.hfcontrol.ui.base.BaseActivity;
import com.hf.hfcontrol.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * @desc 经典蓝牙设备列表：已配对的和搜索到的设备，点击后通过 BluetoothLeService 连接
 */
public class DeviceScanActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "DeviceScanActivity";
    private static final int REQUEST_PERMISSIONS = 1;
    private static final int REQUEST_ENABLE_BT = 2;

    private LinearLayout titleBackLayout;// 返回
    private TextView titleContentText;
    private TextView titleUpadateBtn;//重新搜索
    private ListView deviceListView;
    private TextView emptyText;

    private BluetoothAdapter mBluetoothAdapter;
    private ArrayAdapter<String> mDeviceAdapter;
    // 列表显示的 名称+地址，与地址一一对应
    private final List<String> mDeviceNames = new ArrayList<String>();
    private final List<String> mDeviceAddresses = new ArrayList<String>();
    private boolean isReceiverRegistered = false;
    private boolean isConnecting = false;

    /* 搜索到设备 */
    private final BroadcastReceiver mDiscoveryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                addDevice(device);
            }
        }
    };

    @Override
    protected int layoutId() {
        return R.layout.activity_device_scan_layout;
    }

    @Override
    protected void initViews() {
        titleBackLayout = (LinearLayout) findViewById(R.id.title_back_btn);
        titleContentText = (TextView) findViewById(R.id.title_activity_name);
        titleContentText.setText(R.string.device_scan_title);
        titleUpadateBtn = (TextView) findViewById(R.id.title_upadate_btn);
        titleUpadateBtn.setVisibility(View.VISIBLE);
        deviceListView = (ListView) findViewById(R.id.device_scan_list);
        emptyText = (TextView) findViewById(R.id.device_scan_empty);
        mDeviceAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mDeviceNames);
        deviceListView.setAdapter(mDeviceAdapter);
        deviceListView.setEmptyView(emptyText);
    }

    @Override
    protected void registEvents() {
        titleBackLayout.setOnClickListener(this);
        titleUpadateBtn.setOnClickListener(this);
        deviceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                connectDevice(mDeviceAddresses.get(position));
            }
        });
    }

    @Override
    protected void init() {
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager != null) {
            mBluetoothAdapter = bluetoothManager.getAdapter();
        }
        if (mBluetoothAdapter == null) {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        if (mBluetoothAdapter == null) {
            ToastUtil.showToastShort(getApplicationContext(), R.string.device_not_suppore_ble);
            finish();
            return;
        }
        registerReceiver(mDiscoveryReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
        isReceiverRegistered = true;
        refreshDevices();
        if (requestBluetoothPermissions()) {
            requestEnableBluetooth();
        }
    }

    @Override
    protected void destroy() {
        dismissProgDialog();
        if (isReceiverRegistered) {
            unregisterReceiver(mDiscoveryReceiver);
            isReceiverRegistered = false;
        }
        cancelDiscovery();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_btn:
                onBackPressed();
                break;
            case R.id.title_upadate_btn:
                refreshDevices();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSIONS && mBluetoothAdapter != null) {
            requestEnableBluetooth();
            refreshDevices();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ENABLE_BT && resultCode == Activity.RESULT_OK && mBluetoothAdapter != null) {
            refreshDevices();
        }
    }

    /**
     * 请求缺少的蓝牙运行时权限
     *
     * @return true 权限都已具备
     */
    private boolean requestBluetoothPermissions() {
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        String[] permissions;
        if (Build.VERSION.SDK_INT >= 31 && getApplicationInfo().targetSdkVersion >= 31) {
            permissions = new String[]{"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"};
        } else {
            // 旧的 targetSdk 下搜索经典蓝牙需要定位权限
            permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        }
        List<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        requestPermissions(missing.toArray(new String[missing.size()]), REQUEST_PERMISSIONS);
        return false;
    }

    /**
     * 蓝牙未打开时请求打开
     */
    private void requestEnableBluetooth() {
        try {
            if (!mBluetoothAdapter.isEnabled()) {
                startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
            }
        } catch (SecurityException e) {
            Log.e(TAG, "enable bluetooth: " + e);
        }
    }

    /**
     * 重新列出已配对的设备并开始搜索
     */
    private void refreshDevices() {
        if (mBluetoothAdapter == null) {
            return;
        }
        mDeviceNames.clear();
        mDeviceAddresses.clear();
        try {
            Set<BluetoothDevice> bondedDevices = mBluetoothAdapter.getBondedDevices();
            if (bondedDevices != null) {
                for (BluetoothDevice device : bondedDevices) {
                    addDevice(device);
                }
            }
        } catch (SecurityException e) {
            Log.e(TAG, "bonded devices: " + e);
        }
        mDeviceAdapter.notifyDataSetChanged();
        try {
            if (mBluetoothAdapter.isDiscovering()) {
                mBluetoothAdapter.cancelDiscovery();
            }
            mBluetoothAdapter.startDiscovery();
        } catch (SecurityException e) {
            Log.e(TAG, "start discovery: " + e);
        }
    }

    private void cancelDiscovery() {
        if (mBluetoothAdapter == null) {
            return;
        }
        try {
            mBluetoothAdapter.cancelDiscovery();
        } catch (SecurityException e) {
            Log.e(TAG, "cancel discovery: " + e);
        }
    }

    /**
     * 加入一个设备（按地址去重），显示 名称+地址
     */
    private void addDevice(BluetoothDevice device) {
        if (device == null || device.getAddress() == null || mDeviceAddresses.contains(device.getAddress())) {
            return;
        }
        String name = null;
        try {
            name = device.getName();
        } catch (SecurityException e) {
            Log.e(TAG, "device name: " + e);
        }
        if (TextUtils.isEmpty(name)) {
            name = getString(R.string.device_scan_unknown);
        }
        mDeviceAddresses.add(device.getAddress());
        mDeviceNames.add(name + "\n" + device.getAddress());
        mDeviceAdapter.notifyDataSetChanged();
    }

    /**
     * 在后台线程通过服务连接设备，成功后恢复已连接状态并关闭本界面
     */
    private void connectDevice(final String address) {
        if (isConnecting) {
            return;
        }
        bleUtils.mDeviceAddress = address;
        final BluetoothLeService service = bleUtils.mBluetoothLeService;
        if (service == null) {
            Log.e(TAG, "BluetoothLeService is not bound");
            ToastUtil.show_Custom_toastShort(getApplicationContext(), R.string.device_disconnected);
            return;
        }
        isConnecting = true;
        cancelDiscovery();
        showProgressDialog(R.string.connectting);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean connected = service.connect(address);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        isConnecting = false;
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
