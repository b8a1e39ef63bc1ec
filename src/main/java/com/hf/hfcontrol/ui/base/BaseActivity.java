/*
 * Shared base for the app's screens that owns the link to the device over WiFi sockets, classic
 * Bluetooth or BLE, and hands each complete reply to the current OnReceiveDataListener. onCreate
 * allocates the receive buffer, timer and chunk list, then calls the subclass hooks layoutId,
 * initViews, registEvents and init in that order. onResume registers the WiFi, GATT and classic
 * receivers, and onPause and onDestroy unregister them. Outgoing frames go through
 * writeBytesToServer. Incoming chunks are gathered in mReceiveList and joined in
 * mBLEreceivebuffer, either after a short timer delay or, in receicedata, once the expected length
 * has arrived. Progress dialogs and toasts are driven through mbaseHandler message codes 0, 1, 3
 * and 11.
 */
package com.hf.hfcontrol.ui.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.ParseException;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hf.hfcontrol.HFApplication;
import com.hf.hfcontrol.R;
import com.hf.hfcontrol.command.ExcuteCommandException;
import com.hf.hfcontrol.command.GetCommandBytes;
import com.hf.hfcontrol.command.WifiCommand;
import com.hf.hfcontrol.listener.OnReceiveDataListener;
import com.hf.hfcontrol.service.BluetoothLeService;
import com.hf.hfcontrol.service.SampleGattAttributes;
import com.hf.hfcontrol.ui.DeviceScanActivity;
import com.hf.hfcontrol.util.BleUtils;
import com.hf.hfcontrol.util.MethodUtil;
import com.hf.hfcontrol.util.SharedPreUtil;
import com.hf.hfcontrol.util.ToastUtil;

import java.io.DataInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Description : 基本的Activity
 */
public abstract class BaseActivity extends FragmentActivity {
    /**
     * Colour resource used for the status bar strip when it is created and when
     * resetStatusBarColor restores it.
     */
    private static final int mStatusBarColorId = R.color.blue;
    /* * Debug */
    public static final String TAG = BaseActivity.class.getSimpleName();
    //命令返回的数据
    public byte[] mBLEreceivebuffer;
    /**
     * Singleton from BleUtils.getInstance(), so the connection flags, characteristics and service
     * reference are shared by every screen built on this class.
     */
    protected BleUtils bleUtils;
    /* 数据的传输流 */
    protected DataInputStream data_in;
    protected InputStream in;
    protected boolean mStatusColorfulByCode = false;
    protected View mStatusBarView = null;
    /**
     * Refreshed from HFApplication.mWifiSocket on each WiFi write, so a socket reopened by another
     * screen is still picked up.
     */
    protected OutputStream outputStream = null;  //wifi传输层
    /** The m progress dialog. */
    protected Dialog progressDialog;
    //透传命令类
    protected GetCommandBytes mGetCommandBytes;
    protected OnReceiveDataListener receiveDataListener = null;
    protected boolean isCanSendNextCmd = true;
    /**
     * Last frame sent over classic Bluetooth; receicedata reads its command byte and length to
     * decide how many reply bytes to wait for, so it must be set before any reply is handled
     * there.
     */
    public byte[] lastWriteByte;
    // bluetooth
    IntentFilter intentFilter;
    ClaccicBleReceiver myBroadcastReceiver;
    private Handler mHandler = new Handler();
    /**
     * Initialised to true and never reassigned in this class, so writeBytesToServer takes the
     * classic-Bluetooth branch instead of the GATT characteristic write.
     */
    private boolean classicBluetooth = true;
    protected final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder service) {
            // The binder is cast to BluetoothLeService.LocalBinder, so this connection is only
            // valid for that service; the service is stored in the shared BleUtils for the other
            // methods to use.
            bleUtils.setmBluetoothLeService(((BluetoothLeService.LocalBinder) service).getService());
            // If the service cannot initialise Bluetooth, the screen closes instead of working
            // with a dead service.
            if (!bleUtils.mBluetoothLeService.initialize()) {
                Log.e(TAG, "Unable to initialize Bluetooth");
                finish();
            }
            Log.e(TAG, "start to connect server");
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Clearing the reference lets the null checks in the reconnect runnable and in
            // setReceiveDataListener's callers see that the service is gone.
            bleUtils.mBluetoothLeService = null;
        }
    };
    /* 命令执行结果 */
    protected boolean isOperatedSucceessful = true;
    protected boolean isExcutingCommand = false;
    protected boolean isLedLoad = false;
    protected Handler mbaseHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.i("wifi连接", String.valueOf(msg.what));
            // Message codes are shared with the receivers and connectServer: 0 disconnect, 1
            // device id read failure, 3 result of a read or write, 11 connection complete; any
            // other code is ignored.
            switch (msg.what) {
                case 0: //连接断开
                    ToastUtil.show_Custom_toastShort(getApplicationContext(), R.string.device_disconnected);
                    break;
                case 1:  //读取设备id失败
                    ToastUtil.show_Custom_toastShort(getApplicationContext(), R.string.read_device_id_error);
                    dismissProgDialog();
                    break;
                case 3:  //读写操作消息提示
                    // Reports the flag accumulated by setOperationState, so a single failed step
                    // in a batch makes the whole operation show as failed.
                    if (isOperatedSucceessful) {
                        ToastUtil.show_Custom_toastShort(getApplicationContext(), R.string.str_write_successful);
                    } else {
                        ToastUtil.show_Custom_toastShort(getApplicationContext(), R.string.str_write_failed);
                    }
                    dismissProgDialog();
                    break;
                case 11: //连接完成
                    // The connected toast text is chosen by the stored "language" preference; any
                    // value other than "zh", including the empty default, gives the English
                    // string.
                    if (SharedPreUtil.getValue("language", "").equals("zh")) {
                        ToastUtil.showToastShort(getApplicationContext(), "设备连接成功");
                    } else {
                        ToastUtil.showToastShort(getApplicationContext(), "device_connected");
                    }
                    dismissProgDialog();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Each accepted chunk is appended to mReceiveList; when the first chunk arrives into an empty
     * list, a timer task is scheduled to join and deliver everything received in the meantime.
     */
    private byte[] blueEveryTimeData = null;
    private Timer timer;              //延时处理接收到的数据
    private List<byte[]> mReceiveList;
    private TimerTask task;
    /*
     * 收到的蓝牙消息处理
     */
    private final BroadcastReceiver mGattUpdateReceiver1 = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // Action strings here must match makeGattUpdateIntentFilter exactly, or the branch
            // never fires.
            if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED1".equals(action)) {  //通道连接成功
                bleUtils.isBloothConnect = true;
                HFApplication.isBlueConnected = true;
                mbaseHandler.sendEmptyMessage(11);
            } else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED1".equals(action)) { //通道断开
                bleUtils.isBloothConnect = false;
                HFApplication.isBlueConnected = false;
                // isBloothConnect was cleared just above, so this test reduces to goOnConnect
                // being false.
                if (bleUtils.isBloothConnect || !bleUtils.goOnConnect) {
                    Log.e("DISCONNECTED", "蓝牙断开连接，开始重新连接蓝牙");
                    mbaseHandler.sendEmptyMessage(0);   //蓝牙意外断开消息提示
                    final Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            // Runs on a plain thread, so the null check guards against the service
                            // being unbound in the meantime; flags are set only if connect reports
                            // success.
                            if (bleUtils.mBluetoothLeService != null
                                    && bleUtils.mBluetoothLeService.connect(bleUtils.mDeviceAddress)) {
                                bleUtils.isBloothConnect = true;
                                HFApplication.isBlueConnected = true;
                            }
                        }
                    };
                    // connect 会阻塞，在后台线程重连
                    new Thread(runnable).start();
                }
            } else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED1".equals(action)) { //通道 服务发现
                List<BluetoothGattService> gattServices = bleUtils.mBluetoothLeService.getSupportedGattServices();
                Iterator<BluetoothGattService> mgattIterator = gattServices.iterator();
                // An empty service list is treated as connected straight away, with the power
                // counter reset and the connected message sent.
                if (!mgattIterator.hasNext()) {
                    bleUtils.isBloothConnect = true;
                    HFApplication.isBlueConnected = true;
                    bleUtils.onlyOneUsePoewer = 0;
                    mbaseHandler.sendEmptyMessage(11);
                } else {
                    //发现厂家服务，继续查找服务通道
                    displayGattServices(bleUtils.mBluetoothLeService.getSupportedGattServices());
                }
            } else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE1".equals(action)) {   //BLE 流数据到达

                try {
                    final byte[] data = intent
                            .getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA1");
                    // Without a listener, incoming data is dropped instead of queued, so nothing
                    // builds up in mReceiveList before a screen registers.
                    if (receiveDataListener == null) {
                        Log.e(TAG, "receiveDataListener is null");
                    } else if (data != null && data.length > 0) {
                        // Only the first chunk of a burst schedules the task. Later chunks within
                        // 200 ms are appended and picked up by that same task. For example, chunks
                        // of 20, 20 and 8 bytes arriving inside the window are delivered as one
                        // 48-byte array.
                        if (mReceiveList.size() == 0) {
                            Log.i(TAG, "200毫秒后处理数据");
                            task = new TimerTask() {
                                @Override
                                public void run() {
                                    Log.i(TAG, "数据处理线程");
                                    // The join runs on the UI thread, so the listener callback can
                                    // touch views and mReceiveList is read and cleared on the same
                                    // thread the receiver adds to.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            int tempcount = 0;  //原生BLE接口反馈的数据长度
                                            for (int i = 0; i < mReceiveList.size(); i++) {
                                                byte[] data = mReceiveList.get(i);
                                                ensureReceiveBufferCapacity(tempcount + data.length);
                                                System.arraycopy(data, 0, mBLEreceivebuffer, tempcount, data.length);
                                                tempcount += data.length;
                                            }
                                            // Clearing before delivery lets the next incoming
                                            // chunk start a new batch with a new timer task.
                                            mReceiveList.clear();
                                            if (tempcount != 0) {
                                                // A copy sized exactly to the received bytes is
                                                // passed on, because mBLEreceivebuffer may be longer
                                                // and is reused by the next batch.
                                                byte[] postbyte = new byte[tempcount];
                                                System.arraycopy(mBLEreceivebuffer, 0, postbyte, 0, tempcount);
                                                Log.i("接收到多个蓝牙数据 ", postbyte.toString());

                                                if (tempcount > 0) {
                                                    // 将数据回调到实现OnReceiveDataListener接口的Activity中
                                                    receiveDataListener.receiveBytesData(postbyte);
                                                }
                                            }
                                        }
                                    });
                                }
                            };
                            timer.schedule(task, 200);
                        }
                        Log.i("收到消息长度", "" + data.length);
                        mReceiveList.add(data);
                        Log.e("收到数据", "");
                        System.out.println(Arrays.toString(data));

                    } else {
                        Log.e(TAG, "data is null");
                    }
                } catch (Exception e) {
                    Log.e(TAG, e.toString());
                }

            } else if ("connectble1".equals(action)) { //通道连接完成
                // Connects with the stored device address only when the link is not already marked
                // connected.
                if (!bleUtils.isBloothConnect) {
                    bleUtils.mBluetoothLeService.connect(bleUtils.mDeviceAddress);
                }
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        if (bleUtils.mBluetoothLeService != null) {
                                bleUtils.mBluetoothLeService.getRssiVal();
                        }

                    }
                };
            }
        }
    };
    /* 接收服务端的数据或者wifi模块的数据广播 */
    private BroadcastReceiver wifiReceiverData = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // Receives the chunks that receiveData broadcasts from the socket thread and passes
            // each one to the listener as it arrives, with no batching.
            if ("WIFI_RECEIVER".equals(action)) {
                final byte[] data = intent.getByteArrayExtra("EXTRA_DATA");

                if (receiveDataListener != null) {
                    Log.e("收到数据", Arrays.toString(data));
                    receiveDataListener.receiveBytesData(data);
                }
            }
        }
    };

    /**
     * Returns the listener set by setReceiveDataListener, or null if none was set.
     */
    public OnReceiveDataListener getReceiveDataListener() {
        return receiveDataListener;
    }

    /**
     * The listener must be a BaseActivity and the BLE service must already be bound, or the cast
     * or the service access throws; the service is also told which activity is current.
     */
    public void setReceiveDataListener(OnReceiveDataListener receiveDataListener) {
        this.receiveDataListener = receiveDataListener;
        bleUtils.mBluetoothLeService.mCurrentActivity = (BaseActivity) receiveDataListener;
    }

    /*
     * 注册经典蓝牙监听
     */
    public void registerClassicReceiver() {
        // Each call creates and registers a new receiver for the "hf_classbluetooth" action; any
        // registration error is swallowed, leaving myBroadcastReceiver possibly unregistered.
        intentFilter = new IntentFilter();
        intentFilter.addAction("hf_classbluetooth");
        try {
            myBroadcastReceiver = new ClaccicBleReceiver();
            registerReceiver(myBroadcastReceiver, intentFilter);
        } catch (Exception exception) {

        }
    }

    /**
     * 接收蓝牙数据方法
     */
    public void receicedata(byte[] data) {

        int length = 0;
        int cmd = lastWriteByte[5];  //命令字
        // For a 12-byte frame with command byte 0x06, the reply should be twice the count in the
        // last byte plus 9. For example, a last byte of 4 expects 17 bytes. The byte is signed, so
        // counts of 0x80 or more give a negative target and deliver immediately.
        if (cmd == 0x06 && lastWriteByte.length == 12) { //自定义数据的多条数据读取命令
            //本次返回数据应该是 规定的长度*2 +9
            int readlength = lastWriteByte[lastWriteByte.length - 1];
            length = readlength * 2 + 9;
        }
        // Any frame of 15 bytes or more expects a 12-byte reply; this replaces the length from the
        // rule above.
        if (lastWriteByte.length >= 15) {//多条
            int controltype = lastWriteByte[7];
            length = 12;
            Log.i("数据修改", "返回");
        }
        // The list is shared with the timer-based receivers, so chunks queued there are counted in
        // this total too.
        mReceiveList.add(data);
        int tempcount = 0;
        for (int i = 0; i < mReceiveList.size(); i++) {
            byte[] data1 = mReceiveList.get(i);
            ensureReceiveBufferCapacity(tempcount + data1.length);
            System.arraycopy(data1, 0, mBLEreceivebuffer, tempcount, data1.length);
            tempcount += data1.length;
            Log.i("共" + length, "已经接收" + tempcount);
        }
        //判断是否消息接收满了（未知命令的长度为0，收到即交出）
        if (tempcount >= length) {
            mReceiveList.clear();
            final byte[] postbyte = new byte[tempcount];
            System.arraycopy(mBLEreceivebuffer, 0, postbyte, 0, tempcount);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    receiveDataListener.receiveBytesData(postbyte);
                }
            });
        }

    }

    /**
     * Grows the buffer to exactly the size needed while keeping existing bytes, so a 130-byte
     * batch expands the initial 100-byte buffer to 130 bytes.
     */
    private void ensureReceiveBufferCapacity(int required) {
        if (mBLEreceivebuffer.length < required) {
            mBLEreceivebuffer = Arrays.copyOf(mBLEreceivebuffer, required);
        }
    }

    /* (non-Javadoc)
    * @see android.app.Activity#onCreate(android.os.Bundle) */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The buffer, timer and list must exist before any receiver can fire, so they are created
        // first; the buffer starts at 100 bytes and grows on demand.
        mBLEreceivebuffer = new byte[100];
        timer = new Timer();
        mReceiveList = new ArrayList<byte[]>();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        bleUtils = BleUtils.getInstance();
        // Subclasses must return a positive layout resource id, otherwise creation stops with a
        // RuntimeException.
        int layoutId = layoutId();
        if (layoutId > 0) {
            setContentView(layoutId);
        } else {
            throw new RuntimeException("you must config the layout for this activity");
        }
        mGetCommandBytes = new GetCommandBytes();
        // Subclass hooks run after the layout is set, so findView works inside them; a subclass
        // may set mStatusColorfulByCode in these hooks to get the coloured status strip.
        initViews();
        registEvents();
        init();
        makeStatusBarTransparent();
        if (mStatusColorfulByCode) {
            makeStatusBarColorful();
        }
    }

    /**
     * Looks only at the service whose UUID equals CLIENT_SERVICE_CONFIG. It stores the notify
     * characteristic and enables notifications on it, stores the write characteristic, and stops
     * after that one service.
     */
    private void displayGattServices(List<BluetoothGattService> gattServices) {
        if (gattServices == null) return;
        for (BluetoothGattService gattService : gattServices) {
            // Loops through available Characteristics.
            if (!bleUtils.mBluetoothLeService.toUuid(SampleGattAttributes.CLIENT_SERVICE_CONFIG).equals(gattService.getUuid())) {
                continue;
            }
            List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
            ArrayList<BluetoothGattCharacteristic> charas = new ArrayList<BluetoothGattCharacteristic>();
            for (final BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                Log.e("遍历", gattCharacteristic.getUuid().toString());
                //发现通知
                if (gattCharacteristic.getUuid().toString().equals(bleUtils.mBluetoothLeService.toUuid(SampleGattAttributes.CLIENT_CHARACTERISTIC_NOTIFY).toString())) {
                    bleUtils.mNotifyCharacteristic = gattCharacteristic;
                    bleUtils.mBluetoothLeService.setCharacteristicNotification(gattCharacteristic, true);
                    Log.e("bit_gattCharacteristic", "找通知特征");
                }
                //发现写
                if (gattCharacteristic.getUuid().toString().equals(bleUtils.mBluetoothLeService.toUuid(SampleGattAttributes.CLIENT_CHARACTERISTIC_WRITE).toString())) {
                    bleUtils.writeCharateristic = gattCharacteristic;
                    Log.e("bit_gattCharacteristic", "找到写特征");
                }
            }
            // Any later services are skipped once the matching service has been handled.
            break;
        }

        // These steps run even when no matching service or characteristic was found, so the link
        // is marked connected and the activity finishes in every case.
        bleUtils.isBloothConnect = true;
        HFApplication.isBlueConnected = true;
        bleUtils.onlyOneUsePoewer = 0;
        mbaseHandler.sendEmptyMessage(11);
        finish();

    }

    /**
     * Layout resource inflated in onCreate; it must be greater than 0.
     */
    protected abstract int layoutId();

    /**
     * Inits the views.
     */
    protected abstract void initViews();

    /**
     * Regist events.
     */
    protected abstract void registEvents();

    /**
     * Inits the.
     */
    protected abstract void init();

    /**
     * Destroy.
     */
    protected abstract void destroy();

    /* 恢复已连接状态 */
    public void bluetoothConnect() {
        // Marks the shared link as connected, resets the power counter, shows the connected toast
        // and closes this screen.
        bleUtils.isBloothConnect = true;
        HFApplication.isBlueConnected = true;
        bleUtils.onlyOneUsePoewer = 0;
        mbaseHandler.sendEmptyMessage(11);
        finish();
    }

    /**
     * 更改应用内语言
     *
     * @param sta 语言代码
     */
    public void updateActivity(String sta) {
        // Changes the locale on the shared Resources configuration, so strings looked up
        // afterwards use the new language; views already inflated keep their text.
        Locale myLocale = new Locale(sta);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }

    /* 仅在API 19到20之间起作用 */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void makeStatusBarTransparent() {
        // The translucent status flag is only applied on API 19 and 20.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
    }

    private void makeStatusBarColorful() {
        // 利用系统api，创建一个status色块view，对app状态栏区域进行染色。这里应用的是app title bar的颜色
        mStatusBarView = new View(this);
        // The strip's height comes from the system status bar height, so it covers exactly that
        // area at the top of the content root.
        ViewGroup.LayoutParams lParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, MethodUtil.getSysStatusBarHeight(this));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mStatusBarView.setBackgroundColor(getResources().getColor(mStatusBarColorId));
        } else {
            mStatusBarView.setBackgroundColor(Color.TRANSPARENT);
        }

        mStatusBarView.setLayoutParams(lParams);
        // The strip is added as the last child of the content root, so it is drawn above the
        // activity layout.
        ViewGroup root = (ViewGroup) findViewById(android.R.id.content);
        if (root != null) {
            root.addView(mStatusBarView);
        }
    }

    /**
     * Has no effect if makeStatusBarColorful never ran and the strip was not created.
     */
    public void makeStatusBarColorChange(int colorId) {
        if (mStatusBarView != null) {
            mStatusBarView.setBackgroundColor(MethodUtil.colorFromRes(this, colorId));
        }
    }

    public void makeStatusBarColorChangeTransparent() {
        if (mStatusBarView != null) {
            mStatusBarView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public void resetStatusBarColor() {
        if (mStatusBarView != null) {
            // Restores the base colour using the single-argument colorFromRes overload.
            mStatusBarView.setBackgroundColor(MethodUtil.colorFromRes(mStatusBarColorId));
        }
    }

    /**
     * 查找每个布局中的每个控件
     */
    protected View findView(int ResourceId) {

        // Plain shortcut to findViewById, so subclasses must still cast the result.
        return findViewById(ResourceId);
    }

    /**
     * 创建加载对话框
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        // Static, so it can build the dialog for any Context. The message text is placed in the
        // progress_message view of the inflated layout.
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_loading_dialog, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
        TextView tipTextView = (TextView) v.findViewById(R.id.progress_message);// 提示文字
        tipTextView.setText(msg);// 设置加载信息

        Dialog loadingDialog = new Dialog(context, R.style.self_loading_dialog);// 创建自定义样式dialog

        // Touching outside does not dismiss the dialog, but setCancelable(true) still lets the
        // back key cancel it.
        loadingDialog.setCanceledOnTouchOutside(false); // 点击对话框外部不可取消
        loadingDialog.setCancelable(true);
        loadingDialog.setContentView(
                layout,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));// 设置布局


        return loadingDialog;
    }

    protected static IntentFilter makeGattUpdateIntentFilter() {
        // The five actions match the branches handled in mGattUpdateReceiver1.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED1");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED1");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED1");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE1");
        intentFilter.addAction("connectble1");
        return intentFilter;
    }

    /**
     * The bundle is optional; a null bundle starts the activity with no extras.
     */
    protected void gotoActivity(Bundle bundle, Class<? extends BaseActivity> cls) {
        Intent it = new Intent(this, cls);
        if (bundle != null) {
            it.putExtras(bundle);
        }
        startActivity(it);
    }

    protected void gotoActivity(Intent it) {
        startActivity(it);
    }

    protected void gotoActivity(Class<? extends BaseActivity> cls) {
        gotoActivity(null, cls);
    }

    protected boolean showWindowIfCan() {
        // True only while the activity is neither finishing nor destroyed, so a dialog or window
        // can still be shown.
        return (!isDestroyed() && !isFinishing());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The language preference is applied on every resume, so returning to a screen picks up a
        // change made elsewhere.
        if (SharedPreUtil.getValue("language", "").equals("zh")) {
            updateActivity("zh");
        } else {
            updateActivity("en");
        }
        //注册相应的Broadcast接收器
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("WIFI_RECEIVER");
        registerReceiver(wifiReceiverData, intentFilter);
        registerReceiver(mGattUpdateReceiver1, makeGattUpdateIntentFilter());
        registerClassicReceiver();

    }

    /**
     * Un register.
     */
    protected void unRegister() {
        // 解绑
        try {
            // All three unregister calls share one try block, and a failure is only printed.
            unregisterReceiver(wifiReceiverData);
            unregisterReceiver(mGattUpdateReceiver1);
            unregisterReceiver(myBroadcastReceiver);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //取消掉相应的Broadcast接收器
        unRegister();
    }

    @Override
    protected void onDestroy() {
        // The subclass hook runs before the receivers are removed. Cancelling the timer drops any
        // batch still waiting to be delivered.
        destroy();
        unRegister();
        timer.cancel();
        isExcutingCommand = false;
        super.onDestroy();
    }

    /**
     * Finish act.
     */
    protected void finishAct() {
        // Guards against calling finish twice on a screen that is already closing.
        if (!isDestroyed() && !isFinishing()) {
            finish();
        }
    }

    /**
     * 显示加载对话框
     */
    public void showProgressDialog() {
        try {
            // Reuses the cached dialog and its default text once created.
            if (progressDialog == null) {
                progressDialog = createLoadingDialog(this, getString(R.string.operation_data));
            }

            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示带指定提示文字的加载对话框
     */
    public void showProgressDialog(int sourseId) {
        try {
            // Dismisses and drops any earlier dialog so the new text is used; the null check that
            // follows is therefore always true.
            dismissProgDialog();
            progressDialog = null;
            if (progressDialog == null) {
                progressDialog = createLoadingDialog(this, getString(sourseId));
            }

            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismiss prog dialog.
     */
    public void dismissProgDialog() {
        // Safe to call when no dialog was ever created.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Connect thread.
     */
    protected void connectThread() {
        if (HFApplication.isWifiCommunication) {
            ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiNetwork = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo.State state = wifiNetwork.getState();
            if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) { // Wifi连接成功
                showProgressDialog(R.string.connectting);

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // connectServer does not return while receiveData's loop runs, so this
                        // thread stays busy for as long as the connection lasts.
                        Looper.prepare();
                        Log.i("tcp", "---->> connect/close server!");
                        connectServer(HFApplication.WIFI_ADRESS, HFApplication.WIFI_PORT);

                    }
                }).start();
            } else {
                ToastUtil.show_Custom_toastShort(this, R.string.wifi_Disconnected);

            }
        } else {
            if (HFApplication.isDivceBlueSupport) {
                startActivity(new Intent(this, DeviceScanActivity.class));
            } else {
                ToastUtil.showToastShort(getApplicationContext(), R.string.device_not_suppore_ble);
            }
        }
    }

    /* 连接到服务器,开启网络Socket,进行连接 */
    private void connectServer(String ip, String port) {
        try {
            Log.e("tcp", "--->>start connect  server !" + ip + "," + port);
            if (HFApplication.mWifiSocket != null) {
                HFApplication.mWifiSocket.close();
                HFApplication.mWifiSocket = null;
            }

            // 创建网络Socket
            HFApplication.mWifiSocket = new Socket(ip, Integer.parseInt(port));
            HFApplication.mWifiSocket.setSoTimeout(10000);
            Log.e("tcp", "--->>end connect  server!");

            outputStream = HFApplication.mWifiSocket.getOutputStream();
            in = HFApplication.mWifiSocket.getInputStream();
            data_in = new DataInputStream(
                    HFApplication.mWifiSocket.getInputStream());
            HFApplication.isWifiConnected = true;
            dismissProgDialog();
            // The connected message goes through the main-thread handler because this runs on the
            // background thread.
            mbaseHandler.sendEmptyMessage(11);
            receiveData();
        } catch (Exception e) {
            // 提示建立连接失败
            dismissProgDialog();
            HFApplication.isWifiConnected = false;
            mbaseHandler.sendEmptyMessage(0);
            Log.e("tcp", "exception:" + e.toString());
        }
    }

    /**
     * Sets the operation state.
     *
     * @param operationSucceess the new operation state
     */  //设置操作成功和失败
    protected void setOperationState(boolean operationSucceess) {
        isOperatedSucceessful = isOperatedSucceessful && operationSucceess;
        Log.e("qiou", "isOperatedSucceessful ==================" + operationSucceess);
    }


    /**
     * Show command excuting toast
     */
    public void showCommandExcutingToast() {
        // Tells the user a command is already running.
        ToastUtil.show_Custom_toastShort(getApplicationContext(), R.string.command_is_operating);
    }

    /**
     * Write bytes.
     *
     * @param bytes the bytes
     */
    protected void writeBytesToServer(byte[] bytes) {
        try {
            Log.e("发送数据地址", Integer.toHexString(bytes[3]));
            Log.e("发送数据长度为", String.valueOf(bytes.length));
            Log.e("发送数据", Arrays.toString(bytes));
            // With neither WiFi nor Bluetooth marked connected, only a toast is shown and nothing
            // is sent.
            if (!(HFApplication.isWifiConnected || HFApplication.isBlueConnected)) {
                //Toast 提示
                ToastUtil.show_Custom_toastShort(getApplicationContext(), R.string.communication_chose);
            } else if (HFApplication.isWifiCommunication) {
                if (HFApplication.mWifiSocket == null) {

                    Log.e("baseactivity wifiWriteToServer", "HFApplication.mWifiSocket is null");
                } else {

                    outputStream = HFApplication.mWifiSocket.getOutputStream();
                    if (outputStream != null) {
                        // Each WiFi write resets the accumulated result so setOperationState
                        // starts fresh for this operation.
                        isOperatedSucceessful = true;
                        WifiCommand wifiCommand = new WifiCommand(outputStream);
                        wifiCommand.writeBytes(bytes);
                    } else {
                        Log.e("baseactivity", "outpumtStream is null");
                    }
                }
            } else {
                if (classicBluetooth) {
                    // Recorded before writing so receicedata can size the reply to this frame.
                    lastWriteByte = bytes;
                    bleUtils.mBluetoothLeService.mConnectedThread.write(bytes);
                } else {
                    // Used when classicBluetooth is false: the bytes go through the GATT write
                    // characteristic found in displayGattServices.
                    bleUtils.writeCharateristic.setValue(bytes);
                    bleUtils.mBluetoothLeService.wirteCharacteristic(bleUtils.writeCharateristic);
                }
            }


        } catch (ExcuteCommandException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /* 接收服务端传输过来的数据 */
    public byte[] receiveData() {
        int backLength;
        byte[] back = null;
        if (HFApplication.mWifiSocket == null || HFApplication.mWifiSocket.isClosed()) {
            Log.d("baseActivity receiveData ",
                    "HFApplication.mWifiSocket is null");
        } else {
            while (HFApplication.isWifiConnected) {
                try {
                    // Checks available bytes before reading, so readByte does not block. When
                    // nothing is waiting, the loop simply spins.
                    if (HFApplication.mWifiSocket.isConnected() && data_in.available() > 0) {
                        backLength = data_in.available();
                        byte[] once = new byte[backLength];
                        for (int i = 0; i < backLength; i++) {
                            once[i] = data_in.readByte();
                        }
                        back = once;
                        Intent intent = new Intent("WIFI_RECEIVER");
                        intent.putExtra("EXTRA_DATA", once);
                        sendBroadcast(intent);
                        String once_str = new String(once);
                        Log.e("once_str", once_str);
                        Log.e("bit_receivedata", once.toString());
                    }
                } catch (Exception e) {
                    Log.e("receiveData", e.toString());
                    // 提示网络接收出错，连接已不可用，结束接收
                    HFApplication.isWifiConnected = false;
                    mbaseHandler.sendEmptyMessage(0);
                }
            }
        }
        return back;
    }

    /**
     * Returns 0 for empty text and also for text that cannot be parsed, because any parsing
     * exception is caught and the initial 0 is kept.
     */
    protected double getEditTextValue(EditText edit) {
        double temp = 0d;
        try {

            String str = edit.getText().toString();

            if (TextUtils.isEmpty(str)) {
                temp = 0d;
            } else
                temp = Double.parseDouble(str);
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }


    /**
     * Walks the view tree recursively and clears any TextView, including subclasses such as
     * EditText, whose trimmed text contains "null" anywhere, so "nullable" is cleared as well.
     */
    public void cleanNullText(View view)
    {

        List<View> viewList=new ArrayList<>();

        if (view instanceof ViewGroup)
        {
            ViewGroup vp = (ViewGroup)view;
            int count=vp.getChildCount();
            for (int i=0;i<count;i++)
            {
                View viewchild=vp.getChildAt(i);
                if (viewchild instanceof TextView)
                {
                    if (((TextView) viewchild).getText().toString().trim().indexOf("null")==-1)
                    {
                        Log.e("没有包含","null");
                    }else {
                        Log.e("包含","null");
                        ((TextView) viewchild).setText("");
                    }
                }else
                    cleanNullText(viewchild);
            }
        }
    }

    /**
     * Scales the integer from byte2Int by one tenth, so 1234 gives "123.4".
     */
    public String parsePower(byte[] bytes) {
        int value = mGetCommandBytes.byte2Int(bytes);
        float restult = (float) (value / 10.0);
        return (String.valueOf(restult));
    }

    /**
     * Returns the integer from byte2Int as text with no scaling.
     */
    public String parseByte(byte[] bytes) {
        int value = mGetCommandBytes.byte2Int(bytes);
        return (String.valueOf(value));
    }

    /**
     * Scales the integer from byte2Int by one hundredth, so 1234 gives "12.34".
     */
    public String parseVoltage(byte[] bytes) {
        int value = mGetCommandBytes.byte2Int(bytes);
        float result = (float) (value / 100.0);
        return (String.valueOf(result));
    }


    /**
     * Write receive data to file .
     */
    public static void writeReceiveDataToFile() {

           try {
               String filepath=HFApplication.getSDCardDir()+"/hfreceivedata.txt";
               ObjectOutputStream os = new ObjectOutputStream(
                       new FileOutputStream(filepath));
               Log.e("写入数据",filepath);
               os.writeObject(HFApplication.mReceiveData);
               os.close();
           } catch (Exception e) {
               Log.e("写入数据失败",e.getLocalizedMessage());
               e.printStackTrace();
           }

    }

    /**
     * 将电压或电流转换为 ,*100放大的倍数
     *
     * @param voltage 电压
     */
    public byte[] getPostVoltByte(double voltage) {
        // Multiplies by 100 and truncates, then keeps only the low 16 bits, high byte first. For
        // example, 12.5 gives 1250 = 0x04E2, which becomes {0x04, 0xE2}.
        int voltageValue = (int) (voltage * 100);
        byte[] voltageResARR = {(byte) ((voltageValue >>> 8) & 0xFF), (byte) ((voltageValue >>> 0) & 0xFF)};
        return voltageResARR;
    }

    /**
     * 将功率转换为 ,*10放大的倍数
     *
     * @param power 功率
     */
    public byte[] getPostPowerByte(double power) {
        // Multiplies by 10 and truncates, then keeps the low 16 bits, high byte first. For
        // example, 25.5 gives 255, which becomes {0x00, 0xFF}.
        int powerValue = (int) (power * 10);
        byte[] powerResARR = {(byte) ((powerValue >>> 8) & 0xFF), (byte) ((powerValue >>> 0) & 0xFF)};
        return powerResARR;
    }

    /**
     * 将一个数 转换为int 占两个字节的byte数组
     *
     * @param power
     */
    public byte[] getPostIntByte(int power) {
        int powerValue = power;
        // Keeps only the low 16 bits, high byte first. For example, 300 gives {0x01, 0x2C} and -1
        // gives {0xFF, 0xFF}.
        byte[] powerResARR = {(byte) ((powerValue >>> 8) & 0xFF), (byte) ((powerValue >>> 0) & 0xFF)};
        return powerResARR;
    }

    /**
     * Handles classic-Bluetooth data broadcasts. It batches chunks like the BLE path but waits 500
     * ms, and it ignores the "length" extra.
     */
    public class ClaccicBleReceiver extends BroadcastReceiver {
        @Override
        public synchronized void onReceive(Context context, Intent intent) {
            final byte[] data = intent.getByteArrayExtra("data");
            final int length = intent.getIntExtra("length", 0);
            if (receiveDataListener == null) {
                Log.e(TAG, "receiveDataListener is null");
            } else if (data != null && data.length > 0) {
                // The task is scheduled only when the list is empty, and the list is cleared only
                // after delivery, so chunks arriving while a task is pending join that batch.
                if (mReceiveList.size() == 0) {
                    Log.i(TAG, "200毫秒后处理数据");
                    task = new TimerTask() {
                        @Override
                        public void run() {
                            Log.i(TAG, "数据处理线程");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    int tempcount = 0;
                                    for (int i = 0; i < mReceiveList.size(); i++) {
                                        byte[] data = mReceiveList.get(i);
                                        ensureReceiveBufferCapacity(tempcount + data.length);
                                        System.arraycopy(data, 0, mBLEreceivebuffer, tempcount, data.length);
                                        tempcount += data.length;
                                    }
                                    if (tempcount != 0) {
                                        byte[] postbyte = new byte[tempcount];
                                        System.arraycopy(mBLEreceivebuffer, 0, postbyte, 0, tempcount);
                                        Log.i("接收到多个蓝牙数据 ", Arrays.toString(postbyte));
                                        if (tempcount > 0) {
                                            // 将数据回调到实现OnReceiveDataListener接口的Activity中
                                            receiveDataListener.receiveBytesData(postbyte);
                                            // Cleared after the callback, so chunks added before
                                            // this point are delivered; a batch that joins to zero
                                            // bytes is never cleared.
                                            mReceiveList.clear();
                                        }
                                    }
                                }
                            });

                        }
                    };
                    timer.schedule(task, 500);
                }
                mReceiveList.add(data);
            } else {
                Log.e(TAG, "data is null");
            }
        }
    }


}
