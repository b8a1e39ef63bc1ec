/*
 * Holds process-wide static state for the app: communication settings such as baud rate, device
 * IDs, WiFi address and port, connection flags, and the current controller and received-data beans
 * that other code reads and replaces through static accessors. onCreate records the instance,
 * prepares the external-storage folder, loads the baud rate, first-use flag and device ID through
 * SharedPreUtil, and builds fresh data beans. It then tries to restore mReceiveData from a
 * Java-serialized file. writeReceiveDataToFile and readSerializableReceiveData share that file
 * path, so whatever is written is what the next launch restores.
 */
package com.hf.hfcontrol;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.hf.hfcontrol.bean.ReceiveDataBean;
import com.hf.hfcontrol.bean.SolarControlerData;
import com.hf.hfcontrol.util.SharedPreUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

public class HFApplication extends Application {

    /**
     * 第一次开启
     */
    public static boolean isFirstUse = true;
    /**
     * 上一次的通讯方式
     */
    public static boolean isWifiCommunication = true;
    /**
     * 配置文件的波特率
     */
    public static final String BAUD_RATE = "baudrate";
    /**
     * 配置文件的通讯方式
     */
    public static final String COMMUNICATION_WAY = "communication_way";
    /**
     * 波特率
     */
    public static int baudrate;
    /**
     * 默认波特率
     */
    public static int default_baudrate = 2400;
    /**
     * 默认定时器刷新频率
     */
    public static int default_timer_period = 2000;
    /**
     * 主板通讯 ID
     */
    public static int deviceId = 1;
    /**
     * 逆变器通讯ID
     */
    public static int inverterDeviceId = 3;

    /**
     * wifi ip地址
     */
    public static String WIFI_ADRESS = "11.11.11.254";

    public static String WIFI_PORT = "8088";

    /**
     * wifi 链接状态
     */
    public static boolean isWifiConnected = false;

    /**
     * 当前wifi Socket
     */
    public static Socket mWifiSocket = null;

    /**
     * 是否区别逆变器参数
     */
    public static boolean isInverter = false;

    private static HFApplication mApp = null;

    public static boolean agreementFlg = true;


    //SD卡文件夹路径
    public static String sdCardDirPath;

    public static int loadSettingCurMod = 0;
    /**
     * 要写入的数据
     */
    public static ReceiveDataBean WriteData;
    /**
     * 接受到的数据
     */
    public static ReceiveDataBean mReceiveData;

    /**
     * 是否已经读到ID
     */
    public static boolean readIdSuccessful = false;

    /**
     * 临时的SPP数据
     */
    public static SolarControlerData SPPtempSolarData;

    /**
     * 当前手机是否支持蓝牙
     */
    public static boolean isDivceBlueSupport = false;


    /**
     * 蓝牙是否连接
     */
    public static boolean isBlueConnected = false;


    public static SolarControlerData mSolarControlerData;


    /**
     * Returns null until onCreate has run, because mApp is only assigned there.
     */
    public static HFApplication getInstance() {
        return mApp;
    }


    /**
     * SD卡文件夹路径
     *
     * @return
     */
    public static String getPath() {
        return sdCardDirPath;
    }

    /**
     * 清理接收的Data
     */
    public static void cleanReceiveData() {
        // Writes the empty bean straight to the file, so the next launch restores the cleared
        // state and not the old data.
        mReceiveData = new ReceiveDataBean();
        writeReceiveDataToFile();
    }

    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * 尝试发送次数
     */
    public static int MAXMIUM_RESTRY_TIME = 3;

    /**
     * 蓝牙通讯最大时间
     */
    public static int BLUE_MAX_TIME = 3000;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that code reached later in onCreate can already use getInstance.
        mApp = this;
        //获取sd卡路径
        createSDCardDir();

        Log.i(TAG, "sdCardDirPath = " + sdCardDirPath);

        /**
         * 获取以前的波特率
         */
        baudrate = (int) SharedPreUtil.getValue(BAUD_RATE, default_baudrate);
        isFirstUse = (boolean) SharedPreUtil.getValue("FIRST", Boolean.valueOf(true));

        /**
         * 获取手机蓝牙模块是否支持
         */

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Decided only by API level: true on API 18 or later, whatever Bluetooth hardware the
            // phone has.
            isDivceBlueSupport = true;
        } else {
            isDivceBlueSupport = false;
        }

        Log.i("版本", String.valueOf(Build.VERSION.SDK_INT));
        // Both beans are created before the file read, so mReceiveData is non-null even when no
        // saved file can be read.
        mSolarControlerData = new SolarControlerData();
        mReceiveData = new ReceiveDataBean();
        /**
         * 主板的通讯ID
         */
        deviceId = (int) SharedPreUtil.getValue("device_id", 1);
        // A missing key falls back to 1, and a stored 0 is replaced by 1 and written back, so
        // deviceId is never 0 after startup.
        if (deviceId == 0) {
            deviceId = 1;
            SharedPreUtil.saveValue("device_id", deviceId);
        }
        Log.e("设备ID", String.valueOf(deviceId));

        /*读取文件*/
        readSerializableReceiveData();
    }


    /**
     * Only the write permission is checked, but both read and write are requested with code 1. The
     * answer arrives asynchronously in the activity's onRequestPermissionsResult.
     */
    public static void verifyStoragePermissions(Activity activity) {
        int hasWriteStoragePermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE,
                    REQUEST_EXTERNAL_STORAGE);
        }
    }


    public static int getDeviceId() {
        return deviceId;
    }

    public static ReceiveDataBean getmReceiveData() {
        return mReceiveData;
    }

    public static void setmReceiveData(ReceiveDataBean mReceiveData) {
        HFApplication.mReceiveData = mReceiveData;
    }

    public static SolarControlerData getmsolarControlerData() {
        return mSolarControlerData;
    }

    /**
     * 设置控制器数据
     *
     * @param solarData
     */
    public static void setmSolarControlerData(SolarControlerData solarData) {
        mSolarControlerData = solarData;
        // The field is assigned before toString runs, so a null argument still clears the field
        // and then throws NullPointerException.
        Log.e(TAG, "mSolarControlerData = " + solarData.toString());
    }


    private static final String TAG = "PhoneControlerApp";

    /**
     * 表示是否在USB连接模式下读取数据
     */
    public static boolean IsusbDriverReading = false;


    /**
     * 在SD卡上创建文件夹
     */
    public void createSDCardDir() {
        // When storage is not mounted, sdCardDirPath stays null and getPath returns null. If
        // mkdirs fails, that is only logged and the path is still recorded.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // 创建一个文件夹对象，赋值为外部存储器的目录
            File sdcardDir = new File(Environment.getExternalStorageDirectory().getPath() + "/sdcard0/hf");

            if (!sdcardDir.exists()) {
                boolean success = sdcardDir.mkdirs();
                if (!success) {
                    Log.i("无文件夹", "创建失败");
                }
            } else {
                Log.i("有文件夹", "无需创建");
            }
            // 得到一个路径，内容是sdcard的文件夹路径和名字

            sdCardDirPath = sdcardDir.getPath();

        }

    }


    /**
     * 获取SD卡上的文件夹路径
     */
    public static String getSDCardDir() {

        // Builds the same folder path as createSDCardDir but does not check the mount state. The
        // read and write methods use this one.
        return Environment.getExternalStorageDirectory().getPath() + "/sdcard0/hf";

    }

    /**
     * 判断字符串是不是空的或是不是0
     *
     * @param numString 需要判断的字符串
     * @return 字符串是否不为空，不为0
     */
    public static boolean NotNullString(String numString) {
        // True only for a non-null, non-empty string that parses as a double other than zero. For
        // example, "2400" gives true and "0.0" gives false. Both "abc" and "null" make
        // Double.valueOf throw, which is caught, so they give false; "NaN" parses to a non-zero
        // value and gives true.
        boolean notNull = false;
        if (numString != null) {
            try {
                if (!"".equals(numString) && numString.length() != 0 && Double.valueOf(numString).doubleValue() != 0.0 && !"null".equals(numString)) {
                    notNull = true;
                }
            } catch (Exception e) {
                Log.e("exception", e.toString());
            }
        }
        return notNull;

    }


    public static void writeReceiveDataToFile() {
        String path = getSDCardDir() + "/hfreceivedata.txt";
        File file = new File(path);
        // Creating the parent folders first lets FileOutputStream create the file. An existing
        // file is overwritten, and any failure is only logged.
        if (!file.exists()) {
            // 创建文件所在的文件夹
            file.getParentFile().mkdirs();
        }
        try {
            ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(path));
            oos.writeObject(mReceiveData);
            oos.close();
        } catch (Exception e) {
            Log.e("写入数据失败", "处理一般数据");

            Log.e("写入数据失败", e.getLocalizedMessage());
            e.printStackTrace();
        }
    }


    public static void readSerializableReceiveData() {
        String extraPath = getSDCardDir() + "/hfreceivedata.txt";
        // try-with-resources closes the stream. When the file is missing or holds a different
        // class, the exception is logged and mReceiveData keeps the bean from onCreate.
        try (ObjectInputStream ois = new ObjectInputStream(new FileInputStream(extraPath))) {
            mReceiveData = (ReceiveDataBean) ois.readObject();
        } catch (Exception e) {
            Log.e("读取数据失败", "处理一般数据");
            e.printStackTrace();
        }
        Log.e("读取数据成功", "处理一般数据");
    }

}
