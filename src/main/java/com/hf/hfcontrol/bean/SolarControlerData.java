/*
 * Holds one snapshot of a solar charge controller's state: device metadata (company, serial, type,
 * version, save time and file name), a few boolean flags, and well over a hundred numeric register
 * fields named by hex address. Nearly every member is a plain getter or setter that stores and
 * returns its value unchanged, with no scaling, range check or update of other fields. The
 * exceptions are setDeviceType, which also derives the LED-device flag from the type string;
 * clone, which returns a field-by-field copy; and toString, which prints a hand-picked subset one
 * per line. Instances are Serializable, so field names and types form part of the stored format.
 */
package com.hf.hfcontrol.bean;

import java.io.Serializable;

/**
 * 控制器数据类
 *
 */
public class SolarControlerData  implements Cloneable, Serializable {

	/**
	 * Pinned to 1 so Java serialization does not compute an ID from the class shape. Streams
	 * written earlier still load after compatible edits such as adding a field, which then reads
	 * back as its default value. Changing an existing field's type, or dropping Serializable,
	 * makes those older streams unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Starts false, and no method in this class changes it except setOperationSuccessful, so its
	 * value is whatever the last caller of that setter stored.
	 */
	private boolean isOperationSuccessful;

	public boolean isOperationSuccessful() {
		return isOperationSuccessful;
	}

	public void setOperationSuccessful(boolean isOperationSuccessful) {
		this.isOperationSuccessful = isOperationSuccessful;
	}

	/**
	 * No unit or epoch is enforced here. It stays 0 until setSaveTime is called, and it is the
	 * first value toString prints.
	 */
	private long saveTime;

	/**
	 * Starts true, unlike most flags in this class, so a fresh instance reports the default
	 * battery setting until setControlerBatteryDefault(false) is called.
	 */
	private boolean isControlerBatteryDefault = true;  // 控制器电池默认

	/**
	 * The metadata strings start non-null (the serial as "0"), so their getters never return null
	 * on a fresh instance. Their setters do accept null and store it as given, after which the
	 * getter returns null.
	 */
	private String companyName = "";
	private String deviceSerialNumber = "0";
	/**
	 * Written only through setDeviceType, which also recomputes isLedDevice whenever the new
	 * string is longer than three characters.
	 */
	private String deviceType = "";
	private String deviceVersion = "";

	/**设备类型，判断是否是路灯型号控制器(带L)*/
	private  boolean isLedDevice = false;

	/**负载类型是否是默认值，默认值控制器控制定时。非默认控制时间。*/
	private  boolean isLoadDefault = true;

	/**
	 * Unlike the strings above, this one has no initial value, so getFileSaveName returns null on
	 * a fresh instance. When it is null, toString prints the text "null" rather than throwing.
	 */
	private String fileSaveName;

	/**接收APP发送的spp设备类型 */
	private String sppProductType = "";

	/**
	 * A Boolean object rather than a primitive, starting as TRUE. setIsSppHasData accepts null,
	 * and any caller that then unboxes the getter result into a boolean gets a
	 * NullPointerException.
	 */
	private Boolean isSppHasData = true;

	public String getSppProductType() {
		return sppProductType;
	}

	public void setSppProductType(String sppProductType) {
		this.sppProductType = sppProductType;
	}

	/**参数个数*/
	private double SppParameterNum;

	/**
	 * The count is held as a double, so a caller using it as a loop bound or index must cast it.
	 * For example, (int) 12.0 gives 12, and a fractional value such as 12.7 truncates to 12.
	 */
	public double getSppParameterNum() {
		return SppParameterNum;
	}

	public void setSppParameterNum(double sppParameterNum) {
		SppParameterNum = sppParameterNum;
	}

	/**
	 * Defaults to false. Apart from isLedDevice, it is the only boolean flag that toString prints.
	 */
	private boolean isLoadTime2Checked = false;  // 负载选项2
	/**
	 * These three fields are int while every other register field is double. Their setters
	 * therefore need an explicit cast when fed a double, and toString prints them without a
	 * decimal point.
	 */
	private int reg_0004;
	private int reg_000f;
	private int reg_0011;
	/** 负载状态 */
	private double reg_2000;
	/**
	 * The raw value is kept as set. This class does no mapping from the number to a day or night
	 * state.
	 */
	private double reg_200c_day_night;
	/**
	 * In the _100 fields the suffix is part of the name only. No method here multiplies or divides
	 * by 100, so the getter returns exactly the scale the caller used when setting it. For
	 * example, storing 1250 returns 1250, not 12.5.
	 */
	private double reg_3000_charge_device_input_voltage_100;
	private double reg_3001_charge_device_input_voltage_100;
	/**
	 * Low and high halves (suffix _l/_h or _low/_high) are separate fields with separate setters.
	 * Nothing here joins them or keeps them consistent, so both halves must be set from the same
	 * reading before anyone forms a combined value from them.
	 */
	private double reg_3002_charge_device_input_voltage_100_l;
	private double reg_3003_charge_device_input_voltage_100_h;
	private double reg_3004_charge_device_input_voltage_100;
	private double reg_3005_charge_device_input_voltage_100;
	private double reg_3006_charge_device_input_voltage_100_l;
	private double reg_3007_charge_device_input_voltage_100_h;
	/**
	 * This one carries no _100 suffix. Like every register field in this class, it is stored
	 * exactly as passed.
	 */
	private double reg_3008_charge_device_input_voltage;
	private double reg_300e_discharge_device_input_voltage_100;
	private double reg_3100_array_voltage_100;
	private double reg_3101_array_current_100;
	private double reg_3102_array_power_100_low;
	private double reg_3103_array_power_100_high;
	private double reg_3104_battery_voltage_100;
	private double reg_3105_battery_current_100;
	private double reg_3106_battery_power_100_low;
	private double reg_3107_battery_power_100_high;
	/**
	 * A second, independent field named reg_310c is declared further down, with its own getter and
	 * setter. Setting one leaves the other untouched, so code must read the same field it wrote.
	 * The same holds for the 310d, 310e and 310f pairs.
	 */
	private double reg_310c_discharge_device_input_voltage_100;
	private double reg_310d_discharge_device_input_current_100;
	private double reg_310e_discharge_device_load_power_100_low;
	private double reg_310f_discharge_device_load_power_100_high;
	private double reg_3110_battery_temperature_100;
	/**
	 * This field is separate from the bare reg_3111 declared below, which holds a fault bit field.
	 * The two share an address in their names but not their storage.
	 */
	private double reg_3111_device_enclouse_temperature_100;
	/**
	 * Held as a double with no 0 to 100 bound. A value above 100 or below 0 is stored and returned
	 * unchanged.
	 */
	private double reg_311a_battery_remain_percent;
	private double reg_311b_battery_long_distance_temperature_100;
	private double reg_311d_battery_voltage_rank_100;

	/**
	 * Status words are kept as double. Java's bit operators do not apply to double, so a caller
	 * testing bits must convert first, e.g. ((int) value & 0x01) for bit 0.
	 */
	private double reg_3200_battery_status;
	private double reg_3201_charging_device_status;
	/**
	 * This field is separate from the bare reg_3202 declared further down, which is the one
	 * documented as load status. Each has its own accessor pair, and toString prints both.
	 */
	private double reg_3202_recharging_device_status;
	/**
	 * The day maximum and minimum readings are four independent fields. Nothing checks that a
	 * maximum is at least its minimum.
	 */
	private double reg_3300_day_input_max_voltage_100;
	private double reg_3301_day_input_min_voltage_100;
	private double reg_3302_day_battery_max_voltage_100;
	private double reg_3303_day_battery_min_voltage_100;
	/**
	 * Day, month, year and total counters come as low/high pairs, for consumption (3304 to 330b)
	 * and for charged energy (330c to 3313). Each half is set on its own, and toString prints each
	 * pair low first, then high.
	 */
	private double reg_3304_day_consumption_electric_quantity_100_l;
	private double reg_3305_day_consumption_electric_quantity_100_h;
	private double reg_3306_month_consumption_electric_quantity_100_l;
	private double reg_3307_month_consumption_electric_quantity_100_h;
	private double reg_3308_year_consumption_electric_quantity_100_l;
	private double reg_3309_year_consumption_electric_quantity_100_h;
	private double reg_330a_total_consumption_electric_quantity_100_l;
	private double reg_330b_total_consumption_electric_quantity_100_h;
	private double reg_330c_day_charged_electric_quantity_100_l;
	private double reg_330d_day_charged_electric_quantity_100_h;
	private double reg_330e_month_charged_electric_quantity_100_l;
	private double reg_330f_month_charged_electric_quantity_100_h;
	private double reg_3310_year_charged_electric_quantity_100_l;
	private double reg_3311_year_charged_electric_quantity_100_h;
	private double reg_3312_total_charged_electric_quantity_100_l;
	private double reg_3313_total_charged_electric_quantity_100_h;
	/**
	 * The configuration registers start here. Battery type and capacity are stored as plain
	 * doubles, with no check against any list of allowed codes.
	 */
	private double reg_9000_battery_type;
	private double reg_9001_battery_capacity;
	private double reg_9002_temperature_compensation_algorithm_100;
	/**
	 * The threshold voltages from 9003 to 900e are independent fields. This class enforces no
	 * ordering between them, so any consistency check must be done before the values are set.
	 */
	private double reg_9003_over_voltage_off_voltage_100;
	private double reg_9004_charge_limit_voltage_100;
	private double reg_9005_over_voltage_off_recover_voltage_100;
	private double reg_9006_balance_voltage_100;
	private double reg_9007_promote_voltage_100;
	private double reg_9008_floating_charge_voltage_100;
	private double reg_9009_promote_rover_voltage_100;
	private double reg_900a_low_voltage_off_recover_voltage_100;
	private double reg_900b_under_voltage_alarm_voltage_recover_100;
	private double reg_900c_under_voltage_alarm_voltage_100;
	private double reg_900d_low_voltage_off_voltage_100;
	private double reg_900e_recharge_limit_voltage_100;
	/**
	 * Each clock field carries two units in its name (second/minute, hour/day, month/year) but is
	 * held as one double. Splitting it into its parts is left to the caller, which must cast to an
	 * integer type before masking or shifting.
	 */
	private double reg_9013_real_time_clock_second_minute;
	private double reg_9014_real_time_clock_hour_day;
	private double reg_9015_real_time_clock_month_year;
	private double reg_9016_balance_charge_period;
	/**
	 * Each upper limit in 9019 and 901b has a matching recover field declared next to it. They are
	 * written by separate setters, so updating only the limit leaves the recover value as it was.
	 */
	private double reg_9017_battery_temperature_alarm_upper_limit_value_100;
	private double reg_9018_battery_temperature_alarm_low_limit_value_100;
	private double reg_9019_device_inner_temperature_uper_limit_100;
	private double reg_901a_device_inner_temperature_uper_limit_recover_100;
	private double reg_901b_power_device_temperature_uper_limit_100;
	private double reg_901c_power_device_temperature_uper_limit_recover_100;
	private double reg_901d_line_circuit_impedance_100;
	/**
	 * The light-control thresholds and the confirm time are stored as set. Nothing links the night
	 * threshold to the day threshold.
	 */
	private double reg_901e_optical_night_threshold_voltage_100;
	private double reg_901f_optical_open_ensure_time;
	private double reg_9020_optical_day_threshold_voltage_100;
	private double reg_9021_optical_signal_day_time_mode_100;
	/**
	 * Held like the other registers. toString does not print it, so its value is visible only
	 * through getReg_902e.
	 */
	private double reg_902e;

	/**
	 * The mode is kept as a raw code. The duration and time-slot fields that follow keep their
	 * values whatever mode is stored.
	 */
	private double reg_903d_load_output_control_mode;
	/**
	 * The three durations are independent fields. None of them is derived from the others or from
	 * reg_9065_night_time_long.
	 */
	private double reg_903e_work_duration_one;
	private double reg_903f_work_duration_two;
	private double reg_9040_work_duration_three;

	/**
	 * Two on/off time slots, each split into separate second, minute and hour fields. No range
	 * check is made, so a minute of 75 is stored as is. A caller building a time must read all
	 * three fields of the same slot.
	 */
	private double reg_9042_time_one_open_second;
	private double reg_9043_time_one_open_minute;
	private double reg_9044_time_one_open_hour;
	private double reg_9045_time_one_close_second;
	private double reg_9046_time_one_close_minute;
	private double reg_9047_time_one_close_hour;
	private double reg_9048_time_two_open_second;
	private double reg_9049_time_two_open_minute;
	private double reg_904a_time_two_open_hour;
	private double reg_904b_time_two_close_second;
	private double reg_904c_time_two_close_minute;
	private double reg_904d_time_two_close_hour;


	/**
	 * 输出功率
	 */
	private double reg_905a_output_power_1_percent_100;     //	输出功率1：负载点亮100%的LED灯带时的控制输出功率百分比。
	private double reg_905b_output_power_2_percent_100; 	// 输出功率2：负载点亮100%的LED灯带时的控制输出功率百分比


	/**
	 * 灯带运行时的控制输出功率百分
	 */
	 private double reg_905c_output_power_3_percent_100;
	private double reg_9065_night_time_long;
	private double reg_9063_liquid_display_time_long_100;
	private double reg_9066_power_supply_device;
	private double reg_9067_system_nominal_voltage_control_code;
	private double reg_9068_run_time_write_data_interval_time;
	private double reg_9069_timed_control_qutum;
	private double reg_906a_manual_operation_control_switch;
	private double reg_906b_balance_hold_time;
	private double reg_906c_promot_hold_time;
	private double reg_906d_recharge_deep_percent;
	private double reg_906e_charge_deep_percent;
	private double reg_9070_battery_charge_recharge_manage_mode;

	/**
	 * Registers named only by address, with _100 where present, are given no further meaning in
	 * this class. They round-trip unchanged through their setters and getters.
	 */
	private double reg_9072;
	private double reg_9073_100;
	private double reg_9078;
	private double reg_9079_manual_operation_percent;
	private double reg_907a;
	private double reg_907b;
	private double reg_907c;

	private double reg_907d_100;
	private double reg_907e_100;
	private double reg_907f_100;

	/**
	 * The accessor names follow this field's spelling exactly:
	 * getReg_9080led_current_1_percent_100 and setReg_9080led_current_1_percent_100. Renaming the
	 * field would also change the serialized form and make streams written earlier unreadable.
	 */
	private double reg_9080led_current_1_percent_100;
	private double reg_9081_led_current_2_percent_100;

	/** 从控制器来看，O表示关，1表示开。从控制器下发给控制器，0表示不开不关状态，即不进行控制，1表示开，2表示关。 */
	private double reg_2_output_manual_operation_switch;
	/**
	 * The fields for addresses 3 and 5 are plain doubles like the configuration registers, and
	 * toString prints both of them.
	 */
	private double reg_3_default_output_switch_status;
	private double reg_5_enter_test_status;

	/**
	 *  目前该设备支持该模式：1--光控
	 *              2--光控+时控 ,3--时间+电压（没有使用） , 4--电压控
                    ,5--主控保留 ,6--LED1,7--LED2.
	 */
	private double reg_6_device_switch_test;

	/**
	 * This field is independent of reg_2000, which the class documents as load status. Each has
	 * its own setter, and toString prints both.
	 */
	private double reg_2000_device_tempertature_status;

	/**
	 * These bare-address registers are printed by toString, but this class gives them no further
	 * meaning.
	 */
	private double reg_3108;
	private double reg_3109;


	/**
	 * By the rule noted on this field, a stored 1250 corresponds to 12.5 units. That division by
	 * 100 is not done in this class, and reg_310b follows the same rule.
	 */
	private double reg_310a;   //灯头电压。100为1单位不扩大单位。

	private double reg_310b;   // 灯头电流。100为1单位不扩大单位。

	/**
	 * These bare-address fields share their address with the named 310c to 310f fields above but
	 * are separate storage, and toString prints both sets.
	 */
	private double reg_310c;
	private double reg_310d;
	private double reg_310e;
	private double reg_310f;

	/**
	 *Bit0～Bit6：硬件故障状态。
	 *              Bit7～Bit10：保留。
	 *      Bit11:	光源接触不良
	 *      Bit12:	光源反接
	 *      Bit13:	光源接地
	 *      Bit14:光源弧故障
	 *       Bit15: 光源故障

	 *
	 * */
	private double reg_3111;
	/** 负载状态 */
	private double reg_3202;


	/**
	 * 晚上点亮时间
	 *
	 * */
	private double reg_9030 ;  // 第1个0=Bit0,晚上几点开灯. ,  第1个数字＝Bit8，晚上几点关灯.

	/**
	 *
	 *  9031：Bit0，0x01＝深夜一点关灯，0x00, 深夜一点不关灯。 bit8（第1个数字）点给日出时间。
	 * **/
	private double reg_9031 ;
	private double reg_9032 ;  //  点亮补偿时长
	private double reg_9033 ;  //控制器运行时候按自然计时计算日出时间,控制器上电后，由于日出日落数据没有建立，则不进行自然计时。
	private double reg_9034; // 备用
	/**
	 * Like 9034, these two fields are not printed by toString. They round-trip only through their
	 * accessors.
	 */
	private double reg_9035;
	private double reg_9036;

	/**
	 * The constructor does no work of its own, so every field takes its declared initial value. A
	 * new instance has the LED and load-time-2 flags false, the battery and load default flags
	 * true, isSppHasData TRUE and every register field zero.
	 */
	public SolarControlerData(){

	}

	/**
	 * Returns null until setFileSaveName is called, because the field has no initial value.
	 */
	public String getFileSaveName() {
		return fileSaveName;
	}

	public long getSaveTime() {
		return saveTime;
	}

	public boolean isControlerBatteryDefault() {
		return isControlerBatteryDefault;
	}

	public String getCompanyName() {
		return companyName;
	}

	/**
	 * Returns "0" until a serial is set, so a "0" here is indistinguishable from a device that
	 * actually reports that serial.
	 */
	public String getDeviceSerialNumber() {
		return deviceSerialNumber;
	}

	/**
	 * Non-null on a fresh instance, but it can return null after setDeviceType(null), since that
	 * call stores null as given.
	 */
	public String getDeviceType() {
		return deviceType;
	}

	/**
	 * Reflects whichever ran last: setLedDevice, or a setDeviceType call whose argument is longer
	 * than three characters.
	 */
	public boolean isLedDevice() {
		return isLedDevice;
	}

	public boolean isLoadDefault() {
		return isLoadDefault;
	}

	public int getReg_0004() {
		return reg_0004;
	}

	public int getReg_000f() {
		return reg_000f;
	}

	public int getReg_0011() {
		return reg_0011;
	}

	/**
	 * Reads the field documented as load status. reg_2000_device_tempertature_status is a
	 * different value with its own getter.
	 */
	public double getReg_2000() {
		return reg_2000;
	}

	public double getReg_200c_day_night() {
		return reg_200c_day_night;
	}

	/**
	 * Register getters return the raw stored double. A field that was never set reads 0.0, which
	 * cannot be told apart from a genuine zero reading.
	 */
	public double getReg_3000_charge_device_input_voltage_100() {
		return reg_3000_charge_device_input_voltage_100;
	}

	public double getReg_3001_charge_device_input_voltage_100() {
		return reg_3001_charge_device_input_voltage_100;
	}

	public double getReg_3002_charge_device_input_voltage_100_l() {
		return reg_3002_charge_device_input_voltage_100_l;
	}

	public double getReg_3003_charge_device_input_voltage_100_h() {
		return reg_3003_charge_device_input_voltage_100_h;
	}

	public double getReg_3004_charge_device_input_voltage_100() {
		return reg_3004_charge_device_input_voltage_100;
	}

	public double getReg_3005_charge_device_input_voltage_100() {
		return reg_3005_charge_device_input_voltage_100;
	}

	public double getReg_3006_charge_device_input_voltage_100_l() {
		return reg_3006_charge_device_input_voltage_100_l;
	}

	public double getReg_3007_charge_device_input_voltage_100_h() {
		return reg_3007_charge_device_input_voltage_100_h;
	}

	public double getReg_3008_charge_device_input_voltage() {
		return reg_3008_charge_device_input_voltage;
	}

	public double getReg_300e_discharge_device_input_voltage_100() {
		return reg_300e_discharge_device_input_voltage_100;
	}

	public double getReg_3100_array_voltage_100() {
		return reg_3100_array_voltage_100;
	}

	public double getReg_3101_array_current_100() {
		return reg_3101_array_current_100;
	}

	/**
	 * Returns only the low half. Pair it with getReg_3103_array_power_100_high from the same
	 * snapshot, because the two halves are set by separate calls.
	 */
	public double getReg_3102_array_power_100_low() {
		return reg_3102_array_power_100_low;
	}

	public double getReg_3103_array_power_100_high() {
		return reg_3103_array_power_100_high;
	}

	public double getReg_3104_battery_voltage_100() {
		return reg_3104_battery_voltage_100;
	}

	public double getReg_3105_battery_current_100() {
		return reg_3105_battery_current_100;
	}

	public double getReg_3106_battery_power_100_low() {
		return reg_3106_battery_power_100_low;
	}

	public double getReg_3107_battery_power_100_high() {
		return reg_3107_battery_power_100_high;
	}

	public double getReg_310c_discharge_device_input_voltage_100() {
		return reg_310c_discharge_device_input_voltage_100;
	}

	public double getReg_310d_discharge_device_input_current_100() {
		return reg_310d_discharge_device_input_current_100;
	}

	public double getReg_310e_discharge_device_load_power_100_low() {
		return reg_310e_discharge_device_load_power_100_low;
	}

	public double getReg_310f_discharge_device_load_power_100_high() {
		return reg_310f_discharge_device_load_power_100_high;
	}

	public double getReg_3110_battery_temperature_100() {
		return reg_3110_battery_temperature_100;
	}

	public double getReg_3111_device_enclouse_temperature_100() {
		return reg_3111_device_enclouse_temperature_100;
	}

	public double getReg_311a_battery_remain_percent() {
		return reg_311a_battery_remain_percent;
	}

	public double getReg_311b_battery_long_distance_temperature_100() {
		return reg_311b_battery_long_distance_temperature_100;
	}

	public double getReg_311d_battery_voltage_rank_100() {
		return reg_311d_battery_voltage_rank_100;
	}

    public double getReg_3200_battery_status() {
		return reg_3200_battery_status;
	}

	public double getReg_3201_charging_device_status() {
		return reg_3201_charging_device_status;
	}

	public double getReg_3202_recharging_device_status() {
		return reg_3202_recharging_device_status;
	}

	public double getReg_3300_day_input_max_voltage_100() {
		return reg_3300_day_input_max_voltage_100;
	}

	public double getReg_3301_day_input_min_voltage_100() {
		return reg_3301_day_input_min_voltage_100;
	}

	public double getReg_3302_day_battery_max_voltage_100() {
		return reg_3302_day_battery_max_voltage_100;
	}

	public double getReg_3303_day_battery_min_voltage_100() {
		return reg_3303_day_battery_min_voltage_100;
	}

	public double getReg_3304_day_consumption_electric_quantity_100_l() {
		return reg_3304_day_consumption_electric_quantity_100_l;
	}

	public double getReg_3305_day_consumption_electric_quantity_100_h() {
		return reg_3305_day_consumption_electric_quantity_100_h;
	}

	public double getReg_3306_month_consumption_electric_quantity_100_l() {
		return reg_3306_month_consumption_electric_quantity_100_l;
	}

	public double getReg_3307_month_consumption_electric_quantity_100_h() {
		return reg_3307_month_consumption_electric_quantity_100_h;
	}

	public double getReg_3308_year_consumption_electric_quantity_100_l() {
		return reg_3308_year_consumption_electric_quantity_100_l;
	}

	public double getReg_3309_year_consumption_electric_quantity_100_h() {
		return reg_3309_year_consumption_electric_quantity_100_h;
	}

	public double getReg_330a_total_consumption_electric_quantity_100_l() {
		return reg_330a_total_consumption_electric_quantity_100_l;
	}

	public double getReg_330b_total_consumption_electric_quantity_100_h() {
		return reg_330b_total_consumption_electric_quantity_100_h;
	}

	public double getReg_330c_day_charged_electric_quantity_100_l() {
		return reg_330c_day_charged_electric_quantity_100_l;
	}

	public double getReg_330d_day_charged_electric_quantity_100_h() {
		return reg_330d_day_charged_electric_quantity_100_h;
	}

	public double getReg_330e_month_charged_electric_quantity_100_l() {
		return reg_330e_month_charged_electric_quantity_100_l;
	}

	public double getReg_330f_month_charged_electric_quantity_100_h() {
		return reg_330f_month_charged_electric_quantity_100_h;
	}

	public double getReg_3310_year_charged_electric_quantity_100_l() {
		return reg_3310_year_charged_electric_quantity_100_l;
	}

	public double getReg_3311_year_charged_electric_quantity_100_h() {
		return reg_3311_year_charged_electric_quantity_100_h;
	}

	public double getReg_3312_total_charged_electric_quantity_100_l() {
		return reg_3312_total_charged_electric_quantity_100_l;
	}

	public double getReg_3313_total_charged_electric_quantity_100_h() {
		return reg_3313_total_charged_electric_quantity_100_h;
	}

	public double getReg_9000_battery_type() {
		return reg_9000_battery_type;
	}

	public double getReg_9001_battery_capacity() {
		return reg_9001_battery_capacity;
	}

	public double getReg_9002_temperature_compensation_algorithm_100() {
		return reg_9002_temperature_compensation_algorithm_100;
	}

	public double getReg_9003_over_voltage_off_voltage_100() {
		return reg_9003_over_voltage_off_voltage_100;
	}

	public double getReg_9004_charge_limit_voltage_100() {
		return reg_9004_charge_limit_voltage_100;
	}

	public double getReg_9005_over_voltage_off_recover_voltage_100() {
		return reg_9005_over_voltage_off_recover_voltage_100;
	}

	public double getReg_9006_balance_voltage_100() {
		return reg_9006_balance_voltage_100;
	}

	public double getReg_9007_promote_voltage_100() {
		return reg_9007_promote_voltage_100;
	}

	public double getReg_9008_floating_charge_voltage_100() {
		return reg_9008_floating_charge_voltage_100;
	}

	public double getReg_9009_promote_rover_voltage_100() {
		return reg_9009_promote_rover_voltage_100;
	}

	public double getReg_900a_low_voltage_off_recover_voltage_100() {
		return reg_900a_low_voltage_off_recover_voltage_100;
	}

	public double getReg_900b_under_voltage_alarm_voltage_recover_100() {
		return reg_900b_under_voltage_alarm_voltage_recover_100;
	}

	public double getReg_900c_under_voltage_alarm_voltage_100() {
		return reg_900c_under_voltage_alarm_voltage_100;
	}

	public double getReg_900d_low_voltage_off_voltage_100() {
		return reg_900d_low_voltage_off_voltage_100;
	}

	public double getReg_900e_recharge_limit_voltage_100() {
		return reg_900e_recharge_limit_voltage_100;
	}

	public double getReg_9013_real_time_clock_second_minute() {
		return reg_9013_real_time_clock_second_minute;
	}

	public double getReg_9014_real_time_clock_hour_day() {
		return reg_9014_real_time_clock_hour_day;
	}

	public double getReg_9015_real_time_clock_month_year() {
		return reg_9015_real_time_clock_month_year;
	}

	public double getReg_9016_balance_charge_period() {
		return reg_9016_balance_charge_period;
	}

	public double getReg_9017_battery_temperature_alarm_upper_limit_value_100() {
		return reg_9017_battery_temperature_alarm_upper_limit_value_100;
	}

	public double getReg_9018_battery_temperature_alarm_low_limit_value_100() {
		return reg_9018_battery_temperature_alarm_low_limit_value_100;
	}

	public double getReg_9019_device_inner_temperature_uper_limit_100() {
		return reg_9019_device_inner_temperature_uper_limit_100;
	}

	public double getReg_901a_device_inner_temperature_uper_limit_recover_100() {
		return reg_901a_device_inner_temperature_uper_limit_recover_100;
	}

	public double getReg_901b_power_device_temperature_uper_limit_100() {
		return reg_901b_power_device_temperature_uper_limit_100;
	}

	public double getReg_901c_power_device_temperature_uper_limit_recover_100() {
		return reg_901c_power_device_temperature_uper_limit_recover_100;
	}

	public double getReg_901d_line_circuit_impedance_100() {
		return reg_901d_line_circuit_impedance_100;
	}

	public double getReg_901e_optical_night_threshold_voltage_100() {
		return reg_901e_optical_night_threshold_voltage_100;
	}

	public double getReg_901f_optical_open_ensure_time() {
		return reg_901f_optical_open_ensure_time;
	}

	public double getReg_9020_optical_day_threshold_voltage_100() {
		return reg_9020_optical_day_threshold_voltage_100;
	}

	public double getReg_9021_optical_signal_day_time_mode_100() {
		return reg_9021_optical_signal_day_time_mode_100;
	}

	public double getReg_902e() {
		return reg_902e;
	}

	public double getReg_903d_load_output_control_mode() {
		return reg_903d_load_output_control_mode;
	}

	public double getReg_903e_work_duration_one() {
		return reg_903e_work_duration_one;
	}

	public double getReg_903f_work_duration_two() {
		return reg_903f_work_duration_two;
	}

	public double getReg_9040_work_duration_three() {
		return reg_9040_work_duration_three;
	}

	public double getReg_9042_time_one_open_second() {
		return reg_9042_time_one_open_second;
	}

	public double getReg_9043_time_one_open_minute() {
		return reg_9043_time_one_open_minute;
	}

	public double getReg_9044_time_one_open_hour() {
		return reg_9044_time_one_open_hour;
	}

	public double getReg_9045_time_one_close_second() {
		return reg_9045_time_one_close_second;
	}

	public double getReg_9046_time_one_close_minute() {
		return reg_9046_time_one_close_minute;
	}

	public double getReg_9047_time_one_close_hour() {
		return reg_9047_time_one_close_hour;
	}

	public double getReg_9048_time_two_open_second() {
		return reg_9048_time_two_open_second;
	}

	public double getReg_9049_time_two_open_minute() {
		return reg_9049_time_two_open_minute;
	}

	public double getReg_904a_time_two_open_hour() {
		return reg_904a_time_two_open_hour;
	}

	public double getReg_904b_time_two_close_second() {
		return reg_904b_time_two_close_second;
	}

	public double getReg_904c_time_two_close_minute() {
		return reg_904c_time_two_close_minute;
	}

	public double getReg_904d_time_two_close_hour() {
		return reg_904d_time_two_close_hour;
	}

	/**
	 * Returns the percentage exactly as set. No clamp to the range 0 to 100 is applied.
	 */
	public double getReg_905a_output_power_1_percent_100() {
		return reg_905a_output_power_1_percent_100;
	}

	public double getReg_905b_output_power_2_percent_100() {
		return reg_905b_output_power_2_percent_100;
	}

	public double getReg_905c_output_power_3_percent_100() {
		return reg_905c_output_power_3_percent_100;
	}

	public double getReg_9063_liquid_display_time_long_100() {
		return reg_9063_liquid_display_time_long_100;
	}

	public double getReg_9065_night_time_long() {
		return reg_9065_night_time_long;
	}

	public double getReg_9066_power_supply_device() {
		return reg_9066_power_supply_device;
	}

	public double getReg_9067_system_nominal_voltage_control_code() {
		return reg_9067_system_nominal_voltage_control_code;
	}

	public double getReg_9068_run_time_write_data_interval_time() {
		return reg_9068_run_time_write_data_interval_time;
	}

	public double getReg_9069_timed_control_qutum() {
		return reg_9069_timed_control_qutum;
	}

	public double getReg_906a_manual_operation_control_switch() {
		return reg_906a_manual_operation_control_switch;
	}

	public double getReg_906b_balance_hold_time() {
		return reg_906b_balance_hold_time;
	}

	public double getReg_906c_promot_hold_time() {
		return reg_906c_promot_hold_time;
	}

	public double getReg_906d_recharge_deep_percent() {
		return reg_906d_recharge_deep_percent;
	}

	public double getReg_906e_charge_deep_percent() {
		return reg_906e_charge_deep_percent;
	}

	public double getReg_9070_battery_charge_recharge_manage_mode() {
		return reg_9070_battery_charge_recharge_manage_mode;
	}

	public double getReg_9072() {
		return reg_9072;
	}

	public double getReg_9073_100() {
		return reg_9073_100;
	}

	public double getReg_9078() {
		return reg_9078;
	}

	public double getReg_9079_manual_operation_percent() {
		return reg_9079_manual_operation_percent;
	}

	public double getReg_907a() {
		return reg_907a;
	}

	public double getReg_907b() {
		return reg_907b;
	}

	public double getReg_907c() {
		return reg_907c;
	}

	public double getReg_907d_100() {
		return reg_907d_100;
	}

	public double getReg_907e_100() {
		return reg_907e_100;
	}

	public double getReg_907f_100() {
		return reg_907f_100;
	}

	public double getReg_9080led_current_1_percent_100() {
		return reg_9080led_current_1_percent_100;
	}

	public double getReg_9081_led_current_2_percent_100() {
		return reg_9081_led_current_2_percent_100;
	}

	/**
	 * Returns the stored mode code unchanged. Per the field documentation, 2 means light control
	 * plus time control. This class does not reject codes outside the documented list.
	 */
	public double getReg_6_device_switch_test() {
		return reg_6_device_switch_test;
	}

	public double getReg_2000_device_tempertature_status() {
		return reg_2000_device_tempertature_status;
	}

	public double getReg_3108() {
		return reg_3108;
	}

	public double getReg_3109() {
		return reg_3109;
	}

	public double getReg_310a() {
		return reg_310a;
	}

	public double getReg_310b() {
		return reg_310b;
	}

	public double getReg_310c() {
		return reg_310c;
	}

	public double getReg_310d() {
		return reg_310d;
	}

	public double getReg_310e() {
		return reg_310e;
	}

	public double getReg_310f() {
		return reg_310f;
	}

	/**
	 * To test a bit from the documented fault layout, cast first: ((int) getReg_3111() >> 12) & 1
	 * tests bit 12. For example, a stored 36864.0 (0x9000) has bits 15 and 12 set and bit 11
	 * clear. The hardware fault bits 0 to 6 can be isolated with & 0x7F.
	 */
	public double getReg_3111() {
		return reg_3111;
	}

	/**
	 * Returns the field documented as load status, not reg_3202_recharging_device_status.
	 */
	public double getReg_3202() {
		return reg_3202;
	}

	/**
	 * Per the field notes, the Bit0 part and the Bit8 part are separate values. Split them with
	 * (int) v & 0xFF and ((int) v >> 8) & 0xFF. For example, 5890.0 (0x1702) gives 2 for the low
	 * byte and 23 for the high byte.
	 */
	public double getReg_9030() {
		return reg_9030;
	}

	/**
	 * Bit0 is a flag and the part from Bit8 upward is a separate value. Test the flag with ((int)
	 * v & 0x01) and read the rest with ((int) v >> 8). For example, 1537.0 (0x0601) gives a flag
	 * of 1 and an upper value of 6.
	 */
	public double getReg_9031() {
		return reg_9031;
	}

	public double getReg_9032() {
		return reg_9032;
	}

	public double getReg_9033() {
		return reg_9033;
	}

	public double getReg_9034() {
		return reg_9034;
	}

	public double getReg_9035() {
		return reg_9035;
	}

	public double getReg_9036() {
		return reg_9036;
	}

	public boolean isLoadTime2Checked() {
		return isLoadTime2Checked;
	}

	public void setSaveTime(long saveTime) {
		this.saveTime = saveTime;
	}
	public void setControlerBatteryDefault(boolean controlerBatteryDefault) {
		isControlerBatteryDefault = controlerBatteryDefault;
	}
	/**
	 * Stores the argument as is, including null. companyName is not printed by toString.
	 */
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	/**
	 * Accepts null, which replaces the "0" default, and the getter then returns null.
	 */
	public void setDeviceSerialNumber(String deviceSerialNumber) {
		this.deviceSerialNumber = deviceSerialNumber;
	}

	/**
	 * Stores the type string and, as a side effect, may recompute isLedDevice from it. The first
	 * three characters are skipped and only the rest is searched. For example, "ABC12L" leaves
	 * "12L", which contains "L", so the flag becomes true; "ABC1210" leaves "1210" and sets the
	 * flag false. Calling setLedDevice afterwards overrides the derived value.
	 */
	public void setDeviceType(String deviceType) {

		// A null type skips the LED check entirely, leaving isLedDevice as it was, and null is
		// then stored as the type.
		if(deviceType != null){
			// Strings of three characters or fewer also leave isLedDevice unchanged rather than
			// resetting it. A flag set true by an earlier, longer type therefore survives a later
			// short one; for example, "ABC" after "ABC12L" keeps the flag true.
			if(deviceType.length() > 3){
			// substring(3, length) is the same as substring(3). Because the length is at least 4
			// here, the remainder has at least one character and the indexes are always in range.
			String result = deviceType.substring(3,deviceType.length());
			// The single letter is checked in both cases, but the three-letter marker matches only
			// in all-lower or all-upper case. "dpr" and "DPR" count; a mixed form such as "Dpr"
			// does not. An occurrence anywhere in the remainder counts, so "ABCXL9" and "ABC-l"
			// both give true.
			boolean	isLed = result.contains("l") || result.contains("L") || result.contains("dpr") || result.contains("DPR");
			setLedDevice(isLed);
			}
		}

		// The field is assigned after the check, so one call updates both the stored type and the
		// derived flag. The argument is kept in full, including the three characters skipped by
		// the check.
		this.deviceType = deviceType;
	}

	/**
	 * Public, so callers can set the flag directly. setDeviceType also calls it, and whichever
	 * call runs last decides the value.
	 */
	public void setLedDevice(boolean ledDevice) {
		isLedDevice = ledDevice;
	}

	/**
	 * Only changes the flag. The duration and time-slot registers keep their values whichever way
	 * it is set.
	 */
	public void setLoadDefault(boolean loadDefault) {
		isLoadDefault = loadDefault;
	}

	public void setFileSaveName(String fileSaveName) {
		this.fileSaveName = fileSaveName;
	}

	/**
	 * Takes an int, so passing a double register value needs an explicit cast, which drops any
	 * fraction. For example, (int) 7.9 gives 7.
	 */
	public void setReg_0004(int reg_0004) {
		this.reg_0004 = reg_0004;
	}

	public void setReg_000f(int reg_000f) {
		this.reg_000f = reg_000f;
	}

	public void setReg_0011(int reg_0011) {
		this.reg_0011 = reg_0011;
	}

	public void setReg_2000(double reg_2000) {
		this.reg_2000 = reg_2000;
	}

	public void setReg_200c_day_night(double reg_200c_day_night) {
		this.reg_200c_day_night = reg_200c_day_night;
	}

	/**
	 * Register setters store the argument verbatim: no scaling by 100, no clamping and no change
	 * to any other field. The matching getter returns exactly what was passed.
	 */
	public void setReg_3000_charge_device_input_voltage_100(
			double reg_3000_charge_device_input_voltage_100) {
		this.reg_3000_charge_device_input_voltage_100 = reg_3000_charge_device_input_voltage_100;
	}

	public void setReg_3001_charge_device_input_voltage_100(
			double reg_3001_charge_device_input_voltage_100) {
		this.reg_3001_charge_device_input_voltage_100 = reg_3001_charge_device_input_voltage_100;
	}



	public void setReg_3002_charge_device_input_voltage_100_l(double reg_3002_charge_device_input_voltage_100_l) {
		this.reg_3002_charge_device_input_voltage_100_l = reg_3002_charge_device_input_voltage_100_l;
	}

	public void setReg_3003_charge_device_input_voltage_100_h(
			double reg_3003_charge_device_input_voltage_100_h) {
		this.reg_3003_charge_device_input_voltage_100_h = reg_3003_charge_device_input_voltage_100_h;
	}

	public void setReg_3004_charge_device_input_voltage_100(
			double reg_3004_charge_device_input_voltage_100) {
		this.reg_3004_charge_device_input_voltage_100 = reg_3004_charge_device_input_voltage_100;
	}



	public void setReg_3005_charge_device_input_voltage_100(
			double reg_3005_charge_device_input_voltage_100) {
		this.reg_3005_charge_device_input_voltage_100 = reg_3005_charge_device_input_voltage_100;
	}

	public void setReg_3006_charge_device_input_voltage_100_l(
			double reg_3006_charge_device_input_voltage_100_l) {
		this.reg_3006_charge_device_input_voltage_100_l = reg_3006_charge_device_input_voltage_100_l;
	}

	public void setReg_3007_charge_device_input_voltage_100_h(
			double reg_3007_charge_device_input_voltage_100_h) {
		this.reg_3007_charge_device_input_voltage_100_h = reg_3007_charge_device_input_voltage_100_h;
	}

	public void setReg_3008_charge_device_input_voltage(double reg_3008_charge_device_input_voltage) {
		this.reg_3008_charge_device_input_voltage = reg_3008_charge_device_input_voltage;
	}

	public void setReg_300e_discharge_device_input_voltage_100(
			double reg_300e_discharge_device_input_voltage_100) {
		this.reg_300e_discharge_device_input_voltage_100 = reg_300e_discharge_device_input_voltage_100;
	}

	public void setReg_3100_array_voltage_100(double reg_3100_array_voltage_100) {
		this.reg_3100_array_voltage_100 = reg_3100_array_voltage_100;
	}


	public void setReg_3101_array_current_100(double reg_3101_array_current_100) {
		this.reg_3101_array_current_100 = reg_3101_array_current_100;
	}

	public void setReg_3102_array_power_100_low(double reg_3102_array_power_100_low) {
		this.reg_3102_array_power_100_low = reg_3102_array_power_100_low;
	}

	public void setReg_3103_array_power_100_high(double reg_3103_array_power_100_high) {
		this.reg_3103_array_power_100_high = reg_3103_array_power_100_high;
	}

	public void setReg_3104_battery_voltage_100(double reg_3104_battery_voltage_100) {
		this.reg_3104_battery_voltage_100 = reg_3104_battery_voltage_100;
	}

	public void setReg_3105_battery_current_100(double reg_3105_battery_current_100) {
		this.reg_3105_battery_current_100 = reg_3105_battery_current_100;
	}

	public void setReg_3106_battery_power_100_low(double reg_3106_battery_power_100_low) {
		this.reg_3106_battery_power_100_low = reg_3106_battery_power_100_low;
	}

	public void setReg_3107_battery_power_100_high(double reg_3107_battery_power_100_high) {
		this.reg_3107_battery_power_100_high = reg_3107_battery_power_100_high;
	}

	public void setReg_310c_discharge_device_input_voltage_100(
			double reg_310c_discharge_device_input_voltage_100) {
		this.reg_310c_discharge_device_input_voltage_100 = reg_310c_discharge_device_input_voltage_100;
	}

	public void setReg_310d_discharge_device_input_current_100(
			double reg_310d_discharge_device_input_current_100) {
		this.reg_310d_discharge_device_input_current_100 = reg_310d_discharge_device_input_current_100;
	}



	public void setReg_310e_discharge_device_load_power_100_low(
			double reg_310e_discharge_device_load_power_100_low) {
		this.reg_310e_discharge_device_load_power_100_low = reg_310e_discharge_device_load_power_100_low;
	}

	public void setReg_310f_discharge_device_load_power_100_high(
			double reg_310f_discharge_device_load_power_100_high) {
		this.reg_310f_discharge_device_load_power_100_high = reg_310f_discharge_device_load_power_100_high;
	}

	public void setReg_3110_battery_temperature_100(double reg_3110_battery_temperature_100) {
		this.reg_3110_battery_temperature_100 = reg_3110_battery_temperature_100;
	}

	public void setReg_3111_device_enclouse_temperature_100(
			double reg_3111_device_enclouse_temperature_100) {
		this.reg_3111_device_enclouse_temperature_100 = reg_3111_device_enclouse_temperature_100;
	}

	public void setReg_311a_battery_remain_percent(double reg_311a_battery_remain_percent) {
		this.reg_311a_battery_remain_percent = reg_311a_battery_remain_percent;
	}

	public void setReg_311b_battery_long_distance_temperature_100(
			double reg_311b_battery_long_distance_temperature_100) {
		this.reg_311b_battery_long_distance_temperature_100 = reg_311b_battery_long_distance_temperature_100;
	}

	public void setReg_311d_battery_voltage_rank_100(double reg_311d_battery_voltage_rank_100) {
		this.reg_311d_battery_voltage_rank_100 = reg_311d_battery_voltage_rank_100;
	}



	public void setReg_3200_battery_status(double reg_3200_battery_status) {
		this.reg_3200_battery_status = reg_3200_battery_status;
	}

	public void setReg_3201_charging_device_status(double reg_3201_charging_device_status) {
		this.reg_3201_charging_device_status = reg_3201_charging_device_status;
	}

	public void setReg_3202_recharging_device_status(double reg_3202_recharging_device_status) {
		this.reg_3202_recharging_device_status = reg_3202_recharging_device_status;
	}

	public void setReg_3300_day_input_max_voltage_100(double reg_3300_day_input_max_voltage_100) {
		this.reg_3300_day_input_max_voltage_100 = reg_3300_day_input_max_voltage_100;
	}

	public void setReg_3301_day_input_min_voltage_100(double reg_3301_day_input_min_voltage_100) {
		this.reg_3301_day_input_min_voltage_100 = reg_3301_day_input_min_voltage_100;
	}

	public void setReg_3302_day_battery_max_voltage_100(double reg_3302_day_battery_max_voltage_100) {
		this.reg_3302_day_battery_max_voltage_100 = reg_3302_day_battery_max_voltage_100;
	}

	public void setReg_3303_day_battery_min_voltage_100(double reg_3303_day_battery_min_voltage_100) {
		this.reg_3303_day_battery_min_voltage_100 = reg_3303_day_battery_min_voltage_100;
	}

	public void setReg_3304_day_consumption_electric_quantity_100_l(double reg_3304_day_consumption_electric_quantity_100_l) {
		this.reg_3304_day_consumption_electric_quantity_100_l = reg_3304_day_consumption_electric_quantity_100_l;
	}

	public void setReg_3305_day_consumption_electric_quantity_100_h(
			double reg_3305_day_consumption_electric_quantity_100_h) {
		this.reg_3305_day_consumption_electric_quantity_100_h = reg_3305_day_consumption_electric_quantity_100_h;
	}

	public void setReg_3306_month_consumption_electric_quantity_100_l(
			double reg_3306_month_consumption_electric_quantity_100_l) {
		this.reg_3306_month_consumption_electric_quantity_100_l = reg_3306_month_consumption_electric_quantity_100_l;
	}

	public void setReg_3307_month_consumption_electric_quantity_100_h(
			double reg_3307_month_consumption_electric_quantity_100_h) {
		this.reg_3307_month_consumption_electric_quantity_100_h = reg_3307_month_consumption_electric_quantity_100_h;
	}

	public void setReg_3308_year_consumption_electric_quantity_100_l(
			double reg_3308_year_consumption_electric_quantity_100_l) {
		this.reg_3308_year_consumption_electric_quantity_100_l = reg_3308_year_consumption_electric_quantity_100_l;
	}

	public void setReg_3309_year_consumption_electric_quantity_100_h(
			double reg_3309_year_consumption_electric_quantity_100_h) {
		this.reg_3309_year_consumption_electric_quantity_100_h = reg_3309_year_consumption_electric_quantity_100_h;
	}

	public void setReg_330a_total_consumption_electric_quantity_100_l(
			double reg_330a_total_consumption_electric_quantity_100_l) {
		this.reg_330a_total_consumption_electric_quantity_100_l = reg_330a_total_consumption_electric_quantity_100_l;
	}

	public void setReg_330b_total_consumption_electric_quantity_100_h(
			double reg_330b_total_consumption_electric_quantity_100_h) {
		this.reg_330b_total_consumption_electric_quantity_100_h = reg_330b_total_consumption_electric_quantity_100_h;
	}

	public void setReg_330c_day_charged_electric_quantity_100_l(
			double reg_330c_day_charged_electric_quantity_100_l) {
		this.reg_330c_day_charged_electric_quantity_100_l = reg_330c_day_charged_electric_quantity_100_l;
	}

	public void setReg_330d_day_charged_electric_quantity_100_h(
			double reg_330d_day_charged_electric_quantity_100_h) {
		this.reg_330d_day_charged_electric_quantity_100_h = reg_330d_day_charged_electric_quantity_100_h;
	}

	public void setReg_330e_month_charged_electric_quantity_100_l(
			double reg_330e_month_charged_electric_quantity_100_l) {
		this.reg_330e_month_charged_electric_quantity_100_l = reg_330e_month_charged_electric_quantity_100_l;
	}

	public void setReg_330f_month_charged_electric_quantity_100_h(
			double reg_330f_month_charged_electric_quantity_100_h) {
		this.reg_330f_month_charged_electric_quantity_100_h = reg_330f_month_charged_electric_quantity_100_h;
	}

	public void setReg_3310_year_charged_electric_quantity_100_l(
			double reg_3310_year_charged_electric_quantity_100_l) {
		this.reg_3310_year_charged_electric_quantity_100_l = reg_3310_year_charged_electric_quantity_100_l;
	}

	public void setReg_3311_year_charged_electric_quantity_100_h(
			double reg_3311_year_charged_electric_quantity_100_h) {
		this.reg_3311_year_charged_electric_quantity_100_h = reg_3311_year_charged_electric_quantity_100_h;
	}

	public void setReg_3312_total_charged_electric_quantity_100_l(
			double reg_3312_total_charged_electric_quantity_100_l) {
		this.reg_3312_total_charged_electric_quantity_100_l = reg_3312_total_charged_electric_quantity_100_l;
	}

	public void setReg_3313_total_charged_electric_quantity_100_h(
			double reg_3313_total_charged_electric_quantity_100_h) {
		this.reg_3313_total_charged_electric_quantity_100_h = reg_3313_total_charged_electric_quantity_100_h;
	}

	public void setReg_9000_battery_type(double reg_9000_battery_type) {
		this.reg_9000_battery_type = reg_9000_battery_type;
	}

	public void setReg_9001_battery_capacity(double reg_9001_battery_capacity) {
		this.reg_9001_battery_capacity = reg_9001_battery_capacity;
	}

	public void setReg_9002_temperature_compensation_algorithm_100(
			double reg_9002_temperature_compensation_algorithm_100) {
		this.reg_9002_temperature_compensation_algorithm_100 = reg_9002_temperature_compensation_algorithm_100;
	}

	public void setReg_9003_over_voltage_off_voltage_100(double reg_9003_over_voltage_off_voltage_100) {
		this.reg_9003_over_voltage_off_voltage_100 = reg_9003_over_voltage_off_voltage_100;
	}

	public void setReg_9004_charge_limit_voltage_100(double reg_9004_charge_limit_voltage_100) {
		this.reg_9004_charge_limit_voltage_100 = reg_9004_charge_limit_voltage_100;
	}

	public void setReg_9005_over_voltage_off_recover_voltage_100(
			double reg_9005_over_voltage_off_recover_voltage_100) {
		this.reg_9005_over_voltage_off_recover_voltage_100 = reg_9005_over_voltage_off_recover_voltage_100;
	}

	public void setReg_9006_balance_voltage_100(double reg_9006_balance_voltage_100) {
		this.reg_9006_balance_voltage_100 = reg_9006_balance_voltage_100;
	}

	public void setReg_9007_promote_voltage_100(double reg_9007_promote_voltage_100) {
		this.reg_9007_promote_voltage_100 = reg_9007_promote_voltage_100;
	}

	public void setReg_9008_floating_charge_voltage_100(double reg_9008_floating_charge_voltage_100) {
		this.reg_9008_floating_charge_voltage_100 = reg_9008_floating_charge_voltage_100;
	}

	public void setReg_9009_promote_rover_voltage_100(double reg_9009_promote_rover_voltage_100) {
		this.reg_9009_promote_rover_voltage_100 = reg_9009_promote_rover_voltage_100;
	}

	public void setReg_900a_low_voltage_off_recover_voltage_100(
			double reg_900a_low_voltage_off_recover_voltage_100) {
		this.reg_900a_low_voltage_off_recover_voltage_100 = reg_900a_low_voltage_off_recover_voltage_100;
	}

	public void setReg_900b_under_voltage_alarm_voltage_recover_100(
			double reg_900b_under_voltage_alarm_voltage_recover_100) {
		this.reg_900b_under_voltage_alarm_voltage_recover_100 = reg_900b_under_voltage_alarm_voltage_recover_100;
	}

	public void setReg_900c_under_voltage_alarm_voltage_100(
			double reg_900c_under_voltage_alarm_voltage_100) {
		this.reg_900c_under_voltage_alarm_voltage_100 = reg_900c_under_voltage_alarm_voltage_100;
	}

	public void setReg_900d_low_voltage_off_voltage_100(double reg_900d_low_voltage_off_voltage_100) {
		this.reg_900d_low_voltage_off_voltage_100 = reg_900d_low_voltage_off_voltage_100;
	}

	public void setReg_900e_recharge_limit_voltage_100(double reg_900e_recharge_limit_voltage_100) {
		this.reg_900e_recharge_limit_voltage_100 = reg_900e_recharge_limit_voltage_100;
	}

	public void setReg_9013_real_time_clock_second_minute(double reg_9013_real_time_clock_second_minute) {
		this.reg_9013_real_time_clock_second_minute = reg_9013_real_time_clock_second_minute;
	}

	public void setReg_9014_real_time_clock_hour_day(double reg_9014_real_time_clock_hour_day) {
		this.reg_9014_real_time_clock_hour_day = reg_9014_real_time_clock_hour_day;
	}

	public void setReg_9015_real_time_clock_month_year(double reg_9015_real_time_clock_month_year) {
		this.reg_9015_real_time_clock_month_year = reg_9015_real_time_clock_month_year;
	}

	public void setReg_9016_balance_charge_period(double reg_9016_balance_charge_period) {
		this.reg_9016_balance_charge_period = reg_9016_balance_charge_period;
	}

	public void setReg_9017_battery_temperature_alarm_upper_limit_value_100(
			double reg_9017_battery_temperature_alarm_upper_limit_value_100) {
		this.reg_9017_battery_temperature_alarm_upper_limit_value_100 = reg_9017_battery_temperature_alarm_upper_limit_value_100;
	}

	public void setReg_9018_battery_temperature_alarm_low_limit_value_100(
			double reg_9018_battery_temperature_alarm_low_limit_value_100) {
		this.reg_9018_battery_temperature_alarm_low_limit_value_100 = reg_9018_battery_temperature_alarm_low_limit_value_100;
	}

	public void setReg_9019_device_inner_temperature_uper_limit_100(
			double reg_9019_device_inner_temperature_uper_limit_100) {
		this.reg_9019_device_inner_temperature_uper_limit_100 = reg_9019_device_inner_temperature_uper_limit_100;
	}

	public void setReg_901a_device_inner_temperature_uper_limit_recover_100(
			double reg_901a_device_inner_temperature_uper_limit_recover_100) {
		this.reg_901a_device_inner_temperature_uper_limit_recover_100 = reg_901a_device_inner_temperature_uper_limit_recover_100;
	}

	public void setReg_901b_power_device_temperature_uper_limit_100(
			double reg_901b_power_device_temperature_uper_limit_100) {
		this.reg_901b_power_device_temperature_uper_limit_100 = reg_901b_power_device_temperature_uper_limit_100;
	}

	public void setReg_901c_power_device_temperature_uper_limit_recover_100(
			double reg_901c_power_device_temperature_uper_limit_recover_100) {
		this.reg_901c_power_device_temperature_uper_limit_recover_100 = reg_901c_power_device_temperature_uper_limit_recover_100;
	}

	public void setReg_901d_line_circuit_impedance_100(double reg_901d_line_circuit_impedance_100) {
		this.reg_901d_line_circuit_impedance_100 = reg_901d_line_circuit_impedance_100;
	}

	public void setReg_901e_optical_night_threshold_voltage_100(
			double reg_901e_optical_night_threshold_voltage_100) {
		this.reg_901e_optical_night_threshold_voltage_100 = reg_901e_optical_night_threshold_voltage_100;
	}

	public void setReg_901f_optical_open_ensure_time(double reg_901f_optical_open_ensure_time) {
		this.reg_901f_optical_open_ensure_time = reg_901f_optical_open_ensure_time;
	}

	public void setReg_9020_optical_day_threshold_voltage_100(
			double reg_9020_optical_day_threshold_voltage_100) {
		this.reg_9020_optical_day_threshold_voltage_100 = reg_9020_optical_day_threshold_voltage_100;
	}

	public void setReg_9021_optical_signal_day_time_mode_100(
			double reg_9021_optical_signal_day_time_mode_100) {
		this.reg_9021_optical_signal_day_time_mode_100 = reg_9021_optical_signal_day_time_mode_100;
	}

	public void setReg_902e(double reg_902e) {
		this.reg_902e = reg_902e;
	}

	public void setReg_903d_load_output_control_mode(double reg_903d_load_output_control_mode) {
		this.reg_903d_load_output_control_mode = reg_903d_load_output_control_mode;
	}

	public void setReg_903e_work_duration_one(double reg_903e_work_duration_one) {
		this.reg_903e_work_duration_one = reg_903e_work_duration_one;
	}

	public void setReg_903f_work_duration_two(double reg_903f_work_duration_two) {
		this.reg_903f_work_duration_two = reg_903f_work_duration_two;
	}

	public void setReg_9040_work_duration_three(double reg_9040_work_duration_three) {
		this.reg_9040_work_duration_three = reg_9040_work_duration_three;
	}

	public void setReg_9042_time_one_open_second(double reg_9042_time_one_open_second) {
		this.reg_9042_time_one_open_second = reg_9042_time_one_open_second;
	}

	public void setReg_9043_time_one_open_minute(double reg_9043_time_one_open_minute) {
		this.reg_9043_time_one_open_minute = reg_9043_time_one_open_minute;
	}

	public void setReg_9044_time_one_open_hour(double reg_9044_time_one_open_hour) {
		this.reg_9044_time_one_open_hour = reg_9044_time_one_open_hour;
	}

	public void setReg_9045_time_one_close_second(double reg_9045_time_one_close_second) {
		this.reg_9045_time_one_close_second = reg_9045_time_one_close_second;
	}

	public void setReg_9046_time_one_close_minute(double reg_9046_time_one_close_minute) {
		this.reg_9046_time_one_close_minute = reg_9046_time_one_close_minute;
	}

	public void setReg_9047_time_one_close_hour(double reg_9047_time_one_close_hour) {
		this.reg_9047_time_one_close_hour = reg_9047_time_one_close_hour;
	}

	public void setReg_9048_time_two_open_second(double reg_9048_time_two_open_second) {
		this.reg_9048_time_two_open_second = reg_9048_time_two_open_second;
	}

	public void setReg_9049_time_two_open_minute(double reg_9049_time_two_open_minute) {
		this.reg_9049_time_two_open_minute = reg_9049_time_two_open_minute;
	}

	public void setReg_904a_time_two_open_hour(double reg_904a_time_two_open_hour) {
		this.reg_904a_time_two_open_hour = reg_904a_time_two_open_hour;
	}

	public void setReg_904b_time_two_close_second(double reg_904b_time_two_close_second) {
		this.reg_904b_time_two_close_second = reg_904b_time_two_close_second;
	}

	public void setReg_904c_time_two_close_minute(double reg_904c_time_two_close_minute) {
		this.reg_904c_time_two_close_minute = reg_904c_time_two_close_minute;
	}

	public void setReg_904d_time_two_close_hour(double reg_904d_time_two_close_hour) {
		this.reg_904d_time_two_close_hour = reg_904d_time_two_close_hour;
	}

	public void setReg_905a_output_power_1_percent_100(double reg_905a_output_power_1_percent_100) {
		this.reg_905a_output_power_1_percent_100 = reg_905a_output_power_1_percent_100;
	}

	public void setReg_905b_output_power_2_percent_100(double reg_905b_output_power_2_percent_100) {
		this.reg_905b_output_power_2_percent_100 = reg_905b_output_power_2_percent_100;
	}

	public void setReg_905c_output_power_3_percent_100(double reg_905c_output_power_3_percent_100) {
		this.reg_905c_output_power_3_percent_100 = reg_905c_output_power_3_percent_100;
	}

	public void setReg_9063_liquid_display_time_long_100(double reg_9063_liquid_display_time_long_100) {
		this.reg_9063_liquid_display_time_long_100 = reg_9063_liquid_display_time_long_100;
	}

	public void setReg_9065_night_time_long(double reg_9065_night_time_long) {
		this.reg_9065_night_time_long = reg_9065_night_time_long;
	}

	public void setReg_9066_power_supply_device(double reg_9066_power_supply_device) {
		this.reg_9066_power_supply_device = reg_9066_power_supply_device;
	}

	public void setReg_9067_system_nominal_voltage_control_code(
			double reg_9067_system_nominal_voltage_control_code) {
		this.reg_9067_system_nominal_voltage_control_code = reg_9067_system_nominal_voltage_control_code;
	}

	public void setReg_9068_run_time_write_data_interval_time(
			double reg_9068_run_time_write_data_interval_time) {
		this.reg_9068_run_time_write_data_interval_time = reg_9068_run_time_write_data_interval_time;
	}

	public void setReg_9069_timed_control_qutum(double reg_9069_timed_control_qutum) {
		this.reg_9069_timed_control_qutum = reg_9069_timed_control_qutum;
	}

	public void setReg_906a_manual_operation_control_switch(
			double reg_906a_manual_operation_control_switch) {
		this.reg_906a_manual_operation_control_switch = reg_906a_manual_operation_control_switch;
	}

	public void setReg_906b_balance_hold_time(double reg_906b_balance_hold_time) {
		this.reg_906b_balance_hold_time = reg_906b_balance_hold_time;
	}

	public void setReg_906c_promot_hold_time(double reg_906c_promot_hold_time) {
		this.reg_906c_promot_hold_time = reg_906c_promot_hold_time;
	}

	public void setReg_906d_recharge_deep_percent(double reg_906d_recharge_deep_percent) {
		this.reg_906d_recharge_deep_percent = reg_906d_recharge_deep_percent;
	}

	public void setReg_906e_charge_deep_percent(double reg_906e_charge_deep_percent) {
		this.reg_906e_charge_deep_percent = reg_906e_charge_deep_percent;
	}

	public void setReg_9070_battery_charge_recharge_manage_mode(
			double reg_9070_battery_charge_recharge_manage_mode) {
		this.reg_9070_battery_charge_recharge_manage_mode = reg_9070_battery_charge_recharge_manage_mode;
	}

	public void setReg_9072(double reg_9072) {
		this.reg_9072 = reg_9072;
	}

	public void setReg_9073_100(double reg_9073_100) {
		this.reg_9073_100 = reg_9073_100;
	}

	public void setReg_9078(double reg_9078) {
		this.reg_9078 = reg_9078;
	}

	public void setReg_9079_manual_operation_percent(double reg_9079_manual_operation_percent) {
		this.reg_9079_manual_operation_percent = reg_9079_manual_operation_percent;
	}

	public void setReg_907a(double reg_907a) {
		this.reg_907a = reg_907a;
	}

	public void setReg_907b(double reg_907b) {
		this.reg_907b = reg_907b;
	}

	public void setReg_907c(double reg_907c) {
		this.reg_907c = reg_907c;
	}

	public void setReg_907d_100(double reg_907d_100) {
		this.reg_907d_100 = reg_907d_100;
	}

	public void setReg_907e_100(double reg_907e_100) {
		this.reg_907e_100 = reg_907e_100;
	}

	public void setReg_907f_100(double reg_907f_100) {
		this.reg_907f_100 = reg_907f_100;
	}

	public void setReg_9080led_current_1_percent_100(double reg_9080led_current_1_percent_100) {
		this.reg_9080led_current_1_percent_100 = reg_9080led_current_1_percent_100;
	}

	public void setReg_9081_led_current_2_percent_100(double reg_9081_led_current_2_percent_100) {
		this.reg_9081_led_current_2_percent_100 = reg_9081_led_current_2_percent_100;
	}

	public void setLoadTime2Checked(boolean loadTime2Checked) {
		isLoadTime2Checked = loadTime2Checked;
	}

	public Boolean getIsSppHasData() {
		return isSppHasData;
	}

	public void setIsSppHasData(Boolean isSppHasData) {
		this.isSppHasData = isSppHasData;
	}

	public String getDeviceVersion() {
		return deviceVersion;
	}

	/**
	 * Unlike setDeviceType, this setter does no parsing and touches no other field.
	 */
	public void setDeviceVersion(String deviceVersion) {
		this.deviceVersion = deviceVersion;
	}

	/**
	 * Returns whichever value was last stored. The field documentation gives different meanings to
	 * values read from the controller and values sent to it.
	 */
	public double getReg_2_output_manual_operation_switch() {
		return reg_2_output_manual_operation_switch;
	}

	/**
	 * Because reads and writes use different codes, writing back a value just read turns a read 0
	 * (off) into 0 on write (no control). To switch the output off, 2 must be set explicitly; 1
	 * means on in both directions.
	 */
	public void setReg_2_output_manual_operation_switch(
			double reg_2_output_manual_operation_switch) {
		this.reg_2_output_manual_operation_switch = reg_2_output_manual_operation_switch;
	}

	public double getReg_3_default_output_switch_status() {
		return reg_3_default_output_switch_status;
	}

	public void setReg_3_default_output_switch_status(
			double reg_3_default_output_switch_status) {
		this.reg_3_default_output_switch_status = reg_3_default_output_switch_status;
	}

	public double getReg_5_enter_test_status() {
		return reg_5_enter_test_status;
	}

	public void setReg_5_enter_test_status(double reg_5_enter_test_status) {
		this.reg_5_enter_test_status = reg_5_enter_test_status;
	}

	/**
	 * No check is made against the documented mode list. Any double, including a fractional one,
	 * is stored.
	 */
	public void setReg_6_device_switch_test(double reg_6_device_switch_test) {
		this.reg_6_device_switch_test = reg_6_device_switch_test;
	}

	public void setReg_2000_device_tempertature_status(
			double reg_2000_device_tempertature_status) {
		this.reg_2000_device_tempertature_status = reg_2000_device_tempertature_status;
	}

	public void setReg_3108(double reg_3108) {
		this.reg_3108 = reg_3108;
	}

	public void setReg_3109(double reg_3109) {
		this.reg_3109 = reg_3109;
	}

	public void setReg_310a(double reg_310a) {
		this.reg_310a = reg_310a;
	}

	public void setReg_310b(double reg_310b) {
		this.reg_310b = reg_310b;
	}

	public void setReg_310c(double reg_310c) {
		this.reg_310c = reg_310c;
	}

	public void setReg_310d(double reg_310d) {
		this.reg_310d = reg_310d;
	}

	public void setReg_310e(double reg_310e) {
		this.reg_310e = reg_310e;
	}

	public void setReg_310f(double reg_310f) {
		this.reg_310f = reg_310f;
	}

	/**
	 * Stores the whole fault word at once. There is no per-bit setter, so changing one bit means
	 * reading the value, casting it to int, updating the bit and writing the full word back.
	 */
	public void setReg_3111(double reg_3111) {
		this.reg_3111 = reg_3111;
	}

	public void setReg_3202(double reg_3202) {
		this.reg_3202 = reg_3202;
	}

	/**
	 * Both byte parts are written together. To change one part, combine both first as (high << 8)
	 * | low; for example, high 23 and low 2 give 5890.
	 */
	public void setReg_9030(double reg_9030) {
		this.reg_9030 = reg_9030;
	}

	/**
	 * Keep the Bit0 flag when changing the upper part by combining them as (upper << 8) | flag.
	 * For example, an upper value of 6 and a flag of 1 give 1537.
	 */
	public void setReg_9031(double reg_9031) {
		this.reg_9031 = reg_9031;
	}

	public void setReg_9032(double reg_9032) {
		this.reg_9032 = reg_9032;
	}

	public void setReg_9033(double reg_9033) {
		this.reg_9033 = reg_9033;
	}

	public void setReg_9034(double reg_9034) {
		this.reg_9034 = reg_9034;
	}

	public void setReg_9035(double reg_9035) {
		this.reg_9035 = reg_9035;
	}

	public void setReg_9036(double reg_9036) {
		this.reg_9036 = reg_9036;
	}




	/**
	 * Makes a field-by-field copy through Object.clone. Every field is a primitive, a String or a
	 * Boolean, and the last two are immutable, so the copy's setters can change it without
	 * affecting the source. The return type is Object, so callers must cast to SolarControlerData.
	 */
	@Override
	public Object clone() {
		// Starts as null so that the method still has a value to return if the catch block runs.
		SolarControlerData o = null;
		try {
			// Object.clone throws CloneNotSupportedException only for classes that do not
			// implement Cloneable. This class implements it, so in practice this call returns a
			// copy and the result is not null.
			o = (SolarControlerData)super.clone();
		} catch (CloneNotSupportedException e) {
			// If the exception did occur, the trace would be printed and null returned instead of
			// an exception being thrown.
			e.printStackTrace();
		}
		return o;
	}

	/**
	 * Builds one newline-terminated line per printed field. It starts with saveTime and two flags,
	 * then lists register values, ending with the int registers. The list is written by hand:
	 * companyName, the serial, type, version, the SPP fields, isOperationSuccessful,
	 * isControlerBatteryDefault, isLoadDefault and some registers such as reg_902e are not
	 * printed. A new field appears only if a line is added here. Doubles print with a decimal
	 * point, such as 1250.0, while the int registers print as, for example, 1250.
	 */
	@Override
	public String toString() {
		return "SolarData [ saveTime = " + saveTime + "\n"
				+"isLedDevice = " + isLedDevice + "\n"
				+"isLoadTime2Checked = " + isLoadTime2Checked + "\n"
				+"fileSaveName = " + fileSaveName + "\n"

				+ "reg_3000_charge_device_input_voltage_100 = " + reg_3000_charge_device_input_voltage_100 + "\n"
				+"reg_3001_charge_device_input_voltage_100 = " + reg_3001_charge_device_input_voltage_100 + "\n"
				+"reg_3002_charge_device_input_voltage_100_l = " + reg_3002_charge_device_input_voltage_100_l + "\n"
				+"reg_3003_charge_device_input_voltage_100_h = " + reg_3003_charge_device_input_voltage_100_h + "\n"
				+"reg_3004_charge_device_input_voltage_100 = " + reg_3004_charge_device_input_voltage_100 + "\n"
				+"reg_3005_charge_device_input_voltage_100 = " + reg_3005_charge_device_input_voltage_100 + "\n"
				+"reg_3006_charge_device_input_voltage_100_l = " + reg_3006_charge_device_input_voltage_100_l + "\n"
				+"reg_3007_charge_device_input_voltage_100_h = " + reg_3007_charge_device_input_voltage_100_h + "\n"
				+"reg_3008_charge_device_input_voltage = " + reg_3008_charge_device_input_voltage + "\n"
				+"reg_3104_battery_voltage_100 = " + reg_3104_battery_voltage_100 + "\n"

				+"reg_3100_array_voltage_100 = " + reg_3100_array_voltage_100 + "\n"
				+"reg_3101_array_current_100 = " + reg_3101_array_current_100 + "\n"
				+"reg_3102_array_power_100_low = " + reg_3102_array_power_100_low + "\n"
				+"reg_3103_array_power_100_high = " + reg_3103_array_power_100_high + "\n"
				+"reg_3104_battery_voltage_100 = " + reg_3104_battery_voltage_100 + "\n"
				+"reg_3105_battery_current_100 = " + reg_3105_battery_current_100 + "\n"
				+"reg_3106_battery_power_100_low = " + reg_3106_battery_power_100_low + "\n"
				+"reg_3107_battery_power_100_high = " + reg_3107_battery_power_100_high + "\n"
				+"reg_310c_discharge_device_input_voltage_100 = " + reg_310c_discharge_device_input_voltage_100 + "\n"
				+"reg_310d_discharge_device_input_current_100 = " + reg_310d_discharge_device_input_current_100 + "\n"

				+"reg_310e_discharge_device_load_power_100_low = " + reg_310e_discharge_device_load_power_100_low + "\n"
				+"reg_310f_discharge_device_load_power_100_high = " + reg_310f_discharge_device_load_power_100_high + "\n"
				+"reg_3110_battery_temperature_100 = " + reg_3110_battery_temperature_100 + "\n"
				+"reg_3111_device_enclouse_temperature_100 = " + reg_3111_device_enclouse_temperature_100 + "\n"
				+"reg_311a_battery_remain_percent = " + reg_311a_battery_remain_percent + "\n"
				+"reg_311b_battery_long_distance_temperature_100 = " + reg_311b_battery_long_distance_temperature_100 + "\n"
				+"reg_311d_battery_voltage_rank_100 = " + reg_311d_battery_voltage_rank_100 + "\n"

				+"reg_3200_battery_status = " + reg_3200_battery_status + "\n"
				+"reg_3201_charging_device_status = " + reg_3201_charging_device_status + "\n"
				+"reg_3202_recharging_device_status = " + reg_3202_recharging_device_status + "\n"
				+"reg_3300_day_input_max_voltage_100 = " + reg_3300_day_input_max_voltage_100 + "\n"
				+"reg_3301_day_input_min_voltage_100 = " + reg_3301_day_input_min_voltage_100 + "\n"
				+"reg_3302_day_battery_max_voltage_100 = " + reg_3302_day_battery_max_voltage_100 + "\n"
				+"reg_3303_day_battery_min_voltage_100 = " + reg_3303_day_battery_min_voltage_100 + "\n"
				+"reg_3304_day_consumption_electric_quantity_100_l = " + reg_3304_day_consumption_electric_quantity_100_l + "\n"
				+"reg_3305_day_consumption_electric_quantity_100_h = " + reg_3305_day_consumption_electric_quantity_100_h + "\n"
				+"reg_3306_month_consumption_electric_quantity_100_l = " + reg_3306_month_consumption_electric_quantity_100_l + "\n"
				+"reg_3307_month_consumption_electric_quantity_100_h = " + reg_3307_month_consumption_electric_quantity_100_h + "\n"
				+"reg_3308_year_consumption_electric_quantity_100_l = " + reg_3308_year_consumption_electric_quantity_100_l + "\n"
				+"reg_3309_year_consumption_electric_quantity_100_h = " + reg_3309_year_consumption_electric_quantity_100_h + "\n"
				+"reg_330a_total_consumption_electric_quantity_100_l = " + reg_330a_total_consumption_electric_quantity_100_l + "\n"
				+"reg_330b_total_consumption_electric_quantity_100_h = " + reg_330b_total_consumption_electric_quantity_100_h + "\n"
				+"reg_330c_day_charged_electric_quantity_100_l = " + reg_330c_day_charged_electric_quantity_100_l + "\n"
				+"reg_330d_day_charged_electric_quantity_100_h = " + reg_330d_day_charged_electric_quantity_100_h + "\n"
				+"reg_330e_month_charged_electric_quantity_100_l = " + reg_330e_month_charged_electric_quantity_100_l + "\n"
				+"reg_330f_month_charged_electric_quantity_100_h = " + reg_330f_month_charged_electric_quantity_100_h + "\n"
				+"reg_3310_year_charged_electric_quantity_100_l = " + reg_3310_year_charged_electric_quantity_100_l + "\n"
				+"reg_3311_year_charged_electric_quantity_100_h = " + reg_3311_year_charged_electric_quantity_100_h + "\n"
				+"reg_3312_total_charged_electric_quantity_100_l = " + reg_3312_total_charged_electric_quantity_100_l + "\n"
				+"reg_3313_total_charged_electric_quantity_100_h = " + reg_3313_total_charged_electric_quantity_100_h + "\n"
				+"reg_9000_battery_type = " + reg_9000_battery_type + "\n"
				+"reg_9001_battery_capacity = " + reg_9001_battery_capacity + "\n"
				+"reg_9002_temperature_compensation_algorithm_100 = " + reg_9002_temperature_compensation_algorithm_100 + "\n"
				+"reg_9003_over_voltage_off_voltage_100 = " + reg_9003_over_voltage_off_voltage_100 + "\n"
				+"reg_9004_charge_limit_voltage_100 = " + reg_9004_charge_limit_voltage_100 + "\n"
				+"reg_9005_over_voltage_off_recover_voltage_100 = " + reg_9005_over_voltage_off_recover_voltage_100 + "\n"
				+"reg_9006_balance_voltage_100 = " + reg_9006_balance_voltage_100 + "\n"
				+"reg_9007_promote_voltage_100 = " + reg_9007_promote_voltage_100 + "\n"
				+"reg_9008_floating_charge_voltage_100 = " + reg_9008_floating_charge_voltage_100 + "\n"
				+"reg_9009_promote_rover_voltage_100 = " + reg_9009_promote_rover_voltage_100 + "\n"
				+"reg_900a_low_voltage_off_recover_voltage_100 = " + reg_900a_low_voltage_off_recover_voltage_100 + "\n"
				+"reg_900b_under_voltage_alarm_voltage_recover_100 = " + reg_900b_under_voltage_alarm_voltage_recover_100 + "\n"
				+"reg_900c_under_voltage_alarm_voltage_100 = " + reg_900c_under_voltage_alarm_voltage_100 + "\n"
				+"reg_900d_low_voltage_off_voltage_100 = " + reg_900d_low_voltage_off_voltage_100 + "\n"
				+"reg_900e_recharge_limit_voltage_100 = " + reg_900e_recharge_limit_voltage_100 + "\n"
				+"reg_9013_real_time_clock_second_minute = " + reg_9013_real_time_clock_second_minute + "\n"
				+"reg_9014_real_time_clock_hour_day = " + reg_9014_real_time_clock_hour_day + "\n"
				+"reg_9015_real_time_clock_month_year = " + reg_9015_real_time_clock_month_year + "\n"
				+"reg_9016_balance_charge_period = " + reg_9016_balance_charge_period + "\n"
				+"reg_9017_battery_temperature_alarm_upper_limit_value_100 = " + reg_9017_battery_temperature_alarm_upper_limit_value_100 + "\n"
				+"reg_9018_battery_temperature_alarm_low_limit_value_100 = " + reg_9018_battery_temperature_alarm_low_limit_value_100 + "\n"
				+"reg_9019_device_inner_temperature_uper_limit_100 = " + reg_9019_device_inner_temperature_uper_limit_100 + "\n"
				+"reg_901a_device_inner_temperature_uper_limit_recover_100 = " + reg_901a_device_inner_temperature_uper_limit_recover_100 + "\n"
				+"reg_901b_power_device_temperature_uper_limit_100 = " + reg_901b_power_device_temperature_uper_limit_100 + "\n"
				+"reg_901c_power_device_temperature_uper_limit_recover_100 = " + reg_901c_power_device_temperature_uper_limit_recover_100 + "\n"
				+"reg_901d_line_circuit_impedance_100 = " + reg_901d_line_circuit_impedance_100 + "\n"
				+"reg_901e_optical_night_threshold_voltage_100 = " + reg_901e_optical_night_threshold_voltage_100 + "\n"
				+"reg_901f_optical_open_ensure_time = " + reg_901f_optical_open_ensure_time + "\n"
				+"reg_9020_optical_day_threshold_voltage_100 = " + reg_9020_optical_day_threshold_voltage_100 + "\n"
				+"reg_9021_optical_signal_day_time_mode_100 = " + reg_9021_optical_signal_day_time_mode_100 + "\n"
				+"reg_903d_load_output_control_mode = " + reg_903d_load_output_control_mode + "\n"
				+"reg_903e_work_duration_one = " + reg_903e_work_duration_one + "\n"
				+"reg_903f_work_duration_two = " + reg_903f_work_duration_two + "\n"
				+"reg_9040_work_duration_three = " + reg_9040_work_duration_three + "\n"
				+"reg_9042_time_one_open_second = " + reg_9042_time_one_open_second + "\n"
				+"reg_9043_time_one_open_minute = " + reg_9043_time_one_open_minute + "\n"
				+"reg_9044_time_one_open_hour = " + reg_9044_time_one_open_hour + "\n"
				+"reg_9045_time_one_close_second = " + reg_9045_time_one_close_second + "\n"
				+"reg_9046_time_one_close_minute = " + reg_9046_time_one_close_minute + "\n"
				+"reg_9047_time_one_close_hour = " + reg_9047_time_one_close_hour + "\n"
				+"reg_9048_time_two_open_second = " + reg_9048_time_two_open_second + "\n"
				+"reg_9049_time_two_open_minute = " + reg_9049_time_two_open_minute + "\n"
				+"reg_904a_time_two_open_hour = " + reg_904a_time_two_open_hour + "\n"
				+"reg_904b_time_two_close_second = " + reg_904b_time_two_close_second + "\n"
				+"reg_904c_time_two_close_minute = " + reg_904c_time_two_close_minute + "\n"
				+"reg_904d_time_two_close_hour = " + reg_904d_time_two_close_hour + "\n"
				+"reg_905a_output_power_1_percent_100 = " + reg_905a_output_power_1_percent_100 + "\n"
				+"reg_905b_output_power_2_percent_100 = " + reg_905b_output_power_2_percent_100 + "\n"
				+"reg_905c_output_power_3_percent_100 = " + reg_905c_output_power_3_percent_100 + "\n"
				+"reg_9065_night_time_long = " + reg_9065_night_time_long + "\n"
				+"reg_9063_liquid_display_time_long_100 = " + reg_9063_liquid_display_time_long_100 + "\n"
				+"reg_9066_power_supply_device = " + reg_9066_power_supply_device + "\n"
				+"reg_9067_system_nominal_voltage_control_code = " + reg_9067_system_nominal_voltage_control_code + "\n"
				+"reg_9068_run_time_write_data_interval_time = " + reg_9068_run_time_write_data_interval_time + "\n"
				+"reg_9069_timed_control_qutum = " + reg_9069_timed_control_qutum + "\n"
				+"reg_906a_manual_operation_control_switch = " + reg_906a_manual_operation_control_switch + "\n"
				+"reg_906b_balance_hold_time = " + reg_906b_balance_hold_time + "\n"
				+"reg_906c_promot_hold_time = " + reg_906c_promot_hold_time + "\n"
				+"reg_906d_recharge_deep_percent = " + reg_906d_recharge_deep_percent + "\n"
				+"reg_906e_charge_deep_percent = " + reg_906e_charge_deep_percent + "\n"
				+"reg_9070_battery_charge_recharge_manage_mode = " + reg_9070_battery_charge_recharge_manage_mode + "\n"
				+"reg_9072 = " + reg_9072 + "\n"
				+"reg_9073_100 = " + reg_9073_100 + "\n"
				+"reg_9078 = " + reg_9078 + "\n"
				+"reg_9079_manual_operation_percent = " + reg_9079_manual_operation_percent + "\n"
				+"reg_907a = " + reg_907a + "\n"
				+"reg_907b = " + reg_907b + "\n"
				+"reg_907c = " + reg_907c + "\n"
				+"reg_907d_100 = " + reg_907d_100 + "\n"
				+"reg_907e_100 = " + reg_907e_100 + "\n"
				+"reg_907f_100 = " + reg_907f_100 + "\n"
				+"reg_9080led_current_1_percent_100 = " + reg_9080led_current_1_percent_100 + "\n"
				+"reg_9081_led_current_2_percent = " + reg_9081_led_current_2_percent_100 + "\n"
				+"reg_2_output_manual_operation_switch = " + reg_2_output_manual_operation_switch + "\n"
				+"reg_3_default_output_switch_status = " + reg_3_default_output_switch_status + "\n"
				+"reg_5_enter_test_status = " + reg_5_enter_test_status + "\n"
				+"reg_6_device_switch_test = " + reg_6_device_switch_test + "\n"
				+"reg_2000_device_tempertature_status = " + reg_2000_device_tempertature_status + "\n"
				+"reg_200c_day_night = " + reg_200c_day_night + "\n"
				+"reg_3108 = " + reg_3108 + "\n"
				+"reg_3109 = " + reg_3109 + "\n"
				+"reg_310a = " + reg_310a + "\n"
				+"reg_310b = " + reg_310b + "\n"
				+"reg_310c = " + reg_310c + "\n"
				+"reg_310d = " + reg_310d + "\n"
				+"reg_310e = " + reg_310e + "\n"
				+"reg_310f = " + reg_310f + "\n"
				+"reg_3111 = " + reg_3111 + "\n"
				+"reg_3202 = " + reg_3202 + "\n"
				+"reg_2000 = " + reg_2000 + "\n"
				+"reg_9030 = " + reg_9030 + "\n"
				+"reg_9031 = " + reg_9031 + "\n"
				+"reg_9032 = " + reg_9032 + "\n"
				+"reg_9033 = " + reg_9033 + "\n"
				+"reg_0011 = " + reg_0011 + "\n"
				+"reg_0011 = " + reg_0011 + "\n"
				+"reg_000f = " + reg_000f + "\n"
				+"reg_0004 = " + reg_0004 + "\n"
				+ "]";
	}



}
