/*
 * Shows a charge controller's real-time readings from HFApplication.mReceiveData: charge state,
 * IDs, photovoltaic, battery and load values. It refreshes them by sending read commands one at a
 * time over the connected link. query starts a refresh, and each reply arrives in
 * receiveBytesData, which handles it and sends the next command, with QueryIndex as the shared
 * cursor. When HFApplication.agreementFlg is false, the list comes from
 * MainActivity.getProtol2ReadCommands and is sent straight through. When it is true, a mask phase
 * first reads status registers, handleQueryData turns set bits into register addresses, and
 * generateCommand adds fixed addresses and starts a data phase that reads each one. setData
 * repaints the views when a sequence ends and whenever BleobServer notifies this activity through
 * update.
 */
package com.hf.hfcontrol.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hf.hfcontrol.HFApplication;
import com.hf.hfcontrol.R;
import com.hf.hfcontrol.listener.OnReceiveDataListener;
import com.hf.hfcontrol.ui.base.BaseActivity;
import com.hf.hfcontrol.util.BleobServer;
import com.hf.hfcontrol.util.ToastUtil;
import com.hf.hfcontrol.widget.RefreshableView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

/**
 * 实时页面
 */
public class RealTimeDataShowActivity extends BaseActivity implements View.OnClickListener, RefreshableView.RefreshListener ,
        Observer,OnReceiveDataListener {

    private LinearLayout titleBackLayout;
    private TextView titleUpadateBtn;
    private RelativeLayout controlerNextLayout;
    private RelativeLayout LoadLedNextLayout;
    private LinearLayout titleRightLayout;
    private TextView titleContentText;
    private TextView controlerContentText;
    private TextView photocellContent;
    private RelativeLayout photocellNextLayout;
    private TextView batteryContentText;
    private RelativeLayout batteryNextLayout;
    private TextView loadLedContent;

    private RefreshableView mRefreshableView;
    private TextView batteryStateText;
    private TextView photocellStateText;
    private TextView loadLedStateText;
    private TextView real_charge_recharge_status_text;
    private TextView real_charge_recharge_status_icon;
    private TextView data_load_control_title_text;
    /**
     * Separators that setData places between a label and its value, and between values in the row
     * texts it builds.
     */
    private String SEPERATE_colon = " : ";
    private String SEPERATE_comma = " , ";

    private RelativeLayout loadNextLayout;
    /**
     * Views of the plain load row; setData always fills loadContentText and loadStateText, and
     * copies their values to the LED row only when isLedLoad is set.
     */
    private TextView loadContentText;
    private TextView loadStateText;


    /**
     * Set by onRefresh; update then posts message 5 so the handler finishes the pull animation.
     * Nothing in this class clears it, so after one pull every later update also posts message 5.
     */
    private boolean isPullReflash; // 是否已经下拉刷新了
    protected RealtimeDataMode currCommand = null;
    /**
     * Read commands for the protocol-1 data phase, filled by putReadAddress during handleQueryData
     * and generateCommand; query replaces it with an empty list so addresses from an earlier
     * refresh are not read again.
     */
    private ArrayList<byte[]> addressCommands;
    /**
     * Cursor into queryCommands during protocol 2 and the mask phase, and into addressCommands
     * during the data phase. query and generateCommand reset it to 0 and each reply advances it by
     * one, so replies are matched to requests purely by arrival order.
     */
    private int QueryIndex;
    /**
     * Protocol-1 phase: maskQuery while status registers are read, data while addresses are read,
     * and null once the data phase ends; receiveBytesData picks its branch from this value.
     */
    private MainActivity.DataMode_enum dataMode;
    /**
     * Commands for the protocol-2 pass or the protocol-1 mask phase, rebuilt by getQuerycommands
     * on each query.
     */
    private ArrayList<byte[]> queryCommands;
    public enum RealtimeDataMode {
        maskQuery,
        data,
    }
    private int queryCode = -1;

    public Set queryFuncSet;
    public ArrayList<byte[]> command2DataArr;

    /**
     * Starts null, and getCommads iterates over its keys, so it must be assigned before that
     * method runs.
     */
    public Map<String, byte[]> queryFuncMap = null;
    /**
     * Built with the looper of the thread that creates the activity, so handleMessage runs on that
     * thread and may update views.
     */
    Handler handler = new Handler(Looper.myLooper()) {

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Only 1998 falls through into default. Cases 2 and 5 are still matched by value even
            // though they follow default, and any other what value, for example 7, is handled as a
            // read failure.
            switch (msg.what) {
                case 1998:
                    bleUtils.sendBytes = null;
                    // 继续执行default，按读取失败处理
                default:
                    // Failure handling: reset the send count, hide the progress dialog, mark no
                    // command as running and show the read-failed toast.
                    bleUtils.sendTimes = 1;
                    dismissProgDialog();
                    isExcutingCommand = false;
                    ToastUtil.show_Custom_toastShort(
                            getApplicationContext(),
                            R.string.blue_read_fail);
                    break;
                case 2:
                    setData();
                    break;
                case 5:
                    // Posted by update after a pull refresh, to close the pull-down header.
                    mRefreshableView.finishRefresh();
                    break;
            }
        }

    };


    @Override
    protected int layoutId() {
        return R.layout.activity_real_time_data_show_layout;
    }

    @Override
    protected void initViews() {
        Log.e("设备ID",String.valueOf(HFApplication.deviceId));
        titleBackLayout = (LinearLayout) findViewById(R.id.title_back_btn);
        titleRightLayout = (LinearLayout) findViewById(R.id.title_right_layout);
        titleContentText = (TextView) findViewById(R.id.title_activity_name);
        titleContentText.setText(R.string.real_data);
        titleUpadateBtn = (TextView) findViewById(R.id.title_upadate_btn);
        // The update button is hidden by default in the layout's title bar; onClick routes it,
        // like the right title area, to query.
        titleUpadateBtn.setVisibility(View.VISIBLE);

        real_charge_recharge_status_text = (TextView)findViewById(R.id.real_charge_recharge_status_text);
        real_charge_recharge_status_icon = (TextView)findViewById(R.id.real_charge_recharge_status_icon);

        controlerContentText = (TextView) findViewById(R.id.data_control_content_text);
        data_load_control_title_text = (TextView) findViewById(R.id.data_load_control_title_text);
        controlerNextLayout = (RelativeLayout) findViewById(R.id.data_controler_next_text);
        photocellContent = (TextView) findViewById(R.id.data_photocell_content_text);
        photocellStateText = (TextView) findViewById(R.id.data_photocell_state_text);
        photocellNextLayout = (RelativeLayout) findViewById(R.id.data_photocell_next_text);
        batteryContentText = (TextView) findViewById(R.id.data_battery_content_text);
        batteryStateText = (TextView) findViewById(R.id.data_battery_state_text);
        batteryNextLayout = (RelativeLayout) findViewById(R.id.data_battery_next_text);
       //照明的LED就是负载
        LoadLedNextLayout = (RelativeLayout) findViewById(R.id.data_load_next_text);
        loadLedContent = (TextView) findViewById(R.id.data_load_content_text);
        loadLedStateText = (TextView) findViewById(R.id.data_load_state_text);
        // The ids cross over: the LED row uses data_load_next_text with the load text views, while
        // the plain load row uses data_Led_next_text with the communicate text views.
        loadNextLayout = (RelativeLayout) findViewById(R.id.data_Led_next_text);
        loadContentText = (TextView) findViewById(R.id.data_communicate_content_text);
        loadStateText = (TextView) findViewById(R.id.data_communicate_state_text);



        mRefreshableView = (RefreshableView) findViewById(R.id.refresh_root);
    }

    @Override
    protected void registEvents() {
        mRefreshableView.setRefreshListener(this);
        titleBackLayout.setOnClickListener(this);
        titleUpadateBtn.setOnClickListener(this);
        titleRightLayout.setOnClickListener(this);
        // Both load rows get a listener, but init makes only one of them visible.
        LoadLedNextLayout.setOnClickListener(this);
        photocellNextLayout.setOnClickListener(this);
        batteryNextLayout.setOnClickListener(this);
        loadNextLayout.setOnClickListener(this);

    }

    @Override
    protected void init() {
        // isLedLoad comes from the base class; exactly one of the two load rows is shown.
        if(isLedLoad){
            LoadLedNextLayout.setVisibility(View.VISIBLE);
            loadNextLayout.setVisibility ( View.GONE );
        }else{
            loadNextLayout.setVisibility(View.VISIBLE);
            LoadLedNextLayout.setVisibility(View.GONE);
        }
        // Registers for BleobServer notifications and for raw reply frames before the first paint,
        // so replies to a later query reach update and receiveBytesData.
        BleobServer.getInstance().addObserver(this);
        setReceiveDataListener(this);
        // The first paint uses whatever HFApplication.mReceiveData already holds, without querying
        // the device.
        setData();
    }

    private void setData() {
        // Ends any pull refresh first, so the header closes even if a later step throws.
        mRefreshableView.finishRefresh();
        // All steps share one try. An exception in any getter or parser skips every later view
        // update and is only logged, so views set before it show new values and the rest keep old
        // ones.
        try {

            /**
             * 根据充电状态切换图标
             * 为不充电的就改变图片
             */
            String strCge = HFApplication.mReceiveData.parseChargeStatus(this);
            real_charge_recharge_status_text.setText(strCge);
            // The icon is picked by substring: any status text containing the no_charge string
            // shows the idle icon, and every other text shows the charging icon.
            if (strCge.contains(getString(R.string.no_charge))) {
                real_charge_recharge_status_icon.setBackgroundResource(R.drawable.icon_battery_no_work);
            } else {//其他都为充电状态，就要改icon了
                real_charge_recharge_status_icon.setBackgroundResource(R.drawable.icon_battery_charging);
            }
            // 设备序列号
            controlerContentText.setText(getString(R.string.Device_SN) + SEPERATE_colon
                    + HFApplication.mReceiveData.getDeviceSerial());
            // 设备ID
            data_load_control_title_text.setText(getString(R.string.Device_ID) + SEPERATE_colon + HFApplication.deviceId+ SEPERATE_comma +
                    HFApplication.mReceiveData.parseRealtimeVoltlevel() + getString(R.string.unit_V));
            //光伏
            String photocellStr = HFApplication.mReceiveData.getArrayVoltage() + getString(R.string.unit_V)
                    + SEPERATE_comma
                    + HFApplication.mReceiveData.getArrayCurrent() + getString(R.string.unit_A)
                    + SEPERATE_comma
                    + HFApplication.mReceiveData.getPowerGeneration() + getString(R.string.unit_W);
            photocellContent.setText(photocellStr);
            String status_daytime = getString(R.string.str_brackets,
                    getResources().getString(R.string.str_daytime));
            //默认为日间
            photocellStateText.setText(status_daytime);
            if (!mGetCommandBytes.isNull(HFApplication.mReceiveData.getWorkStatus())) {
                // Integer.valueOf throws NumberFormatException on non-numeric text, which the
                // outer catch turns into skipping the battery and load rows. A status of 0 means
                // night; any other number, such as 1 or 2, means daytime.
                int temStatus = Integer.valueOf(HFApplication.mReceiveData.getWorkStatus());
                if (temStatus == 0) {
                    photocellStateText.setText(getString(R.string.str_night));
                } else {
                    photocellStateText.setText(getString(R.string.str_daytime));
                }
            }
            //电池
            String contentText = HFApplication.mReceiveData.getBatteryVoltage() + getString(R.string.unit_V)
                    + SEPERATE_comma
                    + HFApplication.mReceiveData.getBatteryCurrent() + getString(R.string.unit_A)
                    + SEPERATE_comma
                    + HFApplication.mReceiveData.getBatteryCapacity() + "%"
                    + SEPERATE_comma
                    + HFApplication.mReceiveData.getBatteryTemp() + getString(R.string.unit_C);
            batteryContentText.setText(contentText);
            // 电池的状态
            contentText = mGetCommandBytes.parsBatteryStatus(HFApplication.mReceiveData.deviceStatusBytes[1], this);
            batteryStateText.setText(contentText);

            //负载
            contentText = HFApplication.mReceiveData.getBatteryVoltage() + getString(R.string.unit_V)
                    + SEPERATE_comma
                    + HFApplication.mReceiveData.getLoadCurrent() + getString(R.string.unit_A)
                    + SEPERATE_comma
                    + HFApplication.mReceiveData.getLoadPower() + getString(R.string.unit_W);
            loadContentText.setText(contentText);
            // 负载的状态
            contentText = mGetCommandBytes.parsLoadstatus(HFApplication.mReceiveData.deviceStatusBytes[1], this);
            loadStateText.setText(contentText);
            // With an LED load, the load readings and status go to the LED row, since only that
            // row is visible in that case (see init).
            if(isLedLoad){
                loadLedContent.setText(loadContentText.getText());
                loadLedStateText.setText(contentText);
            }

        }
        catch(Exception e){
            Log.e("realTimePage", e.getMessage());
            Log.e("realTimePage","realTime page setDate is wrong");
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers again on each resume; destroy is where the registration is removed.
        BleobServer.getInstance().addObserver(this);
    }

    @Override
    protected void destroy() {
        BleobServer.getInstance().deleteObserver(this);
    }

    @Override
    public void onClick(View v) {
        Intent it;
        // Detail rows open BatteryAndArrayDetailActivity with detail_type 0 for photovoltaic, 1
        // for battery and 2 for either load row, so the LED and plain load rows lead to the same
        // page.
        switch (v.getId()) {

            case R.id.data_battery_next_text:
                it = new Intent(this, BatteryAndArrayDetailActivity.class);
                it.putExtra("detail_type", 1);
                startActivity(it);
                break;
            case R.id.data_Led_next_text:
                it = new Intent(this, BatteryAndArrayDetailActivity.class);
                it.putExtra("detail_type", 2);
                startActivity(it);
                break;
            case R.id.data_load_next_text:
                it = new Intent(this, BatteryAndArrayDetailActivity.class);
                it.putExtra("detail_type", 2);
                startActivity(it);
                break;
            case R.id.data_photocell_next_text:
                it = new Intent(this, BatteryAndArrayDetailActivity.class);
                it.putExtra("detail_type", 0);
                startActivity(it);
                break;
            case R.id.title_back_btn:
                // 调取onBackPressed的方法
                onBackPressed();
                break;
            // The update button and the right title area both start a fresh query.
            case R.id.title_upadate_btn:
            case R.id.title_right_layout:
                query();
                break;
            default:
                break;

        }
    }

    @Override
    public void onRefresh(RefreshableView refreshableView) {
        // Marks the refresh as pull-driven, so update later posts message 5 to close the header.
        isPullReflash = true;
        query();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    public void update(Observable arg0, Object data) {
        // BleobServer callback. The data argument is ignored and the view is repainted from
        // HFApplication.mReceiveData.
        isExcutingCommand = false;
        if (isPullReflash) {
            // The 1 ms delay makes finishRefresh run later from the handler's queue, instead of
            // inside this callback.
            handler.sendEmptyMessageDelayed(5, 1);
        }
        // Message 3 goes to the base class's handler, not to the handler declared in this class.
        Message msg = mbaseHandler.obtainMessage(3);
        mbaseHandler.sendMessage(msg);
        setData();
        dismissProgDialog();
    }


    public void query() {
        // Needs a Wi-Fi or Bluetooth connection; otherwise only a toast is shown and no query
        // state changes.
        if (HFApplication.isWifiConnected
                || HFApplication.isBlueConnected) {
            // Clears the stored real-time data and starts with an empty address list in the mask
            // phase. dataMode is set even under protocol 2, where receiveBytesData does not read
            // it.
            HFApplication.mReceiveData.cleanRealData();
            addressCommands = new ArrayList<byte[]>();
            dataMode = MainActivity.DataMode_enum.maskQuery;
            QueryIndex = 0;
            queryCommands = getQuerycommands();
            // With an empty command list nothing is sent and no dialog appears. Only the first
            // command goes out here; receiveBytesData sends each next one after the previous
            // reply.
            if (queryCommands.size() != 0) {
                showProgressDialog();
                byte[] datas = queryCommands.get(QueryIndex);
                writeBytesToServer(datas);
            }
        }else{
            ToastUtil.show_Custom_toastShort(
                    getApplicationContext(),
                    R.string.communication_chose);
        }
    }
    public ArrayList getQuerycommands() {
        ArrayList<byte[]> commands = new ArrayList<byte[]>();
        // Protocol 2 takes its read list from MainActivity. Protocol 1 builds five reads: four
        // mask registers at 0x80, 0x82, 0x84 and 0x86, then one at 0x32.
        if (!HFApplication.agreementFlg) {
            commands = MainActivity.getProtol2ReadCommands();
        } else {
            // As a byte, 0x80 is -128, so baseAddress + i * 2 is the int -128, -126, -124 or -122. Cut
            // back to a byte, these are 0x80, 0x82, 0x84 and 0x86, the values the switch in
            // handleQueryData compares against.
            byte baseAddress = (byte) 0x80;
            for (int i = 0; i < 4; i++) {
                byte[] tmpByte = mGetCommandBytes.readRegCommand(HFApplication.getDeviceId(),
                        0, baseAddress + i * 2, 0, 2);
                commands.add(tmpByte);
            }
            // handleQueryData has no case for 0x32 or 0x84, so replies to these reads only advance
            // the cursor and add no addresses.
            byte[] tempByte = mGetCommandBytes.readRegCommand(HFApplication.getDeviceId(),
                    0, (byte) 0x32, 0, 2);
            commands.add(tempByte);
            Log.i("指令", String.valueOf(commands.size()));
        }
        return commands;
    }

    public void queryFunction() {
    }

    public ArrayList<byte[]> getCommand2Arr() {
        ArrayList<byte[]> commands = new ArrayList<byte[]>();
        // Builds seven protocol-2 commands, each from a twelve-byte array, several of which end in
        // zeros, and a second argument of 1, 1, 2, 4, 5, 6 and 6 in turn. The list keeps that
        // order.
        byte[] readRegCommand_multi = mGetCommandBytes.getProtocol2Bytes(new byte[]{1,0, 7,0, 5,0, 8,0, 6,0, 10,0}, 1);
        byte[] bytes = { 54, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
        byte[] readRegCommand_multi2 = mGetCommandBytes
                .getProtocol2Bytes(bytes, 1);
        byte b[] = { 16, 0, 20, 0, 35, 0, 36, 0, 0, 0, 0, 0 };
        byte[] readRegCommand_multi3 = mGetCommandBytes
                .getProtocol2Bytes(b, 2);
        byte b2[] = { 11, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
        byte[] readRegCommand_multi4 = mGetCommandBytes
                .getProtocol2Bytes(b2, 4);
        byte b3[] = { 29, 0, 30, 0, 31, 0, 32, 0, 33, 0, 50, 0 };
        byte[] readRegCommand_multi5 = mGetCommandBytes
                .getProtocol2Bytes(b3, 5);
        byte b4[] = { 51, 0, 9, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
        byte[] readRegCommand_multi6 = mGetCommandBytes
                .getProtocol2Bytes(b4, 6);
        byte b5[] = { 39, 0, 12, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
        byte[] readRegCommand_multi7 = mGetCommandBytes
                .getProtocol2Bytes(b5, 6);
        commands.add(readRegCommand_multi);
        commands.add(readRegCommand_multi2);
        commands.add(readRegCommand_multi3);
        commands.add(readRegCommand_multi4);
        commands.add(readRegCommand_multi5);
        commands.add(readRegCommand_multi6);
        commands.add(readRegCommand_multi7);
        return commands;
    }
    public ArrayList<Map> getCommads(){
        ArrayList<Map> commands=new ArrayList<Map>();
        // index rises once per block. Every map's "index" entry is the same one-element array, so
        // after the method all of them read the final count, not their own position. There are 23
        // increments before the loop plus one per queryFuncMap key, so with three keys every entry
        // holds 26.
        int index=0;
        // 所有map共用同一个indexbyte数组
        byte[] indexbyte=new byte[]{(byte) index};
        Map<String, byte[]> map = new HashMap<String, byte[]>();
        byte respon[]={0};
        byte command[] = mGetCommandBytes.readRegCommand(HFApplication.deviceId, 0, 2, 0, 2);
        byte code[]={(byte)0x3};
        // Only the first map carries a "respon" entry.
        map.put("respon",respon);
        map.put("index",indexbyte);
        map.put("command",command);
        indexbyte[0]=(byte)(++index);
        commands.add(map);

        Map<String, byte[]> map1 = new HashMap<String, byte[]>();
        command = mGetCommandBytes.readRegCommand(HFApplication.deviceId, 0, 1, 0, 2);
        map1.put("index",indexbyte);
        map1.put("command",command);
        indexbyte[0]=(byte)(++index);
        commands.add(map1);

        Map<String, byte[]> map2 = new HashMap<String, byte[]>();
        command = mGetCommandBytes.readRegCommand(HFApplication.deviceId, 0, 3, 0, 2);
        map2.put("index",indexbyte);
        map2.put("command",command);
        indexbyte[0]=(byte)(++index);
        commands.add(map2);

        Map<String, byte[]> map3 = new HashMap<String, byte[]>();
        command = mGetCommandBytes.readRegCommand(HFApplication.deviceId, 0, 4, 0, 2);
        map3.put("index",indexbyte);
        map3.put("command",command);
        indexbyte[0]=(byte)(++index);
        commands.add(map3);

        Map<String, byte[]> map4 = new HashMap<String, byte[]>();
        command = mGetCommandBytes.readRegCommand(HFApplication.deviceId, 0, 13, 0, 2);
        map4.put("index",indexbyte);
        map4.put("command",command);
        indexbyte[0]=(byte)(++index);
        commands.add(map4);

        Map<String, byte[]> map5 = new HashMap<String, byte[]>();
        command = mGetCommandBytes.readRegCommand(HFApplication.deviceId, 0, 14, 0, 2);
        map5.put("index",indexbyte);
        map5.put("command",command);
        indexbyte[0]=(byte)(++index);
        commands.add(map5);

        Map<String, byte[]> map6 = new HashMap<String, byte[]>();
        command = mGetCommandBytes.readRegCommand(HFApplication.deviceId, 0, 15, 0, 2);
        map6.put("index",indexbyte);
        map6.put("command",command);
        indexbyte[0]=(byte)(++index);
        commands.add(map6);

        Map<String, byte[]> map7 = new HashMap<String, byte[]>();
        command = mGetCommandBytes.readRegCommand(HFApplication.deviceId, 0, 16, 0, 2);
        map7.put("index",indexbyte);
        map7.put("command",command);
        indexbyte[0]=(byte)(++index);
        commands.add(map7);

        Map<String, byte[]> map8 = new HashMap<String, byte[]>();
        command = mGetCommandBytes.readRegCommand(HFApplication.deviceId, 0, 5, 0, 2);
        map8.put("index",indexbyte);
        map8.put("command",command);
        indexbyte[0]=(byte)(++index);
        commands.add(map8);

        Map<String, byte[]> map9 = new HashMap<String, byte[]>();
        command = mGetCommandBytes.readRegCommand(HFApplication.deviceId, 0, 7, 0, 2);
        map9.put("index",indexbyte);
        map9.put("command",command);
        indexbyte[0]=(byte)(++index);
        commands.add(map9);

        Map<String, byte[]> map10 = new HashMap<String, byte[]>();
        command = mGetCommandBytes.readRegCommand(HFApplication.deviceId, 0, 6, 0, 2);
        map10.put("index",indexbyte);
        map10.put("command",command);
        indexbyte[0]=(byte)(++index);
        commands.add(map10);

        Map<String, byte[]> map11 = new HashMap<String, byte[]>();
        command = mGetCommandBytes.readRegCommand(HFApplication.deviceId, 0, 54, 0, 2);
        map11.put("index",indexbyte);
        map11.put("command",command);
        indexbyte[0]=(byte)(++index);
        commands.add(map11);

        Map<String, byte[]> map12 = new HashMap<String, byte[]>();
        command = mGetCommandBytes.readRegCommand(HFApplication.deviceId, 0, 11, 0, 2);
        map12.put("index",indexbyte);
        map12.put("command",command);
        indexbyte[0]=(byte)(++index);
        commands.add(map12);

        Map<String, byte[]> map13 = new HashMap<String, byte[]>();
        command = mGetCommandBytes.readRegCommand(HFApplication.deviceId, 0, 59, 0, 2);
        map13.put("index",indexbyte);
        map13.put("command",command);
        indexbyte[0]=(byte)(++index);
        commands.add(map13);

        Map<String, byte[]> map14 = new HashMap<String, byte[]>();
        command = mGetCommandBytes.readRegCommand(HFApplication.deviceId, 0, 60, 0, 2);
        map14.put("index",indexbyte);
        map14.put("command",command);
        indexbyte[0]=(byte)(++index);
        commands.add(map14);

        Map<String, byte[]> map15 = new HashMap<String, byte[]>();
        command = mGetCommandBytes.readRegCommand(HFApplication.deviceId, 0, 8, 0, 2);
        map15.put("index",indexbyte);
        map15.put("command",command);
        indexbyte[0]=(byte)(++index);
        commands.add(map15);

        Map<String, byte[]> map16 = new HashMap<String, byte[]>();
        command = mGetCommandBytes.readRegCommand(HFApplication.deviceId, 0, 5, 0, 2);
        map16.put("index",indexbyte);
        map16.put("command",command);
        indexbyte[0]=(byte)(++index);
        commands.add(map16);

        Map<String, byte[]> map17 = new HashMap<String, byte[]>();
        command = mGetCommandBytes.readRegCommand(HFApplication.deviceId, 0, 63, 0, 2);
        map17.put("index",indexbyte);
        map17.put("command",command);
        indexbyte[0]=(byte)(++index);
        commands.add(map17);

        Map<String, byte[]> map18 = new HashMap<String, byte[]>();
        command = mGetCommandBytes.readRegCommand(HFApplication.deviceId, 0, 54, 0, 2);
        map18.put("index",indexbyte);
        map18.put("command",command);
        indexbyte[0]=(byte)(++index);

        Map<String, byte[]> map19 = new HashMap<String, byte[]>();
        command = mGetCommandBytes.readRegCommand(HFApplication.deviceId, 0, 17, 0, 2);
        map19.put("index",indexbyte);
        map19.put("command",command);
        indexbyte[0]=(byte)(++index);
        commands.add(map19);

        Map<String, byte[]> map20 = new HashMap<String, byte[]>();
        command = mGetCommandBytes.readRegCommand(HFApplication.deviceId, 0, 18, 0, 2);
        map20.put("index",indexbyte);
        map20.put("command",command);
        indexbyte[0]=(byte)(++index);
        commands.add(map20);

        Map<String, byte[]> map21 = new HashMap<String, byte[]>();
        command = mGetCommandBytes.readRegCommand(HFApplication.deviceId, 0, 19, 0, 2);
        map21.put("index",indexbyte);
        map21.put("command",command);
        indexbyte[0]=(byte)(++index);

        Map<String, byte[]> map22 = new HashMap<String, byte[]>();
        command = mGetCommandBytes.readRegCommand(HFApplication.deviceId, 0, 20, 0, 2);
        map22.put("index",indexbyte);
        map22.put("command",command);
        indexbyte[0]=(byte)(++index);
        commands.add(map22);

        Map<String, byte[]> map23 = new HashMap<String, byte[]>();
        // For each key, the first byte of its value is the register address of an extra read.
        // HashMap iteration order decides the order of these entries, and a null queryFuncMap
        // throws NullPointerException here.
        for (String key : queryFuncMap.keySet()) {
            System.out.println("Key = " + key);
            byte code2[]=queryFuncMap.get(key);
            Map<String, byte[]> map31 = new HashMap<String, byte[]>();
            byte command2[] = mGetCommandBytes.
                    readRegCommand(HFApplication.deviceId, 0, code2[0], 0, 2);
            map31.put("index",indexbyte);
            map31.put("command",command2);
            indexbyte[0]=(byte)(++index);
            commands.add(map31);
        }
        return commands;
    }


    /**
     * 当前是否为掩码查询
     */
    public boolean isQueryfuncMask() {
        return currCommand == RealtimeDataMode.maskQuery;
    }


    /** 清楚查询状态指针 */
    public void clearVariable() {
        // Ends a command sequence: hides the dialog, resets the command state and sets the base
        // class's isCanSendNextCmd. handleQueryData calls it just before generateCommand, which
        // shows the dialog again when it has reads to send.
        dismissProgDialog();
        currCommand = null;
        queryCode = -1;
        isCanSendNextCmd = true;

    }

    public void queryDatafunc() {
    }



    // 接收数据帧
    @Override
    public void receiveBytesData(byte[] bytes) {
        // Protocol 2: each reply is parsed by HandleProtocol2 and the next command from
        // queryCommands is sent. After the last reply the view is repainted and state reset. This
        // path relies on query having filled queryCommands.
        if (!HFApplication.agreementFlg) {
            mGetCommandBytes.HandleProtocol2(bytes);
            QueryIndex++;
            if (QueryIndex < queryCommands.size()) {
                byte[] datas = queryCommands.get(QueryIndex);
                writeBytesToServer(datas);
            } else {
                setData();
                clearVariable();
            }
        } else {
            /********* 协议1 *********/
            if (dataMode == MainActivity.DataMode_enum.data) {
                // The register address comes from the command sent at QueryIndex, not from the
                // reply. A lost or extra reply therefore shifts every later value onto the wrong
                // address.
                byte[] currentByte = addressCommands.get(QueryIndex);
                byte address = mGetCommandBytes.getReadRegCommand_address(currentByte);
                Log.i("处理一般数据", Integer.toHexString(address) + "   " + String.valueOf(QueryIndex));
                bytes = mGetCommandBytes.conveterModbusReceiveBytes(bytes);
                byte dataByte[] = new byte[2];
                // Takes the two data bytes at offsets 3 and 4 of the converted reply; a reply
                // shorter than five bytes throws ArrayIndexOutOfBoundsException, which is not
                // caught here.
                System.arraycopy(bytes, 3, dataByte, 0, 2);
                mGetCommandBytes.handleNormal2bytesData(dataByte, address);
                QueryIndex++;
                if (QueryIndex < addressCommands.size()) {
                    byte[] postByte = addressCommands.get(QueryIndex);
                    writeBytesToServer(postByte);
                } else {
                    Log.i("处理一般数据", "发送完毕");
                    // After the last read, the received data is written to a file, the dialog is
                    // hidden, the data phase ends and the view is repainted; clearVariable is not
                    // called on this path.
                    writeReceiveDataToFile();
                    dismissProgDialog();
                    dataMode = null;
                    setData();
                }
            }
            // Mask replies pass through conveterModbusReceiveBytes before handleQueryData reads
            // their status bytes.
            if (dataMode == MainActivity.DataMode_enum.maskQuery) {
                handleQueryData(mGetCommandBytes.conveterModbusReceiveBytes(bytes));
            }

        }

    }

    public void handleQueryData(byte[] bytes){
        byte[] commandByte = queryCommands.get(QueryIndex);
        // Bytes 3 to 6 of the converted reply are four status bytes; each bit that
        // getBytebitbyShift reports as set adds one address to addressCommands through
        // putReadAddress.
        byte status0 = bytes[3];
        byte status1 = bytes[4];
        byte status2 = bytes[5];
        byte status3 = bytes[6];
        // 所查询的掩码寄存器地址
        byte  func=commandByte[9];
        // Every pair below fits address = 32 × ((func − 0x80) / 2) + base + bit, with base 8 for
        // status0, 16 for status3 and 24 for status2. For example, 0x82 with status2 bit 5 gives
        // 32 + 24 + 5 = 61, and 0x86 with status0 bit 7 gives 96 + 8 + 7 = 111.
        switch(func) {
            case (byte) 0x80:
                if (mGetCommandBytes.getBytebitbyShift(status0,2)) {
                    putReadAddress(10);
                }
                if (mGetCommandBytes.getBytebitbyShift(status0,4)) {
                    putReadAddress(12);
                }
                if (mGetCommandBytes.getBytebitbyShift(status0,5)) {
                    putReadAddress(13);
                }
                if (mGetCommandBytes.getBytebitbyShift(status0,6)) {
                    putReadAddress(14);
                }
                if (mGetCommandBytes.getBytebitbyShift(status0,7)) {
                    putReadAddress(15);
                }
                if (mGetCommandBytes.getBytebitbyShift(status3,0)) {
                    putReadAddress(16);
                }
                if (mGetCommandBytes.getBytebitbyShift(status3,1)) {
                    putReadAddress(17);
                }
                if (mGetCommandBytes.getBytebitbyShift(status3,2)) {
                    putReadAddress(18);
                }
                if (mGetCommandBytes.getBytebitbyShift(status3,3)) {
                    putReadAddress(19);
                }
                if (mGetCommandBytes.getBytebitbyShift(status3,4)) {
                    putReadAddress(20);
                }
                if (mGetCommandBytes.getBytebitbyShift(status3,5)) {
                    putReadAddress(21);
                }
                if (mGetCommandBytes.getBytebitbyShift(status3,6)) {
                    putReadAddress(22);
                }
                if (mGetCommandBytes.getBytebitbyShift(status3,7)) {
                    putReadAddress(23);
                }
                if (mGetCommandBytes.getBytebitbyShift(status2,0)) {
                    putReadAddress(24);
                }
                if (mGetCommandBytes.getBytebitbyShift(status2,1)) {
                    putReadAddress(25);
                }
                if (mGetCommandBytes.getBytebitbyShift(status2,2)) {
                    putReadAddress(26);
                }
                if (mGetCommandBytes.getBytebitbyShift(status2,3)) {
                    putReadAddress(27);
                }
                if (mGetCommandBytes.getBytebitbyShift(status2,4)) {
                    putReadAddress(28);
                }
                break;
            case (byte) 0x82:
                if (mGetCommandBytes.getBytebitbyShift(status3,6)) {
                    putReadAddress(54);
                }
                if (mGetCommandBytes.getBytebitbyShift(status2,1)) {
                    putReadAddress(57);
                }
                if (mGetCommandBytes.getBytebitbyShift(status2,2)) {
                    putReadAddress(58);
                }
                if (mGetCommandBytes.getBytebitbyShift(status2,5)) {
                    putReadAddress(61);
                }
                if (mGetCommandBytes.getBytebitbyShift(status2,6)) {
                    putReadAddress(62);
                }
                break;
            case (byte) 0x86:
                if (mGetCommandBytes.getBytebitbyShift(status0,7)) {
                    putReadAddress(111);
                }
                break;
        }
        // Sends the next mask command; after the last one, it ends the mask phase and starts the
        // data phase.
        QueryIndex++;
        if (QueryIndex < queryCommands.size()) {
            byte[] postbyte = queryCommands.get(QueryIndex);
            writeBytesToServer(postbyte);
        } else {
            clearVariable();
            //掩码查询完毕后，开始发命令读取各参数
            generateCommand();
        }
    }

    public void generateCommand() {

        // Adds the fixed reads after any addresses the mask bits added. putReadAddress does not
        // check for repeats, so an address such as 13 that a mask bit also added is read twice.
        putReadAddress(2);
        putReadAddress(1);
        putReadAddress(3);
        putReadAddress(4);
        putReadAddress(13);
        putReadAddress(14);
        putReadAddress(15);
        putReadAddress(16);
        putReadAddress(5);
        putReadAddress(7);
        putReadAddress(6);
        putReadAddress(11);
        putReadAddress(59);
        putReadAddress(60);
        putReadAddress(8);
        putReadAddress(9);
        putReadAddress(63);

        putReadAddress(17);
        putReadAddress(18);
        putReadAddress(19);
        putReadAddress(20);

    for(byte[] bs:addressCommands){
        Log.i("指令",Arrays.toString(bs));
    }

        // Switches receiveBytesData to the data branch and sends only the first read; each reply
        // triggers the next one.
        dataMode = MainActivity.DataMode_enum.data;
        QueryIndex = 0;
        if (addressCommands.size() != 0) {
            showProgressDialog();
            byte[] postByte = addressCommands.get(QueryIndex);
            writeBytesToServer(postByte);
        }
}

    public byte[] generateReadCommandByAdd(byte address) {
        // Reads one register at the given address, passing 1 as the last argument where the mask
        // reads in getQuerycommands pass 2.
        return mGetCommandBytes.readRegCommand(HFApplication.getDeviceId(),
                0, address, 0, 1);
    }

    public void putReadAddress(int address) {
        // The int is cast to byte, so 111 stays 111, but an address above 127, such as 200, would
        // reach readRegCommand as -56.
        addressCommands.add(generateReadCommandByAdd((byte) address));
    }


    /**
     * 解析数据：取数据区前两个字节，除以bit
     */
    private String parseData(byte[] getDatas, int bit) {
        // Byte 2 of the reply gives the data length, and the data start at byte 3. Only the first
        // two data bytes are used, converted by byte2Int and divided by bit. If byte2Int gives
        // 1234 and bit is 100, the result is "12.34"; with bit 1 it is "1234.0". A length below 2,
        // a negative length or a short array throws and yields an empty string. A bit of 0 gives
        // Infinity, or NaN for a zero value, because the division is done in double.
        String BatteryVoltage = "";
        try {
            int len = getDatas[2];
            byte[] datas = new byte[len];
            System.arraycopy(getDatas, 3, datas, 0, len);
            byte temp[] = new byte[2];
            System.arraycopy(datas, 0, temp, 0, 2);
            int voltage = mGetCommandBytes.byte2Int(temp);
            BatteryVoltage = String.valueOf(voltage / (double) bit);
        } catch (Exception e) {
            Log.e("parse", "parseData is wrong");
            BatteryVoltage = "";
        }

        return BatteryVoltage;
    }

}
