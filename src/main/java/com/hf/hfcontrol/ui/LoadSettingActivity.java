package com.hf.hfcontrol.ui;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hf.hfcontrol.HFApplication;
import com.hf.hfcontrol.R;
import com.hf.hfcontrol.command.GetCommandBytes;
import com.hf.hfcontrol.listener.OnReceiveDataListener;
import com.hf.hfcontrol.ui.base.BaseActivity;
import com.hf.hfcontrol.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Reads and writes the controller's load settings, registers 0x27 to 0x31, over Wi-Fi or
 * Bluetooth. As in ControlerBatterySettingActivity, each reply sends the next command of the list
 * dataMode says is being walked: addressCommands for reads, changedRegCommands for writes.
 */
public class LoadSettingActivity extends BaseActivity implements
		View.OnClickListener, OnReceiveDataListener {
	private static final String TAG = LoadSettingActivity.class.getSimpleName();
	private LinearLayout titleBackLayout;
	private TextView titleContentText;
	protected Button readBtn, sendBtn;

	private EditText load_setting_27_mode, load_setting_28_light_point1,
			load_setting_29_light_point2, load_setting_2a_timer_on1,
			load_setting_2b_timer_off1, load_setting_2c_timer_on2,
			load_setting_2d_timer_off2, load_setting_2e_start_volt,
			load_setting_2f_close_volt, load_setting_30_start_delay,
			load_setting_31_close_delay;

	private MainActivity.DataMode_enum dataMode;
	/** Position in the list dataMode walks; -1 when idle. */
	private int QueryIndex = -1;
	private ArrayList<byte[]> addressCommands;
	private ArrayList<byte[]> changedRegCommands;

	@Override
	protected int layoutId() {
		return R.layout.activity_load_setting_layout;
	}

	protected void initViews() {
		titleBackLayout = (LinearLayout) findViewById(R.id.title_back_btn);
		titleContentText = (TextView) findViewById(R.id.title_activity_name);
		titleContentText.setText(R.string.load_setting);

		readBtn = (Button) findViewById(R.id.load_setting_read_btn);
		sendBtn = (Button) findViewById(R.id.load_setting_send_btn);

		load_setting_27_mode = (EditText) findViewById(R.id.load_setting_27_mode);// 负载工作模式
		load_setting_28_light_point1 = (EditText) findViewById(R.id.load_setting_28_light_point1);// 光感控制点1
		load_setting_29_light_point2 = (EditText) findViewById(R.id.load_setting_29_light_point2);// 光感控制点2
		load_setting_2a_timer_on1 = (EditText) findViewById(R.id.load_setting_2a_timer_on1);// 定时开1
		load_setting_2b_timer_off1 = (EditText) findViewById(R.id.load_setting_2b_timer_off1);// 定时关1
		load_setting_2c_timer_on2 = (EditText) findViewById(R.id.load_setting_2c_timer_on2);// 定时开2
		load_setting_2d_timer_off2 = (EditText) findViewById(R.id.load_setting_2d_timer_off2);// 定时关2
		load_setting_2e_start_volt = (EditText) findViewById(R.id.load_setting_2e_start_volt);// 开启电压
		load_setting_2f_close_volt = (EditText) findViewById(R.id.load_setting_2f_close_volt);// 关闭电压
		load_setting_30_start_delay = (EditText) findViewById(R.id.load_setting_30_start_delay);// 开启延时
		load_setting_31_close_delay = (EditText) findViewById(R.id.load_setting_31_close_delay);// 关闭延时
	}

	protected void registEvents() {
		titleBackLayout.setOnClickListener(this);
		readBtn.setOnClickListener(this);
		sendBtn.setOnClickListener(this);
	}

	@Override
	protected void init() {
		setReceiveDataListener(this);
		addressCommands = new ArrayList<byte[]>();
		changedRegCommands = new ArrayList<byte[]>();
		setData();
	}

	protected void destroy() {
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.load_setting_read_btn:
			query();
			break;
		case R.id.load_setting_send_btn:
			sendSetDataToServer();
			break;
		case R.id.title_back_btn:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	/** Reads 0x27 to 0x31, one register per command; each reply sends the next read. */
	public void query() {
		if (HFApplication.isWifiConnected || HFApplication.isBlueConnected) {
			addressCommands.clear();
			for (int i = 0x27; i <= 0x31; i++) {
				addressCommands.add(GetCommandBytes.readRegCommand(
						HFApplication.deviceId, 0, i, 0, 1));
			}
			showProgressDialog();
			dataMode = MainActivity.DataMode_enum.data;
			QueryIndex = 0;
			writeBytesToServer(addressCommands.get(QueryIndex));
		} else {
			ToastUtil.show_Custom_toastShort(getApplicationContext(),
					R.string.communication_chose);
		}
	}

	/** Writes the fields checkChangedValue found changed, one register per reply. */
	private void sendSetDataToServer() {
		if (HFApplication.isWifiConnected || HFApplication.isBlueConnected) {
			checkChangedValue();
			if (changedRegCommands.size() != 0) {
				showProgressDialog();
				dataMode = MainActivity.DataMode_enum.dataWrite;
				QueryIndex = 0;
				writeBytesToServer(changedRegCommands.get(QueryIndex));
			}
		} else {
			ToastUtil.show_Custom_toastShort(getApplicationContext(),
					R.string.communication_chose);
		}
	}

	public void clearVariable() {
		dataMode = null;
		QueryIndex = -1;
		isCanSendNextCmd = true;
	}

	public void receiveBytesData(byte[] buffer) {
		// Replies are routed by dataMode; after clearVariable it is null and a late reply is dropped.
		if (dataMode == MainActivity.DataMode_enum.data) {
			// The reply belongs to addressCommands.get(QueryIndex); the register comes from that
			// command. In the converted frame the two data bytes start at offset 3.
			buffer = GetCommandBytes.conveterModbusReceiveBytes(buffer);
			byte regAdress = GetCommandBytes
					.getReadRegCommand_address(addressCommands.get(QueryIndex));
			byte[] data = new byte[2];
			System.arraycopy(buffer, 3, data, 0, 2);
			GetCommandBytes.handleNormal2bytesData(data, regAdress);
			QueryIndex++;
			if (QueryIndex < addressCommands.size()) {
				writeBytesToServer(addressCommands.get(QueryIndex));
			} else {
				clearVariable();
				writeReceiveDataToFile();
				dismissProgDialog();
				setData();
			}
		} else if (dataMode == MainActivity.DataMode_enum.dataWrite) {
			handleWirteData(buffer);
			QueryIndex++;
			if (QueryIndex < changedRegCommands.size()) {
				writeBytesToServer(changedRegCommands.get(QueryIndex));
			} else {
				dismissProgDialog();
				clearVariable();
				setData();
				writeReceiveDataToFile();
			}
		}
	}

	/**
	 * The value stored locally is the one sent, bytes 13 and 14 of the write command, under the
	 * register at byte 9 of that command, so the model follows the write without a re-read.
	 */
	public void handleWirteData(byte[] buffer) {
		byte[] writebyte = changedRegCommands.get(QueryIndex);
		Log.e(TAG, "写入修改数据返回 " + Arrays.toString(buffer));
		byte[] datas = new byte[2];
		System.arraycopy(writebyte, 13, datas, 0, 2);
		GetCommandBytes.handleNormal2bytesData(datas, writebyte[9]);
	}

	/** Fills the views from HFApplication.mReceiveData. */
	protected void setData() {
		if (HFApplication.mReceiveData != null) {
			load_setting_27_mode.setText(String.valueOf(HFApplication.mReceiveData.getLoadMode() & 0xFF));
			load_setting_28_light_point1.setText(HFApplication.mReceiveData.getLightAndTime1());
			load_setting_29_light_point2.setText(HFApplication.mReceiveData.getLightAndTime2());
			load_setting_2a_timer_on1.setText(HFApplication.mReceiveData.getTimeControlOn1());
			load_setting_2b_timer_off1.setText(HFApplication.mReceiveData.getTimeControlOff1());
			load_setting_2c_timer_on2.setText(HFApplication.mReceiveData.getTimeControlOn2());
			load_setting_2d_timer_off2.setText(HFApplication.mReceiveData.getTimeControlOff2());
			load_setting_2e_start_volt.setText(HFApplication.mReceiveData.getStartVolt());
			load_setting_2f_close_volt.setText(HFApplication.mReceiveData.getCloseVolt());
			load_setting_30_start_delay.setText(HFApplication.mReceiveData.getStartDelay());
			load_setting_31_close_delay.setText(HFApplication.mReceiveData.getCloseDelay());
		}
	}

	/**
	 * Rebuilds changedRegCommands with one write per field whose text differs from the bean, in
	 * register order. Empty fields are left alone.
	 */
	private void checkChangedValue() {
		changedRegCommands.clear();
		putChangedValue(load_setting_27_mode,
				String.valueOf(HFApplication.mReceiveData.getLoadMode() & 0xFF), 0x27, 1);
		putChangedValue(load_setting_28_light_point1, HFApplication.mReceiveData.getLightAndTime1(), 0x28, 1);
		putChangedValue(load_setting_29_light_point2, HFApplication.mReceiveData.getLightAndTime2(), 0x29, 1);
		putChangedValue(load_setting_2a_timer_on1, HFApplication.mReceiveData.getTimeControlOn1(), 0x2a, 0);
		putChangedValue(load_setting_2b_timer_off1, HFApplication.mReceiveData.getTimeControlOff1(), 0x2b, 0);
		putChangedValue(load_setting_2c_timer_on2, HFApplication.mReceiveData.getTimeControlOn2(), 0x2c, 0);
		putChangedValue(load_setting_2d_timer_off2, HFApplication.mReceiveData.getTimeControlOff2(), 0x2d, 0);
		putChangedValue(load_setting_2e_start_volt, HFApplication.mReceiveData.getStartVolt(), 0x2e, 100);
		putChangedValue(load_setting_2f_close_volt, HFApplication.mReceiveData.getCloseVolt(), 0x2f, 100);
		putChangedValue(load_setting_30_start_delay, HFApplication.mReceiveData.getStartDelay(), 0x30, 1);
		putChangedValue(load_setting_31_close_delay, HFApplication.mReceiveData.getCloseDelay(), 0x31, 1);
	}

	/** Queues the write of a changed field: value x scale, or "H:m" text when scale is 0. */
	private void putChangedValue(EditText edit, String attData, int address, int scale) {
		String viewdata = edit.getText().toString();
		if (viewdata.equals(attData) || GetCommandBytes.isNull(viewdata)) {
			return;
		}
		if (scale == 0) {
			changedRegCommands.add(getWriteCommandByAddressAndString(viewdata, address));
		} else {
			byte[] databyte = GetCommandBytes.double2byte(getEditTextValue(edit), scale);
			changedRegCommands.add(GetCommandBytes.get_writeRegCommand_byte(
					HFApplication.deviceId, 0, address, databyte[0], databyte[1]));
		}
	}

	/**
	 * The 15-byte write of one time-of-day register for HFApplication.deviceId: hour in the high
	 * byte, minute in the low byte. Accepts "8:5" and "08:05"; a part that is not a number is
	 * written as 0, so the result is never null.
	 */
	public static byte[] getWriteCommandByAddressAndString(String time, int address) {
		int hour = 0;
		int minute = 0;
		try {
			String[] hm = time.split(":");
			hour = Integer.parseInt(hm[0].trim());
			minute = Integer.parseInt(hm[1].trim());
		} catch (Exception e) {
			Log.e(TAG, "not a time: " + time);
		}
		return GetCommandBytes.get_writeRegCommand_byte(HFApplication.deviceId, 0,
				address, hour, minute);
	}
}
