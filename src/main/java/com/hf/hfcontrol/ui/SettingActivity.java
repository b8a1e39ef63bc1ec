/*
 * Android settings screen that reads and writes device registers over Wi-Fi or Bluetooth, keeping
 * the results in the shared HFApplication.mReceiveData model. Each user action builds byte
 * commands with GetCommandBytes, either read requests in addressCommands or writes in
 * changedRegCommands. It sets dataMode, resets QueryIndex to 0 and sends only the first command.
 * Each reply reaches receiveBytesData, which handles it according to dataMode and sends the next
 * command, until the list is used up. Then clearVariable returns the screen to idle and setData
 * copies the model back into the views. The three dialogs are inflated on first use and reused;
 * the clock dialog's Timer ticks reach the UI through handler.
 */
package com.hf.hfcontrol.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.hf.hfcontrol.HFApplication;
import com.hf.hfcontrol.R;
import com.hf.hfcontrol.bean.ReceiveDataBean;
import com.hf.hfcontrol.command.GetCommandBytes;
import com.hf.hfcontrol.listener.OnReceiveDataListener;
import com.hf.hfcontrol.ui.base.BaseActivity;
import com.hf.hfcontrol.util.SharedPreUtil;
import com.hf.hfcontrol.util.ToastUtil;
import com.hf.hfcontrol.widget.Time;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @desc 设置
 */
public class SettingActivity extends BaseActivity implements
        View.OnClickListener, Observer, OnReceiveDataListener {

    private static final String TAG = "SettingActivity";

    private LinearLayout titleBackLayout;// 返回
    private TextView titleContentText;
    private LinearLayout readBtn;//读取
    private LinearLayout setBtn;//设置
    private LinearLayout readAllBtn; //读取已保存的数据
    private LinearLayout saveAllBtn;
    private Button factorySetBtn; //厂家操作
    private EditText deviceIdEdit;
    private Button factoryRecoverBtn;
    private Button setting_factory_time_setting_btn;
    private EditText device_9063_backlight_control_eidt;
    private LinearLayout screenLayout;
    private TextView currntPhoneTime;
    private TextView controlerTime;
    //设备信息
    private TextView setting_device_model_text;
    private TextView setting_device_version_text;
    private TextView setting_device_sn_text;
    private TextView setting_device_create_company_text;

    /**
     * Only ever cleared, in destroy and cleanQueryfuncMask.
     */
    protected GetCommandBytes.SettingCmd currCommand = null;

    private TextView real_time_send_btn;
    private TextView real_time_read_btn;
    /**
     * Position of the command awaiting a reply in whichever list dataMode selects; clearVariable
     * sets it to -1 when idle.
     */
    private int QueryIndex;
    private TextView confirmText ;//确定恢复
    private TextView cancelText;//取消恢复
    private TextView factoryOnBtn;
    private TextView factoryOffBtn;
    private TextView cancleText; //关闭设置时间的dialog
    private TextView factoryDialogClose; //关闭厂家操作dialog
    /**
     * Clock ticker for the time dialog; replaced each time the dialog opens and cancelled by its
     * close button.
     */
    private Timer time;
    private ArrayList<byte[]> queryCommands;
    /**
     * Tells receiveBytesData how to treat the next reply: data for reads, dataWrite for writes,
     * datareset for the read before a factory reset; null when idle.
     */
    private MainActivity.DataMode_enum dataMode;
    /**
     * Write commands sent one per reply in list order; receiveBytesData clears it after the last
     * reply.
     */
    private ArrayList<byte[]> changedRegCommands;
    // 读取寄存器命令列表
    private ArrayList<byte[]> addressCommands;

    private Dialog factoryDialog;
    private Dialog timeSettingDailog;
    private Dialog recoverDialog;

    /**
     * Only logged in receiveBytesData and reset to -1 in cleanQueryfuncMask.
     */
    private int queryCode = -1;
    public ArrayList<Map> queryFuncMaskArr;

    InputMethodManager imm;
    /**
     * Text accumulators that the parse methods prepend characters to across several replies; query
     * empties them before each round.
     */
    String deviceModel="";
    String deviceSN="";
    String deviceFactory="";
    /**
     * Picks the branch taken in update.
     */
    private int sendBlueFlag;

    /**
     * Source of the text shown in controlerTime for handler message 12 and update case 5.
     */
    private Time real_time_second_minute_9013;

    GetCommandBytes.device_para_data communication_type;
    private Spinner spinBaudRate;
    private long timeDate;
    private int tempBaudrate = 0;

    @Override
    protected int layoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViews() {
        screenLayout=(LinearLayout)findViewById(R.id.screen);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        titleBackLayout = (LinearLayout) findViewById(R.id.title_back_btn);
        titleContentText = (TextView) findViewById(R.id.title_activity_name);
        titleContentText.setText(R.string.device_setting);
        readBtn = (LinearLayout) findViewById(R.id.setting_read_data_btn);
        setBtn = (LinearLayout) findViewById(R.id.setting_set_data_btn);
        readAllBtn = (LinearLayout) findViewById(R.id.setting_read_all_data_btn);
        saveAllBtn= (LinearLayout) findViewById(R.id.setting_save_all_data_btn);
        factorySetBtn = (Button) findViewById(R.id.setting_factory_settign_btn);
        deviceIdEdit = (EditText) findViewById(R.id.setting_edit_text_device_id);
        // Runs setId after every edit, so each keystroke stores the parsed id in
        // HFApplication.deviceId and in preferences, and later commands use it.
        deviceIdEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                Log.e("输入结束执行该方法", deviceIdEdit.getText().toString());
                setId();

            }
        });

        factoryRecoverBtn = (Button) findViewById(R.id.factory_recover_default);
        setting_factory_time_setting_btn=(Button)findViewById(R.id.setting_factory_time_setting_btn);

        device_9063_backlight_control_eidt=(EditText)findViewById(R.id.device_backlight_control_eidt);

        setting_device_model_text=(TextView)findViewById(R.id.setting_device_model_text);
        setting_device_version_text=(TextView)findViewById(R.id.setting_device_version_text);
        setting_device_sn_text=(TextView)findViewById(R.id.setting_device_sn_text);
        setting_device_create_company_text=(TextView)findViewById(R.id.setting_device_create_company_text);


        // A single Date that handler message 13 updates in place every second.
        mDate =new Date(System.currentTimeMillis());

    }

    @Override
    protected void registEvents() {
        screenLayout.setOnClickListener(this);
        titleBackLayout.setOnClickListener(this);
        readBtn.setOnClickListener(this);
        setBtn.setOnClickListener(this);
        readAllBtn.setOnClickListener(this);
        saveAllBtn.setOnClickListener(this);
        factorySetBtn.setOnClickListener(this);
        factoryRecoverBtn.setOnClickListener(this);
        setting_factory_time_setting_btn.setOnClickListener(this);
        // Routes device replies to receiveBytesData. Buttons inside the dialogs get their
        // listeners only when each dialog is inflated, because those views don't exist yet.
        setReceiveDataListener(this);

    }

    @Override
    protected void init() {

        // Both lists must exist before any command is built, because oprateSwitch and resetDefault
        // add to changedRegCommands without creating it.
        addressCommands = new ArrayList<byte[]>();
        changedRegCommands =new ArrayList<byte[]>();

        // Fills the views from values already held in HFApplication.mReceiveData; nothing is read
        // from the device here.
        setData();

    }

    @Override
    protected void destroy() {
        currCommand = null;
    }

    @Override
    public void onClick(View v) {
        Log.i("tag",String.valueOf(v.getId()));

        switch (v.getId()) {
            case R.id.title_back_btn:
                onBackPressed();

                break;
            case R.id.factory_off_btn:
                oprateSwitch(false);
                break;
            case R.id.factory_on_btn:
                oprateSwitch(true);
                break;
            case R.id.real_time_send_btn:
                this.setTime(true);
                break;
            case R.id.real_time_read_btn:
                this.setTime(false);
                break;
            case R.id.factory_recover_default:
                // 恢复出厂设置
                showEnsureReDialog();
                break;
            case R.id.setting_recover_confirm:
                if (recoverDialog != null) {
                    recoverDialog.dismiss();
                }
                // Confirming does not write at once: it first reads register 54 in datareset mode,
                // and that reply calls resetDefault.
                resetDefaultRead();
                break;
            case R.id.setting_recover_cancle:
                if (recoverDialog != null) {
                    recoverDialog.dismiss();
                }
                break;
            case R.id.setting_factory_operation_close:
                if (factoryDialog != null)
                    factoryDialog.dismiss();

                break;
            case R.id.setting_factory_settign_btn:
                showFactoryOperationDialog();

                break;

            case R.id.setting_factory_time_setting_btn:
                showRealTimeSettingDialog();
                break;
            case R.id.setting_set_data_btn:
                setDeviceCmd();
                break;
            case R.id.setting_read_data_btn:
                // Stores the id from the edit box first, so every read command built by
                // generateCommand uses the current value.
                setId();
                query();
                break;
            case R.id.setting_read_all_data_btn:
                showReadFileDialog();
                break;
            case R.id.setting_save_all_data_btn:
                showSaveFileDialog();
                break;
            case R.id.screen:
                // Tapping the background hides the soft keyboard; execution then falls into
                // default, which does nothing.
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }

            default:
                break;
        }
    }

    protected void setId() {
        // getEditTextValue comes from the base class; its result is truncated to int before being
        // stored.
        int deviceId = (int) this.getEditTextValue(deviceIdEdit);

        HFApplication.deviceId = deviceId;
        // Kept under "device_id" so the id is available again later through SharedPreUtil.
        SharedPreUtil.saveValue("device_id", deviceId);
    }

    private void resolveRealTimeData() {
    }

    //读取已保存的数据
    private void showReadFileDialog() {
        // Loads the snapshot that showSaveFileDialog stored under "clpdlp" into
        // HFApplication.WriteData; no dialog is shown.
        HFApplication.WriteData = (ReceiveDataBean) SharedPreUtil.getObj("clpdlp");
    }

    protected void setData() {
        // All six assignments share one try, so an exception on any line skips every line after it
        // and is only printed.
        try {
            device_9063_backlight_control_eidt.setText(HFApplication.mReceiveData.getBlackLight()); //百分比大小
            setting_device_model_text.setText(HFApplication.mReceiveData.getDeviceMode()); //设备型号
            setting_device_version_text.setText( HFApplication.mReceiveData.getDeviceVersion());//版本号
            setting_device_create_company_text.setText( HFApplication.mReceiveData.getDeviceFactory()); //生产地
            deviceIdEdit.setText(String.valueOf(HFApplication.deviceId));
            setting_device_sn_text.setText(HFApplication.mReceiveData.getDeviceSerial());//序列号

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showSaveFileDialog() {
        // The file name box is prefilled with the current time in locale format.
        final EditText editText = new EditText(this);
        // Captured when the dialog opens, so the saved timestamp is the opening time, not the
        // confirm time.
        long timeMillis=System.currentTimeMillis();
        editText.setText(new Date(timeMillis).toLocaleString());

        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.please_input_file_name))
                .setView(editText)
                .setPositiveButton(getString(R.string.dialog_confirm), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        String fileSaveName = editText.getText().toString();
                        // An empty name falls back to the captured milliseconds as digits.
                        if(fileSaveName==null||fileSaveName.length()<1){
                            fileSaveName=String.valueOf(timeMillis);
                        }
                        HFApplication.mReceiveData.setFileSaveName(fileSaveName);
                        HFApplication.mReceiveData.setTimeMillis(timeMillis);
                        // Stores the whole model under the same key that showReadFileDialog loads.
                        SharedPreUtil.setObj("clpdlp", HFApplication.mReceiveData);
                    }
                })
                .setNegativeButton(getString(R.string.dialog_cancel), null)
                .show();

    }

    protected void showFactoryOperationDialog() {
        // Inflated once; its buttons use this activity as listener, so on, off and close are
        // handled by onClick through their ids.
        if (factoryDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_setting_factory_operation_layout, null);
            factoryDialogClose = (Button) view.findViewById(R.id.setting_factory_operation_close);
            factoryOffBtn = (TextView) view.findViewById(R.id.factory_off_btn);
            factoryOnBtn = (TextView) view.findViewById(R.id.factory_on_btn);
            factoryOffBtn.setOnClickListener(this);
            factoryOnBtn.setOnClickListener(this);
            factoryDialogClose.setOnClickListener(this);
            factoryDialog = new Dialog(this);
            factoryDialog.setContentView(view);
            setDialogParams(factoryDialog);

        }
        factoryDialog.show();
    }

    //设置Dialog的宽度
    protected void setDialogParams(Dialog dialog) {
        WindowManager.LayoutParams lp1 = dialog.getWindow().getAttributes();
        // Makes the dialog 90% of the screen width; a 1080 px wide display gives 972 px.
        lp1.width = (int) (this.getWindowManager().getDefaultDisplay().getWidth() * 0.9);
        dialog.getWindow().setAttributes(lp1);
        // A transparent window background lets the inflated layout's own background show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    //恢复出厂设置确认dialog
    protected void showEnsureReDialog() {
        // Built on first use and reused; confirm and cancel are handled in onClick by their ids.
        if (recoverDialog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_setting_recover_ensure_layout, null);
            confirmText = (TextView) view.findViewById(R.id.setting_recover_confirm);
            cancelText = (TextView) view.findViewById(R.id.setting_recover_cancle);
            factoryOnBtn = (TextView) view.findViewById(R.id.factory_on_btn);
            confirmText.setOnClickListener(this);
            cancelText.setOnClickListener(this);
            recoverDialog = new Dialog(this);
            recoverDialog.setContentView(view);
            setDialogParams(recoverDialog);

        }
        recoverDialog.show();
    }

    //设定设备当前时间dialog
    @SuppressLint("NewApi")
    protected void showRealTimeSettingDialog() {
        if (timeSettingDailog == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_time_seting_layout, null);
            currntPhoneTime = (TextView) view.findViewById(R.id.currntPhoneTime);
            controlerTime = (TextView) view.findViewById(R.id.controlerTime);
            real_time_send_btn = (TextView) view.findViewById(R.id.real_time_send_btn);
            real_time_read_btn = (TextView) view.findViewById(R.id.real_time_read_btn);
            cancleText = (TextView) view.findViewById(R.id.setting_time_close);
            // Stops the clock Timer before dismissing, so no ticks keep coming for a hidden
            // dialog.
            cancleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    time.cancel();
                    timeSettingDailog.dismiss();
                }
            });
            controlerTime.setOnClickListener(this);
            real_time_send_btn.setOnClickListener(this);
            real_time_read_btn.setOnClickListener(this);

            timeSettingDailog = new Dialog(this);
            timeSettingDailog.setContentView(view);
            setDialogParams(timeSettingDailog);

        }
        // A new timer on each opening, since closing the dialog cancels the last one (Back does
        // not, so that one is cancelled here). Timer runs on its own thread, so each tick posts
        // message 13 to handler, which updates the clock on the main thread. The first tick comes
        // after 10 ms, then one every second.
        if (time != null) {
            time.cancel();
        }
        time = new Timer();
        time.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(13);
            }
        }, 10, 1000);
        timeSettingDailog.show();
    }

    Date mDate;
    /**
     * Bound to the main looper, so messages sent from the Timer thread and other threads update
     * views on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message message)
        {
            super.handleMessage(message);

            switch (message.what)
            {
                case 13:
                    // Refreshes the shared Date rather than allocating a new one each second.
                    mDate.setTime(System.currentTimeMillis());
                    // This pattern gives a date and a time separated by one space, which setTime
                    // depends on when it splits the text.
                    String dates = DateFormat.format("yyyy-MM-dd HH:mm:ss", mDate).toString();
                    currntPhoneTime.setText(dates);
                    break;

                // Read failure: clears the base class's Bluetooth send state, resets its send
                // count to 1, allows new commands and shows a toast.
                case 1998:
                    dismissProgDialog();
                    bleUtils.sendBytes = null;
                    isExcutingCommand = false;
                    bleUtils.sendTimes = 1;
                    ToastUtil.show_Custom_toastShort(SettingActivity.this.getApplicationContext(), R.string.blue_read_fail);
                    break;
                case 2:
                    // Redisplays the device id, then the rest of the model.
                    deviceIdEdit.setText(String.valueOf(HFApplication.deviceId));
                    setData();
                    break;
                case 11:
                    Toast.makeText(getApplicationContext(), "read ", Toast.LENGTH_SHORT).show();
                    break;

                case 12:
                    resolveRealTimeData();
                    controlerTime.setText(real_time_second_minute_9013.getAllString());
                    break;

                default:
                    break;
            }
        }

    };

    @Override
    public void update(Observable observable, Object data) {
        switch (sendBlueFlag) {
            case 5:
                this.resolveRealTimeData();
                controlerTime.setText(this.real_time_second_minute_9013.getAllString());
                break;

            case 6:
                if (isOperatedSucceessful) {

                }

                break;
        }
        Message message = mbaseHandler.obtainMessage(3);
        mbaseHandler.sendMessage(message);
        Log.e("qiou",
                "ssssss");
        isExcutingCommand = false;
        setData();
        dismissProgDialog();
        bleUtils.isFinish = false;
    }

    //写数据
    private void setDeviceCmd() {
        // Refuses a new write while an earlier operation is still waiting for replies.
        if (!isCanSendNextCmd) {
            ToastUtil.showToastShort(this, R.string.operation_data);
            return;
        }
        // At least one link, Wi-Fi or Bluetooth, must be up.
        if (!HFApplication.isWifiConnected && !HFApplication.isBlueConnected){
            ToastUtil.show_Custom_toastShort(this.getApplicationContext(), R.string.communication_chose);
            return;
        }

        if (changedRegCommands == null) {
            changedRegCommands = new ArrayList<byte[]>();
        }
        byte[] sendbyte_device_backlight;
        // A write is built only when the brightness in the edit box differs from the stored value;
        // an empty box counts as 0. If the box holds 80 and the stored value is 50, 80 is split
        // into two bytes for the write.
        if (!GetCommandBytes.intEqal(
                (mGetCommandBytes.isNull(device_9063_backlight_control_eidt.getText()
                        .toString())) ? 0
                        : Integer.valueOf(device_9063_backlight_control_eidt
                        .getText().toString()),
                HFApplication.mReceiveData.getBlackLight())) {

            sendbyte_device_backlight = GetCommandBytes.intTo2byte(
                    (mGetCommandBytes.isNull(device_9063_backlight_control_eidt.getText()
                            .toString())) ? 0
                            : Integer.valueOf(device_9063_backlight_control_eidt
                            .getText().toString()));
            // Writes the two brightness bytes to register 55.
            byte[] sendbyte = GetCommandBytes.get_writeRegCommand_byte(
                    HFApplication.deviceId
                    , 0, 55
                    , sendbyte_device_backlight[0],
                    sendbyte_device_backlight[1]);
            changedRegCommands.add(sendbyte);

            QueryIndex = 0;
            dataMode = MainActivity.DataMode_enum.dataWrite;

            if (changedRegCommands.size() > 0) {
                //正在请求数据中...提示
                byte[] postByte = changedRegCommands.get(QueryIndex);
                // Only the command at index 0 is sent here; receiveBytesData sends any that follow
                // as replies arrive.
                this.writeBytesToServer(postByte);

                showProgressDialog();
            }
        }

    }

    public void query() {
        // Without Wi-Fi or Bluetooth nothing is sent and a toast asks the user to choose a link.
        if (!HFApplication.isWifiConnected && !HFApplication.isBlueConnected) {
            ToastUtil.show_Custom_toastShort(this.getApplicationContext(), R.string.communication_chose);
            return;
        }
        dataMode = MainActivity.DataMode_enum.data;
        // A new list each round, so commands from an earlier round are dropped.
        addressCommands = new ArrayList<byte[]>();
        this.generateCommand();

        QueryIndex = 0;
        if (addressCommands.size() == 0) {
            return;
        }
        // The parsers prepend to these strings, so without this reset a second read would build
        // text longer than the 12 and 36 characters the length checks allow, and the model would
        // not be updated.
        deviceModel="";
        deviceSN="";
        deviceFactory="";
        //正在请求数据中...提示
        showProgressDialog();
        // Sends the first request only; each reply triggers the next in receiveBytesData.
        byte[] datas = addressCommands.get(QueryIndex);
        this.writeBytesToServer(datas);

    }

    /** 生成具体命令 **/
    public void generateCommand() {
        // Queues eleven reads in a fixed order. Each reply is matched to its request by position,
        // so the order here decides which parser handles it. A read of 6 registers returns 12 data
        // bytes, the length that parseDeviceMode and parseDeviceSerial require.
        addressCommands.add(mGetCommandBytes.readRegCommand(HFApplication.deviceId
                , 0, 72
                , 0, 6));
        addressCommands.add(mGetCommandBytes.readRegCommand(HFApplication.deviceId
                , 0, 78
                , 0, 6));
        addressCommands.add(mGetCommandBytes.readRegCommand(HFApplication.deviceId
                , 0, 70
                , 0, 2));//版本号
        addressCommands.add(mGetCommandBytes.readRegCommand(HFApplication.deviceId, 0,
                84, 0, 6));//序列号组合
        addressCommands.add(mGetCommandBytes.readRegCommand(HFApplication.deviceId, 0,
                90, 0, 6));//序列号组合
        addressCommands.add(mGetCommandBytes.readRegCommand(HFApplication.deviceId, 0,
                96, 0, 6));//生产地址组合
        addressCommands.add(mGetCommandBytes.readRegCommand(HFApplication.deviceId, 0,
                102, 0, 6));//生产地址组合
        addressCommands.add(mGetCommandBytes.readRegCommand(HFApplication.deviceId, 0,
                108, 0, 6));//生产地址组合
        addressCommands.add(mGetCommandBytes.readRegCommand(HFApplication.deviceId, 0,
                64, 0, 3)); //读4x64开始读3个时间
        addressCommands.add(mGetCommandBytes.readRegCommand(HFApplication.deviceId, 0,
                55, 0, 1)); //读4x55 屏幕亮度
        addressCommands.add(mGetCommandBytes.readRegCommand(HFApplication.deviceId, 0,
                54, 0, 1)); //读4x54
    }

    private void getDataFun() {
        setData();

    }


    /**
     * 厂家操作开关
     *
     * @param flag true on ,false off
     */
    private void oprateSwitch(boolean flag) {
        // Builds the value written to register 54 from the stored status bytes; with agreementFlg
        // false the second byte stays 0.
        byte sendbyte[] = new byte[2];
        if (!isCanSendNextCmd) {
            ToastUtil.showToastShort(this, R.string.operation_data);
            return;
        }
        // Without Wi-Fi or Bluetooth nothing is sent and a toast asks the user to choose a link.
        if (!HFApplication.isWifiConnected && !HFApplication.isBlueConnected) {
            ToastUtil.show_Custom_toastShort(this.getApplicationContext(), R.string.communication_chose);
            return;
        }
        showProgressDialog();

        // The first status byte is copied as is.
        sendbyte[0] = HFApplication.mReceiveData.deviceStatusBytes[0];
        if (HFApplication.agreementFlg) {
            if (flag) {
                System.arraycopy(HFApplication.mReceiveData.deviceStatusBytes, 0, sendbyte, 0, 1);
                sendbyte[1] = (byte) (HFApplication.mReceiveData.deviceStatusBytes[1] | 0x08);


                sendbyte[1] = (byte) 0xf7;
            } else {
                System.arraycopy(HFApplication.mReceiveData.deviceStatusBytes, 0, sendbyte, 0, 1);
                sendbyte[1] = (byte) (HFApplication.mReceiveData.deviceStatusBytes[1] & 0xF7);
                sendbyte[1] =(byte)(0xFF|sendbyte[1]);
            }

        }
        // Blocks other operations until clearVariable runs after the last write reply.
        isCanSendNextCmd = false;
        // Writes to register 54 with 0x0f as the first data byte and the computed byte as the
        // second.
        changedRegCommands.add(mGetCommandBytes.get_writeRegCommand_byte(
                HFApplication.deviceId
                , 0, 54
                , 0x0f
                , sendbyte[1]));

        // Sends the entry at index 0; later entries go out from receiveBytesData.
        QueryIndex = 0;
        dataMode = MainActivity.DataMode_enum.dataWrite;
        byte postbyte[] = changedRegCommands.get(QueryIndex);
        writeBytesToServer(postbyte);

    }

    private void resetDefaultRead() {

        // datareset mode makes receiveBytesData store this reply's value and then call
        // resetDefault.
        dataMode = MainActivity.DataMode_enum.datareset;
        addressCommands.clear();

        // Reads register 54 so the reset value is based on the device's current status.
        byte[] bytes = GetCommandBytes.readRegCommand(HFApplication.deviceId, 0,
                54, 0, 1);
        addressCommands.add(bytes);
        writeBytesToServer(bytes);
    }

    /**
     * 恢复出厂设置
     */
    private void resetDefault() {
        byte sendbyte[] = new byte[2];
        if (!isCanSendNextCmd) {
            ToastUtil.showToastShort(this, R.string.operation_data);
            return;
        }
        if (!HFApplication.isWifiConnected && !HFApplication.isBlueConnected) {
            ToastUtil.show_Custom_toastShort(this.getApplicationContext(), R.string.communication_chose);
            return;
        }
        showProgressDialog();
        // The reset write is built and sent only when agreementFlg is set.
        if (HFApplication.agreementFlg) {
            // Both status bytes are ORed with fixed masks to form the value for register 54.
            sendbyte[0] = (byte) (HFApplication.mReceiveData.deviceStatusBytes[0] | 0x4f);
            sendbyte[1] = (byte) (HFApplication.mReceiveData.deviceStatusBytes[1] | 0xfe);

            isCanSendNextCmd = false;
            changedRegCommands.add(mGetCommandBytes.get_writeRegCommand_byte(
                    HFApplication.deviceId
                    , 0, 54
                    , sendbyte[0], sendbyte[1]));

            QueryIndex = 0;

            // Switches to dataWrite mode and sends changedRegCommands at index 0.
            this.postChangedReg();//调用通用类数据提交
        }

    }


    //判断日期的格式是否正确
    private void setTime(boolean isWrite) {//校准时间
        Log.i("手机时间", currntPhoneTime.getText().toString());
        Log.i("机器时间", "未定义");
        // The phone-time text comes from handler message 13 in date-space-time form, so a correct
        // value splits into exactly two parts.
        String dates[] = currntPhoneTime.getText().toString().split(" ");
        String date1[] = null;
        String date2[] = null;
        if (dates.length == 2) {
            date1 = dates[0].split("-");
            date2 = dates[1].split(":");
        } else {
            Log.i("时间格式错误", "未定义");
        }


        // Refuses a new request while an earlier operation is still waiting for replies.
        if (!isCanSendNextCmd) {
            ToastUtil.showToastShort(this, R.string.operation_data);
            return;
        }
        if (!HFApplication.isWifiConnected && !HFApplication.isBlueConnected) {
            ToastUtil.show_Custom_toastShort(this.getApplicationContext(), R.string.communication_chose);
            return;
        }

        showProgressDialog();
        if (isWrite) { //写数据

            // Clearing first makes the time write the only command in the list.
            changedRegCommands.clear();
            changedRegCommands.add(this.setTimeArray());

            //调用通用类数据提交
            this.postChangedReg();
        } else { //读数据
            // The controller time is read back only when agreementFlg is set.
            if (HFApplication.agreementFlg) {
                // Reads 3 registers from 64, which returns the 6 bytes parseTime expects.
                byte[] sendbyte = mGetCommandBytes.readRegCommand(HFApplication.deviceId
                        , 0, 64
                        , 0, 3);
                queryDateTime(sendbyte);
            }
        }


    }

    public void queryDateTime(byte[] sendBytes) {
        // Replaces any queued reads with this single request in data mode, so receiveBytesData
        // matches the reply to address 64 and passes it to parseTime.
        addressCommands.clear();
        QueryIndex = 0;
        dataMode = MainActivity.DataMode_enum.data;
        addressCommands.add(sendBytes);
        writeBytesToServer(sendBytes);
    }

    public void postChangedReg() {
        // Sends the first write; receiveBytesData sends the rest one per reply and releases the
        // busy state after the last.
        dataMode = MainActivity.DataMode_enum.dataWrite;
        QueryIndex = 0;
        writeBytesToServer(changedRegCommands.get(QueryIndex));

    }

    /**
     * @return 设置模块的实时时间
     */
    private byte[] setTimeArray() {
        Calendar c = Calendar.getInstance();
        /***************生成现在时间的byte数组************************/
        int year = c.get(Calendar.YEAR) - 2000;
        // Calendar months count from 0, so January gives 0 and is stored as 1.
        int month = (c.get(Calendar.MONTH)) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        int hour = (c.get(Calendar.HOUR_OF_DAY));
        int minute = c.get(Calendar.MINUTE);
        int second = c.get(Calendar.SECOND);

        // Six single-byte fields in the order year, month, day, hour, minute, second.
        byte[] datas = new byte[]{(byte) year, (byte) month, (byte) day, (byte) hour, (byte) minute, (byte) second};
        // Writes the six bytes as 3 registers from address 64, the same block parseTime reads back
        // and shows with a "20" prefix.
        return mGetCommandBytes.getWriteMultiRegister(HFApplication.getDeviceId(), 0, 64, 0, 3, datas.length, datas);

    }

    // 解析数据
    @Override
    public void receiveBytesData(byte[] databyte) {


        Log.i("数据接收settingactivity:" + String.valueOf(queryCode), Arrays.toString(databyte));
        byte retryCmd1 = databyte[3];
        byte retryCmdType1 = databyte[4];

        // Reset path: copies reply bytes 9 and 10 as a two-byte value, takes the register address
        // from byte 9 of the sent read command, stores the value, then sends the reset write.
        if (dataMode == MainActivity.DataMode_enum.datareset) {
            byte[] tempdata = new byte[2];
            System.arraycopy(databyte, 9, tempdata, 0, 2);
            int address = addressCommands.get(0)[9];
            mGetCommandBytes.handleNormal2bytesData(tempdata, address); //更新设备信息
            resetDefault(); //发送复位参数
        }
        else if (dataMode == MainActivity.DataMode_enum.dataWrite) {
            // Updates the local model from the command that was sent, then sends the next write or
            // ends the round.
            this.handleWirteData(databyte);

            QueryIndex++;

            if (QueryIndex < changedRegCommands.size()) {
                byte[] postByte = changedRegCommands.get(QueryIndex);
                this.writeBytesToServer(postByte);
            } else {
                // After the last write reply: empty the list, hide progress, return to idle,
                // redraw, and let the base class write the model to file.
                changedRegCommands.clear();
                // UI同步show
                dismissProgDialog();
                clearVariable();
                setData();

                writeReceiveDataToFile();
            }


        } else if (dataMode == MainActivity.DataMode_enum.data) {

            Log.e("一般数据长度", String.valueOf(databyte.length));
            // The reply is matched to the request at QueryIndex, so replies must arrive in order,
            // one per request.
            byte postByte[] = addressCommands.get(QueryIndex);

            // The register address is a signed byte; every case label here is at most 108, so it
            // fits, while an address above 127 would be negative and go to default.
            byte address = mGetCommandBytes.getReadRegCommand_address(postByte);
            // The parsers read the byte count at index 2 of the converted reply and the data from
            // index 3.
            byte[] realdatabytes= mGetCommandBytes.conveterModbusReceiveBytes(databyte);
            switch (address) {
                case 64://时间
                    parseTime(realdatabytes);
                    break;
                case 72://设备型号
                // Register 72 and register 78 each supply half of the model name; parseDeviceMode
                // joins the two halves.
                case 78://设备型号
                    parseDeviceMode(realdatabytes);

                    break;
                case 70://版本号
                {
                    parseDeviceVersion(realdatabytes);

                    Log.e("一般数据长度", String.valueOf(databyte.length));
                }
                break;
                case 84://序列号
                // Register 84 and register 90 each supply half of the serial number.
                case 90://序列号
                    parseDeviceSerial(realdatabytes);

                    break;
                case 96: //设备生产地
                case 102: //设备生产地
                // Three replies of 12 characters each, 36 in all, make up the factory text.
                case 108: //设备生产地
                    parseCompanyName(realdatabytes);
                    break;

                default:
                {
                    // Other registers, such as 55 and 54 in generateCommand, are stored as
                    // two-byte values taken from bytes 9 and 10 of the raw reply.
                    byte[] tempdata = new byte[2];
                    System.arraycopy(databyte, 9, tempdata, 0, 2);
                    mGetCommandBytes.handleNormal2bytesData(tempdata, address); //更新设备信息
                }
            }
            QueryIndex++;
            // Sends the next read; after the last one the round ends and the screen is redrawn
            // from the model.
            if (QueryIndex < addressCommands.size()) {
                byte datas[] = addressCommands.get(QueryIndex);
                this.writeBytesToServer(datas);
            } else {
                clearVariable();
                dismissProgDialog();
                //UI同步show
                setData();
            }
        }

    }

    public void handleWirteData(byte[] databytes) { //写数据返回控制
        // The value comes from the sent command, not the reply: byte 12 holds its length and the
        // value bytes start at 13; only the register address is taken from reply byte 9. A length
        // of 2 copies bytes 13 and 14.
        byte[] writebyte = changedRegCommands.get(QueryIndex);
        int address = databytes[9];
        byte[] valuebytes = new byte[writebyte[12]];
        System.arraycopy(writebyte, 13, valuebytes, 0, valuebytes.length);
        mGetCommandBytes.handleNormal2bytesData(valuebytes, address);// 设备控制信息

    }

    public void clearVariable() {
        // Returns to idle and lets the next user operation start.
        dataMode = null;
        QueryIndex = -1;
        isCanSendNextCmd = true;
    }

    public void cleanQueryfuncMask() {
        // Hides progress, drops the pending command and query code, and lets new commands through.
        this.dismissProgDialog();
        currCommand = null;
        queryCode = -1;
        isCanSendNextCmd = true;
    }

    private void parseTime(byte[] data) {
        try {
            // Byte count from the reply header; 3 registers give 6 bytes.
            int length = data[2];//获取字节长度；
            byte[] timebyte = new byte[length]; //保存时间数据
            // A count larger than the remaining bytes makes arraycopy throw, and the catch only
            // logs it.
            System.arraycopy(data, 3, timebyte, 0, length);
            if (timebyte.length == 6) {
                byte byte_y = timebyte[0];
                byte byte_mm = timebyte[1];
                byte byte_d = timebyte[2];
                byte byte_h = timebyte[3];
                byte byte_m = timebyte[4];
                byte byte_s = timebyte[5];

                String year = mGetCommandBytes.lpad(2, byte_y); //年

                String mm = mGetCommandBytes.lpad(2, byte_mm); //月
                String d = mGetCommandBytes.lpad(2, byte_d); //日

                String h = mGetCommandBytes.lpad(2, byte_h); //时
                String m_minute = mGetCommandBytes.lpad(2, byte_m); //分
                String s = mGetCommandBytes.lpad(2, byte_s); //秒
                // Each field is formatted by lpad with width 2, and the result follows the same
                // yyyy-MM-dd HH:mm:ss layout as the phone clock.
                String timess = "20" + year + "-" + mm + "-" + d + " " + h + ":" + m_minute + ":" + s;
                HFApplication.mReceiveData.setSetTime(timess);
                controlerTime.setText(HFApplication.mReceiveData.getSetTime());


            } else {
                Log.e("parse", "parseTime dataBytes.length !=6");
            }
        } catch (Exception e) {
            Log.e("parse", "parseTime is wrong:" + e.toString());
        }
    }

    private void parseBlackLight(byte[] data) {
        try {

            int length = data[2];
            byte[] dataBytes = new byte[length];
            System.arraycopy(data, 3, dataBytes, 0, length);
            if (dataBytes.length == 2) {
                byte[] deviceModelRead = new byte[2];
                System.arraycopy(dataBytes, 0, deviceModelRead, 0, 2);
                // Decodes the two data bytes as text with the platform default charset.
                String keyLightBrightness = new String(deviceModelRead);
                HFApplication.mReceiveData.setBlackLight(keyLightBrightness);
            } else {
                Log.e("parse", "parseBlackLight dataBytes.length !=2");
            }

        } catch (Exception e) {
            Log.e("parse", "parseBlackLight is wrong:" + e.toString());
        }
    }

    private void parseDeviceMode(byte[] data) {
        try {
            int length = data[2];
            Log.e("数据长度", String.valueOf(length) + "实际长度" + String.valueOf(data.length));
            byte[] dataBytes = new byte[length];
            System.arraycopy(data, 3, dataBytes, 0, length);
            if (dataBytes.length == 12) {
                // Takes only the odd indices 1, 3, ..., 11, the second byte of each register,
                // giving 6 characters per reply. Each is prepended, so second bytes A, B, C, D, E,
                // F come out as "FEDCBA".
                for (int i = 1; i < dataBytes.length; i += 2) {
                    byte deviceNameInt = dataBytes[i];
                    deviceModel = AToString(deviceNameInt) + deviceModel;
                    Log.e("设备型号", AToString(deviceNameInt));
                }
                // Reaches 12 characters only after both halves, from 72 and then 78, are added, so
                // the model is updated only on the second reply; the 78 half ends up in front.
                if (deviceModel.length() == 12) {
                    HFApplication.mReceiveData.setDeviceMode(deviceModel);
                    Log.e("设备型号", deviceModel);
                }
            } else {
                Log.e("parse", "parseDeviceMode dataBytes.length !=12");
            }

        } catch (Exception e) {
            Log.e("parse", "parseDeviceMode is wrong:" + e.toString());
        }

    }

    private void parseDeviceVersion(byte[] data) {
        try {
            int length = data[2];//获取字节长度；
            byte[] versionbyte = new byte[length]; //保存版本数据
            System.arraycopy(data, 3, versionbyte, 0, length);
            // Four bytes, two registers: the first pair is the hardware version and the second the
            // software version.
            if (length == 4) {
                byte firstByte = versionbyte[0];
                byte secondByte = versionbyte[1];
                byte[] hardversion = new byte[]{firstByte, secondByte};

                int hardversion_intvalue = mGetCommandBytes.byte2Int(hardversion);

                byte thirdByte = versionbyte[2];
                byte fourthByte = versionbyte[3];
                byte[] softversion = new byte[]{thirdByte, fourthByte};
                int softversion_intvalue = mGetCommandBytes.byte2Int(softversion);
                // Each value is divided by 10.0 and shown as a decimal; if byte2Int yields 12 and
                // 35, the text is "V1.2 V3.5".
                HFApplication.mReceiveData.setDeviceVersion("V" + String.valueOf(hardversion_intvalue / 10.0) + " V" + softversion_intvalue / 10.0); //版本号
                Log.i("版本号", "硬件版本号" + String.valueOf(hardversion_intvalue) + "软件版本" + String.valueOf(softversion_intvalue));
            } else {
                Log.e("parse", "parseDeviceVersion dataBytes.length !=4");
            }

        } catch (Exception e) {
            Log.e("parse", "parseDeviceVersion is wrong:" + e.toString());
        }

    }

    private void parseDeviceSerial(byte[] data) {
        try {
            int length = data[2];

            byte[] dataBytes = new byte[length];
            System.arraycopy(data, 3, dataBytes, 0, length);
            if (dataBytes.length == 12) {

                // Same scheme as parseDeviceMode: one character from each register's second byte,
                // prepended, so the reply from 90 ends up in front of the one from 84.
                for (int i = 1; i < dataBytes.length; i = i + 2) {
                    byte deviceName = dataBytes[i];
                    AToString(deviceName);
                    Log.e("serial", AToString(deviceName) + "int+" + String.valueOf(deviceName));
                    deviceSN = AToString(deviceName) + deviceSN;
                    Log.e("序列号", AToString(deviceName));
                }
                // The serial number is stored only once both 6-character halves are present.
                if (deviceSN.length() == 12) {
                    Log.i("设备序列号", deviceSN);
                    HFApplication.mReceiveData.setDeviceSerial(deviceSN);
                }

            } else {
                Log.e("parse", "parseDeviceSerial dataBytes.length !=12");
            }
        } catch (Exception e) {
            Log.e("parse", "parseDeviceSerial is wrong:" + e.toString());
        }
    }

    private void parseCompanyName(byte[] data) {
        try {
            int length = data[2];
            byte[] dataBytes = new byte[length];
            System.arraycopy(data, 3, dataBytes, 0, length);
            // Uses both bytes of every register, high then low, and prepends each pair; with the
            // usual 12 data bytes that is 12 characters per reply. An odd byte count makes i + 1
            // overrun the array, and the catch logs it.
            for (int i = 0; i < dataBytes.length; i += 2) {
                byte byte_h = dataBytes[i];
                byte byte_l = dataBytes[i + 1];
                deviceFactory = AToString(byte_h) + AToString(byte_l) + deviceFactory;
            }
            // The three replies for 96, 102 and 108 together reach 36 characters; only then is the
            // factory text stored.
            if (deviceFactory.length() == 36) {
                HFApplication.mReceiveData.setDeviceFactory(deviceFactory);
            }

        } catch (Exception e) {
            Log.e("parse", "parseDevicecompanyname is wrong:" + e.toString());
        }
    }

    private void parseDeviceFactory(byte[] data) {
        try {
            int length = data[2];
            byte[] dataBytes = new byte[length];
            System.arraycopy(data, 3, dataBytes, 0, length);
            // Splits the 12 data bytes into six two-byte groups and decodes each with the default
            // charset.
            if (dataBytes.length == 12) {
                byte[] one = new byte[2];
                byte[] second = new byte[2];
                byte[] third = new byte[2];
                byte[] forth = new byte[2];
                byte[] fifth = new byte[2];
                byte[] sixth = new byte[2];
                System.arraycopy(dataBytes, 0, one, 0, 2);
                System.arraycopy(dataBytes, 2, second, 0, 2);
                System.arraycopy(dataBytes, 4, third, 0, 2);
                System.arraycopy(dataBytes, 6, forth, 0, 2);
                System.arraycopy(dataBytes, 8, fifth, 0, 2);
                System.arraycopy(dataBytes, 10, sixth, 0, 2);
                // This local variable hides the field of the same name, so the accumulator used by
                // parseCompanyName is left unchanged.
                String deviceFactory = new String(one) + new String(second) + new String(third)
                        + new String(forth) + new String(fifth) + new String(sixth);

                HFApplication.mReceiveData.setDeviceFactory(deviceFactory);
            } else {
                Log.e("parse", "parseDeviceSerial dataBytes.length !=12");
            }
        } catch (Exception e) {
            Log.e("parse", "parseDeviceSerial is wrong:" + e.toString());
        }
    }

    public static String AToString(int b) {
        return Character.toString((char) b);
    }

}
