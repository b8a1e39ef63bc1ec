/*
 * Main controller screen: it picks the link at startup (Wi‑Fi when the dialog's first option is
 * chosen), opens the four settings screens, and runs the Read and Send sequences against the
 * controller one command at a time. A Read first sends the mask queries from getQuerycommands.
 * handleQueryData turns each reply into one-register reads in addressCommands. When the queries
 * end, generateCommand appends a fixed set of reads, and handleNormalData stores each answer in
 * HFApplication.mReceiveData and finally saves it to a file. A Send builds writeCommands from
 * HFApplication.WriteData in postData. All sequences share the QueryIndex cursor and dataMode:
 * receiveBytesData advances the cursor and sends the next command, and clearVariable ends the
 * sequence.
 */
package com.hf.hfcontrol.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hf.hfcontrol.HFApplication;
import com.hf.hfcontrol.R;
import com.hf.hfcontrol.bean.ReceiveDataBean;
import com.hf.hfcontrol.command.GetCommandBytes;
import com.hf.hfcontrol.listener.OnReceiveDataListener;
import com.hf.hfcontrol.service.BluetoothLeService;
import com.hf.hfcontrol.ui.base.BaseActivity;
import com.hf.hfcontrol.util.BleobServer;
import com.hf.hfcontrol.util.SharedPreUtil;
import com.hf.hfcontrol.util.ToastUtil;
import com.hf.hfcontrol.widget.ConnectSelectDialog;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Observable;
import java.util.Observer;

/**
 * The activity is its own reply listener (set in registEvents and init) and observes BleobServer
 * from init until destroy.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, OnReceiveDataListener, Observer{
	
	//控制器
	private LinearLayout titleBackLayout;
	private TextView titleContentText;

	//实时状态 设备参数 负载设置 电池设置
	private LinearLayout controlerText;
	private LinearLayout loadControlText;
	private LinearLayout clockText;
	private LinearLayout chargeRechargeText;
	private LinearLayout sendText;
	private LinearLayout readText;
	private LinearLayout upDateLayout;
	private TextView title1;
	private TextView title2;
	private TextView title3;
	private TextView title4;
	
	private TextView readBtn;
	private TextView writeBtn;
	
	private boolean readBoolean = true;
	/**
	 * Serial number text built up by parseDeviceSerial. query resets it to empty, so each Read
	 * starts a new serial.
	 */
	String deviceSN = "";
	
	//循环查询次数
	private int QueryIndex;
	/**
	 * First-phase commands of a Read: mask queries when agreementFlg is set, protocol-2 reads
	 * otherwise. QueryIndex points into this list while dataMode is maskQuery, or for every reply
	 * when agreementFlg is false.
	 */
	private ArrayList<byte[]> queryCommands;
	
	//查询指令的返回
	private ArrayList<byte[]> queryResults;
	
	/**
	 * Decides how receiveBytesData treats a reply when agreementFlg is set: maskQuery goes to
	 * handleQueryData, data to handleNormalData, and dataWrite steps through writeCommands. null,
	 * set by clearVariable, matches no branch. dataRead and datareset are never assigned in this
	 * class.
	 */
	private DataMode_enum dataMode;
	/**
	 * Register writes built by postData. receiveBytesData walks the list with QueryIndex, one per
	 * reply, and clearVariable empties it when the last one is acknowledged.
	 */
	private ArrayList<byte[]> writeCommands;
	
	/**
	 * One-register reads gathered during the query phase and by generateCommand, then walked by
	 * handleNormalData. query replaces it with a new empty list at the start of every Read, so
	 * entries never carry over between Reads.
	 */
	private ArrayList<byte[]> addressCommands;
	
	/**
	 * Bound to the main looper, so the toast and dialog calls in handleMessage run on the UI
	 * thread, whichever thread posts the message.
	 */
	Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Message 1998 abandons the pending Bluetooth send. It clears sendBytes, sets
			// sendTimes back to 1 on bleUtils and drops isExcutingCommand, so the next Read or
			// Send can start. QueryIndex and dataMode are left untouched.
			case 1998:
				//蓝牙读取失败
				MainActivity.this.bleUtils.sendBytes = null;
				MainActivity.this.bleUtils.sendTimes = 1;
				MainActivity.this.isExcutingCommand = false;
				ToastUtil.show_Custom_toastShort(MainActivity.this.getApplicationContext(), R.string.blue_read_fail);
				MainActivity.this.dismissProgDialog();
				break;
			default:
				break;
			}
		}
	};
	
	public enum DataMode_enum{
		maskQuery,data,dataWrite,dataRead,datareset
	}
	
	
	/**
	 * Joins two bytes with b0 as the low byte. For example, b0=0x34 and b1=0x12 give 0x34 | 0x1200
	 * = 0x1234 = 4660. Masking with 0xff keeps a byte such as 0x80 at 128 instead of
	 * sign-extending it to -128.
	 */
	public static int bytesToInt(byte b0, byte b1) {  
        //先拼接  
        byte [] bb=new byte[2];  
        bb[0]=b0;  
        bb[1]=b1;  
        //低位在前，高位在后  
        return   (bb[0]&0xff) | (bb[1]&0xff) << 8;  
    }

	@Override
	protected int layoutId() {
		return R.layout.activity_main_layout;
	}
	 private static final int REQUEST_EXTERNAL_STORAGE = 1;
	    private static String[] PERMISSIONS_STORAGE = {
	            Manifest.permission.READ_EXTERNAL_STORAGE,
	            Manifest.permission.WRITE_EXTERNAL_STORAGE
	    };

	    /**
	     * Requests read and write storage together, but only when write access is not yet granted.
	     * The answer comes back to onRequestPermissionsResult under request code 1.
	     */
	    public static void verifyStoragePermissions(Activity activity) {
	        // Check if we have write permission
	        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	        if (permission != PackageManager.PERMISSION_GRANTED) {
	            // We don't have permission so prompt the user
	            ActivityCompat.requestPermissions(
	                    activity,
	                    PERMISSIONS_STORAGE,
	                    REQUEST_EXTERNAL_STORAGE
	            );
	        }
	    }


	@Override
	protected void initViews() {
		//控制器
		titleBackLayout = (LinearLayout)findViewById(R.id.title_back_btn);
		titleContentText = (TextView)findViewById(R.id.title_activity_name);
		// This title is overwritten by the language branch below unless that branch's sleep
		// throws.
		titleContentText.setText(R.string.controller_text);
		//主要界面4个按钮
		controlerText = (LinearLayout) findViewById(R.id.real_controler_parameter_text);
		clockText = (LinearLayout) findViewById(R.id.real_device_setting_text);
		chargeRechargeText = (LinearLayout) findViewById(R.id.real_charge_recharge_text);
		loadControlText = (LinearLayout) findViewById(R.id.real_load_control_title_text);
		sendText = (LinearLayout) findViewById(R.id.real_send_btn_text);
		readText = (LinearLayout) findViewById(R.id.real_read_btn_text);
		title1 = (TextView) findViewById(R.id.main_title1);
		title2 = (TextView) findViewById(R.id.main_title2);
		title3 = (TextView) findViewById(R.id.main_title3);
		title4 = (TextView) findViewById(R.id.main_title4);
		readBtn = (TextView) findViewById(R.id.main_read_btn);
		writeBtn = (TextView) findViewById(R.id.main_send_btn);
		
		//语言
				String language = (String) SharedPreUtil.getValue("language", "");
		
				// Only the exact stored value "zh" selects Chinese labels; any other stored value
				// gives English.
				if (language.equals("zh")) {
					try {
					// Pauses the thread running initViews for 200 ms before any label is set. If
					// the sleep throws, the catch swallows the exception and every setText in this
					// branch is skipped.
					Thread.currentThread().sleep(200);
					
					title1.setText("实时监控");
					title2.setText("设备参数");
					title3.setText("蓄电池设置");
					title4.setText("负载设置");
					titleContentText.setText("控制器");
					readBtn.setText("读取");
					writeBtn.setText("发送");
					
					} catch (Exception lException) {
					}
					Log.i("语言", "中文");
				} else {
					try {
					// Same 200 ms pause and swallow-all catch as the Chinese branch.
					Thread.currentThread().sleep(200);
					

					title1.setText("Real Time Monitoring");
					title2.setText("Device Settings");
					title3.setText("Battery Settings");
					title4.setText("Load Settings");
					titleContentText.setText("Controller");
					readBtn.setText("Read");
					writeBtn.setText("Send");
					
					} catch (Exception lException) {
					}
				}

		
		
	}

	@Override
	protected void registEvents() {
		// All six click targets are routed to onClick. The listener registered below lets replies
		// reach receiveBytesData.
		titleBackLayout.setOnClickListener(this);
		controlerText.setOnClickListener(this);
		clockText.setOnClickListener(this);
		chargeRechargeText.setOnClickListener(this);
		loadControlText.setOnClickListener(this);
		sendText.setOnClickListener(this);
		readText.setOnClickListener(this);
		
		setReceiveDataListener(this);
	}

	@Override
	protected void init() {
		
		// Paired with deleteObserver in destroy; keep both calls together when moving either one.
		BleobServer.getInstance().addObserver(this);
		receiveDataListener = this;
		
		// Diagnostic only: logs convertTwoBytesToSingedInt for 0x80 0x00 here and for 0x87 0x81 in
		// test. Neither result is used further.
		int value = GetCommandBytes.convertTwoBytesToSingedInt(new byte[] {(byte)0x80,0x00});
		Log.i("测试方法", Integer.toString(value));
		test();
		
		// Without agreementFlg the received-data holder is replaced by a new ReceiveDataBean
		// before any reply arrives.
		if (!HFApplication.agreementFlg) {
			HFApplication.mReceiveData = new ReceiveDataBean();
		}
		// 绑定蓝牙服务，选择通讯方式并连接
		getApplicationContext().bindService(new Intent(this, BluetoothLeService.class), mServiceConnection, BIND_AUTO_CREATE);
		// The dialog's answer sets the link: index 0 makes isWifiCommunication true and any other
		// index makes it false. connectThread runs only after a choice is made.
		new ConnectSelectDialog(this, new ConnectSelectDialog.DialogCallBack() {
			@Override
			public void call(int whichClick) {
				HFApplication.isWifiCommunication = whichClick == 0;
				connectThread();
			}
		}).show();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs on every creation. verifyStoragePermissions does nothing when write access is
		// already granted.
		verifyStoragePermissions(this);
		
		
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void destroy() {
		BleobServer.getInstance().deleteObserver(this);
	}

	@Override
	public void onClick(View v) {
		// The four navigation targets open their screens. Read and Send both go through
		// dataOperate, which serialises them with the busy flag.
		switch (v.getId()) {
			case R.id.title_back_btn:
				onBackPressed();
				break;
			case R.id.real_controler_parameter_text:
				startActivity(new Intent(MainActivity.this, RealTimeDataShowActivity.class));
				break;
			case R.id.real_device_setting_text:
				startActivity(new Intent(MainActivity.this, SettingActivity.class));
				break;
			case R.id.real_charge_recharge_text:
				startActivity(new Intent(MainActivity.this, ControlerBatterySettingActivity.class));
				break;
			case R.id.real_load_control_title_text:
				startActivity(new Intent(MainActivity.this, LoadSettingActivity.class));
				break;
			
			case R.id.real_read_btn_text:
				dataOperate(true);
				break;
				
            case R.id.real_send_btn_text:
                //发送
				dataOperate(false);
				break;
		}
	}
	
	/**
	 * Only one command sequence may run at a time: while isExcutingCommand is set, both buttons
	 * just show the busy toast.
	 */
	private void dataOperate(boolean isRead) {
		 if (isExcutingCommand) {
             showCommandExcutingToast();
         } else {
             if (isRead) { //读取数据
            	 if (HFApplication.isWifiCommunication) {
            		
                 }
            	 
                 if (isExcutingCommand) {
                     showCommandExcutingToast();
                 } else {
                	 readBoolean = true;
                	 // query refuses with a toast when neither link is connected.
                	 query();
                 }
             } else { //发送数据
                 // Send checks the two links separately: with Wi‑Fi communication postData runs at
                 // once, and with a Bluetooth connection readBoolean is cleared before postData
                 // runs.
                 if (HFApplication.isWifiCommunication) {
                	 
                	 postData();
                 }

                 if (HFApplication.isBlueConnected) {
                	 readBoolean = false;
                	 postData();
                 }
             }
         }
	}
	/**
	 * Turns each filled field of HFApplication.WriteData into one register write and sends the
	 * first. receiveBytesData then sends the rest in the order they were added here, which is not
	 * address order. Nothing is sent when WriteData is null or no field qualifies.
	 */
	public void postData() {
		if (HFApplication.WriteData != null) {
			writeCommands=new ArrayList<byte[]>();
			//累计电池电量
			byte[] datas;
			// The sixteen accumulated totals (0x0d–0x1c) can only be reset. A write of 0x00 0x00
			// is queued only when the field parses to exactly 0.0; any other number is ignored.
			// Non-numeric text makes Double.valueOf throw NumberFormatException out of postData
			// before anything is sent.
			if (!GetCommandBytes.isNull(HFApplication.WriteData.getCumPowerAhDay())) {
				//累计电池电量-日
				if (Double.valueOf(HFApplication.WriteData.getCumPowerAhDay())==0.0) {
					datas=mGetCommandBytes.get_writeRegCommand_byte(HFApplication.deviceId,0,0x0d,0x00,0x00);
					writeCommands.add(datas);
				}
					
			}
			if (!GetCommandBytes.isNull(HFApplication.WriteData.getCumPowerAhMonth())) {
				//累计电池电量-月
				if (Double.valueOf(HFApplication.WriteData.getCumPowerAhMonth())==0.0) {
					datas=mGetCommandBytes.get_writeRegCommand_byte(HFApplication.deviceId,0,0x0e,0x00,0x00);
					writeCommands.add(datas);
				}
					
			}
			if (!GetCommandBytes.isNull(HFApplication.WriteData.getCumPowerAhYear())) {
				//累计电池电量-年
				if (Double.valueOf(HFApplication.WriteData.getCumPowerAhYear())==0.0) {
					datas=mGetCommandBytes.get_writeRegCommand_byte(HFApplication.deviceId,0,0x0f,0x00,0x00);
					writeCommands.add(datas);
				}
					
			}
			if (!GetCommandBytes.isNull(HFApplication.WriteData.getTotalCumPowerAh())) {
				//累计电池电量-总
				if (Double.valueOf(HFApplication.WriteData.getTotalCumPowerAh())==0.0) {
					datas=mGetCommandBytes.get_writeRegCommand_byte(HFApplication.deviceId,0,0x10,0x00,0x00);
					writeCommands.add(datas);
				}
					
			}
			//累计负载电量
			if (!GetCommandBytes.isNull(HFApplication.WriteData.getCumPowerWhDay())) {
				//累计负载电量-日
				if (Double.valueOf(HFApplication.WriteData.getCumPowerWhDay())==0.0) {
					// Load totals use 0x15–0x18 and are queued ahead of the battery discharge
					// totals at 0x11–0x14 below.
					datas=mGetCommandBytes.get_writeRegCommand_byte(HFApplication.deviceId,0,0x15,0x00,0x00);
					writeCommands.add(datas);
				}
					
			}
			if (!GetCommandBytes.isNull(HFApplication.WriteData.getCumPowerWhMonth())) {
				//累计负载电量-月
				if (Double.valueOf(HFApplication.WriteData.getCumPowerWhMonth())==0.0) {
					datas=mGetCommandBytes.get_writeRegCommand_byte(HFApplication.deviceId,0,0x16,0x00,0x00);
					writeCommands.add(datas);
				}
					
			}
			if (!GetCommandBytes.isNull(HFApplication.WriteData.getCumPowerWhYear())) {
				//累计负载电量-年
				if (Double.valueOf(HFApplication.WriteData.getCumPowerWhYear())==0.0) {
					datas=mGetCommandBytes.get_writeRegCommand_byte(HFApplication.deviceId,0,0x17,0x00,0x00);
					writeCommands.add(datas);
				}
					
			}
			if (!GetCommandBytes.isNull(HFApplication.WriteData.getTotalCumPowerWh())) {
				//累计负载电量-总
				if (Double.valueOf(HFApplication.WriteData.getTotalCumPowerWh())==0.0) {
					datas=mGetCommandBytes.get_writeRegCommand_byte(HFApplication.deviceId,0,0x18,0x00,0x00);
					writeCommands.add(datas);
				}
					
			}
			//累计电池放电
			if (!GetCommandBytes.isNull(HFApplication.WriteData.getCumDischargeAhDay())) {
				//累计电池放电-日
				if (Double.valueOf(HFApplication.WriteData.getCumDischargeAhDay())==0.0) {
					datas=mGetCommandBytes.get_writeRegCommand_byte(HFApplication.deviceId,0,0x11,0x00,0x00);
					writeCommands.add(datas);
				}
					
			}
			if (!GetCommandBytes.isNull(HFApplication.WriteData.getCumDischargeAhMonth())) {
				//累计电池放电-月
				if (Double.valueOf(HFApplication.WriteData.getCumDischargeAhMonth())==0.0) {
					datas=mGetCommandBytes.get_writeRegCommand_byte(HFApplication.deviceId,0,0x12,0x00,0x00);
					writeCommands.add(datas);
				}
					
			}
			if (!GetCommandBytes.isNull(HFApplication.WriteData.getCumDischargeAhYear())) {
				//累计电池放电-年
				if (Double.valueOf(HFApplication.WriteData.getCumDischargeAhYear())==0.0) {
					datas=mGetCommandBytes.get_writeRegCommand_byte(HFApplication.deviceId,0,0x13,0x00,0x00);
					writeCommands.add(datas);
				}
					
			}
			if (!GetCommandBytes.isNull(HFApplication.WriteData.getTotalCumDischargeAh())) {
				//累计电池放电-总
				if (Double.valueOf(HFApplication.WriteData.getTotalCumDischargeAh())==0.0) {
					datas=mGetCommandBytes.get_writeRegCommand_byte(HFApplication.deviceId,0,0x14,0x00,0x00);
					writeCommands.add(datas);
				}
					
			}
			//累计负载放电
			if (!GetCommandBytes.isNull(HFApplication.WriteData.getCumDischargeWhDay())) {
				//累计负载放电-日
				if (Double.valueOf(HFApplication.WriteData.getCumDischargeWhDay())==0.0) {
					datas=mGetCommandBytes.get_writeRegCommand_byte(HFApplication.deviceId,0,0x19,0x00,0x00);
					writeCommands.add(datas);
				}
					
			}
			if (!GetCommandBytes.isNull(HFApplication.WriteData.getCumDischargeWhMonth())) {
				//累计负载放电-月
				if (Double.valueOf(HFApplication.WriteData.getCumDischargeWhMonth())==0.0) {
					datas=mGetCommandBytes.get_writeRegCommand_byte(HFApplication.deviceId,0,0x1a,0x00,0x00);
					writeCommands.add(datas);
				}
					
			}
			if (!GetCommandBytes.isNull(HFApplication.WriteData.getCumDischargeWhYear())) {
				//累计负载放电-年
				if (Double.valueOf(HFApplication.WriteData.getCumDischargeWhYear())==0.0) {
					datas=mGetCommandBytes.get_writeRegCommand_byte(HFApplication.deviceId,0,0x1b,0x00,0x00);
					writeCommands.add(datas);
				}
					
			}
			if (!GetCommandBytes.isNull(HFApplication.WriteData.getTotalCumDischargeWh())) {
				//累计负载放电-总
				if (Double.valueOf(HFApplication.WriteData.getTotalCumDischargeWh())==0.0) {
					datas=mGetCommandBytes.get_writeRegCommand_byte(HFApplication.deviceId,0,0x1c,0x00,0x00);
					writeCommands.add(datas);
				}
					
			}
			//浮充电压
			if (!GetCommandBytes.isNull(HFApplication.WriteData.getFloatChargingVolt())) {
				int value;
				byte[] valuebyte;
				// Voltages are sent in hundredths. The text is parsed, multiplied by 100 and
				// truncated toward zero by the int cast, so "14.4" becomes 1440. intTo2byte then
				// splits the value into the two data bytes passed for register 0x1d.
				value=(int) (Double.valueOf(HFApplication.WriteData.getFloatChargingVolt())*100);
				valuebyte=GetCommandBytes.intTo2byte(value);
				datas=mGetCommandBytes.get_writeRegCommand_byte(HFApplication.deviceId,0,0x1d,valuebyte[0],valuebyte[1]);
				writeCommands.add(datas);
			}
			//升充电压
			if (!GetCommandBytes.isNull(HFApplication.WriteData.getBoostChargingVoltage())) {
				int value;
				byte[] valuebyte;
				value=(int) (Double.valueOf(HFApplication.WriteData.getBoostChargingVoltage())*100);
				valuebyte=GetCommandBytes.intTo2byte(value);
				datas=mGetCommandBytes.get_writeRegCommand_byte(HFApplication.deviceId,0,0x1e,valuebyte[0],valuebyte[1]);
				writeCommands.add(datas);
			}
			//均充电压
			if (!GetCommandBytes.isNull(HFApplication.WriteData.getEqualizeChargeVolt())) {
				int value;
				byte[] valuebyte;
				value=(int) (Double.valueOf(HFApplication.WriteData.getEqualizeChargeVolt())*100);
				valuebyte=GetCommandBytes.intTo2byte(value);
				datas=mGetCommandBytes.get_writeRegCommand_byte(HFApplication.deviceId,0,0x1f,valuebyte[0],valuebyte[1]);
				writeCommands.add(datas);
			}
			//升充时间
			if (!GetCommandBytes.isNull(HFApplication.WriteData.getLiftDuration())) {
				int value;
				byte[] valuebyte;
				// Whole-number fields go through Integer.valueOf, so text such as "2.5" throws
				// NumberFormatException. The *1 leaves the value unchanged.
				value=Integer.valueOf(HFApplication.WriteData.getLiftDuration())*1;
				valuebyte=GetCommandBytes.intTo2byte(value);
				datas=mGetCommandBytes.get_writeRegCommand_byte(HFApplication.deviceId,0,0x20,valuebyte[0],valuebyte[1]);
				writeCommands.add(datas);
			}
			//均充时间
			if (!GetCommandBytes.isNull(HFApplication.WriteData.getEquilibriumDuration())) {
				int value;
				byte[] valuebyte;
				value=Integer.valueOf(HFApplication.WriteData.getEquilibriumDuration())*1;
				valuebyte=GetCommandBytes.intTo2byte(value);
				datas=mGetCommandBytes.get_writeRegCommand_byte(HFApplication.deviceId,0,0x21,valuebyte[0],valuebyte[1]);
				writeCommands.add(datas);
			}
			//温补系数
			if (!GetCommandBytes.isNull(HFApplication.WriteData.getTEMPCO())) {
				int value;
				byte[] valuebyte;
				value=Integer.valueOf(HFApplication.WriteData.getTEMPCO())*1;
				valuebyte=GetCommandBytes.intTo2byte(value);
				datas=mGetCommandBytes.get_writeRegCommand_byte(HFApplication.deviceId,0,0x22,valuebyte[0],valuebyte[1]);
				writeCommands.add(datas);
			}
			//欠压断开电压
			if (!GetCommandBytes.isNull(HFApplication.WriteData.getLowVoltOpenCircuit())) {
				int value;
				byte[] valuebyte;
				value=(int) (Double.valueOf(HFApplication.WriteData.getLowVoltOpenCircuit())*100);
				valuebyte=GetCommandBytes.intTo2byte(value);
				datas=mGetCommandBytes.get_writeRegCommand_byte(HFApplication.deviceId,0,0x23,valuebyte[0],valuebyte[1]);
				writeCommands.add(datas);
			}
			//欠压恢复电压
			if (!GetCommandBytes.isNull(HFApplication.WriteData.getLowVoltRecovery())) {
				int value;
				byte[] valuebyte;
				value=(int) (Double.valueOf(HFApplication.WriteData.getLowVoltRecovery())*100);
				valuebyte=GetCommandBytes.intTo2byte(value);
				datas=mGetCommandBytes.get_writeRegCommand_byte(HFApplication.deviceId,0,0x24,valuebyte[0],valuebyte[1]);
				writeCommands.add(datas);
			}
			//欠压报警电压
			if (!GetCommandBytes.isNull(HFApplication.WriteData.getUnderVoltAlarmVoltage())) {
				int value;
				byte[] valuebyte;
				value=(int) (Double.valueOf(HFApplication.WriteData.getUnderVoltAlarmVoltage())*100);
				valuebyte=GetCommandBytes.intTo2byte(value);
				datas=mGetCommandBytes.get_writeRegCommand_byte(HFApplication.deviceId,0,0x25,valuebyte[0],valuebyte[1]);
				writeCommands.add(datas);
			}
			//欠压报警恢复电压
			if (!GetCommandBytes.isNull(HFApplication.WriteData.getUnderVoltAlarmRecovery())) {
				int value;
				byte[] valuebyte;
				value=(int) (Double.valueOf(HFApplication.WriteData.getUnderVoltAlarmRecovery())*100);
				valuebyte=GetCommandBytes.intTo2byte(value);
				datas=mGetCommandBytes.get_writeRegCommand_byte(HFApplication.deviceId,0,0x26,valuebyte[0],valuebyte[1]);
				writeCommands.add(datas);
			}
			//光感控制点1
			if (!GetCommandBytes.isNull(HFApplication.WriteData.getLightAndTime1())) {
				int value;
				byte[] valuebyte;
				value=Integer.valueOf(HFApplication.WriteData.getLightAndTime1())*1;
				valuebyte=GetCommandBytes.intTo2byte(value);
				datas=mGetCommandBytes.get_writeRegCommand_byte(HFApplication.deviceId,0,0x28,valuebyte[0],valuebyte[1]);
				writeCommands.add(datas);
			}
			//光感控制点2
			if (!GetCommandBytes.isNull(HFApplication.WriteData.getLightAndTime2())) {
				int value;
				byte[] valuebyte;
				value=Integer.valueOf(HFApplication.WriteData.getLightAndTime2())*1;
				valuebyte=GetCommandBytes.intTo2byte(value);
				datas=mGetCommandBytes.get_writeRegCommand_byte(HFApplication.deviceId,0,0x29,valuebyte[0],valuebyte[1]);
				writeCommands.add(datas);
			}
			//load timing control on 1
			if (!GetCommandBytes.isNull(HFApplication.WriteData.getTimeControlOn1())) {
				// For the four timing points (0x2a–0x2d),
				// LoadSettingActivity.getWriteCommandByAddressAndString builds the whole command
				// from the stored text and the register address.
				datas=LoadSettingActivity.getWriteCommandByAddressAndString(HFApplication.WriteData.getTimeControlOn1(), 0x2a);
				writeCommands.add(datas);
			}
			//load timing control off 1
			if (!GetCommandBytes.isNull(HFApplication.WriteData.getTimeControlOff1())) {
				datas=LoadSettingActivity.getWriteCommandByAddressAndString(HFApplication.WriteData.getTimeControlOff1(), 0x2b);
				writeCommands.add(datas);
			}
			//load timing control on 2
			if (!GetCommandBytes.isNull(HFApplication.WriteData.getTimeControlOn2())) {
				datas=LoadSettingActivity.getWriteCommandByAddressAndString(HFApplication.WriteData.getTimeControlOn2(), 0x2c);
				writeCommands.add(datas);
			}
			//load timing control off 2
			if (!GetCommandBytes.isNull(HFApplication.WriteData.getTimeControlOff2())) {
				datas=LoadSettingActivity.getWriteCommandByAddressAndString(HFApplication.WriteData.getTimeControlOff2(), 0x2d);
				writeCommands.add(datas);
			}
			//控制电压  2e
			if (!GetCommandBytes.isNull(HFApplication.WriteData.getStartVolt())) {
				int value;
				byte[] valuebyte;
				value=(int) (Double.valueOf(HFApplication.WriteData.getStartVolt())*100);
				valuebyte=GetCommandBytes.intTo2byte(value);
				datas=mGetCommandBytes.get_writeRegCommand_byte(HFApplication.deviceId,0,0x2e,valuebyte[0],valuebyte[1]);
				writeCommands.add(datas);
			}
			//断开电压2f
			if (!GetCommandBytes.isNull(HFApplication.WriteData.getCloseVolt())) {
				int value;
				byte[] valuebyte;
				value=(int) (Double.valueOf(HFApplication.WriteData.getCloseVolt())*100);
				valuebyte=GetCommandBytes.intTo2byte(value);
				datas=mGetCommandBytes.get_writeRegCommand_byte(HFApplication.deviceId,0,0x2f,valuebyte[0],valuebyte[1]);
				writeCommands.add(datas);
			}
			//开启延时 0x30
			if (!GetCommandBytes.isNull(HFApplication.WriteData.getStartDelay())) {
				int value;
				byte[] valuebyte;
				// Delays are parsed as decimals and then truncated with a factor of 1, so "1.9" is
				// sent as 1.
				value=(int) (Double.valueOf(HFApplication.WriteData.getStartDelay())*1);
				valuebyte=GetCommandBytes.intTo2byte(value);
				datas=mGetCommandBytes.get_writeRegCommand_byte(HFApplication.deviceId,0,0x30,valuebyte[0],valuebyte[1]);
				writeCommands.add(datas);
			}
			//关闭延时 0x31
			if (!GetCommandBytes.isNull(HFApplication.WriteData.getCloseDelay())) {
				int value;
				byte[] valuebyte;
				value=(int) (Double.valueOf(HFApplication.WriteData.getCloseDelay())*1);
				valuebyte=GetCommandBytes.intTo2byte(value);
				datas=mGetCommandBytes.get_writeRegCommand_byte(HFApplication.deviceId,0,0x31,valuebyte[0],valuebyte[1]);
				writeCommands.add(datas);
			}
			//batt type 0x32
			if (HFApplication.WriteData.getBatteryType()!=-1) {
				int value;
				byte[] valuebyte;
				value=HFApplication.WriteData.getBatteryType();
				valuebyte=GetCommandBytes.intTo2byte(value);
				datas=mGetCommandBytes.get_writeRegCommand_byte(HFApplication.deviceId,0,0x32,valuebyte[0],valuebyte[1]);
				writeCommands.add(datas);
			}
			//额定电压系统 0x33
			if (HFApplication.WriteData.getRatedVoltLevel()!=-1) {
				int value;
				byte[] valuebyte;
				value=HFApplication.WriteData.getRatedVoltLevel();
				valuebyte=GetCommandBytes.intTo2byte(value);
				datas=mGetCommandBytes.get_writeRegCommand_byte(HFApplication.deviceId,0,0x33,valuebyte[0],valuebyte[1]);
				writeCommands.add(datas);
			}
			//过充保护 0x34
			if (!GetCommandBytes.isNull(HFApplication.WriteData.getOvervoltageProtect())) {
				int value;
				byte[] valuebyte;
				value=(int) (Double.valueOf(HFApplication.WriteData.getOvervoltageProtect())*100);
				valuebyte=GetCommandBytes.intTo2byte(value);
				datas=mGetCommandBytes.get_writeRegCommand_byte(HFApplication.deviceId,0,0x34,valuebyte[0],valuebyte[1]);
				writeCommands.add(datas);
			}
			//过充恢复 0x35
			if (!GetCommandBytes.isNull(HFApplication.WriteData.getOvervoltRecovery())) {
				int value;
				byte[] valuebyte;
				value=(int) (Double.valueOf(HFApplication.WriteData.getOvervoltRecovery())*100);
				valuebyte=GetCommandBytes.intTo2byte(value);
				datas=mGetCommandBytes.get_writeRegCommand_byte(HFApplication.deviceId,0,0x35,valuebyte[0],valuebyte[1]);
				writeCommands.add(datas);
			}
			//升充恢复电压 0x43
			if (!GetCommandBytes.isNull(HFApplication.WriteData.getLiftRecoveryVolt())) {
				int value;
				byte[] valuebyte;
				value=(int) (Double.valueOf(HFApplication.WriteData.getLiftRecoveryVolt())*100);
				valuebyte=GetCommandBytes.intTo2byte(value);
				datas=mGetCommandBytes.get_writeRegCommand_byte(HFApplication.deviceId,0,0x43,valuebyte[0],valuebyte[1]);
				writeCommands.add(datas);
			}
			//限制充电电压 0x44
			if (!GetCommandBytes.isNull(HFApplication.WriteData.getChargeLimitingVolt())) {
				int value;
				byte[] valuebyte;
				value=(int) (Double.valueOf(HFApplication.WriteData.getChargeLimitingVolt())*100);
				valuebyte=GetCommandBytes.intTo2byte(value);
				datas=mGetCommandBytes.get_writeRegCommand_byte(HFApplication.deviceId,0,0x44,valuebyte[0],valuebyte[1]);
				writeCommands.add(datas);
			}
			//限制放电电压 0x45
			if (!GetCommandBytes.isNull(HFApplication.WriteData.getDischargeLimitingVolt())) {
				int value;
				byte[] valuebyte;
				value=(int) (Double.valueOf(HFApplication.WriteData.getDischargeLimitingVolt())*100);
				valuebyte=GetCommandBytes.intTo2byte(value);
				datas=mGetCommandBytes.get_writeRegCommand_byte(HFApplication.deviceId,0,0x45,valuebyte[0],valuebyte[1]);
				writeCommands.add(datas);
			}
			//锂电池充电限制倍率 0x72
			if (!GetCommandBytes.isNull(HFApplication.WriteData.getLithiumBatteryChargeRate())) {
				int value;
				byte[] valuebyte;
				// The lithium charge rate is sent in hundredths like the voltages: "0.5" becomes
				// 50.
				value=(int) (Double.valueOf(HFApplication.WriteData.getLithiumBatteryChargeRate())*100);
				valuebyte=GetCommandBytes.intTo2byte(value);
				datas=mGetCommandBytes.get_writeRegCommand_byte(HFApplication.deviceId,0,0x72,valuebyte[0],valuebyte[1]);
				writeCommands.add(datas);
			}
			//锂电池欠压 0x73
			if (!GetCommandBytes.isNull(HFApplication.WriteData.getLithiumBatteryCapacity())) {
				int value;
				byte[] valuebyte;
				// Register 0x73 uses tenths instead of hundredths: "10.5" becomes 105.
				value=(int) (Double.valueOf(HFApplication.WriteData.getLithiumBatteryCapacity())*10);
				valuebyte=GetCommandBytes.intTo2byte(value);
				datas=mGetCommandBytes.get_writeRegCommand_byte(HFApplication.deviceId,0,0x73,valuebyte[0],valuebyte[1]);
				writeCommands.add(datas);
			}
			//锂电池恒压点 0x74
			if (!GetCommandBytes.isNull(HFApplication.WriteData.getLithiumBatteryCVvolt())) {
				int value;
				byte[] valuebyte;
				value=(int) (Double.valueOf(HFApplication.WriteData.getLithiumBatteryCVvolt())*100);
				valuebyte=GetCommandBytes.intTo2byte(value);
				datas=mGetCommandBytes.get_writeRegCommand_byte(HFApplication.deviceId,0,0x74,valuebyte[0],valuebyte[1]);
				writeCommands.add(datas);
			}
			
			// QueryIndex must be 0 and dataMode dataWrite before the first send, because
			// receiveBytesData uses both to acknowledge and advance through writeCommands.
			if (writeCommands.size()>0) {
				QueryIndex=0;
				dataMode=DataMode_enum.dataWrite;
				showProgressDialog();
				writeBytesToServer(writeCommands.get(QueryIndex));
			}
		}
	}
	
	private void addWriteCommands(int address, String Value) {
		
	}

	protected void readData() {
		 if (isExcutingCommand) {
             showCommandExcutingToast();
         } else {
             showProgressDialog();
         }
	}

	private void writeData() {
		 if (isExcutingCommand) {
             showCommandExcutingToast();
         } else {
             //开启进度条
            showProgressDialog();
         }
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	public void test() {
		byte[] testbyte=new byte[] {(byte) 0x87,(byte) 0x81};
		Log.i("testvalue :", String.valueOf(GetCommandBytes.convertTwoBytesToSingedInt(testbyte)));
		
	}

	@Override
	public void receiveBytesData(byte[] bytes) {
    	// Protocol 2: every reply goes to HandleProtocol2 whatever dataMode holds, and the next
    	// queryCommands entry is sent until the list is used up.
    	if (!HFApplication.agreementFlg) {
    		GetCommandBytes.HandleProtocol2(bytes);
    		QueryIndex++;
    		if (QueryIndex<queryCommands.size()) {
				byte[] datas=queryCommands.get(QueryIndex);
				writeBytesToServer(datas);
			} else {
				//数据接收处理完毕
				showProtocol2Data();
				clearVariable();
			}
    	} else {
    		//获取字数组中一条完整的数据
    	    byte[] realdatabytes=new byte[bytes.length-6];
    	    System.arraycopy(bytes, 6, realdatabytes, 0, bytes.length-6);
    	    // The data test comes before the maskQuery test on purpose. When the last mask reply
    	    // makes generateCommand switch dataMode to data, that same reply is not also fed to
    	    // handleNormalData.
    	    if (dataMode==DataMode_enum.data) {
				handleNormalData(realdatabytes);
			}
    	    if (dataMode==DataMode_enum.maskQuery) {
    	    	handleQueryData(realdatabytes);
			}
    	    // Write replies are not inspected: any reply counts as an acknowledgement and triggers
    	    // the next write.
    	    if (dataMode==DataMode_enum.dataWrite) {
    	    	QueryIndex++;
        		if (QueryIndex<writeCommands.size()) {
					byte[] datas=writeCommands.get(QueryIndex);
					writeBytesToServer(datas);
				} else {
					//数据接收处理完毕
					clearVariable();
				}
    	    }
		}
    	
	}
	public void showProtocol2Data() {
		Log.i("显示第二套协议数据", "显示");
	}
	
	public ArrayList getcommands() {
		ArrayList commands;
		commands=new ArrayList();
			
		return commands;
	}
	
	/**
	 * Also sets dataMode to data on the protocol-2 path, overriding the maskQuery that query
	 * assigned just before.
	 */
	public ArrayList getQuerycommands() {
		ArrayList commands;
		if (!HFApplication.agreementFlg) {
			dataMode=DataMode_enum.data;
			commands=getProtol2ReadCommands();
		} else {
			commands=new ArrayList();
			// baseAddress is a signed byte, so the ints passed are -128, -126, -124 and -122,
			// which are 0x80, 0x82, 0x84 and 0x86 as bytes. Each query reads two registers, and
			// handleQueryData has cases for 0x80, 0x82 and 0x86.
			byte baseAddress=(byte)0x80;
			for (int i = 0; i < 4; i++) {
				//案例 读取  0x80  2址
				byte[] tmpByte = mGetCommandBytes.readRegCommand(HFApplication.getDeviceId(),0, baseAddress+i*2 , 0,2);
				commands.add(tmpByte);
			}
			//读取电池类型
			byte[] tempByte = mGetCommandBytes.readRegCommand(HFApplication.getDeviceId(),0, 0x32 , 0,2);
			commands.add(tempByte);
			
			Log.i("指令", String.valueOf(commands.size()));
		}
	
		return commands;
	}
	/**
	 * Entry point of a Read. It clears the received data, the serial and addressCommands before
	 * sending, so results from an earlier Read are not mixed in. Nothing is sent if
	 * getQuerycommands returns an empty list.
	 */
	public void query() {
		if (!HFApplication.isWifiConnected&&!HFApplication.isBlueConnected) {
			ToastUtil.show_Custom_toastShort(getApplicationContext(), R.string.communication_chose);
		} else {
			HFApplication.cleanReceiveData();
			addressCommands=new ArrayList<>();
			deviceSN="";
			dataMode=DataMode_enum.maskQuery;
			QueryIndex=0;
			queryCommands=getQuerycommands();
			if (queryCommands.size()!=0) {
				showProgressDialog();
				byte[] datas=queryCommands.get(QueryIndex);
				writeBytesToServer(datas);
			} 
		}
		
	}
	
	/**
	 * Ends any sequence. It dismisses the dialog, empties writeCommands, and sets dataMode to null
	 * and QueryIndex to -1, so a late reply under agreementFlg matches no handler. It also sets
	 * isCanSendNextCmd back to true. addressCommands and queryCommands are kept.
	 */
	public void clearVariable() {
		Log.i("索引", "清除");
		dismissProgDialog();
		if (writeCommands!=null) {
			writeCommands.clear();
		}
	
		dataMode=null;
		QueryIndex=-1;
		isCanSendNextCmd = true;
		
	}
	/**
	 * Builds a one-register read at the given address for the current device id.
	 */
	public byte[] generateReadCommandByAdd(byte add) {
		return  mGetCommandBytes.readRegCommand(HFApplication.getDeviceId(),0, add , 0,1);
	}
	/**
	 * The int is cast to byte, so only 0x00–0xFF map one to one; 0x80 becomes (byte)-128. Entries
	 * are appended without checking for duplicates. addressCommands must already exist, which
	 * query ensures.
	 */
	public void putReadAddress(int address) {
		addressCommands.add(generateReadCommandByAdd((byte) address));
	}
	/**
	 * Queues nine one-register reads in this order: 0x36, the control voltages and delays (0x2e,
	 * 0x30, 0x2f, 0x31), then the four timing points 0x2a–0x2d.
	 */
	public void generateLoadSetCommand() {
		addressCommands.add(mGetCommandBytes.readRegCommand(HFApplication.deviceId,0, 0x36, 0,1));
		//控制电压
		addressCommands.add(mGetCommandBytes.readRegCommand(HFApplication.deviceId,0, 0x2e, 0,1));
		//开启延时
		addressCommands.add(mGetCommandBytes.readRegCommand(HFApplication.deviceId,0, 0x30, 0,1));
		//断开电压
		addressCommands.add(mGetCommandBytes.readRegCommand(HFApplication.deviceId,0, 0x2f, 0,1));
		//关闭延时
		addressCommands.add(mGetCommandBytes.readRegCommand(HFApplication.deviceId,0, 0x31, 0,1));
		//定时开灯1
		addressCommands.add(mGetCommandBytes.readRegCommand(HFApplication.deviceId,0, 0x2a, 0,1));
		//定时关灯1
		addressCommands.add(mGetCommandBytes.readRegCommand(HFApplication.deviceId,0, 0x2b, 0,1));
		//定时开灯2
		addressCommands.add(mGetCommandBytes.readRegCommand(HFApplication.deviceId,0, 0x2c, 0,1));
		//定时关灯2
		addressCommands.add(mGetCommandBytes.readRegCommand(HFApplication.deviceId,0, 0x2d, 0,1));
	}
	/**
	 * Queues 21 one-register reads. Some addresses here (0x0d–0x14) may also have been queued by
	 * the mask bits in handleQueryData, and such an address is then read twice.
	 */
	public void generateRealtimeCommand() {
		putReadAddress(0x02);//充电电压
		putReadAddress(0x01);//充电电流
		putReadAddress(0x03);//温度
		putReadAddress(0x04);//放电电流
		putReadAddress(0x0d);//0x0d累计电池电量-日
		putReadAddress(0x0e);//0x0e 累计电池电量-月
		putReadAddress(0x0f);//0x0f 累计电池电量-年
		putReadAddress(0x10);//0x10累计电池电量-总
		putReadAddress(0x05);//负载电压 
		putReadAddress(0x07);//负载电流 
		putReadAddress(0x06);//负载功率 
		putReadAddress(0x0b);//充电状态 
		putReadAddress(0x3b);//故障 
		putReadAddress(0x3c);//报警 
		putReadAddress(0x08);//电池SOC 
		putReadAddress(0x09);//电池外部电量 
		putReadAddress(0x3f);//控制状况  
		putReadAddress(0x11);//电池累计放电-日 
		putReadAddress(0x12);//电池累计放电-月 
		putReadAddress(0x13);//电池累计放电-年
		putReadAddress(0x14);//电池累计放电-累计
	}
	
	public void generateBattSettingCommand1() {
		
	
		// Fifteen single reads for lead-acid charge and voltage limits, plus two six-register
		// reads at 0x54 and 0x5a that handleNormalData sends to parseDeviceSerial.
		putReadAddress(0x20);//升充时间
		putReadAddress(0x21);//均充时间
		putReadAddress(0x22);//温补系数
		putReadAddress(0x34);//过充保护
		putReadAddress(0x35);//过充恢复
		putReadAddress(0x1f);//均充电压
		putReadAddress(0x1e);//升充电压
		putReadAddress(0x1d);//浮充电压
		//升充恢复电压
		putReadAddress(0x43);//升充恢复电压
		//限制充电电压
		putReadAddress(0x44);//限制充电电压
		//限制放电电压
		putReadAddress(0x45);//限制放电电压
		//欠压断开电压
		putReadAddress(0x23);//欠压断开电压
		//欠压恢复电压
		putReadAddress(0x24);//欠压恢复电压
		//欠压报警电压
		putReadAddress(0x25);//欠压报警电压
		//欠压报警恢复电压
		putReadAddress(0x26);//欠压报警恢复电压
		//设备序列号 0x54
		addressCommands.add(mGetCommandBytes.readRegCommand(HFApplication.deviceId, 0, 0x54, 0, 6));
		//设备序列号 0x5a
		addressCommands.add(mGetCommandBytes.readRegCommand(HFApplication.deviceId, 0, 0x5a, 0, 6));

	}
	public void generateBattSettingCommand2() {
		//锂电池自定义电压
		putReadAddress(0x72);//锂电池充电限制倍率
		// The three lithium-specific registers 0x72–0x74.
		putReadAddress(0x73);//锂电池欠压点
		putReadAddress(0x74);//锂电池恒压点
	}
	
	public void generateLoadSettingCommand() {
		// The loop covers 0x2a up to 0x31, eight registers. With the five reads after it, 13
		// commands are queued in total.
		for (int i = 0x2a; i < 0x32; i++) {
			//定时时间控制
			putReadAddress(i);
		}
		putReadAddress(0x27);//光控延时
		putReadAddress(0x29);//光感控制点2
		putReadAddress(0x28);//光感控制点1
		putReadAddress(0x32);//蓄电池类型
		putReadAddress(0x33);//额定电压系统
	}
	
	
	
	//生成读取指令
	public void generateCommand() {
		
		// Appends 13 load-setting reads, 21 real-time reads, 0x37 and a two-register read at 0x46
		// (36 commands) after whatever handleQueryData queued. This means addressCommands is never
		// empty when its first entry is sent below.
		generateLoadSettingCommand();
		generateRealtimeCommand();
		
		putReadAddress(0x37);//充电状态
		addressCommands.add(mGetCommandBytes.readRegCommand(HFApplication.getDeviceId(),0, 0x46, 0,2));
		//打印指令
		for (byte[]  bs: addressCommands) {
			Log.i("指令", Arrays.toString(bs));
		}
		Log.i("指令个数", String.valueOf(addressCommands.size()));
		// These assignments must follow the clearVariable call in handleQueryData, which would
		// otherwise reset them to null and -1.
		dataMode=DataMode_enum.data;
		QueryIndex=0;
		showProgressDialog();
		byte[] postByte = addressCommands.get(QueryIndex);
		writeBytesToServer(postByte);
	}
	@Override
	public void update(Observable arg0, Object arg1) {
		
	}
	
	public void handleQueryData(byte[] bytes) {
		// The register being answered comes from byte 9 of the query sent at QueryIndex, not from
		// the reply, so replies must arrive in send order.
		byte[] datas=queryCommands.get(QueryIndex);
		// The four data bytes of a two-register reply, taken from payload positions 3–6.
		byte byte0=bytes[3]; 
		byte byte1=bytes[4]; 
		byte byte2=bytes[5]; 
		byte byte3=bytes[6];
		byte address = datas[9];
		switch (address) {
		  case (byte) 0x32:
			  // The values are sign-extended bytes. For example, byte1=4 and byte3=1 select only
			  // the lithium reads. byte1=0 with byte3=0, or any type other than 0 or 4, falls
			  // through to the last branch and queues both sets.
			  int battType=byte1;
			  int voltLevel=byte3;
			  if (battType==0&&voltLevel!=0) {
				  //铅酸电池类型
				  generateBattSettingCommand1();
				  
			  } else if (battType==4&&voltLevel!=0) {
				  //锂电池类型
				  generateBattSettingCommand2();
			  } else {
				  //控制器参数
				  generateBattSettingCommand1();
				  generateBattSettingCommand2();
			  }
				break;
		  case(byte)0x80:
			    //负载状态 byte 0  led 故障
				//判断byte0中每一个位
				if(!(byte0==0&&byte1==0x0b)) {
					if (GetCommandBytes.getBytebitbyShift(byte0, 2)) {
						putReadAddress(0x0a);
					}
					if (GetCommandBytes.getBytebitbyShift(byte0, 4)) {
						putReadAddress(0x0c);
					}
					if (GetCommandBytes.getBytebitbyShift(byte0, 5)) {
						putReadAddress(0x0d);
					}
					if (GetCommandBytes.getBytebitbyShift(byte0, 6)) {
						putReadAddress(0x0e);
					}
					if (GetCommandBytes.getBytebitbyShift(byte0, 7)) {
						putReadAddress(0x0f);
					}
					
				}
				
				// The second word is skipped on byte2=0 and byte3=0x0b. Otherwise byte3 positions
				// 0–7 map to 0x10–0x17 and byte2 positions 0–4 map to 0x18–0x1c.
				if(!(byte2==0&&byte3==0x0b)) {
					if (GetCommandBytes.getBytebitbyShift(byte3, 0)) {
						putReadAddress(0x10);
					}
					if (GetCommandBytes.getBytebitbyShift(byte3, 1)) {
						putReadAddress(0x11);
					}
					if (GetCommandBytes.getBytebitbyShift(byte3, 2)) {
						putReadAddress(0x12);
					}
					if (GetCommandBytes.getBytebitbyShift(byte3, 3)) {
						putReadAddress(0x13);
					}
					if (GetCommandBytes.getBytebitbyShift(byte3, 4)) {
						putReadAddress(0x14);
					}
					if (GetCommandBytes.getBytebitbyShift(byte3, 5)) {
						putReadAddress(0x15);
					}
					if (GetCommandBytes.getBytebitbyShift(byte3, 6)) {
						putReadAddress(0x16);
					}
					if (GetCommandBytes.getBytebitbyShift(byte3, 7)) {
						putReadAddress(0x17);
					}
					if (GetCommandBytes.getBytebitbyShift(byte2, 0)) {
						putReadAddress(0x18);
					}
					if (GetCommandBytes.getBytebitbyShift(byte2, 1)) {
						putReadAddress(0x19);
					}
					if (GetCommandBytes.getBytebitbyShift(byte2, 2)) {
						putReadAddress(0x1a);
					}
					if (GetCommandBytes.getBytebitbyShift(byte2, 3)) {
						putReadAddress(0x1b);
					}
					if (GetCommandBytes.getBytebitbyShift(byte2, 4)) {
						putReadAddress(0x1c);
					}
				}
				break;
		 case(byte)0x86:
			 // Only position 7 of byte0 is checked for 0x86, and it queues a read of 0x6f.
			 if(!(byte0==0&&byte1==0x0b)) {
				 if (GetCommandBytes.getBytebitbyShift(byte0, 7)) {
						putReadAddress(0x6f);
					}
			 
			 }
			 break;
		case (byte)0x82:
			// For 0x82 only the second word is checked: byte3 position 6 maps to 0x36, and byte2
			// positions 1, 2, 5 and 6 map to 0x39, 0x3a, 0x3d and 0x3e.
			if(!(byte2==0&&byte3==0x0b)) {
				if (GetCommandBytes.getBytebitbyShift(byte3, 6)) {
					putReadAddress(0x36);//控制参数
				}
				if (GetCommandBytes.getBytebitbyShift(byte2, 1)) {
					putReadAddress(0x39);//接线参数
				}
				if (GetCommandBytes.getBytebitbyShift(byte2, 2)) {
					putReadAddress(0x3a);//接线参数
				}
				if (GetCommandBytes.getBytebitbyShift(byte2, 5)) {
					putReadAddress(0x3d);//控制参数
				}
				if (GetCommandBytes.getBytebitbyShift(byte2, 6)) {
					putReadAddress(0x3e);//负载状况
				}
			}
			break;
		
		}
		// Reached for every query, including 0x84, which has no case and so queues nothing.
		QueryIndex++;
		Log.i("索引", String.valueOf(QueryIndex));
		if (QueryIndex<queryCommands.size()) {
			Log.i("索引", "处理");
			byte[] postbyte=queryCommands.get(QueryIndex);
			writeBytesToServer(postbyte);
		} else {
			// clearVariable must run before generateCommand, because it nulls dataMode and sets
			// QueryIndex to -1, which generateCommand then replaces with data and 0.
			clearVariable();
			//开始发送指令
			generateCommand();
			
		}
	}
	
	//处理寄存器返回的数据
	public void handleNormalData(byte[] bytes) {
		if (!HFApplication.agreementFlg) {
			byte datalenbyte=bytes[2];
		} else {
			// The address comes from the read command at QueryIndex, so this relies on replies
			// matching addressCommands in order.
			final byte[] currentByte = addressCommands.get(QueryIndex);
			byte address =mGetCommandBytes.getReadRegCommand_address(currentByte);
			final byte[] dataByte = new byte[2];
			//2字节长度
			System.arraycopy(bytes, 3, dataByte, 0, 2);
			Log.e("地址"+Integer.toHexString(address),"数值"+Arrays.toString(dataByte));
			switch (address) {
				case (byte)0x54:
				case (byte)0x5a:
						// The serial registers are read six at a time, so the whole payload goes
						// to parseDeviceSerial rather than just two bytes.
						parseDeviceSerial(bytes);
						Log.i("序列号", Arrays.toString(bytes));
						break;
				default:
					mGetCommandBytes.handleNormal2bytesData(dataByte, address);
					
					break;
				}
				QueryIndex++;
				if (QueryIndex<addressCommands.size()) {
					byte[] postByte=addressCommands.get(QueryIndex);
					writeBytesToServer(postByte);
				} else {
					Log.i("处理一般数据", "发送完毕");
					// The file is written only after the last reply and before clearVariable, so
					// it holds the complete Read.
					writeReceiveDataToFile();
					clearVariable();
				}
		}
	}
	
	private void parseDeviceSerial(byte[] bytes) {

		try {
            // bytes[2] gives the data length. Six registers give 12 bytes; any other count is only
            // logged.
            int dataByteCount = bytes[2];
            byte[] dataBytes = new byte[dataByteCount];
            System.arraycopy(bytes, 3, dataBytes, 0, dataByteCount);
            if (dataBytes.length == 12){
                // Takes the bytes at odd indices 1, 3, … 11, six in all, and puts each converted
                // byte in front of the text gathered so far. With bytes A then B, deviceSN becomes
                // AToString(B)+AToString(A), and the second serial read at 0x5a goes in front of
                // the first.
                for (int i =1; i < dataBytes.length; i+=2){
                    byte b = dataBytes[i];
					SettingActivity.AToString(b);
                    deviceSN = SettingActivity.AToString(b) + deviceSN;
                    Log.e("序列号", SettingActivity.AToString(b));
                }
                // deviceSN carries over between the 0x54 and 0x5a replies. It is stored only when
                // its length is exactly 12.
                if (deviceSN.length() == 12){
                     Log.i("设备序列号", deviceSN);
                    HFApplication.mReceiveData.setDeviceSerial(deviceSN);
                }
            }else {
                Log.e("parse", "parseDeviceSerial dataBytes.length !=12");
            }

        }catch (Exception e){
			// Any exception, such as a copy past the end of a short reply, is logged. Whatever was
			// already added to deviceSN stays.
			Log.e("parse", "parseDeviceSerial is wrong:" + e.toString());
		}
	}

	@Override
	public String parseVoltage(byte[] data) {
		// Hundredths to volts: 1234 gives "12.34".
		int intValue = mGetCommandBytes.byte2Int(data);
		float restult =  (float) (intValue/100.0);
		return String.valueOf(restult);
	}

	@Override
	public String parsePower(byte[] data) {
		// Tenths: 1234 gives "123.4".
		int intValue = mGetCommandBytes.byte2Int(data);
		float restult =  (float) (intValue/10.0);
		return String.valueOf(restult);
	}
	
	@Override
	public String parseByte(byte[] data) {
		int intValue = mGetCommandBytes.byte2Int(data);
		return String.valueOf(intValue);
	}

	public String parseTime(byte[] data){
		byte high = data[0];
		byte low = data[1];
		// Java bytes are signed, so values above 0x7F come out negative. Minutes are not
		// zero-padded: bytes 8 and 5 give "8:5", and 8 and 30 give "8:30".
		int hour = high;
		int min = low;
		return String.valueOf(hour)+":"+String.valueOf(min);
	}
	public static void writeReceiveDataToFile() {
		 
		  // Uses Java serialization, so ReceiveDataBean must be Serializable. FileOutputStream
		  // truncates the file, so each finished Read replaces the previous content. Any failure
		  // is logged and not rethrown.
		  String filepath= HFApplication.getSDCardDir()+"/hfreceivedata.txt";// 文件路径“（路径+文件名）
		  ObjectOutputStream oos = null ;
		  try {
		    oos = new ObjectOutputStream(
		        new FileOutputStream(filepath));
		  
		    Log.e("写入数据", filepath);
		    oos.writeObject(HFApplication.mReceiveData);
		    oos.close();
		  }catch(Exception e){
		    Log.e("写入数据失败", e.getLocalizedMessage() );		
		    e.printStackTrace();
		  }
		 }
	
	public static ArrayList getProtol2ReadCommands() {
		// Six protocol-2 read commands, codes 0x01, 0x02 and 0x04–0x07 (0x03 is not requested).
		// receiveBytesData sends them in this order, one per reply.
		ArrayList commands=new ArrayList();
		byte[] data01=GetCommandBytes.getProtocol2ReadCommands(0x01);
		commands.add(data01);
		byte[] data02=GetCommandBytes.getProtocol2ReadCommands(0x02);
		commands.add(data02);
		byte[] data04=GetCommandBytes.getProtocol2ReadCommands(0x04);
		commands.add(data04);
		byte[] data05=GetCommandBytes.getProtocol2ReadCommands(0x05);
		commands.add(data05);
		byte[] data06=GetCommandBytes.getProtocol2ReadCommands(0x06);
		commands.add(data06);
		byte[] data07=GetCommandBytes.getProtocol2ReadCommands(0x07);
		commands.add(data07);
		
		return commands;
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	    switch (requestCode) {
	        case REQUEST_EXTERNAL_STORAGE:
	            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
	            }
	            break;

	        default:
	            break;
	    }
	}
}
