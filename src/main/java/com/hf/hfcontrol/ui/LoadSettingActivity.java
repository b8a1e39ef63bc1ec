package com.hf.hfcontrol.ui;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hf.hfcontrol.HFApplication;
import com.hf.hfcontrol.R;
import com.hf.hfcontrol.bean.ReceiveDataBean;
import com.hf.hfcontrol.command.GetCommandBytes;
import com.hf.hfcontrol.listener.OnReceiveDataListener;
import com.hf.hfcontrol.ui.base.BaseActivity;
import com.hf.hfcontrol.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Reads and writes the controller's load settings, registers 0x27 to 0x31, over Wi-Fi or
 * Bluetooth. As in ControlerBatterySettingActivity, one command is in flight at a time: each reply
 * sends the next entry of the list dataMode says is being walked (addressCommands for reads,
 * changedRegCommands for writes), and a null dataMode means idle.
 */
public class LoadSettingActivity extends BaseActivity implements
		View.OnClickListener, OnReceiveDataListener {
	private static final String TAG = LoadSettingActivity.class.getSimpleName();

	// 负载设置寄存器
	private static final int REG_LOAD_MODE = 0x27;// 负载工作模式
	private static final int REG_LIGHT_POINT1 = 0x28;// 光感控制点1
	private static final int REG_LIGHT_POINT2 = 0x29;// 光感控制点2
	private static final int REG_TIMER_ON1 = 0x2a;// 定时开1 (时:高字节, 分:低字节)
	private static final int REG_TIMER_OFF1 = 0x2b;// 定时关1
	private static final int REG_TIMER_ON2 = 0x2c;// 定时开2
	private static final int REG_TIMER_OFF2 = 0x2d;// 定时关2
	private static final int REG_START_VOLT = 0x2e;// 开启电压 (/100)
	private static final int REG_CLOSE_VOLT = 0x2f;// 关闭电压 (/100)
	private static final int REG_START_DELAY = 0x30;// 开启延时
	private static final int REG_CLOSE_DELAY = 0x31;// 关闭延时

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
	/** False once a reply of the current run was not the expected one. */
	private boolean replyAllOk;

	@Override
	protected int layoutId() {
		return R.layout.activity_load_setting_layout;
	}

	protected void initViews() {
		titleBackLayout = (LinearLayout) findViewById(R.id.title_back_btn);
		titleContentText = (TextView) findViewById(R.id.title_activity_name);
		titleContentText.setText(R.string.load_setting_title);
		// This screen has no action on the right of the title bar.
		View titleRight = findViewById(R.id.title_right_layout);
		if (titleRight != null) {
			titleRight.setVisibility(View.GONE);
		}

		readBtn = (Button) findViewById(R.id.load_setting_read_btn);
		sendBtn = (Button) findViewById(R.id.load_setting_send_btn);

		load_setting_27_mode = (EditText) findViewById(R.id.load_setting_27_mode);
		load_setting_28_light_point1 = (EditText) findViewById(R.id.load_setting_28_light_point1);
		load_setting_29_light_point2 = (EditText) findViewById(R.id.load_setting_29_light_point2);
		load_setting_2a_timer_on1 = (EditText) findViewById(R.id.load_setting_2a_timer_on1);
		load_setting_2b_timer_off1 = (EditText) findViewById(R.id.load_setting_2b_timer_off1);
		load_setting_2c_timer_on2 = (EditText) findViewById(R.id.load_setting_2c_timer_on2);
		load_setting_2d_timer_off2 = (EditText) findViewById(R.id.load_setting_2d_timer_off2);
		load_setting_2e_start_volt = (EditText) findViewById(R.id.load_setting_2e_start_volt);
		load_setting_2f_close_volt = (EditText) findViewById(R.id.load_setting_2f_close_volt);
		load_setting_30_start_delay = (EditText) findViewById(R.id.load_setting_30_start_delay);
		load_setting_31_close_delay = (EditText) findViewById(R.id.load_setting_31_close_delay);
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
		clearVariable();
		dismissProgDialog();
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

	/**
	 * Reads 0x27 to 0x31, one register per command. Only the first read goes out here; each reply
	 * sends the next one.
	 */
	public void query() {
		if (dataMode != null) {
			showCommandExcutingToast();
			return;
		}
		if (!(HFApplication.isWifiConnected || HFApplication.isBlueConnected)) {
			ToastUtil.show_Custom_toastShort(getApplicationContext(),
					R.string.communication_chose);
			return;
		}
		addressCommands.clear();
		for (int address = REG_LOAD_MODE; address <= REG_CLOSE_DELAY; address++) {
			addressCommands.add(GetCommandBytes.readRegCommand(
					HFApplication.deviceId, 0, address, 0, 1));
		}
		startRun(MainActivity.DataMode_enum.data, addressCommands.get(0));
	}

	/**
	 * Writes the fields whose value differs from HFApplication.mReceiveData, one register per
	 * command. Nothing is sent when a field holds an invalid value.
	 */
	private void sendSetDataToServer() {
		if (dataMode != null) {
			showCommandExcutingToast();
			return;
		}
		if (!checkChangedValue()) {
			return;
		}
		if (changedRegCommands.size() == 0) {
			ToastUtil.showToastShort(getApplicationContext(), R.string.load_setting_nothing_changed);
			return;
		}
		if (!(HFApplication.isWifiConnected || HFApplication.isBlueConnected)) {
			ToastUtil.show_Custom_toastShort(getApplicationContext(),
					R.string.communication_chose);
			return;
		}
		startRun(MainActivity.DataMode_enum.dataWrite, changedRegCommands.get(0));
	}

	private void startRun(MainActivity.DataMode_enum mode, byte[] firstCommand) {
		showProgressDialog();
		if (progressDialog != null) {
			// Cancelling the dialog (back key) ends the run; later replies are then ignored.
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					clearVariable();
				}
			});
		}
		replyAllOk = true;
		dataMode = mode;
		QueryIndex = 0;
		sendCommand(firstCommand);
	}

	/**
	 * writeBytesToServer only shows a toast when the link is down, and then no reply will come:
	 * the run stops here instead of leaving the progress dialog up.
	 */
	private void sendCommand(byte[] command) {
		writeBytesToServer(command);
		if (!(HFApplication.isWifiConnected || HFApplication.isBlueConnected)) {
			clearVariable();
			dismissProgDialog();
		}
	}

	public void clearVariable() {
		dataMode = null;
		QueryIndex = -1;
		isCanSendNextCmd = true;
	}

	public void receiveBytesData(byte[] buffer) {
		// A null dataMode (idle, or the run was cancelled) drops late replies.
		if (buffer == null || dataMode == null || QueryIndex < 0) {
			return;
		}
		if (dataMode == MainActivity.DataMode_enum.data) {
			handleReadData(buffer);
		} else if (dataMode == MainActivity.DataMode_enum.dataWrite) {
			handleWirteData(buffer);
		}
	}

	/**
	 * The reply belongs to addressCommands.get(QueryIndex); the register address comes from that
	 * command, not from the reply.
	 */
	private void handleReadData(byte[] buffer) {
		byte[] currentByte = addressCommands.get(QueryIndex);
		byte regAdress = GetCommandBytes.getReadRegCommand_address(currentByte);
		byte[] reply = buffer.length > 6 ? GetCommandBytes.conveterModbusReceiveBytes(buffer) : null;
		// Converted frame: slave id, function 03, byte count, then the register's two bytes.
		if (reply != null && reply.length >= 5 && reply[1] == 0x03) {
			byte[] data = new byte[2];
			System.arraycopy(reply, 3, data, 0, 2);
			GetCommandBytes.handleNormal2bytesData(data, regAdress);
		} else {
			replyAllOk = false;
			Log.e(TAG, "read " + regAdress + " failed: " + Arrays.toString(buffer));
		}
		QueryIndex++;
		if (QueryIndex < addressCommands.size()) {
			sendCommand(addressCommands.get(QueryIndex));
		} else {
			clearVariable();
			setData();
			writeReceiveDataToFile();
			dismissProgDialog();
			if (!replyAllOk) {
				ToastUtil.showToastShort(getApplicationContext(), R.string.load_setting_read_failed);
			}
		}
	}

	/**
	 * A write reply echoes function 0x10 at byte 7 and the register at byte 9 (an exception reply
	 * has 0x90). On success the value sent, bytes 13 and 14 of the command, is stored in the bean,
	 * so the model follows the write without a re-read.
	 */
	public void handleWirteData(byte[] buffer) {
		byte[] writebyte = changedRegCommands.get(QueryIndex);
		if (buffer.length >= 12 && buffer[7] == 0x10 && buffer[9] == writebyte[9]) {
			byte[] datas = new byte[2];
			System.arraycopy(writebyte, 13, datas, 0, 2);
			GetCommandBytes.handleNormal2bytesData(datas, writebyte[9]);
		} else {
			replyAllOk = false;
			Log.e(TAG, "write " + writebyte[9] + " failed: " + Arrays.toString(buffer));
		}
		QueryIndex++;
		if (QueryIndex < changedRegCommands.size()) {
			sendCommand(changedRegCommands.get(QueryIndex));
		} else {
			clearVariable();
			setData();
			writeReceiveDataToFile();
			// Message 3 toasts write successful / failed and closes the progress dialog.
			isOperatedSucceessful = replyAllOk;
			mbaseHandler.sendMessage(mbaseHandler.obtainMessage(3));
		}
	}

	/** Fills the views from HFApplication.mReceiveData. */
	protected void setData() {
		ReceiveDataBean bean = HFApplication.mReceiveData;
		if (bean == null) {
			return;
		}
		load_setting_27_mode.setText(String.valueOf(bean.getLoadMode() & 0xFF));
		showText(load_setting_28_light_point1, bean.getLightAndTime1());
		showText(load_setting_29_light_point2, bean.getLightAndTime2());
		showText(load_setting_2a_timer_on1, bean.getTimeControlOn1());
		showText(load_setting_2b_timer_off1, bean.getTimeControlOff1());
		showText(load_setting_2c_timer_on2, bean.getTimeControlOn2());
		showText(load_setting_2d_timer_off2, bean.getTimeControlOff2());
		showText(load_setting_2e_start_volt, bean.getStartVolt());
		showText(load_setting_2f_close_volt, bean.getCloseVolt());
		showText(load_setting_30_start_delay, bean.getStartDelay());
		showText(load_setting_31_close_delay, bean.getCloseDelay());
	}

	private void showText(EditText edit, String value) {
		edit.setText(GetCommandBytes.isNull(value) || "null".equals(value) ? "" : value);
	}

	/**
	 * Rebuilds changedRegCommands with one write per field whose value differs from the bean, in
	 * register order. Empty fields are left alone. Values are compared as numbers, so "12.5" and
	 * "12.50" or "8:5" and "08:05" are equal. Returns false (with a toast) on an invalid field.
	 */
	private boolean checkChangedValue() {
		changedRegCommands.clear();
		ReceiveDataBean bean = HFApplication.mReceiveData;
		if (bean == null) {
			return false;
		}
		return checkNumber(load_setting_27_mode, String.valueOf(bean.getLoadMode() & 0xFF),
						REG_LOAD_MODE, 1, 0xFF, R.string.load_setting_mode)
				&& checkNumber(load_setting_28_light_point1, bean.getLightAndTime1(),
						REG_LIGHT_POINT1, 1, 0xFFFF, R.string.load_setting_light_point1)
				&& checkNumber(load_setting_29_light_point2, bean.getLightAndTime2(),
						REG_LIGHT_POINT2, 1, 0xFFFF, R.string.load_setting_light_point2)
				&& checkTime(load_setting_2a_timer_on1, bean.getTimeControlOn1(),
						REG_TIMER_ON1, R.string.load_setting_timer_on1)
				&& checkTime(load_setting_2b_timer_off1, bean.getTimeControlOff1(),
						REG_TIMER_OFF1, R.string.load_setting_timer_off1)
				&& checkTime(load_setting_2c_timer_on2, bean.getTimeControlOn2(),
						REG_TIMER_ON2, R.string.load_setting_timer_on2)
				&& checkTime(load_setting_2d_timer_off2, bean.getTimeControlOff2(),
						REG_TIMER_OFF2, R.string.load_setting_timer_off2)
				&& checkNumber(load_setting_2e_start_volt, bean.getStartVolt(),
						REG_START_VOLT, 100, 0xFFFF, R.string.load_setting_start_volt)
				&& checkNumber(load_setting_2f_close_volt, bean.getCloseVolt(),
						REG_CLOSE_VOLT, 100, 0xFFFF, R.string.load_setting_close_volt)
				&& checkNumber(load_setting_30_start_delay, bean.getStartDelay(),
						REG_START_DELAY, 1, 0xFFFF, R.string.load_setting_start_delay)
				&& checkNumber(load_setting_31_close_delay, bean.getCloseDelay(),
						REG_CLOSE_DELAY, 1, 0xFFFF, R.string.load_setting_close_delay);
	}

	/**
	 * Queues the write of a number scaled by scale (100 for voltages, as MainActivity.postData
	 * does, rounded so that 14.1 gives 1410; 1 for integers, which must then be whole).
	 */
	private boolean checkNumber(EditText edit, String stored, int address, int scale,
			int max, int labelId) {
		String viewdata = edit.getText().toString().trim();
		if (TextUtils.isEmpty(viewdata)) {
			return true;
		}
		Long value = parseScaled(viewdata, scale);
		if (value == null || value > max || (scale == 1 && viewdata.contains("."))) {
			return showInvalid(labelId);
		}
		Long attData = stored == null ? null : parseScaled(stored.trim(), scale);
		if (attData == null || attData.longValue() != value.longValue()) {
			byte[] databyte = GetCommandBytes.intTo2byte(value.intValue());
			changedRegCommands.add(GetCommandBytes.get_writeRegCommand_byte(
					HFApplication.deviceId, 0, address, databyte[0], databyte[1]));
		}
		return true;
	}

	private boolean checkTime(EditText edit, String stored, int address, int labelId) {
		String viewdata = edit.getText().toString().trim();
		if (TextUtils.isEmpty(viewdata)) {
			return true;
		}
		int[] value = parseTime(viewdata);
		if (value == null) {
			return showInvalid(labelId);
		}
		int[] attData = parseTime(stored);
		if (attData == null || !Arrays.equals(attData, value)) {
			changedRegCommands.add(getWriteCommandByAddressAndString(viewdata, address));
		}
		return true;
	}

	private boolean showInvalid(int labelId) {
		ToastUtil.showToastShort(getApplicationContext(),
				getString(R.string.load_setting_invalid_value, getString(labelId)));
		return false;
	}

	/** Returns round(text * scale) when it is a number from 0 to 0xFFFF, else null. */
	private static Long parseScaled(String text, int scale) {
		try {
			double d = Double.parseDouble(text);
			if (Double.isNaN(d) || Double.isInfinite(d)) {
				return null;
			}
			long value = Math.round(d * scale);
			return value < 0 || value > 0xFFFF ? null : value;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * Parses "H:m" text such as "8:5" or "08:05" into {hour, minute}; null when it is not a time
	 * of day.
	 */
	private static int[] parseTime(String time) {
		if (time == null) {
			return null;
		}
		String[] parts = time.trim().replace('\uFF1A', ':').split(":");
		if (parts.length != 2) {
			return null;
		}
		try {
			int hour = Integer.parseInt(parts[0].trim());
			int minute = Integer.parseInt(parts[1].trim());
			if (hour < 0 || hour > 23 || minute < 0 || minute > 59) {
				return null;
			}
			return new int[] { hour, minute };
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * The 15-byte write of one time-of-day register for HFApplication.deviceId: hour in the high
	 * byte, minute in the low byte. Accepts "8:5" and "08:05"; text that is not a time of day is
	 * written as 0:0, so the result is never null.
	 */
	public static byte[] getWriteCommandByAddressAndString(String time, int address) {
		int[] hourMinute = parseTime(time);
		if (hourMinute == null) {
			Log.e(TAG, "not a time: " + time + ", writing 0:0 to " + address);
			hourMinute = new int[] { 0, 0 };
		}
		return GetCommandBytes.get_writeRegCommand_byte(HFApplication.deviceId,
				(address >> 8) & 0xFF, address & 0xFF, hourMinute[0], hourMinute[1]);
	}
}
