/*
 * Android screen for reading and writing a charge controller's battery settings over Wi-Fi or
 * Bluetooth. It shows two ViewPager pages: one with battery-type and rated-voltage spinners, the
 * other with voltage, duration, lithium and energy-counter fields. Reading starts in query(): it
 * sends the first command, and each device reply reaches receiveBytesData, which uses dataMode to
 * pick a handler, advances QueryIndex and sends the next command. In the mask phase,
 * handleQueryData adds register reads to addressCommands according to the reply bits, then
 * generateCommand reads those registers one by one and setData refreshes the fields from
 * HFApplication.mReceiveData. Writing builds changedRegCommands and sends them in the same chained
 * way, and HFApplication.agreementFlg chooses between the two command protocols throughout.
 */
package com.hf.hfcontrol.ui;

import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.hf.hfcontrol.HFApplication;
import com.hf.hfcontrol.R;
import com.hf.hfcontrol.command.GetCommandBytes;
import com.hf.hfcontrol.listener.OnReceiveDataListener;
import com.hf.hfcontrol.ui.base.BaseActivity;
import com.hf.hfcontrol.util.BleobServer;
import com.hf.hfcontrol.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * Gets device replies through receiveBytesData (OnReceiveDataListener) and change notifications
 * from BleobServer through update (Observer); it handles its own clicks and radio changes.
 */
public class ControlerBatterySettingActivity extends BaseActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener, Observer,
		OnReceiveDataListener {
	private static final String TAG = ControlerBatterySettingActivity.class
			.getSimpleName();
	/**
	 * Per-12 V base values: setCustomDefaulData multiplies the min and max by the voltage
	 * multiplier, so a multiplier of 2 gives an allowed range of 18 to 34.
	 */
	protected static final int CUSTOM_DEFAULT_VOLT = 14;
	protected static final int CUSTOM_MAX_VOLT = 17;
	protected static final int CUSTOM_MIN_VOLT = 9;
	/**
	 * These two values are also used directly as ViewPager page indexes: 0 is the spinner page and
	 * 1 is the custom-parameter page.
	 */
	private static final int VALUE_BATTERY_CONMMON_SETTING_TYPE = 0;
	private static final int VALUE_BATTERY_CUSTOMIZE_SETTING_TYPE = 1;
	private LinearLayout titleBackLayout;
	private TextView titleContentText, titleBatteryTypeChoose;
	private RadioGroup radioGroup;
	protected Button readBtn, sendBtn;
	private ViewPager viewPager;
	private LayoutInflater inflater;
	/**
	 * The two inflated pages in fixed order (index 0 = first layout, index 1 = second);
	 * MyPagerAdapter and the cleanNullText calls in setData depend on that order.
	 */
	private List<View> list;

	/**
	 * Energy-counter fields: checkChangedValue sends a zeroing write for each one whose text is
	 * exactly "0", and handleQueryData enables or disables each according to the function-mask
	 * bits.
	 */
	private EditText Clear_Real_Array_Energy_Generated_Daily;
	private EditText Clear_Real_Array_Energy_Generated_Monthy;
	private EditText Clear_Real_Array_Energy_Generated_Annual;
	private EditText Clear_Real_Array_Energy_Generated_Total;
	private EditText Clear_Real_Array_Energy_Consumed_Daily;
	private EditText Clear_Real_Array_Energy_Consumed_Monthy;
	private EditText Clear_Real_Array_Energy_Consumed_Annual;
	private EditText Clear_Real_Array_Energy_Consumed_Total;
	private EditText lithium_battery_vharge_rate;
	private EditText lithium_battery_capacity;
	private EditText lithium_battery_cv_voltage;

	public ArrayList<Map> queryFuncMaskArr;
	public ArrayList<Map> queryDataArr;

	/**
	 * Filled by getdata with one map per key of queryFuncMap, each holding a read command under
	 * "command".
	 */
	public ArrayList<Map> readdataCommandArr;

	/**
	 * Spinner positions, updated only by the spinner listeners; checkChangedValue compares them
	 * with the stored values to decide whether to write registers 0x32 and 0x33.
	 */
	private int currType;// 电池类型
	private int currVoltLevel;// 额定电压等级

	/**
	 * Inclusive range used by isDataOk; setCustomDefaulData recomputes both from the voltage
	 * multiplier.
	 */
	private double currentMaxVolt = CUSTOM_MAX_VOLT;
	private double currentMinVolt = CUSTOM_MIN_VOLT;// 默认值
	private int currentShowType = VALUE_BATTERY_CONMMON_SETTING_TYPE;
	/**
	 * Fifteen default values scaled by the multiplier, indexed the same way as the
	 * defaultVoltArray tables; setCustomDefaulData shows slots 3 to 14 in the fields.
	 */
	private double[] currentVoltArray = new double[15];

	private boolean readBoolean = true;

	/**
	 * Selects how receiveBytesData treats a reply; clearVariable sets it to null, and with null no
	 * branch matches, so late replies are ignored.
	 */
	private MainActivity.DataMode_enum dataMode;

	public static enum BattSettingDataMode {
		maskQuery, data
	}

	protected static final int MSG_READ_DATA_SUCCEFUL = 0;
	protected GetCommandBytes.BatterySetCmd currCommand = null;
	/**
	 * Index of the pending entry in readdataCommandArr or queryDataArr; -1 when nothing is
	 * pending.
	 */
	private int queryCode = -1;
	Thread receiveThread;
	/**
	 * Mask-phase commands from getQuerycommands; handleQueryData reads the register address of the
	 * pending one to interpret each reply.
	 */
	private ArrayList<byte[]> queryCommands;
	/**
	 * Position in whichever command list is being sent (queryCommands, addressCommands or
	 * changedRegCommands); the three phases share it, so only one sequence may run at a time.
	 */
	private int QueryIndex;
	/**
	 * Maps a hex key to a one-byte register address; filled by getQueryDataArray.
	 */
	public Map<String, byte[]> queryFuncMap = null;
	public Map<String, String> receivedMap = null;

	@Override
	protected int layoutId() {
		return R.layout.activity_controler_battery_setting_layout;
	}

	/**
	 * initViewPager runs last because it needs radioGroup (to check the starting button) and
	 * viewPager (to attach the adapter) already looked up.
	 */
	protected void initViews() {
		titleBackLayout = (LinearLayout) findViewById(R.id.title_back_btn);
		titleContentText = (TextView) findViewById(R.id.title_activity_name);
		titleContentText.setText(R.string.device_setting);
		// The second setText replaces the first, so the title shows the battery-setting string.
		titleContentText.setText(R.string.str_battery_setting);

		titleBatteryTypeChoose = (TextView) findViewById(R.id.title_right_btn);
		titleBatteryTypeChoose.setBackgroundResource(R.drawable.icon_battery_choose);
		
		radioGroup = (RadioGroup) findViewById(R.id.charge_recharge_list_radiogroup);
		readBtn = (Button) findViewById(R.id.charge_recharge_read_btn);
		sendBtn = (Button) findViewById(R.id.charge_recharge_send_btn);
		viewPager = (ViewPager) findViewById(R.id.charge_recharge_viewpager);
		initViewPager();
	}

	/**
	 * The right title button gets this listener too, but onClick has no case for its id, so a
	 * click on it does nothing.
	 */
	protected void registEvents() {
		titleBackLayout.setOnClickListener(this);
		titleBatteryTypeChoose.setOnClickListener(this);
		readBtn.setOnClickListener(this);
		sendBtn.setOnClickListener(this);
		radioGroup.setOnCheckedChangeListener(this);
	}

	// 校验两个数据的大小关系，不满足时提示
	private boolean checkDataRelation(double data1, double data2, int editText1,
			int editText2, boolean isgreat) {
		// With isgreat, data1 must be strictly greater than data2; without it, equality also
		// passes. For example, 15 against 15 fails the first case with a "label1＞label2" toast and
		// passes the second; editText1 and editText2 are string resource ids for the labels.
		boolean ret = false;
		if (isgreat) {
			if (data1 <= data2) {
				String text1 = getString(editText1);
				String text2 = getString(editText2);
				ToastUtil.showToastShort(getApplicationContext(), text1 + "＞"
						+ text2);
				return false;
			} else {
				ret = true;
			}
		} else {
			if (data1 < data2) {
				String text1 = getString(editText1);
				String text2 = getString(editText2);
				ToastUtil.showToastShort(getApplicationContext(), text1 + "≥"
						+ text2);
				return false;
			} else {
				ret = true;
			}
		}

		return ret;
	}

	@Override
	protected void init() {
		// Registering as observer makes BleobServer's notifications call update, which refreshes
		// the fields from mReceiveData.
		BleobServer.getInstance().addObserver(this);
		setReceiveDataListener(this);
		// Reads the spinners and writes into the fields, so the views must already be bound by
		// initViews.
		setCustomDefaulData();
		receivedMap = new HashMap<String, String>();
		queryFuncMap = new HashMap<String, byte[]>();
		// changedRegCommands must exist before checkChangedValue runs, because it is cleared there
		// rather than created.
		changedArr = new ArrayList<Map>();
		changedRegCommands = new ArrayList<byte[]>();
		// Last step: fields are overwritten with any stored device values and edit permissions are
		// set from the stored battery type.
		setData();
	}

	public void query() {
		// No command is sent unless one of the two links is up; otherwise only a toast is shown.
		if (HFApplication.isWifiConnected || HFApplication.isBlueConnected) {
			// Protocol 1 (agreementFlg true) starts with the function-mask phase; protocol 2 goes
			// straight to plain reads.
			if (!HFApplication.agreementFlg) {
				dataMode = MainActivity.DataMode_enum.dataRead;
			} else {
				dataMode = MainActivity.DataMode_enum.maskQuery;
			}
			HFApplication.mReceiveData.cleanBattData();
			showProgressDialog();
			// A fresh addressCommands must exist before getQuerycommands, because its
			// putReadAddress calls append to this list.
			addressCommands = new ArrayList<byte[]>();
			QueryIndex = 0;
			queryCommands = getQuerycommands();
			// Only the first command is sent here; each later one is sent from receiveBytesData
			// when the previous reply arrives.
			if (queryCommands.size() != 0) {
				byte[] datas = queryCommands.get(QueryIndex);
				writeBytesToServer(datas);
			}
		} else {
			ToastUtil
					.show_Custom_toastShort(getApplicationContext(),
							R.string.communication_chose);
		}
	}

	/**
	 * In protocol 1 the returned list holds only the mask and type reads; the parameter registers
	 * are queued as a side effect into addressCommands for the data phase that follows.
	 */
	public ArrayList getQuerycommands() {
		ArrayList<byte[]> commands = new ArrayList<byte[]>();
		if (HFApplication.agreementFlg) {
			// 功能掩码寄存器 0x80 ~ 0x86
			byte adress = (byte) 0x80;
			// Four two-register mask reads at 0x80, 0x82, 0x84 and 0x86; for i = 3, 0x80 + 6 gives
			// 0x86 after the byte cast.
			for (int i = 0; i < 4; i++) {
				byte temp = (byte) (adress + (i * 2));
				byte[] tmpByte = GetCommandBytes.readRegCommand(
						HFApplication.getDeviceId(), 0, temp, 0, 2);
				commands.add(tmpByte);
			}
			// 电池类型 额定电压
			byte[] tempByte = GetCommandBytes.readRegCommand(
					HFApplication.getDeviceId(), 0, 0X32, 0, 2);
			commands.add(tempByte);
			// 电池充放电参数
			putReadAddress(0x20);
			putReadAddress(0x21);
			putReadAddress(0x22);
			putReadAddress(0x34);
			putReadAddress(0x35);
			putReadAddress(0x1F);
			putReadAddress(0x1E);
			putReadAddress(0x1D);
			putReadAddress(0x43);
			putReadAddress(0x44);
			putReadAddress(0x45);
			putReadAddress(0x23);
			putReadAddress(0x24);
			putReadAddress(0x25);
			putReadAddress(0x26);
			// commands holds 5 entries here; the fifteen parameter reads were added to
			// addressCommands instead.
			Log.i("指令", String.valueOf(commands.size()));
		} else {
			commands = MainActivity.getProtol2ReadCommands();
		}
		return commands;
	}

	public void read() {
	}

	// 判断数据是否在当前最大值与最小值内
	private boolean isDataOk(double value, int messageId, int editnameid) {
		boolean ret = false;

		// An input of exactly -10000 returns false with no toast.
		if (value == -10000) {
		} else {
			// Both bounds are inclusive: with multiplier 1 the range is 9 to 17, so 14.4 passes
			// and 8 shows a toast naming the field and the range.
			if (currentMinVolt <= value && currentMaxVolt >= value) {
				ret = true;
			} else {
				String errStr = getString(editnameid)
						+ getString(R.string.range_is_from) + " "
						+ currentMinVolt + " " + getString(R.string.str_to)
						+ " " + currentMaxVolt + " ";
				ToastUtil.showToastShort(getApplicationContext(), errStr);

			}
		}
		return ret;
	}

	/**
	 * 设置用户定义参数是否可编辑
	 */
	private void setCustomEditbale(boolean enable) {
		// Toggles all fifteen custom-parameter fields together; setData enables them only when the
		// stored battery type is 0.
		charge_recharge_9002_temperature.setEnabled(enable);// 温度补偿
		charge_recharge_906c_boost_duration.setEnabled(enable);// 升压充电时间
		charge_recharge_906b_equilibrium_duration.setEnabled(enable);// 均衡充电时间
		charge_recharge_9003_over_volt_disconnect_volt.setEnabled(enable);// 过电压断电
		charge_recharge_9005_over_volt_reconnect_volt.setEnabled(enable);// 过电压重连
		charge_recharge_9006_equilibrium_charging_volt.setEnabled(enable);// 均衡充电电压
		charge_recharge_9007_boost_charging_volt.setEnabled(enable);// 升压充电电压
		charge_recharge_9008_float_charging_volt.setEnabled(enable);// 浮充电压
		charge_recharge_9009_boost_recon_charg_volt.setEnabled(enable);// 升压重连充电电压
		charge_recharge_9004_charging_limit_voltage.setEnabled(enable);// 充电限制电压
		charge_recharge_900e_discharging_limit_volt.setEnabled(enable);// 放电限制电压
		charge_recharge_900d_low_volt_disconnect_volt.setEnabled(enable);// 欠压断电电压
		charge_recharge_900a_low_volt_reconnect_volt.setEnabled(enable);// 欠压重连电压
		charge_recharge_900c_under_volt_waming_volt.setEnabled(enable);// 欠压警告电压
		charge_recharge_900b_under_volt_wam_reco_volt.setEnabled(enable);// 欠压警告恢复电压
	}

	// 20 32 升压充电时间 Boost charging duration
	// 21 33 均衡充电时间 Equalizing charging duration
	// 22 34 温度补偿系数 Temp.compensation coefficient
	// 34 52 过电压断开电压
	// 35 53 过电压重连电压
	// 1F 31 均衡充电电压
	// 1E 30 提升充电电压
	// 1D 29 浮充充电电压
	// 43 67 提升重连充电电压
	// 44 68 充电限制电压
	// 45 69 放电限制电压
	// 23 35 欠压断开电压
	// 24 36 欠压重连电压
	// 25 37 欠压警告电压
	// 26 38 欠压警告重连电压
	// 注：用户类型，用户可以修改上述参数。其他类型参数只读，不允许修改。

	public void initViewPager() {
		// Keeps the radio buttons in step when the user swipes between pages.
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());

		// Pages are inflated with no parent; MyPagerAdapter adds and removes them from the
		// ViewPager itself.
		inflater = LayoutInflater.from(this);
		View view1 = inflater.inflate(
				R.layout.charge_recharge_first_layout, null);
		View view2 = inflater.inflate(
				R.layout.charge_recharge_second_layout, null);

		// ----第一个 控制器类型页面----------
		charge_recharge_9000_battery_type = (Spinner) view1
				.findViewById(R.id.charge_recharge_9000_battery_type);
		charge_recharge_9000_battery_type
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> adapterView,
							View view, int position, long arg3) {
						// Only records the position; the defaults and voltage range are not
						// recomputed when the selection changes.
						currType = position;
					}

					@Override
					public void onNothingSelected(AdapterView<?> adapterView) {
					}
				});
		charge_recharge_9067_Rated_Voltage_Level = (Spinner) view1
				.findViewById(R.id.charge_recharge_9067_Rated_Voltage_Level);
		charge_recharge_9067_Rated_Voltage_Level
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> adapterView,
							View view, int position, long arg3) {
						currVoltLevel = position;
					}

					@Override
					public void onNothingSelected(AdapterView<?> adapterView) {
					}
				});

		// ----------第二个页面， 用户自定义-------
		charge_recharge_9002_temperature = (EditText) view2
				.findViewById(R.id.charge_recharge_9002_temperature);
		charge_recharge_9002_temperature
				.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);// 设置输入为带符号数字
		charge_recharge_906c_boost_duration = (EditText) view2
				.findViewById(R.id.charge_recharge_906c_boost_duration);
		charge_recharge_906b_equilibrium_duration = (EditText) view2
				.findViewById(R.id.charge_recharge_906b_equilibrium_duration);

		charge_recharge_9003_over_volt_disconnect_volt = (EditText) view2
				.findViewById(R.id.charge_recharge_9003_over_volt_disconnect_volt);// 过电压断电电压
		charge_recharge_9005_over_volt_reconnect_volt = (EditText) view2
				.findViewById(R.id.charge_recharge_9005_over_volt_reconnect_volt);// 过电压重连电压
		charge_recharge_9006_equilibrium_charging_volt = (EditText) view2
				.findViewById(R.id.charge_recharge_9006_equilibrium_charging_volt);// 均衡充电电压
		charge_recharge_9007_boost_charging_volt = (EditText) view2
				.findViewById(R.id.charge_recharge_9007_boost_charging_volt);// 升压充电电压
		charge_recharge_9008_float_charging_volt = (EditText) view2
				.findViewById(R.id.charge_recharge_9008_float_charging_volt);// 浮充充电电压
		charge_recharge_9009_boost_recon_charg_volt = (EditText) view2
				.findViewById(R.id.charge_recharge_9009_boost_recon_charg_volt);// 升压重连充电电压
		charge_recharge_9004_charging_limit_voltage = (EditText) view2
				.findViewById(R.id.charge_recharge_9004_charging_limit_voltage);// 充电限制电压
		charge_recharge_900e_discharging_limit_volt = (EditText) view2
				.findViewById(R.id.charge_recharge_900e_discharging_limit_volt);// 放电限制电压
		charge_recharge_900d_low_volt_disconnect_volt = (EditText) view2
				.findViewById(R.id.charge_recharge_900d_low_volt_disconnect_volt);// 欠压断电电压
		charge_recharge_900a_low_volt_reconnect_volt = (EditText) view2
				.findViewById(R.id.charge_recharge_900a_low_volt_reconnect_volt);// 欠压重连电压
		charge_recharge_900c_under_volt_waming_volt = (EditText) view2
				.findViewById(R.id.charge_recharge_900c_under_volt_waming_volt);// 欠压警告电压
		charge_recharge_900b_under_volt_wam_reco_volt = (EditText) view2
				.findViewById(R.id.charge_recharge_900b_under_volt_wam_reco_volt);// 欠压警告恢复电压
		lithium_battery_vharge_rate = (EditText) view2
				.findViewById(R.id.lithium_battery_vharge_rate);

		// The radio button is checked before the adapter exists; the page itself is chosen by
		// setCurrentItem at the end.
		if (currentShowType == VALUE_BATTERY_CONMMON_SETTING_TYPE) {
			RadioButton rb01 = (RadioButton) (radioGroup
					.findViewById(R.id.charge_recharge_battery_common_setting_radiobutton));
			rb01.setChecked(true);
		} else if (currentShowType == VALUE_BATTERY_CUSTOMIZE_SETTING_TYPE) {
			RadioButton rb01 = (RadioButton) (radioGroup
					.findViewById(R.id.charge_recharge_battery_customize_setting_radiobutton));
			rb01.setChecked(true);
		}
		

		Clear_Real_Array_Energy_Generated_Daily = (EditText) view2
				.findViewById(R.id.Clear_Real_Array_Energy_Generated_Daily);
		Clear_Real_Array_Energy_Generated_Monthy = (EditText) view2
				.findViewById(R.id.Clear_Real_Array_Energy_Generated_Monthy);
		Clear_Real_Array_Energy_Generated_Annual = (EditText) view2
				.findViewById(R.id.Clear_Real_Array_Energy_Generated_Annual);
		Clear_Real_Array_Energy_Generated_Total = (EditText) view2
				.findViewById(R.id.Clear_Real_Array_Energy_Generated_Total);
		
		Clear_Real_Array_Energy_Consumed_Daily = (EditText) view2
				.findViewById(R.id.Clear_Real_Array_Energy_Consumed_Daily);
		Clear_Real_Array_Energy_Consumed_Monthy = (EditText) view2
				.findViewById(R.id.Clear_Real_Array_Energy_Consumed_Monthy);
		Clear_Real_Array_Energy_Consumed_Annual = (EditText) view2
				.findViewById(R.id.Clear_Real_Array_Energy_Consumed_Annual);
		Clear_Real_Array_Energy_Consumed_Total = (EditText) view2
				.findViewById(R.id.Clear_Real_Array_Energy_Consumed_Total);
		
		lithium_battery_capacity = (EditText) view2
				.findViewById(R.id.lithium_battery_vharge_capacity);
		
		lithium_battery_cv_voltage = (EditText) view2
				.findViewById(R.id.lithium_battery_cv_voltage);

		// 给ViewPager设置数据内容
		list = new ArrayList<View>();
		list.add(view1);
		list.add(view2);
		MyPagerAdapter adapter = new MyPagerAdapter();
		viewPager.setAdapter(adapter);
		// Opens on page 0 for the common type and page 1 otherwise, matching the radio button
		// checked above.
		viewPager.setCurrentItem(currentShowType == VALUE_BATTERY_CONMMON_SETTING_TYPE ? 0 : 1);
	}

	private void setCustomDefaulData() {
		try {
			// Derives a 12 V multiplier nTemp. Position 0 takes it from the measured battery
			// voltage; any other position is used as the multiplier directly.
			int temp = charge_recharge_9067_Rated_Voltage_Level
					.getSelectedItemPosition();
			int nTemp = temp;
			if (temp == 0) {
				// A voltage not yet received counts as 0. A non-numeric one throws here, and the
				// catch below then skips every remaining default, not just this one.
				String volt = HFApplication.mReceiveData.getBatteryVoltage();
				double batteryVoltage = GetCommandBytes.isNull(volt) ? 0 : Double.parseDouble(volt);
				if (batteryVoltage == 0) {
					nTemp = 1;
				} else {
					// Integer division of the measured voltage: 24.6 / 12 gives 2.05, truncated to
					// 2; a reading under 12 gives 0, which makes the range 0 to 0.
					nTemp = (int) (batteryVoltage / 12);
				}

			}
			// For multiplier 2, min = 18 and max = 34.
			currentMinVolt = nTemp * CUSTOM_MIN_VOLT;
			currentMaxVolt = nTemp * CUSTOM_MAX_VOLT;

			temp = charge_recharge_9000_battery_type.getSelectedItemPosition();

			// Type positions 0 and 1 share table 1, 2 uses table 3 and 3 uses table 2; any other
			// position leaves currentVoltArray as it was (all zero on first use).
			if (temp == 0 || temp == 1) {
				setCurrentDefaultData(defaultVoltArray_1, nTemp);
			} else if (temp == 2) {
				setCurrentDefaultData(defaultVoltArray_3, nTemp);
			} else if (temp == 3) {
				setCurrentDefaultData(defaultVoltArray_2, nTemp);
			}
			charge_recharge_906c_boost_duration.setText("120");// 升压充电时间
			charge_recharge_906b_equilibrium_duration.setText("120");// 均衡充电时间
			charge_recharge_9002_temperature.setText("-3");// 温度补偿系数

			// Each voltage is shown with two decimals: table 1 slot 3 (16) times 2 shows 32.00.
			charge_recharge_9003_over_volt_disconnect_volt
					.setText(String.format("%.2f", currentVoltArray[3]));// 过电压断开电压
			charge_recharge_9005_over_volt_reconnect_volt
					.setText(String.format("%.2f", currentVoltArray[5]));// 过电压重连电压
			charge_recharge_9006_equilibrium_charging_volt
					.setText(String.format("%.2f", currentVoltArray[6]));// 均衡充电电压
			charge_recharge_9007_boost_charging_volt
					.setText(String.format("%.2f", currentVoltArray[7]));// 提升充电电压
			charge_recharge_9008_float_charging_volt
					.setText(String.format("%.2f", currentVoltArray[8]));// 浮充充电压
			charge_recharge_9009_boost_recon_charg_volt
					.setText(String.format("%.2f", currentVoltArray[9]));// 提升重连充电电压
			charge_recharge_9004_charging_limit_voltage
					.setText(String.format("%.2f", currentVoltArray[4]));// 充电限制电压
			charge_recharge_900e_discharging_limit_volt
					.setText(String.format("%.2f", currentVoltArray[14]));// 放电限制电压
			charge_recharge_900d_low_volt_disconnect_volt
					.setText(String.format("%.2f", currentVoltArray[13]));// 欠压断开电压
			charge_recharge_900a_low_volt_reconnect_volt
					.setText(String.format("%.2f", currentVoltArray[10]));// 欠压重连电压
			charge_recharge_900c_under_volt_waming_volt
					.setText(String.format("%.2f", currentVoltArray[12]));// 欠压警告电压
			charge_recharge_900b_under_volt_wam_reco_volt
					.setText(String.format("%.2f", currentVoltArray[11]));// 欠压警告恢复电压
			// Type position 2 shows "--" for the equalizing duration, replacing the "120" set
			// above.
			if (temp == 2) {
				charge_recharge_906b_equilibrium_duration.setText("--");
			}
			// The lithium charge-rate field shows "--" for every type position except 4.
			if (temp != 4) {
				lithium_battery_vharge_rate.setText("--");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Per-12 V tables with 15 slots. Slot 3 is over-voltage disconnect, 4 charge limit, 5
	 * over-voltage reconnect, 6 equalizing, 7 boost, 8 float, 9 boost reconnect, 10 low-voltage
	 * reconnect, 11 under-voltage warning recovery, 12 under-voltage warning, 13 low-voltage
	 * disconnect and 14 discharge limit; slots 0 to 2 are zero.
	 */
	private static final double[] defaultVoltArray_1 = new double[] { 0, 0, 0,
			16, 15, 15, 14.6, 14.4, 13.8, 13.2, 12.6, 12.2, 12.0, 11.1, 10.6 };
	/**
	 * Differs from table 1 only in slots 6 and 7 (14.8 and 14.6).
	 */
	private static final double[] defaultVoltArray_2 = new double[] { 0, 0, 0,
			16, 15, 15, 14.8, 14.6, 13.8, 13.2, 12.6, 12.2, 12, 11.1, 10.6 };
	/**
	 * Differs from table 1 only in slots 6 and 7 (both 14.2).
	 */
	private static final double[] defaultVoltArray_3 = new double[] { 0, 0, 0,
			16, 15, 15, 14.2, 14.2, 13.8, 13.2, 12.6, 12.2, 12, 11.1, 10.6 };

	private void setCurrentDefaultData(double[] array, int nTemp) {
		// Copies exactly 15 slots, so the source array must have at least 15 entries; each value
		// is multiplied, for example 14.4 × 2 = 28.8.
		for (int i = 0; i < 15; i++) {
			currentVoltArray[i] = array[i] * nTemp;
		}
	}

	protected void destroy() {
		// Removes this activity from the observer list so that BleobServer notifications no longer
		// call update.
		BleobServer.getInstance().deleteObserver(this);
	}

	public void onClick(View v) {
		Log.e("点击了", String.valueOf(v.getId()));
		// The read button starts query(), the send button writes changes through
		// sendSetDataToServer, and back closes the screen.
		switch (v.getId()) {
		case R.id.charge_recharge_read_btn:
			query();
			break;
		case R.id.charge_recharge_send_btn:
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
	 * Keeps currentShowType and the visible page in step with the radio selection.
	 */
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.charge_recharge_battery_common_setting_radiobutton:// 普通
			currentShowType = VALUE_BATTERY_CONMMON_SETTING_TYPE;
			break;
		case R.id.charge_recharge_battery_customize_setting_radiobutton:// 用户定义
			currentShowType = VALUE_BATTERY_CUSTOMIZE_SETTING_TYPE;
			break;
		default:
			break;
		}
		// The two type constants are page indexes. The onPageSelected call that follows re-checks
		// a button that is already checked, so the two listeners do not keep calling each other.
		viewPager.setCurrentItem(currentShowType, true);
	}

	/**
	 * 获得读取数据的指令列表
	 * 
	 * @return
	 */
	private ArrayList<Map> getQueryDataArray() {
		// Adds 18 keys to queryFuncMap and returns one two-register read command per key, each in
		// its own map under "command".
		ArrayList<Map> commands = new ArrayList<Map>();
		int index = 0;
		Map map = new HashMap();
		// 0x20 32 升压充电时间 Boost charging duration
		queryFuncMap.put("20", new byte[] { 0x20 });
		// 0x21 33 均衡充电时间 Equalizing charging duration
		queryFuncMap.put("21", new byte[] { 0x21 });
		// 0x22 34 温度补偿系数 Temp.compensation coefficient
		queryFuncMap.put("22", new byte[] { 0x22 });
		// 0x34 52 过电压断开电压
		queryFuncMap.put("34", new byte[] { 0x34 });

		// 0x35 53 过电压重连电压
		queryFuncMap.put("35", new byte[] { 0x35 });
		// 0x1F 均衡充电电压
		queryFuncMap.put("1F", new byte[] { 0x1F });

		// 0x1e 提升充电电压
		queryFuncMap.put("1E", new byte[] { 0x1E });

		// 0x1d 浮充充电电压
		queryFuncMap.put("1D", new byte[] { 0x1D });

		// 0x43 提升重连充电电压
		queryFuncMap.put("43", new byte[] { 0x43 });

		// 0x44 充电限制电压
		queryFuncMap.put("44", new byte[] { 0x44 });

		// 0x45 放电限制电压
		queryFuncMap.put("45", new byte[] { 0x45 });

		// 0x23 欠压断开电压
		queryFuncMap.put("23", new byte[] { 0x23 });

		// 0x24 欠压重连电压
		queryFuncMap.put("24", new byte[] { 0x24 });

		// 0x25 欠压警告电压
		queryFuncMap.put("25", new byte[] { 0x25 });

		// 0x26 欠压警告重连电压
		queryFuncMap.put("26", new byte[] { 0x26 });

		// The 0x72 to 0x74 addresses fit in a single byte, so the literal's leading zeros change
		// nothing.
		queryFuncMap.put("72", new byte[] { 0x0072 });
		queryFuncMap.put("73", new byte[] { 0x0073 });
		queryFuncMap.put("74", new byte[] { 0x0074 });

		// HashMap iteration order is not insertion order, so the returned commands do not follow
		// the order of the put calls above.
		for (String key : queryFuncMap.keySet()) {
			System.out.println("Key = " + key);
			byte[] code = queryFuncMap.get(key);
			map = new HashMap();
			byte[] command = GetCommandBytes.readRegCommand(
					HFApplication.deviceId, 0, code[0], 0, 2);
			map.put("command", command);
			index++;
			commands.add(map);
		}
		return commands;
	}

	// 处理使能
	protected void setData() {
		// Does nothing at all when no receive model exists.
		if (HFApplication.mReceiveData != null) {

			// ----------基本设置-------------
			// 1. 电池类型
			if (HFApplication.mReceiveData.getBatteryType() > 4)
				HFApplication.mReceiveData.setBatteryType(0);
			if (HFApplication.mReceiveData.getBatteryType() == 0) {
				setCustomEditbale(true);
			} else {
				setCustomEditbale(false);
			}
			if (HFApplication.mReceiveData.getBatteryType() == 4) {
				if (HFApplication.mReceiveData.getRatedVoltLevel() != 0) { // 锂电池

				}
			}

			// 设置界面控制是否可以编辑
			if (!HFApplication.agreementFlg) {
				charge_recharge_9002_temperature.setEnabled(false);// 温度补偿
				charge_recharge_906c_boost_duration.setEnabled(false);// 升压充电时间
				charge_recharge_906b_equilibrium_duration.setEnabled(false);// 均衡充电时间
				charge_recharge_9003_over_volt_disconnect_volt.setEnabled(false);// 过电压断电
				charge_recharge_9005_over_volt_reconnect_volt.setEnabled(false);// 过电压重连
				charge_recharge_9006_equilibrium_charging_volt.setEnabled(true);// 均衡充电电压
				charge_recharge_9007_boost_charging_volt.setEnabled(true);// 升压充电电压
				charge_recharge_9008_float_charging_volt.setEnabled(true);// 浮充电压
				charge_recharge_9009_boost_recon_charg_volt.setEnabled(false);// 升压重连充电电压
				charge_recharge_9004_charging_limit_voltage.setEnabled(false);// 充电限制电压
				charge_recharge_900e_discharging_limit_volt.setEnabled(false);// 放电限制电压
				charge_recharge_900d_low_volt_disconnect_volt.setEnabled(true);// 欠压断电电压
				charge_recharge_900a_low_volt_reconnect_volt.setEnabled(true);// 欠压重连电压
				charge_recharge_900c_under_volt_waming_volt.setEnabled(false);// 欠压警告电压
				charge_recharge_900b_under_volt_wam_reco_volt.setEnabled(false);// 欠压警告恢复电压
				lithium_battery_vharge_rate.setEnabled(false);// 锂电池充电速率
				lithium_battery_capacity.setEnabled(false);// 锂电池额定容量
				lithium_battery_cv_voltage.setEnabled(false);

				String floatChargingVolt = HFApplication.mReceiveData
						.getFloatChargingVolt();
				charge_recharge_9008_float_charging_volt
						.setText(floatChargingVolt);// 浮充充电压
				String boostChargingVolt = HFApplication.mReceiveData
						.getBoostChargingVoltage();
				charge_recharge_9007_boost_charging_volt
						.setText(boostChargingVolt);// 提升充电电压
				String equal = HFApplication.mReceiveData
						.getEqualizeChargeVolt();
				charge_recharge_9006_equilibrium_charging_volt.setText(equal);// 均衡充电电压

				return;
			}
			// ---------普通-------
			try { // 20 32 升压充电时间 Boost charging duration
				// Protocol 1: every field is filled from the stored strings in the same order as
				// the register list.
				String lift_duration = HFApplication.mReceiveData
						.getLiftDuration();
				charge_recharge_906c_boost_duration.setText(lift_duration);

				// 21 33 均衡充电时间Equalizing charging duration
				String equalizing_duration = HFApplication.mReceiveData
						.getEquilibriumDuration();
				charge_recharge_906b_equilibrium_duration
						.setText(equalizing_duration);

				// 22 34 温度补偿系数 Temp.compensation coefficient
				String TEMP_CO = HFApplication.mReceiveData.getTEMPCO();
				charge_recharge_9002_temperature.setText(TEMP_CO);

				// 34 52 过电压断开电压
				charge_recharge_9003_over_volt_disconnect_volt
						.setText(String.valueOf(HFApplication.mReceiveData
								.getOvervoltageProtect()));

				// 35 53 过电压重连电压
				String voltagerecont = HFApplication.mReceiveData
						.getOvervoltRecovery();
				charge_recharge_9005_over_volt_reconnect_volt
						.setText(voltagerecont);

				// 1F 31 均衡充电电压
				String equalizchargingVoltage = HFApplication.mReceiveData
						.getEqualizeChargeVolt();
				charge_recharge_9006_equilibrium_charging_volt
						// 均衡充电电压
						.setText(equalizchargingVoltage);

				// 1E 30 提升充电电压
				String liftchargingVoltage = HFApplication.mReceiveData
						.getBoostChargingVoltage();
				charge_recharge_9007_boost_charging_volt
						// 升压充电电压
						.setText(liftchargingVoltage);

				// 1D 29 浮充充电电压
				String floatvoltage = HFApplication.mReceiveData
						.getFloatChargingVolt();
				charge_recharge_9008_float_charging_volt// 浮充充电压
						.setText(floatvoltage);

				// 43 67 提升重连充电电压
				String liftvoltage = HFApplication.mReceiveData
						.getLiftRecoveryVolt();
				charge_recharge_9009_boost_recon_charg_volt
						// 升压重连充电电压
						.setText(liftvoltage);

				// 44 68 充电限制电压
				String chargingvoltage = HFApplication.mReceiveData
						.getChargeLimitingVolt();
				charge_recharge_9004_charging_limit_voltage
						.setText(chargingvoltage);

				// 45 69 放电限制电压
				String dischargingvoltage = HFApplication.mReceiveData
						.getDischargeLimitingVolt();
				charge_recharge_900e_discharging_limit_volt
						.setText(dischargingvoltage);

				// 23 35 欠压断开电压
				String lowvoltage = HFApplication.mReceiveData
						.getLowVoltOpenCircuit();
				charge_recharge_900d_low_volt_disconnect_volt// 欠压断电电压
						.setText(lowvoltage);
				// 24 36 欠压重连电压
				String lowvoltagerecont = HFApplication.mReceiveData
						.getLowVoltRecovery();
				charge_recharge_900a_low_volt_reconnect_volt// 欠压重连电压
						.setText(lowvoltagerecont);

				// 25 37 欠压警告电压
				String undervoltagevolt = HFApplication.mReceiveData
						.getUnderVoltAlarmVoltage();
				charge_recharge_900c_under_volt_waming_volt// 欠压警告电压
						.setText(undervoltagevolt);

				// 26 38 欠压警告重连电压
				String Undervoltalarmrec = HFApplication.mReceiveData
						.getUnderVoltAlarmRecovery();
				charge_recharge_900b_under_volt_wam_reco_volt// 欠压警告恢复电压
						.setText(Undervoltalarmrec);

				// 锂电池充电速率
				String lithiumvoltage = HFApplication.mReceiveData
						.getLithiumBatteryChargeRate();
				lithium_battery_vharge_rate
						.setText(lithiumvoltage);
				// 锂电池额定容量
				String lithiumcapacity = HFApplication.mReceiveData
						.getLithiumBatteryCapacity();
				lithium_battery_capacity// 电池额定容量
						.setText(lithiumcapacity);
				
				String lithiumcVvalue = HFApplication.mReceiveData
						.getLithiumBatteryCVvolt();
				lithium_battery_cv_voltage
						.setText(lithiumcVvalue);

				// The spinners are set last, so an exception in any earlier step leaves them at
				// their previous selection.
				charge_recharge_9000_battery_type.setSelection(HFApplication.mReceiveData
								.getBatteryType());// 电池类型
				charge_recharge_9067_Rated_Voltage_Level.setSelection(HFApplication.mReceiveData
								.getRatedVoltLevel());// 额定电压
			} catch (Exception e) {
				Log.e("error", e.getMessage());
			} finally {
				// The finally block clears null text on both pages even when filling stops early
				// with an exception.
				cleanNullText(list.get(0));
				cleanNullText(list.get(1));
			}

		}
	}

	public ArrayList<Map> changedArr;
	private EditText charge_recharge_9002_temperature,
			charge_recharge_9003_over_volt_disconnect_volt,
			charge_recharge_9004_charging_limit_voltage,
			charge_recharge_9005_over_volt_reconnect_volt,
			charge_recharge_9006_equilibrium_charging_volt,
			charge_recharge_9007_boost_charging_volt,
			charge_recharge_9008_float_charging_volt,
			charge_recharge_9009_boost_recon_charg_volt,
			charge_recharge_900a_low_volt_reconnect_volt,
			charge_recharge_900b_under_volt_wam_reco_volt,
			charge_recharge_900c_under_volt_waming_volt,
			charge_recharge_900d_low_volt_disconnect_volt,
			charge_recharge_900e_discharging_limit_volt,
			charge_recharge_906b_equilibrium_duration,// 均衡充电时间
			charge_recharge_906c_boost_duration;// 升压充电时间
	/** 设置电池类型 */
	protected Spinner charge_recharge_9000_battery_type,
			charge_recharge_9067_Rated_Voltage_Level;

	private void checkChangedValue() {
		// Rebuilds the write list from scratch on each call; only values that differ from the
		// stored model become commands.
		changedRegCommands.clear();
		{
			// 电池类型
			int viewdata = currType;
			// Battery type and rated voltage are compared as integers and written to 0x32 and 0x33
			// with a zero high byte.
			int attData = HFApplication.mReceiveData.getBatteryType();
			if (attData != viewdata) {
				changedRegCommands.add(GetCommandBytes
						.get_writeRegCommand_byte(HFApplication.deviceId, 0,
								0x0032, 0x0000, viewdata));
			}
		}
		{
			// 额定电压
			int viewdata = currVoltLevel;
			int attData = HFApplication.mReceiveData.getRatedVoltLevel();
			if (attData != viewdata) {
				changedRegCommands.add(GetCommandBytes
						.get_writeRegCommand_byte(HFApplication.deviceId, 0,
								0x0033, 0x0000, viewdata));
			}
		}
		{
			// 0x20 32 升压充电时间 Boost charging duration
			String viewdata = charge_recharge_906c_boost_duration.getText().toString();
			// The comparison is on text, so a field showing "14.40" against a stored "14.4" counts
			// as changed and is written again.
			if (!viewdata.equals(HFApplication.mReceiveData.getLiftDuration())
					&& HFApplication.NotNullString(viewdata)) {
				// The durations and the temperature coefficient are parsed as integers and encoded
				// with getPostIntByte; voltage fields below use getPostVoltByte.
				int value = Integer.valueOf(viewdata);
				byte[] databyte = getPostIntByte(value);
				byte[] postByte = GetCommandBytes.get_writeRegCommand_byte(
						HFApplication.deviceId, 0, 0x0020, databyte[0],
						databyte[1]);
				changedRegCommands.add(postByte);
			}
		}

		{
			// 0x21 33 均衡充电时间 Equalizing charging duration
			String viewdata = charge_recharge_906b_equilibrium_duration.getText().toString();
			if (!viewdata.equals(HFApplication.mReceiveData.getEquilibriumDuration())
					&& HFApplication.NotNullString(viewdata)) {
				int value = Integer.valueOf(viewdata);
				byte[] databyte = getPostIntByte(value);
				byte[] postByte = GetCommandBytes.get_writeRegCommand_byte(
						HFApplication.deviceId, 0, 0x0021, databyte[0],
						databyte[1]);
				changedRegCommands.add(postByte);
			}
		}
		{
			// 0x22 34 温度补偿系数 Temp.compensation coefficient
			String viewdata = charge_recharge_9002_temperature.getText().toString();
			if (!viewdata.equals(HFApplication.mReceiveData.getTEMPCO())
					&& HFApplication.NotNullString(viewdata)) {
				int value = Integer.valueOf(viewdata);
				byte[] databyte = getPostIntByte(value);
				byte[] postByte = GetCommandBytes.get_writeRegCommand_byte(
						HFApplication.deviceId, 0, 0x0022, databyte[0],
						databyte[1]);
				changedRegCommands.add(postByte);
			}
		}
		{
			// 0x34 52 过电压断开电压
			String viewdata = charge_recharge_9003_over_volt_disconnect_volt.getText().toString();
			if (!viewdata.equals(HFApplication.mReceiveData.getOvervoltageProtect())
					&& HFApplication.NotNullString(viewdata)) {
				double value = Double.valueOf(viewdata);
				byte[] databyte = getPostVoltByte(value);
				byte[] postByte = GetCommandBytes.get_writeRegCommand_byte(
						HFApplication.deviceId, 0, 0x0034, databyte[0],
						databyte[1]);
				changedRegCommands.add(postByte);
			}
		}
		{
			// 0x35 53 过电压重连电压
			String viewdata = charge_recharge_9005_over_volt_reconnect_volt.getText().toString();
			if (!viewdata.equals(HFApplication.mReceiveData.getOvervoltRecovery())
					&& HFApplication.NotNullString(viewdata)) {
				double value = Double.valueOf(viewdata);
				byte[] databyte = getPostVoltByte(value);
				byte[] postByte = GetCommandBytes.get_writeRegCommand_byte(
						HFApplication.deviceId, 0, 0x0035, databyte[0],
						databyte[1]);
				changedRegCommands.add(postByte);
			}

		}
		{
			// 0x1F 31 均衡充电电压
			String viewdata = charge_recharge_9006_equilibrium_charging_volt.getText().toString();
			if (!viewdata.equals(HFApplication.mReceiveData.getEqualizeChargeVolt())
					&& HFApplication.NotNullString(viewdata)) {
				double value = Double.valueOf(viewdata);
				byte[] databyte = getPostVoltByte(value);
				byte[] postByte = GetCommandBytes.get_writeRegCommand_byte(
						HFApplication.deviceId, 0, 0x001F, databyte[0],
						databyte[1]);
				changedRegCommands.add(postByte);

			}
		}
		{
			// 0x1E 30 提升充电电压
			String viewdata = charge_recharge_9007_boost_charging_volt.getText().toString();
			if (!viewdata.equals(HFApplication.mReceiveData.getBoostChargingVoltage())
					&& HFApplication.NotNullString(viewdata)) {
				double value = Double.valueOf(viewdata);
				byte[] databyte = getPostVoltByte(value);
				byte[] postByte = GetCommandBytes.get_writeRegCommand_byte(
						HFApplication.deviceId, 0, 0x001E, databyte[0],
						databyte[1]);
				changedRegCommands.add(postByte);

			}
		}
		{
			// 0x1D 29 浮充充电电压
			String viewdata = charge_recharge_9008_float_charging_volt.getText().toString();
			if (!viewdata.equals(HFApplication.mReceiveData.getFloatChargingVolt())
					&& HFApplication.NotNullString(viewdata)) {
				double value = Double.valueOf(viewdata);
				byte[] databyte = getPostVoltByte(value);
				byte[] postByte = GetCommandBytes.get_writeRegCommand_byte(
						HFApplication.deviceId, 0, 0x001D, databyte[0],
						databyte[1]);
				changedRegCommands.add(postByte);

			}
		}
		{
			// 0x43 67 提升重连充电电压
			String viewdata = charge_recharge_9009_boost_recon_charg_volt.getText().toString();
			if (!viewdata.equals(HFApplication.mReceiveData.getLiftRecoveryVolt())
					&& HFApplication.NotNullString(viewdata)) {
				double value = Double.valueOf(viewdata);
				byte[] databyte = getPostVoltByte(value);
				byte[] postByte = GetCommandBytes.get_writeRegCommand_byte(
						HFApplication.deviceId, 0, 0x0043, databyte[0],
						databyte[1]);
				changedRegCommands.add(postByte);

			}

		}

		{
			// 0x44 68 充电限制电压
			String viewdata = charge_recharge_9004_charging_limit_voltage.getText().toString();
			if (!viewdata.equals(HFApplication.mReceiveData.getChargeLimitingVolt())
					&& HFApplication.NotNullString(viewdata)) {
				double value = Double.valueOf(viewdata);
				byte[] databyte = getPostVoltByte(value);
				byte[] postByte = GetCommandBytes.get_writeRegCommand_byte(
						HFApplication.deviceId, 0, 0x0044, databyte[0],
						databyte[1]);
				changedRegCommands.add(postByte);

			}
		}
		{
			// 0x45 69 放电限制电压
			String viewdata = charge_recharge_900e_discharging_limit_volt.getText().toString();
			if (!viewdata.equals(HFApplication.mReceiveData.getDischargeLimitingVolt())
					&& HFApplication.NotNullString(viewdata)) {
				double value = Double.valueOf(viewdata);
				byte[] databyte = getPostVoltByte(value);
				byte[] postByte = GetCommandBytes.get_writeRegCommand_byte(
						HFApplication.deviceId, 0, 0x0045, databyte[0],
						databyte[1]);
				changedRegCommands.add(postByte);

			}
		}
		{
			// 0x23 35 欠压断开电压
			String viewdata = charge_recharge_900d_low_volt_disconnect_volt.getText().toString();
			if (!viewdata.equals(HFApplication.mReceiveData.getLowVoltOpenCircuit())
					&& HFApplication.NotNullString(viewdata)) {
				double value = Double.valueOf(viewdata);
				byte[] databyte = getPostVoltByte(value);
				byte[] postByte = GetCommandBytes.get_writeRegCommand_byte(
						HFApplication.deviceId, 0, 0x0023, databyte[0],
						databyte[1]);
				changedRegCommands.add(postByte);

			}
		}
		{
			// 0x24 36 欠压重连电压
			String viewdata = charge_recharge_900a_low_volt_reconnect_volt.getText().toString();
			if (!viewdata.equals(HFApplication.mReceiveData.getLowVoltRecovery())
					&& HFApplication.NotNullString(viewdata)) {
				double value = Double.valueOf(viewdata);
				byte[] databyte = getPostVoltByte(value);
				byte[] postByte = GetCommandBytes.get_writeRegCommand_byte(
						HFApplication.deviceId, 0, 0x0024, databyte[0],
						databyte[1]);
				changedRegCommands.add(postByte);

			}
		}
		{
			// 0x25 37 欠压警告电压
			String viewdata = charge_recharge_900c_under_volt_waming_volt.getText().toString();
			if (!viewdata.equals(HFApplication.mReceiveData.getUnderVoltAlarmVoltage())
					&& HFApplication.NotNullString(viewdata)) {
				double value = Double.valueOf(viewdata);
				byte[] databyte = getPostVoltByte(value);
				byte[] postByte = GetCommandBytes.get_writeRegCommand_byte(
						HFApplication.deviceId, 0, 0x0025, databyte[0],
						databyte[1]);
				changedRegCommands.add(postByte);

			}
		}
		{
			// 0x26 38 欠压警告重连电压
			String viewdata = charge_recharge_900b_under_volt_wam_reco_volt.getText().toString();
			if (!viewdata.equals(HFApplication.mReceiveData.getUnderVoltAlarmRecovery())
					&& HFApplication.NotNullString(viewdata)) {
				double value = Double.valueOf(viewdata);
				byte[] databyte = getPostVoltByte(value);
				byte[] postByte = GetCommandBytes.get_writeRegCommand_byte(
						HFApplication.deviceId, 0, 0x0026, databyte[0],
						databyte[1]);
				changedRegCommands.add(postByte);

			}
		}
		{
			// 0x72 锂电池充电速率
			Log.i("锂电池速率", lithium_battery_vharge_rate.getText().toString());
			String string = HFApplication.mReceiveData.getLithiumBatteryChargeRate();
			// A null stored value counts as "0", so any non-zero entry is treated as a change.
			if (string==null) {
				 string="0";
			}else {
				 string = HFApplication.mReceiveData.getLithiumBatteryChargeRate();
				
			}
			// Prefixing "0" turns an empty field into 0 and "12.5" into "012.5", which parses as
			// 12.5, so the comparison here is numeric rather than textual.
			double viewdata = Double.valueOf("0"+lithium_battery_vharge_rate.getText().toString());
			double attData= Double.valueOf(string);
			// Example: stored null and field "5" gives 5 against 0, so register 0x72 is written;
			// an empty field gives 0 against 0, so nothing is written.
			if (viewdata != attData
					&& !TextUtils.isEmpty(lithium_battery_vharge_rate.getText())
					&& HFApplication.NotNullString(lithium_battery_vharge_rate.getText().toString())) {
				double value = Double.valueOf(lithium_battery_vharge_rate.getText().toString());
				byte[] databyte = getPostVoltByte(value);
				byte[] postByte = GetCommandBytes
						.get_writeRegCommand_byte(HFApplication.deviceId,
								0, 0x0072, databyte[0], databyte[1]);
				changedRegCommands.add(postByte);
			}
		}
		
		{
			// 0x73 锂电池额定容量
			String string = HFApplication.mReceiveData.getLithiumBatteryCapacity();
			if (string==null) {
				 string="0";
			}else {
				 string = HFApplication.mReceiveData.getLithiumBatteryCapacity();
			}
			double viewdata = Double.valueOf("0"+lithium_battery_capacity.getText().toString());
			double attData= Double.valueOf(string);
			if (viewdata != attData
					&& !TextUtils.isEmpty(lithium_battery_capacity.getText())
					&& HFApplication.NotNullString(lithium_battery_capacity.getText().toString())) {
				double value = Double.valueOf(lithium_battery_capacity.getText().toString());
				// Capacity is encoded with getPostPowerByte, unlike the charge rate and CV
				// voltage.
				byte[] databyte = getPostPowerByte(value);
				byte[] postByte = GetCommandBytes
						.get_writeRegCommand_byte(HFApplication.deviceId,
								0, 0x0073, databyte[0], databyte[1]);
				changedRegCommands.add(postByte);
			}
		}
		
		{
			// 0x74 锂电池CV电压
			String string = HFApplication.mReceiveData.getLithiumBatteryCVvolt();
			if (string==null) {
				 string="0";
			}else {
				 string = HFApplication.mReceiveData.getLithiumBatteryCVvolt();
			}
			double viewdata = Double.valueOf("0"+lithium_battery_cv_voltage.getText().toString());
			double attData= Double.valueOf(string);
			// Same numeric comparison as the charge rate; the NotNullString test sits inside the
			// emptiness test, so both must pass.
			if (viewdata != attData
					&& !TextUtils.isEmpty(lithium_battery_cv_voltage.getText())) {
				Log.e("0x0074 锂电池cv  ",lithium_battery_cv_voltage.getText().toString());
				if (HFApplication.NotNullString(lithium_battery_cv_voltage.getText().toString())) {
					double value = Double.valueOf(lithium_battery_cv_voltage.getText().toString());
					byte[] databyte = getPostVoltByte(value);
					byte[] postByte = GetCommandBytes
							.get_writeRegCommand_byte(HFApplication.deviceId,
									0, 0x0074, databyte[0], databyte[1]);
					changedRegCommands.add(postByte);
				}
			}
		}

		// 电量统计不需要传入数据
		if (Clear_Real_Array_Energy_Generated_Daily.getText().toString()
				.equals("0")) {
			byte[] postByte = GetCommandBytes.get_writeRegCommand_byte(
					HFApplication.deviceId, 0x0000, 0x000D, 0, 0);
			changedRegCommands.add(postByte);// 当日电量
		}
		if (Clear_Real_Array_Energy_Generated_Monthy.getText().toString()
				.equals("0")) {
			byte[] postByte = GetCommandBytes.get_writeRegCommand_byte(
					HFApplication.deviceId, 0x0000, 0x000E, 0, 0);
			changedRegCommands.add(postByte);// 当月电量
		}

		if (Clear_Real_Array_Energy_Generated_Annual.getText().toString()
				.equals("0")) {
			byte[] postByte = GetCommandBytes.get_writeRegCommand_byte(
					HFApplication.deviceId, 0x0000, 0x000F, 0, 0);
			changedRegCommands.add(postByte);// 年发电量
		}

		if (Clear_Real_Array_Energy_Generated_Total.getText().toString()
				.equals("0")) {
			byte[] postByte = GetCommandBytes.get_writeRegCommand_byte(
					HFApplication.deviceId, 0x0000, 0x0010, 0, 0);
			changedRegCommands.add(postByte);// 总发电量
		}

		if (Clear_Real_Array_Energy_Consumed_Daily.getText().toString()
				.equals("0")) {
			byte[] postByte = GetCommandBytes.get_writeRegCommand_byte(
					HFApplication.deviceId, 0x0000, 0x0011, 0, 0);
			changedRegCommands.add(postByte);// 日累计耗电
		}

		if (Clear_Real_Array_Energy_Consumed_Monthy.getText().toString()
				.equals("0")) {
			byte[] postByte = GetCommandBytes.get_writeRegCommand_byte(
					HFApplication.deviceId, 0x0000, 0x0012, 0, 0);
			changedRegCommands.add(postByte);// 月累计耗电
		}

		if (Clear_Real_Array_Energy_Consumed_Annual.getText().toString()
				.equals("0")) {
			byte[] postByte = GetCommandBytes.get_writeRegCommand_byte(
					HFApplication.deviceId, 0x0000, 0x0013, 0, 0);
			changedRegCommands.add(postByte);// 年数据累计耗电
		}

		if (Clear_Real_Array_Energy_Consumed_Total.getText().toString()
				.equals("0")) {
			byte[] postByte = GetCommandBytes.get_writeRegCommand_byte(
					HFApplication.deviceId, 0x0000, 0x0014, 0, 0);
			changedRegCommands.add(postByte);// 总耗电
		}

	}

	/**
	 * Write commands for the current send; receiveBytesData walks it with QueryIndex in dataWrite
	 * mode.
	 */
	private ArrayList<byte[]> changedRegCommands;

	private void sendSetDataToServer() {
		// Protocol 2 has no change comparison: every non-empty, parsable value among float,
		// low-voltage disconnect and reconnect is sent, with command codes 0x22, 0x20 and 0x21.
		if (!HFApplication.agreementFlg) {
			// 协议2
			changedRegCommands = new ArrayList<byte[]>();
			// 设置控件可编辑
			charge_recharge_9006_equilibrium_charging_volt.setEnabled(true);
			charge_recharge_9007_boost_charging_volt.setEnabled(true);
			charge_recharge_9008_float_charging_volt.setEnabled(true);
			charge_recharge_900d_low_volt_disconnect_volt.setEnabled(true);
			charge_recharge_900a_low_volt_reconnect_volt.setEnabled(true);
			generateProtocol2commands(charge_recharge_9008_float_charging_volt,
					(byte) 0x22);
			generateProtocol2commands(charge_recharge_900d_low_volt_disconnect_volt,
					(byte) 0x20);
			generateProtocol2commands(charge_recharge_900a_low_volt_reconnect_volt,
					(byte) 0x21);
			// Protocol 2 skips the connection check that the protocol 1 branch makes before
			// sending.
			if (changedRegCommands.size() != 0) {
				dataMode = MainActivity.DataMode_enum.dataWrite;
				showProgressDialog();
				QueryIndex = 0;
				byte[] postByte = changedRegCommands.get(QueryIndex);
				writeBytesToServer(postByte);
			}

		} else {
			checkChangedValue();// 对修改的数据进行标记
			// When nothing changed, no dialog is shown and nothing is sent.
			if (changedRegCommands.size() != 0) {

				if (HFApplication.isWifiConnected
						|| HFApplication.isBlueConnected) {
					showProgressDialog();
					QueryIndex = 0;
					dataMode = MainActivity.DataMode_enum.dataWrite;
					byte[] postByte = changedRegCommands.get(QueryIndex);
					// Only the first write goes out here; the rest follow one per reply in
					// receiveBytesData.
					writeBytesToServer(postByte);
				} else {
					ToastUtil.show_Custom_toastShort(getApplicationContext(),
							R.string.communication_chose);
				}
			}

		}
	}

	public void generateProtocol2commands(EditText control, byte command) {
		// Empty fields are skipped, and text that fails to parse as a float is dropped without a
		// message.
		if (control.getText().toString().length() != 0) {
			try {
				float value = Float.valueOf(control.getText().toString());
				changedRegCommands.add(GetCommandBytes
						.getProtocol2WriteCommands(command, value));
			} catch (Exception e) {
			}
		}
	}

	// 获得获取数据的请求消息
	public void getdata() {
		// Rebuilds the read list and sends entry 0; the entry order follows queryFuncMap's HashMap
		// iteration.
		readdataCommandArr = getQueryDataArray();
		queryCode = 0;
		currCommand = GetCommandBytes.BatterySetCmd.dataread;
		byte[] requestdata = (byte[]) readdataCommandArr.get(queryCode).get(
				"command");
		writeBytesToServer(requestdata);
	}

	// 获得写入数据
	private ArrayList<Map> setDataList() {
		// Builds 16 entries with "code" values 1 to 16 and a "comdata" array. As a side effect it
		// writes each field value back into mReceiveData as a double string, so "120" is stored as
		// "120.0".
		ArrayList<Map> sendList = new ArrayList<Map>();
		int index = 1;
		// 电池类型
		HFApplication.mReceiveData.setBatteryType(currType);
		Map<String, byte[]> map0 = new HashMap();
		byte[] command = new byte[8];
		if (HFApplication.agreementFlg) {
			GetCommandBytes.get_writeRegCommand_byte(
					HFApplication.deviceId, 0, 0x0032, 0x0000, currType);
		}
		map0.put("code", new byte[] { (byte) index });
		map0.put("comdata", command);
		sendList.add(map0);

		// 额定电压
		Map<String, byte[]> map1 = new HashMap();
		command = new byte[8];
		if (HFApplication.agreementFlg) {
			GetCommandBytes.get_writeRegCommand_byte(
					HFApplication.deviceId, 0, 0x0033, 0x0000,
					currVoltLevel);
		}
		map1.put("code", new byte[] { (byte) (++index) });
		map1.put("comdata", command);
		sendList.add(map1);

		// ----- 普通---------------

		// 升压充电时间
		double data = getEditTextValue(charge_recharge_906c_boost_duration);
		HFApplication.mReceiveData.setLiftDuration(String.valueOf(data));
		index++;
		// Durations go to double2byte with a scale of 1 and voltages below with a scale of 100.
		byte[] sendData = GetCommandBytes.double2byte(data, 1);
		Map<String, byte[]> map2 = getSetCmdMap(index, 0, 0x20, sendData);
		sendList.add(map2);

		// 均衡充电时间
		data = getEditTextValue(charge_recharge_906b_equilibrium_duration);
		HFApplication.mReceiveData.setEquilibriumDuration(String.valueOf(data));
		index++;
		sendData = GetCommandBytes.double2byte(data, 1);
		Map<String, byte[]> map3 = getSetCmdMap(index, 0, 0x21, sendData);
		sendList.add(map3);

		// 过电压断开电压
		data = getEditTextValue(charge_recharge_9003_over_volt_disconnect_volt);
		HFApplication.mReceiveData.setOvervoltageProtect(String.valueOf(data));
		index++;
		sendData = GetCommandBytes.double2byte(data, 100);
		Map<String, byte[]> map5 = getSetCmdMap(index, 0, 0x34, sendData);
		sendList.add(map5);

		// 过电压重连电压
		data = getEditTextValue(charge_recharge_9005_over_volt_reconnect_volt);
		HFApplication.mReceiveData.setOvervoltRecovery(String.valueOf(data));
		index++;
		sendData = GetCommandBytes.double2byte(data, 100);
		Map<String, byte[]> map6 = getSetCmdMap(index, 0, 0x35, sendData);
		sendList.add(map6);

		// 均衡充电电压
		data = getEditTextValue(charge_recharge_9006_equilibrium_charging_volt);
		HFApplication.mReceiveData.setEqualizeChargeVolt(String.valueOf(data));
		index++;
		sendData = GetCommandBytes.double2byte(data, 100);
		Map<String, byte[]> map7 = getSetCmdMap(index, 0, 0x1F, sendData);
		sendList.add(map7);

		// 提升充电电压
		data = getEditTextValue(charge_recharge_9007_boost_charging_volt);
		HFApplication.mReceiveData.setBoostChargingVoltage(String.valueOf(data));
		index++;
		sendData = GetCommandBytes.double2byte(data, 100);
		// Local map names do not follow the register addresses: map1f here carries address 0x1E.
		Map<String, byte[]> map1f = getSetCmdMap(index, 0, 0x1E, sendData);
		sendList.add(map1f);

		// 浮充充电压
		data = getEditTextValue(charge_recharge_9008_float_charging_volt);
		HFApplication.mReceiveData.setFloatChargingVolt(String.valueOf(data));
		index++;
		sendData = GetCommandBytes.double2byte(data, 100);
		Map<String, byte[]> map1e = getSetCmdMap(index, 0, 0x1D, sendData);
		sendList.add(map1e);

		// 提升重连充电电压
		data = getEditTextValue(charge_recharge_9009_boost_recon_charg_volt);
		HFApplication.mReceiveData.setLiftRecoveryVolt(String.valueOf(data));
		index++;
		sendData = GetCommandBytes.double2byte(data, 100);
		Map<String, byte[]> map1d = getSetCmdMap(index, 0, 0x43, sendData);
		sendList.add(map1d);

		// 充电限制电压
		data = getEditTextValue(charge_recharge_9004_charging_limit_voltage);
		HFApplication.mReceiveData.setChargeLimitingVolt(String.valueOf(data));
		index++;
		sendData = GetCommandBytes.double2byte(data, 100);
		Map<String, byte[]> map43 = getSetCmdMap(index, 0, 0x44, sendData);
		sendList.add(map43);

		// 放电限制电压
		data = getEditTextValue(charge_recharge_900e_discharging_limit_volt);
		HFApplication.mReceiveData
				.setDischargeLimitingVolt(String.valueOf(data));
		index++;
		sendData = GetCommandBytes.double2byte(data, 100);
		Map<String, byte[]> map44 = getSetCmdMap(index, 0, 0x45, sendData);
		sendList.add(map44);

		// 欠压断开电压
		data = getEditTextValue(charge_recharge_900d_low_volt_disconnect_volt);
		HFApplication.mReceiveData.setLowVoltOpenCircuit(String.valueOf(data));
		index++;
		sendData = GetCommandBytes.double2byte(data, 100);
		Map<String, byte[]> map35 = getSetCmdMap(index, 0, 0x23, sendData);
		sendList.add(map35);

		// 欠压重连电压
		data = getEditTextValue(charge_recharge_900a_low_volt_reconnect_volt);
		HFApplication.mReceiveData.setLowVoltRecovery(String.valueOf(data));
		index++;
		sendData = GetCommandBytes.double2byte(data, 100);
		Map<String, byte[]> map36 = getSetCmdMap(index, 0, 0x24, sendData);
		sendList.add(map36);

		// 欠压警告电压
		data = getEditTextValue(charge_recharge_900c_under_volt_waming_volt);
		HFApplication.mReceiveData.setUnderVoltAlarmVoltage(String.valueOf(data));
		index++;
		sendData = GetCommandBytes.double2byte(data, 100);
		Map<String, byte[]> map25 = getSetCmdMap(index, 0, 0x25, sendData);
		sendList.add(map25);

		// 欠压警告重连电压
		data = getEditTextValue(charge_recharge_900b_under_volt_wam_reco_volt);
		HFApplication.mReceiveData.setUnderVoltAlarmRecovery(String.valueOf(data));
		index++;
		sendData = GetCommandBytes.double2byte(data, 100);
		Map<String, byte[]> map26 = getSetCmdMap(index, 0, 0x26, sendData);
		sendList.add(map26);

		return sendList;
	}

	/** 获得设置电池电压数据 */
	private Map<String, byte[]> getSetCmdMap(int index, int begin_address_high,
			int begin_address_low, byte[] sendData) {
		// Packs a sequence number under "code" and an eight-byte array under "comdata", the same
		// layout that queryTypeCmdData and querySeniorParam read.
		Map<String, byte[]> map = new HashMap<String, byte[]>();
		byte[] command = new byte[8];
		if (HFApplication.agreementFlg) {
			GetCommandBytes.get_writeRegCommand_byte(
					HFApplication.deviceId, begin_address_high,
					begin_address_low, sendData[0], sendData[1]);
		}
		map.put("code", new byte[] { (byte) index });
		map.put("comdata", command);

		return map;
	}

	public void update(Observable arg0, Object arg1) {
		if (readBoolean) {
			if (isOperatedSucceessful) {
			}
		} else {
			if (isOperatedSucceessful) {
				if (isOperatedSucceessful) {
				}
			}

		}
		// Sends message 3 to the base handler, refreshes the fields from the model, clears the
		// busy flag and closes the progress dialog.
		Message msg = mbaseHandler.obtainMessage(3);
		mbaseHandler.sendMessage(msg);
		setData();
		isExcutingCommand = false;
		dismissProgDialog();
	}

	private void queryTypeCmdData() {
		// Sends the first battery-type read and records its code; isCanSendNextCmd stays false
		// until cleanQueryfuncMask or clearVariable sets it back.
		currCommand = GetCommandBytes.BatterySetCmd.queryType;
		queryDataArr = batteryTypeArray(HFApplication.deviceId);
		Map<String, byte[]> map = queryDataArr.get(0);
		byte[] data = map.get("comdata");
		byte[] code = map.get("code");
		queryCode = code[0];
		writeBytesToServer(data);
		isCanSendNextCmd = false;
	}

	private void querySeniorParam() {
		// Same as queryTypeCmdData but with the five block reads from getBatteryArray.
		currCommand = GetCommandBytes.BatterySetCmd.getBatteryArray;
		queryDataArr = getBatteryArray(HFApplication.deviceId);
		Map<String, byte[]> map = queryDataArr.get(0);
		byte[] data = map.get("comdata");
		byte[] code = map.get("code");
		queryCode = code[0];
		writeBytesToServer(data);
		isCanSendNextCmd = false;
	}

	public void receiveBytesData(byte[] buffer) {

		// Protocol 2 read: HandleProtocol2 parses the reply, then the next read in addressCommands
		// is sent; after the last one the state is cleared and the fields are refreshed.
		if (MainActivity.DataMode_enum.dataRead == dataMode
				&& !HFApplication.agreementFlg) {
			GetCommandBytes.HandleProtocol2(buffer);
			QueryIndex++;
			if (QueryIndex < addressCommands.size()) {
				byte[] postByte = addressCommands.get(QueryIndex);
				writeBytesToServer(postByte);
			} else {
				Log.i("处理一般数据", "发送完毕");
				clearVariable();
				dismissProgDialog();
				setData();
			}
		} else if (MainActivity.DataMode_enum.dataRead == dataMode
				&& !HFApplication.agreementFlg) {
			QueryIndex++;
			if (QueryIndex < addressCommands.size()) {
				byte[] postByte = addressCommands.get(QueryIndex);
				writeBytesToServer(postByte);
			} else {
				Log.i("处理一般数据", "发送完毕");
				clearVariable();
				dismissProgDialog();
			}

		} else {
			// The three checks below are separate ifs. handleQueryData can switch dataMode to
			// data, and because the data check runs first, the same reply is not parsed twice.
			if (dataMode == MainActivity.DataMode_enum.data) {
				buffer = GetCommandBytes.conveterModbusReceiveBytes(buffer);
				// The register address comes from the request that was sent, since only the two
				// data bytes are taken from the reply.
				byte[] currentByte = addressCommands.get(QueryIndex);
				byte oldSalve = currentByte[3];
				byte regAdress = GetCommandBytes
						.getReadRegCommand_address(currentByte);
				byte[] data = new byte[2];
				// Bytes 3 and 4 are read as the value, the position of the first register in a
				// Modbus read reply after the slave, function and byte-count bytes.
				System.arraycopy(buffer, 3, data, 0, 2);
				GetCommandBytes.handleNormal2bytesData(data, regAdress);
				QueryIndex++;
				if (QueryIndex < addressCommands.size()) {
					byte[] postByte = addressCommands.get(QueryIndex);
					writeBytesToServer(postByte);
				} else {
					Log.i("处理一般数据", "发送完毕");
					clearVariable();
					// After the final read, the received data is saved to file before the dialog
					// closes and the fields refresh.
					writeReceiveDataToFile();
					dismissProgDialog();
					setData();
				}
			}
			if (dataMode == MainActivity.DataMode_enum.maskQuery) {
				buffer = GetCommandBytes.conveterModbusReceiveBytes(buffer);
				handleQueryData(buffer);
			}
			// Each write reply is stored through handleWirteData before the next write is sent;
			// after the last one the fields refresh from the updated model.
			if (dataMode == MainActivity.DataMode_enum.dataWrite) {
				Log.e("写入数据反馈", Arrays.toString(buffer));
				handleWirteData(buffer);
				QueryIndex++;
				if (QueryIndex < changedRegCommands.size()) {
					byte[] postByte = changedRegCommands.get(QueryIndex);
					writeBytesToServer(postByte);
				} else {
					dismissProgDialog();
					clearVariable();
					setData();
					writeReceiveDataToFile();
				}
			}
		}

	}

	public void handleWirteData(byte[] buffer) {
		// The written value is taken from the sent command, bytes 13 and 14, and stored under the
		// address in byte 9 of the reply. This updates the local model without reading the
		// register back.
		byte[] writebyte = changedRegCommands.get(QueryIndex);
		Log.e("写入修改数据", Arrays.toString(writebyte));
		Log.e("写入修改数据返回", Arrays.toString(buffer));
		int address = buffer[9];
		byte[] datas = new byte[2];
		System.arraycopy(writebyte, 13, datas, 0, 2);
		byte[] write12byte = new byte[12];
		System.arraycopy(writebyte, 0, write12byte, 0, write12byte.length);
		Log.e("写入修改数据", "成功");
		GetCommandBytes.handleNormal2bytesData(datas, address);
	}

	public void handleQueryData(byte[] buffer) {
		// The pending mask command's byte 9 names the register that was read. Reply bytes 3 to 6
		// are named low, high, third and four, and each bit tested below adds one register to the
		// data-phase list.
		byte[] datas = queryCommands.get(QueryIndex);
		byte low = buffer[3];
		byte high = buffer[4];
		byte third = buffer[5];
		byte four = buffer[6];
		byte address = datas[9];
		switch (address) {
		// The casts turn 0x80, 0x82 and 0x86 into negative byte constants, so they can match
		// address, which is a signed byte.
		case (byte) 0x0080:
			// Register 0x80: bits of bytes 3, 6 and 5 queue reads of 0x0A to 0x1C. For the eight
			// energy counters, the same bit also enables or disables the matching clear field.
			if (GetCommandBytes.getBytebitbyShift(low, 2)) {
				putReadAddress(0x0a);
			}

			if (GetCommandBytes.getBytebitbyShift(low, 4)) {
				putReadAddress(0x0c);
			}

			if (GetCommandBytes.getBytebitbyShift(low, 5)) {
				putReadAddress(0x0d);	
				Clear_Real_Array_Energy_Generated_Daily.setEnabled(true);
			}
			else {
				Clear_Real_Array_Energy_Generated_Daily.setEnabled(false);
			}

			if (GetCommandBytes.getBytebitbyShift(low, 6)) {
				putReadAddress(0x0e);
				Clear_Real_Array_Energy_Generated_Monthy.setEnabled(true);
			}
			else {
				Clear_Real_Array_Energy_Generated_Monthy.setEnabled(false);
			}

			if (GetCommandBytes.getBytebitbyShift(low, 7)) {
				putReadAddress(0x0f);
				Clear_Real_Array_Energy_Generated_Annual.setEnabled(true);
			}
			else {
				Clear_Real_Array_Energy_Generated_Annual.setEnabled(false);
			}

			if (GetCommandBytes.getBytebitbyShift(four, 0)) {
				putReadAddress(0x10);
				Clear_Real_Array_Energy_Generated_Total.setEnabled(true);
			}
			else {
				Clear_Real_Array_Energy_Generated_Total.setEnabled(false);
			}

			if (GetCommandBytes.getBytebitbyShift(four, 1)) {
				putReadAddress(0x11);
				Clear_Real_Array_Energy_Consumed_Daily.setEnabled(true);
			}
			else {
				Clear_Real_Array_Energy_Consumed_Daily.setEnabled(false);
			}

			if (GetCommandBytes.getBytebitbyShift(four, 2)) {
				putReadAddress(0x12);
				Clear_Real_Array_Energy_Consumed_Monthy.setEnabled(true);
			}
			else {
				Clear_Real_Array_Energy_Consumed_Monthy.setEnabled(false);
			}

			if (GetCommandBytes.getBytebitbyShift(four, 3)) {
				putReadAddress(0x13);
				Clear_Real_Array_Energy_Consumed_Annual.setEnabled(true);
			}
			else {
				Clear_Real_Array_Energy_Consumed_Annual.setEnabled(false);
			}

			if (GetCommandBytes.getBytebitbyShift(four, 4)) {
				putReadAddress(0x14);
				Clear_Real_Array_Energy_Consumed_Total.setEnabled(true);
			}
			else {
				Clear_Real_Array_Energy_Consumed_Total.setEnabled(false);
			}

			if (GetCommandBytes.getBytebitbyShift(four, 5)) {
				putReadAddress(0x15);
			}

			if (GetCommandBytes.getBytebitbyShift(four, 6)) {
				putReadAddress(0x16);
			}

			if (GetCommandBytes.getBytebitbyShift(four, 7)) {
				putReadAddress(0x17);
			}

			if (GetCommandBytes.getBytebitbyShift(third, 0)) {
				putReadAddress(0x18);
			}

			if (GetCommandBytes.getBytebitbyShift(third, 1)) {
				putReadAddress(0x19);
			}

			if (GetCommandBytes.getBytebitbyShift(third, 2)) {
				putReadAddress(0x1a);
			}
			if (GetCommandBytes.getBytebitbyShift(third, 3)) {
				putReadAddress(0x1b);
			}
			if (GetCommandBytes.getBytebitbyShift(third, 4)) {
				putReadAddress(0x1c);
			}

			break;
		case (byte) 0x0032:// 电池类型
			// Byte 4 is the battery type and byte 6 the rated-voltage level; both are stored
			// before the follow-up reads are chosen.
			int batterytype = high;
			int voltLevel = four;
			HFApplication.mReceiveData.setBatteryType(high);
			HFApplication.mReceiveData.setRatedVoltLevel(four);

			// Type 0 with a non-zero level queues the fifteen user parameters; type 4 with a
			// non-zero level queues the three lithium registers.
			if (batterytype == 0) {
				if (voltLevel != 0) {
					// 获取用户设定的电池电压
					generateBattSettingCommand1();
				}
			}
			if (batterytype == 4) {
				if (voltLevel != 0) {
					// 获取锂电池参数
					generateBattSettingCommand2();
				}

			}
			break;
		case (byte) 0x0082:
			// Register 0x82: bit 6 of byte 6 and bits 1, 2, 5 and 6 of byte 5 queue 0x36, 0x39,
			// 0x3A, 0x3D and 0x3E.
			if (GetCommandBytes.getBytebitbyShift(four, 6)) {
				putReadAddress(0x36);
			}
			if (GetCommandBytes.getBytebitbyShift(third, 1)) {
				putReadAddress(0x39);
			}
			if (GetCommandBytes.getBytebitbyShift(third, 2)) {
				putReadAddress(0x3a);
			}
			if (GetCommandBytes.getBytebitbyShift(third, 5)) {
				putReadAddress(0x3d);
			}
			if (GetCommandBytes.getBytebitbyShift(third, 6)) {
				putReadAddress(0x3e);
			}
			break;
		// Register 0x86: bit 7 of byte 3 queues 0x6F. A reply for 0x84 falls to default and queues
		// nothing.
		case (byte) 0x0086:
			if (GetCommandBytes.getBytebitbyShift(low, 7)) {
					putReadAddress(0x006f);
			}
			break;
		default:
			break;
		}

		// After the last mask reply, clearVariable sets QueryIndex to -1 and generateCommand
		// resets it to 0 to start the data phase.
		QueryIndex++;
		if (QueryIndex < queryCommands.size()) {
			byte[] postbyte = queryCommands.get(QueryIndex);
			writeBytesToServer(postbyte);
		} else {
			clearVariable();
			generateCommand();
		}

	}

	/**
	 * Ends any running sequence: with dataMode null, receiveBytesData ignores further replies.
	 */
	public void clearVariable() {
		dataMode = null;
		QueryIndex = -1;
		isCanSendNextCmd = true;
	}

	/**
	 * Needs a non-empty addressCommands. In protocol 1, getQuerycommands has already queued
	 * fifteen reads, so get(0) has an entry.
	 */
	public void generateCommand() {
		for (byte[] bs : addressCommands) {
			Log.i("指令", Arrays.toString(bs));
		}

		dataMode = MainActivity.DataMode_enum.data;
		QueryIndex = 0;
		byte[] postByte = addressCommands.get(QueryIndex);
		writeBytesToServer(postByte);
	}

	/**
	 * 读取用户类型电池的充放电参数
	 */
	public void generateBattSettingCommand1() {
		// The same fifteen addresses in the same order as the batch queued by getQuerycommands.
		putReadAddress(0x20);// 升压充电时间Boost charging duration
		putReadAddress(0x21);// 均衡充电时间Equalizing charging duration
		putReadAddress(0x22);// 温度补偿系数 Temp.compensation coefficient
		putReadAddress(0x34);
		putReadAddress(0x35);
		putReadAddress(0x1f);
		putReadAddress(0x1e);
		putReadAddress(0x1d);
		putReadAddress(0x43);
		putReadAddress(0x44);
		putReadAddress(0x45);
		putReadAddress(0x23);
		putReadAddress(0x24);
		putReadAddress(0x25);
		putReadAddress(0x26);
	}

	/**
	 * 锂电池参数 0x0072，0x0073，0x0074
	 */
	public void generateBattSettingCommand2() {
		putReadAddress(0x0072);
		putReadAddress(0x0073);
		putReadAddress(0x0074);
	}

	/**
	 * Single-register reads for the data phase. query() replaces the list each time, and
	 * putReadAddress appends to it.
	 */
	private ArrayList<byte[]> addressCommands;

	public void putReadAddress(int address) {
		// The address is cast to a byte; every address passed here is below 0x80, so it stays
		// positive.
		addressCommands.add(generateReadCommandByAdd((byte) address));
	}

	public byte[] generateReadCommandByAdd(byte address) {
		// Reads one register, whereas the mask reads in getQuerycommands read two.
		return GetCommandBytes.readRegCommand(HFApplication.getDeviceId(), 0,
				address, 0, 1);
	}

	public void cleanQueryfuncMask() {
		// Resets the query bookkeeping that queryTypeCmdData and querySeniorParam set, and allows
		// the next command to be sent.
		dismissProgDialog();
		currCommand = null;
		queryCode = -1;
		isCanSendNextCmd = true;
	}

	private ArrayList<Map> batteryTypeArray(int slaveid) {
		// Two single-register reads, 0x32 and 0x33. In protocol 2 each "comdata" stays an
		// eight-byte zero array, and both maps share one "respon" array.
		ArrayList<Map> result = new ArrayList<Map>();
		Map<String, byte[]> map0 = new HashMap<String, byte[]>();
		Map<String, byte[]> map1 = new HashMap<String, byte[]>();
		int index = 1;
		byte[] respon = new byte[1];
		respon[0] = (byte) 0;
		byte[] command0 = new byte[8];
		if (HFApplication.agreementFlg) {
			command0 = GetCommandBytes.readRegCommand(slaveid, 0, 0x0032, 0, 1);
		}
		byte[] code0 = new byte[] { (byte) index };
		map0.put("code", code0);
		map0.put("comdata", command0);
		map0.put("respon", respon);

		byte[] command1 = new byte[8];
		if (HFApplication.agreementFlg) {
			command1 = GetCommandBytes.readRegCommand(slaveid, 0, 0x0033, 0, 1);
		}
		byte[] code1 = new byte[1];
		code0[0] = (byte) (++index);
		map1.put("code", code1);
		map1.put("comdata", command1);
		map1.put("respon", respon);

		result.add(map0);
		result.add(map1);
		return result;
	}

	private ArrayList<Map> getBatteryArray(int slaveid) {
		// Five block reads covering 0x20 to 0x26 (7 registers), 0x34 to 0x35 (2), 0x1D to 0x1F
		// (3), 0x43 to 0x45 (3) and 0x72 to 0x74 (3).
		ArrayList<Map> result = new ArrayList<Map>();
		Map<String, byte[]> map0 = new HashMap<String, byte[]>();
		Map<String, byte[]> map1 = new HashMap<String, byte[]>();
		Map<String, byte[]> map2 = new HashMap<String, byte[]>();
		Map<String, byte[]> map3 = new HashMap<String, byte[]>();
		Map<String, byte[]> map4 = new HashMap<String, byte[]>();
		int index = 1;
		byte[] respon = new byte[1];
		respon[0] = (byte) 0;
		byte[] command0 = new byte[8];
		if (HFApplication.agreementFlg) {
			command0 = GetCommandBytes.readRegCommand(slaveid, 0, 0x0020, 0, 7);
		}
		byte[] code0 = new byte[] { (byte) index };
		map0.put("code", code0);
		map0.put("comdata", command0);
		map0.put("respon", respon);

		byte[] command1 = new byte[8];
		if (HFApplication.agreementFlg) {
			command1 = GetCommandBytes.readRegCommand(slaveid, 0, 0x0034, 0, 2);
		}
		byte[] code1 = new byte[1];
		code0[0] = (byte) (++index);
		map1.put("code", code1);
		map1.put("comdata", command1);
		map1.put("respon", respon);

		byte[] command2 = new byte[8];
		if (HFApplication.agreementFlg) {
			command2 = GetCommandBytes.readRegCommand(slaveid, 0, 0x001d, 0, 3);
		}
		byte[] code2 = new byte[1];
		code0[0] = (byte) (++index);
		map2.put("code", code2);
		map2.put("comdata", command2);
		map2.put("respon", respon);

		byte[] command3 = new byte[8];
		if (HFApplication.agreementFlg) {
			command3 = GetCommandBytes.readRegCommand(slaveid, 0, 0x0043, 0, 3);
		}
		byte[] code3 = new byte[1];
		code0[0] = (byte) (++index);
		map3.put("code", code3);
		map3.put("comdata", command3);
		map3.put("respon", respon);

		byte[] command4 = new byte[8];
		if (HFApplication.agreementFlg) {
			command4 = GetCommandBytes.readRegCommand(slaveid, 0, 0x0072, 0, 3);
		}
		byte[] code4 = new byte[1];
		code0[0] = (byte) (++index);
		map4.put("code", code4);
		map4.put("comdata", command4);
		map4.put("respon", respon);

		result.add(map0);
		result.add(map1);
		result.add(map2);
		result.add(map3);
		result.add(map4);
		return result;
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		public void onPageScrollStateChanged(int arg0) {
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		/**
		 * A swipe checks the matching radio button, which then runs onCheckedChanged and sets
		 * currentShowType.
		 */
		public void onPageSelected(int page) {
			switch (page) {
			case 0:// 普通
				RadioButton rb01 = (RadioButton) (radioGroup
						.findViewById(R.id.charge_recharge_battery_common_setting_radiobutton));
				rb01.setChecked(true);
				break;
			case 1:// 用户自定义
				RadioButton rb02 = (RadioButton) (radioGroup
						.findViewById(R.id.charge_recharge_battery_customize_setting_radiobutton));
				rb02.setChecked(true);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Serves the two prebuilt pages from list: it adds and removes the same view objects, so field
	 * contents survive paging.
	 */
	public class MyPagerAdapter extends PagerAdapter {
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(list.get(position));
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPager) container).addView(list.get(position));
			return list.get(position);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Items are the page views themselves, so identity comparison is enough.
			return arg0 == arg1;
		}
	}

	private void parseBatt20To26(byte[] src) {
		try {
			// Byte 2 of the reply gives the data length and the data starts at byte 3. A negative
			// length throws and lands in the catch below, which only logs.
			int dataByteCount = src[2];
			byte[] dataBytes = new byte[dataByteCount];
			System.arraycopy(src, 3, dataBytes, 0, dataByteCount);
			// Expects 14 bytes, i.e. seven registers 0x20 to 0x26 as requested by the first block
			// in getBatteryArray; any other length is only logged.
			if (dataBytes.length == 14) {
				byte[] lift_duration = new byte[2];// 升压充电时间Boost charging
													// duration
				byte[] equalizing_duration = new byte[2];// 均衡充电时间Equalizing
															// charging
															// duration
				byte[] TEMP_CO = new byte[2];// 温度补偿系数 Temp.compensation
												// coefficient
				byte[] UnderVoltage = new byte[2];// 欠压断开电压
				byte[] undervoltagerecovery = new byte[2];// 欠压重连电压
				byte[] undervolatge = new byte[2];// 欠压警告电压
				byte[] undervoltagealarmrecovery = new byte[2];// 欠压警告恢复电压
				System.arraycopy(dataBytes, 0, lift_duration, 0, 2);
				System.arraycopy(dataBytes, 2, equalizing_duration, 0, 2);
				System.arraycopy(dataBytes, 4, TEMP_CO, 0, 2);
				System.arraycopy(dataBytes, 6, UnderVoltage, 0, 2);
				System.arraycopy(dataBytes, 8, undervoltagerecovery, 0, 2);
				System.arraycopy(dataBytes, 10, undervolatge, 0, 2);
				System.arraycopy(dataBytes, 12, undervoltagealarmrecovery, 0, 2);
				// 转换数据
				String liftDuration = new String(lift_duration);
				String equalizing = new String(equalizing_duration);
				String tempco = new String(TEMP_CO);
				String underVoltage = new String(UnderVoltage);
				String underVoltageRecovery = new String(undervoltagerecovery);
				String undervolatges = new String(undervolatge);
				String UndervoltAlarmRecovery = new String(undervoltagealarmrecovery);
				// 存入model变量中
				HFApplication.mReceiveData.setLiftDuration(liftDuration);
				HFApplication.mReceiveData.setEquilibriumDuration(equalizing);
				HFApplication.mReceiveData.setTEMPCO(equalizing);
				HFApplication.mReceiveData.setLowVoltOpenCircuit(underVoltage);
				HFApplication.mReceiveData.setLowVoltRecovery(underVoltageRecovery);
				HFApplication.mReceiveData.setUnderVoltAlarmVoltage(undervolatges);
				HFApplication.mReceiveData.setUnderVoltAlarmRecovery(UndervoltAlarmRecovery);
			} else {
				Log.e("parse", "parseBatt20To26 is wrong");
			}
		} catch (Exception e) {
			Log.e("parse", "parseBatt20To26 dataBytes.length !=14");
		}

	}

	private void parseBatt34To35(byte[] src) {
		try {
			int dataByteCount = src[2];
			byte[] dataBytes = new byte[dataByteCount];
			System.arraycopy(src, 3, dataBytes, 0, dataByteCount);
			// Expects 4 bytes, i.e. the two registers 0x34 and 0x35 requested by the second block
			// in getBatteryArray.
			if (dataBytes.length == 4) {
				byte[] overvoltageprotect = new byte[2];// 过电压断开电压
				byte[] overvoltrecovery = new byte[2];// 过电压重连电压
				// 转换数据
				String voltage = new String(overvoltageprotect);
				String voltagerecovery = new String(overvoltrecovery);
				// 存入model变量中
				HFApplication.mReceiveData.setOvervoltageProtect(voltage);
				HFApplication.mReceiveData.setOvervoltRecovery(voltagerecovery);
			} else {
				Log.e("parse", "parseBatt34To36 dataBytes.length !=4");
			}
		} catch (Exception e) {
			Log.e("parse", "parseBatt34To36 is wrong");
		}

	}

	private void parseBatt1DTo1F(byte[] src) {
		try {
			int dataByteCount = src[2];
			byte[] dataBytes = new byte[dataByteCount];
			System.arraycopy(src, 3, dataBytes, 0, dataByteCount);
			// Expects 6 bytes for the three registers 0x1D to 0x1F, in float, boost, equalizing
			// order, matching the register order.
			if (dataBytes.length == 6) {
				byte[] floatChargingVolts = new byte[2];// 浮充充电电压
				byte[] boostChargingvolt = new byte[2];// 提升充电电压
				byte[] equalizeChargevolt = new byte[2];// 均衡充电电压
				// 转换数据
				String floatvoltage = new String(floatChargingVolts);
				String boostcharingvolt = new String(boostChargingvolt);
				String equalizechargevolt = new String(equalizeChargevolt);
				// 存入model变量中
				HFApplication.mReceiveData.setFloatChargingVolt(floatvoltage);
				HFApplication.mReceiveData.setBoostChargingVoltage(boostcharingvolt);
				HFApplication.mReceiveData.setEqualizeChargeVolt(equalizechargevolt);
			} else {
				Log.e("parse", "parseBatt1DTo1F dataBytes.length !=4");
			}
		} catch (Exception e) {
			Log.e("parse", "parseBatt1DTo1F is wrong");
		}
	}

	public ArrayList<Map> getSettingQuerryArray(int slaveid) {
		// Two single-register reads of 0x80 and 0x81 with codes 1 and 2; unlike the other
		// builders, it ignores agreementFlg.
		ArrayList<Map> result = new ArrayList<Map>();
		Map<String, byte[]> map0 = new HashMap<String, byte[]>();
		Map<String, byte[]> map1 = new HashMap<String, byte[]>();
		Map<String, byte[]> map2 = new HashMap<String, byte[]>();
		Map<String, byte[]> map3 = new HashMap<String, byte[]>();
		byte[] respon = new byte[1];
		respon[0] = (byte) 0;
		byte[] command0 = GetCommandBytes.readRegCommand(slaveid, 0, 0x0080,
				0, 1);
		byte[] code0 = new byte[1];
		code0[0] = (byte) 0x01;

		byte[] command1 = GetCommandBytes.readRegCommand(slaveid, 0, 0x0081,
				0, 1);
		byte[] code1 = new byte[1];
		code1[0] = (byte) 0x02;
		// code -- 指令序号
		map0.put("code", code0);
		map0.put("comdata", command0);
		map0.put("respon", respon);
		map1.put("code", code1);
		map1.put("comdata", command1);
		map1.put("respon", respon);
		result.add(map0);
		result.add(map1);
		return result;
	}

}
