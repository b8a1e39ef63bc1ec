/*
 * Turns raw response frames read from a solar controller into register values on a
 * SolarControlerData object, and turns stored status registers into display strings from the app's
 * resources. Each resolve method first checks a minimum frame length, converts the bytes to
 * unsigned ints through putBytesToInt (which also empties the shared map), and joins byte pairs
 * from index 3 onward as high*256+low. Each resulting value goes into the map under its register
 * label and is then copied to a setter, often divided by 100, before the success flag is set. The
 * parse*Status methods read values that earlier resolve calls stored, so the matching frames must
 * be resolved first. The map is instance state shared by every resolve call on the same object.
 */
package com.hf.hfcontrol.bean;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.hf.hfcontrol.R;
import com.hf.hfcontrol.util.CRC16M;

import java.util.HashMap;
import java.util.Map;

public class ResolveReaderData {
	String[] addressArray = null;
	String addressString = "";
	byte[] addressBytes;
	Integer[] integerValues;
	/**
	 * Holds the register values of the most recent frame only, keyed by upper-case hex labels such
	 * as "3000"; putBytesToInt clears it at the start of every resolve call, so keys from an
	 * earlier frame never survive.
	 */
	Map<String, Double> map = new HashMap<String, Double>();

	/**
	 * Used only to look up string resources in the status methods; the resolve methods never touch
	 * it.
	 */
	private Context mContext;

	private static final String seperateStr = ",";

	public ResolveReaderData(Context context) {
		this.mContext = context;
	}

	/**
	 * Needs register 3200 to have been stored by resolve_Read_3200_To_3201_Register_Data. The
	 * double is truncated to int before the bits are tested.
	 */
	public String parseBatteryStatus(SolarControlerData solarControlerData) {
		int i = (int) solarControlerData.getReg_3200_battery_status();

		// The low three bits are tested first, and only the values 0 to 3 return here; 4 to 7 fall
		// through to the bit 7 and upper nibble checks. For example, 0x21 gives a = 1
		// (Real_Status_chaoya), 0x84 gives a = 4 with bit 7 set (Real_Status_exception), and 0x14
		// gives a = 4, bit 7 clear, b = 1 (Real_Status_gaowen).
		byte a = (byte) (i & 0x07);
		byte b = (byte) ((i & 0xf0) >> 4);
		if (a == 0x00) {
			return mContext.getString(R.string.Real_Status_normal);
		} else if (a == 0x01) {
			return mContext.getString(R.string.Real_Status_chaoya);
		} else if (a == 0x02) {
			return mContext.getString(R.string.Real_Status_qianya);
		} else if (a == 0x03) {
			return mContext.getString(R.string.Real_Status_guofang);
		} else if ((i & 0x80) != 0) {
			return mContext.getString(R.string.Real_Status_exception);
		} else if (b == 0x01) {
			return mContext.getString(R.string.Real_Status_gaowen);
		} else if (b == 0x02) {
			return mContext.getString(R.string.Real_Status_diwen);
		} else {
			return mContext.getString(R.string.Real_Status_normal);
		}
	}

	/**
	 * Reads register 3201 as stored by the 3200 block resolver and looks only at bits 2 and 3. For
	 * example, 0x0C gives (12 >> 2) & 3 = 3 (Real_Status_junheng), and 0x04 gives 1
	 * (Real_Status_fuchong).
	 */
	public String parseChargeStatus(SolarControlerData solarControlerData) {
		int i = (int) solarControlerData
				.getReg_3201_charging_device_status();
		// After the mask a can only be 0 to 3, so one of the four branches below always returns.
		byte a = (byte) ((i >> 2) & 0x03);
		if (a == 0x00) {
			return mContext.getString(R.string.no_charge);
		} else if (a == 0x01) {
			return mContext.getString(R.string.Real_Status_fuchong);
		} else if (a == 0x02) {
			return mContext.getString(R.string.Real_Status_tisheng);
		} else if (a == 0x03) {
			return mContext.getString(R.string.Real_Status_junheng);
		}
		return mContext.getString(R.string.no_charge);
	}

	/**
	 * load charge_device_status
	 * 
	 * @param solarControlerData
	 * @return
	 */
	public String parseLoadStatus(SolarControlerData solarControlerData) {
		// Depends on two earlier resolves: 310D from resolve_Read_310C_to_3111_Register_Data and
		// 3202 from the 3200 block resolver.
		int i = (int) solarControlerData
				.getReg_3202_recharging_device_status();
		byte b = (byte) (i & 0x03);
		// The current check wins over every status bit. Because 310D is stored as raw/100, only a
		// raw value of exactly 0 gives 0; raw 1 becomes 0.01 and moves on to the bit tests.
		if (solarControlerData.getReg_310d_discharge_device_input_current_100() == 0) {
			return mContext.getString(R.string.Real_Status_close);
		} else if (b == 0x00) {
			return mContext.getString(R.string.Real_Status_normal);
		} else if ((i & 0x20) != 0) {
			return mContext.getString(R.string.Real_Status_guozai);
		} else if ((i & 0x10) != 0) {
			return mContext.getString(R.string.Real_Status_duanlu);
		} else {
			return mContext.getString(R.string.Real_Status_normal);
		}
	}

	/**
	 * read_set deviceID
	 * 
	 * @param values
	 * @return
	 */
	public int readOrSetDeviceIdData(byte[] values) {
		// Falls back to 1 when the frame is null or shorter than 3 bytes, so callers cannot tell a
		// real id of 1 from a failed read except through the log.
		int device_id = 1;

		if (values != null && values.length >= 3) {
			// The id is the unsigned third byte; {0x01, 0x03, 0x05} gives 5. This also clears the
			// map as a side effect.
			Integer[] integerValues = putBytesToInt(values);
			device_id = integerValues[2];
		} else {
			Log.e("ResolveReaderData Command length error",
					"readOrSetDeviceIdData  read id false");
		}

		return device_id;
	}

	/**
	 * Converts each byte to its unsigned value; also clears the map.
	 * 
	 * @param values
	 * @return
	 */
	protected Integer[] putBytesToInt(byte[] values) {
		// Every resolve method calls this first, so clearing here drops the values of the previous
		// frame before the new ones are put.
		map.clear();
		Integer[] integerValues = new Integer[values.length];
		for (int i = 0; i < values.length; i++) {
			// Masking with 0xff undoes Java's signed bytes, so each entry is 0 to 255; the byte
			// 0xFF (-1) becomes 255.
			integerValues[i] = (int) values[i] & 0x00ff;
		}
		return integerValues;
	}

	/**
	 * For the 0 to 255 inputs from putBytesToInt, the shift equals times*256; for example 0x12
	 * becomes 4608. It returns a double so it can be added to the low byte and put straight into
	 * the Double map.
	 */
	public double multiply256(int times) {
		return times << 8;
	}

	/**
	 * Joins two 16-bit register halves into one 32-bit value; low 1000 and high 2 give 2*65536 +
	 * 1000 = 132072.
	 */
	public double parseTwo16DoubleTo32Double(double low, double high) {
		return high * 65536 + low;
	}

	/**
	 * 解析读取的值0X2000
	 * 
	 * @param v
	 * @param solarControlerData
	 * @return
	 */
	public SolarControlerData resolve_Read_2000(byte[] v,
			SolarControlerData solarControlerData) {

		// Frame layout used by every resolve method: bytes 0 to 2 are skipped, and each register
		// then takes two bytes, high first, from index 3. So the minimum length is 3 + 2 *
		// registers, here 5 for one register.
		if (v != null && v.length >= 5) {
			Integer[] integerValues = putBytesToInt(v);
			// Bytes 0x01 and 0x2C at indices 3 and 4 give 256 + 44 = 300, which is stored
			// unscaled.
			map.put("2000", multiply256(integerValues[3]) + integerValues[4]);
			solarControlerData.setReg_2000(map.get("2000"));
			solarControlerData.setOperationSuccessful(true);
		} else {
			Log.e("ResolveReaderData Command length error",
					"resolve_Read_2000 error ");
			// On a short or null frame the object's earlier register values stay as they were;
			// only the flag shows the failure.
			solarControlerData.setOperationSuccessful(false);
		}
		return solarControlerData;
	}

	/**
	 * 解析读取的值0X200C
	 * 
	 * @param v
	 * @param solarControlerData
	 * @return
	 */
	public SolarControlerData resolve_Read_200C_Register_Data(byte[] v,
			SolarControlerData solarControlerData) {

		// Same one-register layout as 0x2000, but the value goes straight to the setter without
		// passing through the map.
		if (v != null && v.length >= 5) {
			Integer[] integerValues = putBytesToInt(v);
			solarControlerData.setReg_200c_day_night(multiply256(integerValues[3]) + integerValues[4]);
			solarControlerData.setOperationSuccessful(true);
		} else {
			Log.e("ResolveReaderData Command length error",
					"resolve_Read_200C_Register_Data error");
			solarControlerData.setOperationSuccessful(false);
		}
		return solarControlerData;
	}

	/**
	 * Casting truncates toward zero, so 1.9 becomes 1, before the int overload does the
	 * arithmetic.
	 */
	public int parseTwoDoubleToDouble(double low, double high) {
		return parseTwoDoubleToDouble((int) low, (int) high);
	}

	/**
	 * Rebuilds a 16-bit value from its low and high bytes; low 44 and high 1 give 300. This is the
	 * inverse of parseIntergerToIntArray for values 0 to 65535.
	 */
	public int parseTwoDoubleToDouble(int low, int high) {
		return high * 256 + low;
	}

	/**
	 * parseIntegerToIntArray
	 * 
	 * @param i
	 * @return
	 */
	public static int[] parseIntergerToIntArray(double i) {
		// The double is truncated to int first, so any fraction is lost before the bytes are
		// split.
		return parseIntergerToIntArray((int) i);
	}

	/**
	 * parseIntegerToIntArray
	 * 
	 * @param int1
	 * @return
	 */
	public static int[] parseIntergerToIntArray(int int1) {
		// The result is [low byte, high byte]; 300 gives [44, 1]. Bits above 16 are dropped, so
		// 70000 (0x11170) gives [112, 17] and the top 0x10000 is lost.
		int[] result = new int[2];
		result[0] = int1 & 0xff;
		result[1] = (int1 >> 8) & 0xff;
		return result;
	}

	/**
	 * 解析读取的值0X3000--0X3007
	 * 
	 * @param v
	 * @param solarControlerData
	 * @return
	 */
	public SolarControlerData resolve_Read_3000_To_3007_Register_Data(
			byte[] v, SolarControlerData solarControlerData) {
		// Eight registers need 3 + 8*2 = 19 bytes; longer frames are accepted and the extra bytes
		// are ignored.
		if (v != null && v.length >= 19) {

			Integer[] integerValues = putBytesToInt(v);
			map.put("3000", multiply256(integerValues[3]) + integerValues[4]);
			map.put("3001", multiply256(integerValues[5]) + integerValues[6]);
			map.put("3002", multiply256(integerValues[7]) + integerValues[8]);
			map.put("3003", multiply256(integerValues[9]) + integerValues[10]);
			map.put("3004", multiply256(integerValues[11]) + integerValues[12]);
			map.put("3005", multiply256(integerValues[13]) + integerValues[14]);
			map.put("3006", multiply256(integerValues[15]) + integerValues[16]);
			map.put("3007", multiply256(integerValues[17]) + integerValues[18]);
			// Each value is divided by 100, so raw 1234 becomes 12.34. The _l/_h halves are stored
			// separately, not joined through parseTwo16DoubleTo32Double.
			solarControlerData
					.setReg_3000_charge_device_input_voltage_100(map
							.get("3000") / 100);
			solarControlerData
					.setReg_3001_charge_device_input_voltage_100(map
							.get("3001") / 100);
			solarControlerData
					.setReg_3002_charge_device_input_voltage_100_l(map
							.get("3002") / 100);
			solarControlerData
					.setReg_3003_charge_device_input_voltage_100_h(map
							.get("3003") / 100);
			solarControlerData
					.setReg_3004_charge_device_input_voltage_100(map
							.get("3004") / 100);
			solarControlerData
					.setReg_3005_charge_device_input_voltage_100(map
							.get("3005") / 100);
			solarControlerData
					.setReg_3006_charge_device_input_voltage_100_l(map
							.get("3006") / 100);
			solarControlerData
					.setReg_3007_charge_device_input_voltage_100_h(map
							.get("3007") / 100);

			solarControlerData.setOperationSuccessful(true);
		} else {
			Log.e("ResolveReaderData Command length error",
					"resolve_Read_3000_To_3007_Register_Data error");
			solarControlerData.setOperationSuccessful(false);
		}

		return solarControlerData;
	}

	/**
	 * 解析0X300E
	 * 
	 * @param v
	 * @param solarControlerData
	 * @return
	 */
	public SolarControlerData resolve_Read_300E_Register_Data(byte[] v,
			SolarControlerData solarControlerData) {

		// One register at indices 3 and 4, stored divided by 100.
		if (v != null && v.length >= 5) {
			Integer[] integerValues = putBytesToInt(v);

			map.put("300E", multiply256(integerValues[3]) + integerValues[4]);
			solarControlerData
					.setReg_300e_discharge_device_input_voltage_100(map
							.get("300E") / 100);

			solarControlerData.setOperationSuccessful(true);
		} else {
			Log.e("ResolveReaderData Command length error",
					"resolve_Read_300E_Register_Data error");
			solarControlerData.setOperationSuccessful(false);
		}

		return solarControlerData;
	}

	/**
	 * 解析读取的值0X3100--0X3107
	 * 
	 * @param v
	 * @param solarControlerData
	 * @return
	 */
	public SolarControlerData resolve_Read_3100_To_3107_Register_Data(
			byte[] v, SolarControlerData solarControlerData) {

		// Same eight-register layout as 0x3000; power registers 3102/3103 and 3106/3107 are low
		// and high halves, each scaled by 100 on its own.
		if (v != null && v.length >= 19) {
			Integer[] integerValues = putBytesToInt(v);

			map.put("3100", multiply256(integerValues[3]) + integerValues[4]);
			map.put("3101", multiply256(integerValues[5]) + integerValues[6]);
			map.put("3102", multiply256(integerValues[7]) + integerValues[8]);
			map.put("3103", multiply256(integerValues[9]) + integerValues[10]);
			map.put("3104", multiply256(integerValues[11]) + integerValues[12]);
			map.put("3105", multiply256(integerValues[13]) + integerValues[14]);
			map.put("3106", multiply256(integerValues[15]) + integerValues[16]);
			map.put("3107", multiply256(integerValues[17]) + integerValues[18]);
			solarControlerData.setReg_3100_array_voltage_100(map.get("3100")
					/ 100);
			solarControlerData.setReg_3101_array_current_100(map.get("3101")
					/ 100);
			// parseArrayStatus later compares this scaled array voltage with 10.
			solarControlerData.setReg_3102_array_power_100_low(map.get("3102")
					/ 100);
			solarControlerData.setReg_3103_array_power_100_high(map
					.get("3103") / 100);
			solarControlerData.setReg_3104_battery_voltage_100(map.get("3104")
					/ 100);
			solarControlerData.setReg_3105_battery_current_100(map.get("3105")
					/ 100);
			solarControlerData.setReg_3106_battery_power_100_low(map
					.get("3106") / 100);
			solarControlerData.setReg_3107_battery_power_100_high(map
					.get("3107") / 100);

			solarControlerData.setOperationSuccessful(true);
		} else {
			Log.e("ResolveReaderData Command length error",
					"resolve_Read_3100_To_3107_Register_Data error");
			solarControlerData.setOperationSuccessful(false);
		}

		return solarControlerData;
	}

	/**
	 * 解析读取的值0X310C--0X3111
	 * 
	 * @param v
	 * @param solarControlerData
	 * @return
	 */
	public SolarControlerData resolve_Read_310C_to_3111_Register_Data(
			byte[] v, SolarControlerData solarControlerData) {

		// Six registers need 3 + 6*2 = 15 bytes. Register 3110, at indices 11 and 12, is decoded
		// differently from the others.
		if (v != null && v.length >= 15) {
			Integer[] integerValues = putBytesToInt(v);

			map.put("310C", multiply256(integerValues[3]) + integerValues[4]);
			map.put("310D", multiply256(integerValues[5]) + integerValues[6]);
			map.put("310E", multiply256(integerValues[7]) + integerValues[8]);
			map.put("310F", multiply256(integerValues[9]) + integerValues[10]);
			map.put("3110", multiply256(integerValues[11]) + integerValues[12]);
			map.put("3111", multiply256(integerValues[13]) + integerValues[14]);
			// battery temperature (3110), signed: high byte bits, then low byte bits
			String temperatureHighBits = CRC16M.decimal2binary(integerValues[11]);
			String temperatureLowBits = CRC16M.decimal2binary(integerValues[12]);
			// Stays 0.0 if either bit string comes back empty, so a failed conversion reads as
			// zero degrees and does not fail the call.
			double batteryTemperature = 0.0;
			if (!TextUtils.isEmpty(temperatureLowBits) && !TextUtils.isEmpty(temperatureHighBits)) {
				batteryTemperature = CRC16M.binary2decimal(temperatureHighBits + temperatureLowBits,
						true) / 100;
			}

			solarControlerData
					.setReg_310c_discharge_device_input_voltage_100(map
							.get("310C") / 100);
			solarControlerData
					.setReg_310d_discharge_device_input_current_100(map
							.get("310D") / 100);
			solarControlerData
					.setReg_310e_discharge_device_load_power_100_low(map
							.get("310E") / 100);
			solarControlerData
					.setReg_310f_discharge_device_load_power_100_high(map
							.get("310F") / 100);
			// The setter gets the value from the bit string conversion, not map "3110"; the map
			// keeps the plain unsigned value for that key.
			solarControlerData
					.setReg_3110_battery_temperature_100(batteryTemperature);
			solarControlerData
					.setReg_3111_device_enclouse_temperature_100(map
							.get("3111") / 100);

			solarControlerData.setOperationSuccessful(true);
		} else {
			Log.e("ResolveReaderData Command length error",
					"resolve_Read_310C_to_3111_Register_Data error");
			solarControlerData.setOperationSuccessful(false);
		}

		return solarControlerData;
	}

	/**
	 * 解析读取的值0X311A--0X311B
	 * 
	 * @param v
	 * @param solarControlerData
	 * @return
	 */
	public SolarControlerData resolve_Read_311A_to_311B_Register_Data(
			byte[] v, SolarControlerData solarControlerData) {

		// Two registers need 7 bytes. 311A is stored unscaled, while 311B is divided by 100.
		if (v != null && v.length >= 7) {
			Integer[] integerValues = putBytesToInt(v);

			map.put("311A", multiply256(integerValues[3]) + integerValues[4]);
			map.put("311B", multiply256(integerValues[5]) + integerValues[6]);
			solarControlerData.setReg_311a_battery_remain_percent(map
					.get("311A"));
			solarControlerData
					.setReg_311b_battery_long_distance_temperature_100(map
							.get("311B") / 100);

			solarControlerData.setOperationSuccessful(true);
		} else {
			Log.e("ResolveReaderData Command length error",
					"resolve_Read_311A_to_311B_Register_Data error");
			solarControlerData.setOperationSuccessful(false);
		}

		return solarControlerData;
	}

	/**
	 * 解析读取的值0X311D
	 * 
	 * @param v
	 * @param solarControlerData
	 * @return
	 */
	public SolarControlerData resolve_Read_311D_Register_Data(byte[] v,
			SolarControlerData solarControlerData) {

		// One register, stored divided by 100.
		if (v != null && v.length >= 5) {
			Integer[] integerValues = putBytesToInt(v);

			map.put("311D", multiply256(integerValues[3]) + integerValues[4]);
			solarControlerData
					.setReg_311d_battery_voltage_rank_100(map.get("311D") / 100);
			solarControlerData.setOperationSuccessful(true);
		} else {
			Log.e("ResolveReaderData Command length error",
					"resolve_Read_311D_Register_Data error");
			solarControlerData.setOperationSuccessful(false);
		}

		return solarControlerData;
	}

	/**
	 * 解析读取的值0X3200--0X3202
	 * 
	 * @param v
	 * @param solarControlerData
	 * @return
	 */
	public SolarControlerData resolve_Read_3200_To_3201_Register_Data(
			byte[] v, SolarControlerData solarControlerData) {

		// Three registers (3200 to 3202) need 9 bytes even though the name ends at 3201.
		if (v != null && v.length >= 9) {
			Integer[] integerValues = putBytesToInt(v);

			map.put("3200", multiply256(integerValues[3]) + integerValues[4]);
			map.put("3201", multiply256(integerValues[5]) + integerValues[6]);
			map.put("3202", multiply256(integerValues[7]) + integerValues[8]);

			// Stored unscaled because parseBatteryStatus, parseChargeStatus, parseLoadStatus and
			// parse3201IsMoreVolt test their bits directly.
			solarControlerData.setReg_3200_battery_status(map.get("3200"));
			solarControlerData.setReg_3201_charging_device_status(map
					.get("3201"));
			solarControlerData.setReg_3202_recharging_device_status(map
					.get("3202"));
			solarControlerData.setOperationSuccessful(true);
		} else {
			Log.e("ResolveReaderData Command length error",
					"resolve_Read_3200_To_3201_Register_Data error");
			solarControlerData.setOperationSuccessful(false);
		}

		return solarControlerData;
	}

	/**
	 * 解析读取的值0X3300--0X330B
	 * 
	 * @param v
	 * @param solarControlerData
	 * @return
	 */
	public SolarControlerData resolve_Read_3300_To_330B_Register_Data(
			byte[] v, SolarControlerData solarControlerData) {

		// Twelve registers need 3 + 12*2 = 27 bytes. Every value is divided by 100, including each
		// _l/_h half.
		if (v != null && v.length >= 27) {
			Integer[] integerValues = putBytesToInt(v);

			map.put("3300", multiply256(integerValues[3]) + integerValues[4]);
			map.put("3301", multiply256(integerValues[5]) + integerValues[6]);
			map.put("3302", multiply256(integerValues[7]) + integerValues[8]);
			map.put("3303", multiply256(integerValues[9]) + integerValues[10]);
			map.put("3304", multiply256(integerValues[11]) + integerValues[12]);
			map.put("3305", multiply256(integerValues[13]) + integerValues[14]);
			map.put("3306", multiply256(integerValues[15]) + integerValues[16]);
			map.put("3307", multiply256(integerValues[17]) + integerValues[18]);
			map.put("3308", multiply256(integerValues[19]) + integerValues[20]);
			map.put("3309", multiply256(integerValues[21]) + integerValues[22]);
			map.put("330A", multiply256(integerValues[23]) + integerValues[24]);
			map.put("330B", multiply256(integerValues[25]) + integerValues[26]);

			solarControlerData.setReg_3300_day_input_max_voltage_100(map
					.get("3300") / 100);
			solarControlerData.setReg_3301_day_input_min_voltage_100(map
					.get("3301") / 100);
			solarControlerData.setReg_3302_day_battery_max_voltage_100(map
					.get("3302") / 100);
			solarControlerData.setReg_3303_day_battery_min_voltage_100(map
					.get("3303") / 100);
			solarControlerData
					.setReg_3304_day_consumption_electric_quantity_100_l(map
							.get("3304") / 100);
			solarControlerData
					.setReg_3305_day_consumption_electric_quantity_100_h(map
							.get("3305") / 100);
			solarControlerData
					.setReg_3306_month_consumption_electric_quantity_100_l(map
							.get("3306") / 100);
			solarControlerData
					.setReg_3307_month_consumption_electric_quantity_100_h(map
							.get("3307") / 100);
			solarControlerData
					.setReg_3308_year_consumption_electric_quantity_100_l(map
							.get("3308") / 100);
			solarControlerData
					.setReg_3309_year_consumption_electric_quantity_100_h(map
							.get("3309") / 100);
			solarControlerData
					.setReg_330a_total_consumption_electric_quantity_100_l(map
							.get("330A") / 100);
			solarControlerData
					.setReg_330b_total_consumption_electric_quantity_100_h(map
							.get("330B") / 100);

			solarControlerData.setOperationSuccessful(true);
		} else {
			Log.e("ResolveReaderData Command length error",
					"resolve_Read_3300_To_3303_Register_Data error");
			solarControlerData.setOperationSuccessful(false);
		}

		return solarControlerData;
	}

	/**
	 * 解析读取的值330C--3313
	 * 
	 * @param v
	 * @param solarControlerData
	 * @return
	 */
	public SolarControlerData resolve_Read_330C_To_3313_Register_Data(
			byte[] v, SolarControlerData solarControlerData) {

		// Eight registers need 19 bytes; the charged-energy halves are each scaled by 100
		// independently.
		if (v != null && v.length >= 19) {
			Integer[] integerValues = putBytesToInt(v);

			map.put("330C", multiply256(integerValues[3]) + integerValues[4]);
			map.put("330D", multiply256(integerValues[5]) + integerValues[6]);
			map.put("330E", multiply256(integerValues[7]) + integerValues[8]);
			map.put("330F", multiply256(integerValues[9]) + integerValues[10]);
			map.put("3310", multiply256(integerValues[11]) + integerValues[12]);
			map.put("3311", multiply256(integerValues[13]) + integerValues[14]);
			map.put("3312", multiply256(integerValues[15]) + integerValues[16]);
			map.put("3313", multiply256(integerValues[17]) + integerValues[18]);

			solarControlerData
					.setReg_330c_day_charged_electric_quantity_100_l(map
							.get("330C") / 100);
			solarControlerData
					.setReg_330d_day_charged_electric_quantity_100_h(map
							.get("330D") / 100);
			solarControlerData
					.setReg_330e_month_charged_electric_quantity_100_l(map
							.get("330E") / 100);
			solarControlerData
					.setReg_330f_month_charged_electric_quantity_100_h(map
							.get("330F") / 100);
			solarControlerData
					.setReg_3310_year_charged_electric_quantity_100_l(map
							.get("3310") / 100);
			solarControlerData
					.setReg_3311_year_charged_electric_quantity_100_h(map
							.get("3311") / 100);
			solarControlerData
					.setReg_3312_total_charged_electric_quantity_100_l(map
							.get("3312") / 100);
			solarControlerData
					.setReg_3313_total_charged_electric_quantity_100_h(map
							.get("3313") / 100);

			solarControlerData.setOperationSuccessful(true);
		} else {
			Log.e("ResolveReaderData Command length error",
					"resolve_Read_330C_To_3313_Register_Data error");
			solarControlerData.setOperationSuccessful(false);
		}

		return solarControlerData;
	}

	/**
	 * 解析读取的值0X9065
	 * 
	 * @param v
	 * @param solarControlerData
	 * @return
	 */
	public SolarControlerData resolve_Read_9065_Register_Data(byte[] v,
			SolarControlerData solarControlerData) {

		// One register, stored unscaled.
		if (v != null && v.length >= 5) {
			Integer[] integerValues = putBytesToInt(v);

			map.put("9065", multiply256(integerValues[3]) + integerValues[4]);
			// The log prints v[3] and v[4] as signed bytes (0xC8 shows as -56), while the stored
			// value treats them as high*256+low unsigned.
			Log.e("ResolveReaderData Command length error",
					"resolve_Read_9065_Register_Data hour = "
							+ (int) v[3]
							+ "  minute = " + (int) v[4]);
			solarControlerData.setReg_9065_night_time_long(map.get("9065"));

			solarControlerData.setOperationSuccessful(true);
		} else {
			Log.e("ResolveReaderData Command length error",
					"resolve_Read_9065_Register_Data error");
			solarControlerData.setOperationSuccessful(false);
		}

		return solarControlerData;
	}

	/**
	 * The hex dump is logged before the null check; the ternary passes length 0 for a null frame.
	 */
	public SolarControlerData resolveReg_E101_ReadDeviceInformationData(
			byte[] v, SolarControlerData solarControlerData) {
		Log.e("ResolveReaderData Command length error",
				CRC16M.bytesToHexStr(v, v == null ? 0 : v.length));

		// The frame holds tagged fields from index 8: a tag byte, a length byte, then the data.
		// Only the first field's length at v[9] is read without a tag check.
		if (v != null && v.length >= 9) { // 1,3,255,255,0,89,19
			// 1 公司名字 2
			// 2 设备型号 1
			// 3 产品版本 2

			if (v[8] == 0) {
			}

			try {
				// Company bytes start at 10 and run for v[9] bytes; new String decodes them with
				// the platform default charset.
				byte[] companyArray = CRC16M.subBytes(v, 10, v[9]);
				solarControlerData.setCompanyName(new String(companyArray));

				// 2 设备型号
				int deviceLocation = 10 + v[9] + 2;// 数据标志位+数据长度
				// The next field starts right after the company bytes: with v[9] = 5, the company
				// covers 10 to 14, the tag is at 15, the length at 16 and the data at 17 = 10 + 5
				// + 2.
				if (v[deviceLocation - 2] == 0x01) {
					byte[] deviceTypeArray = CRC16M.subBytes(v,
							deviceLocation, v[deviceLocation - 1]);
					solarControlerData.setDeviceType(new String(deviceTypeArray));
				}

				// 3 产品版本
				int electronVersionLocation = deviceLocation
						+ v[deviceLocation - 1] + 2;// 数据标志位+数据长度

				// The version is set only when its tag byte is 0x02; a mismatch leaves the
				// previous value but still reports success.
				if (v[electronVersionLocation - 2] == 0x02) {
					byte[] electronVersionArray = CRC16M.subBytes(v,
							electronVersionLocation,
							v[electronVersionLocation - 1]);
					solarControlerData.setDeviceVersion(new String(
							electronVersionArray));
				}

				solarControlerData.setOperationSuccessful(true);

			} catch (Exception e) {
				// Catches any exception, including an index beyond the frame when a length byte
				// points past its end, and reports failure instead of letting it propagate.
				Log.e("ResolveReaderData Command length error",
						"resolve Read deviceInformatin  Register Data error");
				solarControlerData.setOperationSuccessful(false);
			}

		} else {
			Log.e("ResolveReaderData Command length error",
					"resolve Read deviceInformatin  Register Data error");
			solarControlerData.setOperationSuccessful(false);
		}

		return solarControlerData;
	}

	// Read_E102
	public SolarControlerData resolveReg_E102_ReadDeviceSerialData(byte[] v,
			SolarControlerData solarControlerData) {
		// Hex-dumps the frame (or nothing for null) before parsing, like the E101 resolver.
		Log.e("ResolveReaderData Command length error",
				CRC16M.bytesToHexStr(v, v == null ? 0 : v.length));

		if (v != null && v.length >= 9) { // 3,255,255,0,18,T01XS201128-00027
			// The field at index 8 must carry tag 0x03; any other tag fails without a log line.
			if (v[8] == 0x03) {
				try {
					// Serial bytes start at 10 with the length from v[9], decoded with the
					// platform default charset.
					byte[] serialArray = CRC16M.subBytes(v, 10, v[9]);
					solarControlerData.setDeviceSerialNumber(new String(
							serialArray));
					solarControlerData.setOperationSuccessful(true);
				} catch (Exception e) {
					Log.e("ResolveReaderData Command length error",
							"resolve Read deviceSerial ");
					solarControlerData.setOperationSuccessful(false);
				}
			} else {
				solarControlerData.setOperationSuccessful(false);
			}
		} else {
			Log.e("ResolveReaderData Command length error",
					"resolve Read deviceSerial  Register Data error");
			solarControlerData.setOperationSuccessful(false);
		}

		return solarControlerData;
	}

	/**
	 * 判断电池板电压是否过压
	 * 
	 * @param solarControlerData
	 * @return
	 */
	public String parseArrayStatus(SolarControlerData solarControlerData) {
		// Needs registers 3201 and 3100 from earlier resolves. The 3201 check takes priority, so
		// its result wins even when the array voltage is below 10.
		if (parse3201IsMoreVolt(solarControlerData
				.getReg_3201_charging_device_status())) {
			return mContext.getString(R.string.Real_Status_chaoya);
		} else if (solarControlerData.getReg_3100_array_voltage_100() < 10) {
			return mContext.getString(R.string.Real_Status_didianya);
		} else {
			return mContext.getString(R.string.Real_Status_normal);
		}
	}

	/**
	 * Truncates to int and keeps bits 14 and up, then narrows to byte; for 16-bit values the
	 * result is 0 to 3. Only the top-two-bit pattern 10 returns true: 0x8000 gives 2 (true), while
	 * 0xC000 gives 3 (false).
	 */
	public boolean parse3201IsMoreVolt(double value) {
		int i = (int) value;

		byte b = (byte) (i >> 14);
		if (b == 2) {
			return true;
		} else {
			return false;
		}
	}

	// Read_901E_To_9021
	public SolarControlerData resolve_Read_901E_To_9021_Register_Data(
			byte[] v, SolarControlerData solarControlerData) {

		// Four registers need 11 bytes. 901E and 9020 are divided by 100; 901F and 9021 are stored
		// unscaled.
		if (v != null && v.length >= 11) {
			Integer[] integerValues = putBytesToInt(v);

			map.put("901E", multiply256(integerValues[3]) + integerValues[4]);
			map.put("901F", multiply256(integerValues[5]) + integerValues[6]);
			map.put("9020", multiply256(integerValues[7]) + integerValues[8]);
			map.put("9021", multiply256(integerValues[9]) + integerValues[10]);

			solarControlerData
					.setReg_901e_optical_night_threshold_voltage_100(map
							.get("901E") / 100);
			solarControlerData.setReg_901f_optical_open_ensure_time(map
					.get("901F"));
			solarControlerData
					.setReg_9020_optical_day_threshold_voltage_100((map
							.get("9020") / 100));
			solarControlerData.setReg_9021_optical_signal_day_time_mode_100(map
					.get("9021"));

			solarControlerData.setOperationSuccessful(true);
		} else {
			Log.e("ResolveReaderData Command length error",
					"resolve_Read_901E_To_9021_Register_Data error");
			solarControlerData.setOperationSuccessful(false);
		}

		return solarControlerData;
	}

	public SolarControlerData resolve_Read_9042_To_904D_Register_Data(
			byte[] v, SolarControlerData solarControlerData) {

		// Twelve registers need 27 bytes; every value is stored unscaled.
		if (v != null && v.length >= 27) {

			Integer[] integerValues = putBytesToInt(v);
			map.put("9042", multiply256(integerValues[3]) + integerValues[4]);
			map.put("9043", multiply256(integerValues[5]) + integerValues[6]);
			map.put("9044", multiply256(integerValues[7]) + integerValues[8]);
			map.put("9045", multiply256(integerValues[9]) + integerValues[10]);
			map.put("9046", multiply256(integerValues[11]) + integerValues[12]);
			map.put("9047", multiply256(integerValues[13]) + integerValues[14]);
			map.put("9048", multiply256(integerValues[15]) + integerValues[16]);
			map.put("9049", multiply256(integerValues[17]) + integerValues[18]);
			map.put("904A", multiply256(integerValues[19]) + integerValues[20]);
			map.put("904B", multiply256(integerValues[21]) + integerValues[22]);
			map.put("904C", multiply256(integerValues[23]) + integerValues[24]);
			map.put("904D", multiply256(integerValues[25]) + integerValues[26]);

			solarControlerData.setReg_9042_time_one_open_second(map.get("9042"));
			solarControlerData.setReg_9043_time_one_open_minute(map.get("9043"));
			solarControlerData.setReg_9044_time_one_open_hour(map.get("9044"));
			solarControlerData
					.setReg_9045_time_one_close_second(map.get("9045"));
			solarControlerData
					.setReg_9046_time_one_close_minute(map.get("9046"));
			solarControlerData.setReg_9047_time_one_close_hour(map.get("9047"));
			solarControlerData.setReg_9048_time_two_open_second(map.get("9048"));
			solarControlerData.setReg_9049_time_two_open_minute(map.get("9049"));
			solarControlerData.setReg_904a_time_two_open_hour(map.get("904A"));
			solarControlerData
					.setReg_904b_time_two_close_second(map.get("904B"));
			solarControlerData
					.setReg_904c_time_two_close_minute(map.get("904C"));
			solarControlerData.setReg_904d_time_two_close_hour(map.get("904D"));

			solarControlerData.setOperationSuccessful(true);
		} else {
			Log.e("ResolveReaderData Command length error",
					"resolve_Read_9042_To_904D_Register_Data error");
			solarControlerData.setOperationSuccessful(false);
		}

		return solarControlerData;
	}

	public SolarControlerData resolve_Read_906A_Register_Data(byte[] v,
			SolarControlerData solarControlerData) {

		// One register, stored unscaled.
		if (v != null && v.length >= 5) {
			Integer[] integerValues = putBytesToInt(v);

			map.put("906A", multiply256(integerValues[3]) + integerValues[4]);

			solarControlerData.setReg_906a_manual_operation_control_switch(map
					.get("906A"));
			solarControlerData.setOperationSuccessful(true);
		} else {
			Log.e("ResolveReaderData Command length error",
					"resolve_Read_906A_Register_Data error");
			solarControlerData.setOperationSuccessful(false);
		}

		return solarControlerData;
	}

	public SolarControlerData resolve_Read_9069_Register_Data(byte[] v,
			SolarControlerData solarControlerData) {

		// One register, stored unscaled.
		if (v != null && v.length >= 5) {
			Integer[] integerValues = putBytesToInt(v);

			map.put("9069", multiply256(integerValues[3]) + integerValues[4]);

			solarControlerData.setReg_9069_timed_control_qutum(map.get("9069"));

			solarControlerData.setOperationSuccessful(true);
		} else {
			Log.e("ResolveReaderData Command length error",
					"resolve_Read_9069_Register_Data error");
			solarControlerData.setOperationSuccessful(false);
		}

		return solarControlerData;
	}

	// Read_9000_To_900E
	public SolarControlerData resolve_Read_9000_To_900E_Register_Data(
			byte[] v, SolarControlerData solarControlerData) {

		// Fifteen registers need 3 + 15*2 = 33 bytes.
		if (v != null && v.length >= 33) {
			Integer[] integerValues = putBytesToInt(v);

			map.put("9000", multiply256(integerValues[3]) + integerValues[4]);
			map.put("9001", multiply256(integerValues[5]) + integerValues[6]);
			map.put("9002", multiply256(integerValues[7]) + integerValues[8]);
			map.put("9003", multiply256(integerValues[9]) + integerValues[10]);
			map.put("9004", multiply256(integerValues[11]) + integerValues[12]);
			map.put("9005", multiply256(integerValues[13]) + integerValues[14]);
			map.put("9006", multiply256(integerValues[15]) + integerValues[16]);
			map.put("9007", multiply256(integerValues[17]) + integerValues[18]);
			map.put("9008", multiply256(integerValues[19]) + integerValues[20]);
			map.put("9009", multiply256(integerValues[21]) + integerValues[22]);
			map.put("900A", multiply256(integerValues[23]) + integerValues[24]);
			map.put("900B", multiply256(integerValues[25]) + integerValues[26]);
			map.put("900C", multiply256(integerValues[27]) + integerValues[28]);
			map.put("900D", multiply256(integerValues[29]) + integerValues[30]);
			map.put("900E", multiply256(integerValues[31]) + integerValues[32]);

			// 9000 and 9001 are stored raw, and every register from 9002 to 900E is divided by
			// 100.
			solarControlerData.setReg_9000_battery_type(map.get("9000"));
			solarControlerData.setReg_9001_battery_capacity(map.get("9001"));
			solarControlerData
					.setReg_9002_temperature_compensation_algorithm_100(map
							.get("9002") / 100);
			solarControlerData
					.setReg_9003_over_voltage_off_voltage_100(map.get("9003") / 100);
			solarControlerData
					.setReg_9004_charge_limit_voltage_100(map.get("9004") / 100);
			solarControlerData
					.setReg_9005_over_voltage_off_recover_voltage_100(map.get("9005") / 100);
			solarControlerData
					.setReg_9006_balance_voltage_100(map.get("9006") / 100);
			solarControlerData
					.setReg_9007_promote_voltage_100(map.get("9007") / 100);
			solarControlerData
					.setReg_9008_floating_charge_voltage_100(map.get("9008") / 100);
			solarControlerData
					.setReg_9009_promote_rover_voltage_100(map.get("9009") / 100);
			solarControlerData
					.setReg_900a_low_voltage_off_recover_voltage_100(map.get("900A") / 100);
			solarControlerData
					.setReg_900b_under_voltage_alarm_voltage_recover_100(map.get("900B") / 100);
			solarControlerData
					.setReg_900c_under_voltage_alarm_voltage_100(map.get("900C") / 100);
			solarControlerData
					.setReg_900d_low_voltage_off_voltage_100(map.get("900D") / 100);
			solarControlerData
					.setReg_900e_recharge_limit_voltage_100(map.get("900E") / 100);

			solarControlerData.setOperationSuccessful(true);
		} else {
			Log.e("ResolveReaderData Command length error",
					"resolve_Read_9000_To_900E_Register_Data error");
			solarControlerData.setOperationSuccessful(false);
		}

		return solarControlerData;
	}

	// Read_9067
	public SolarControlerData resolve_Read_9067_Register_Data(byte[] v,
			SolarControlerData solarControlerData) {

		// One register, stored unscaled.
		if (v != null && v.length >= 5) {
			Integer[] integerValues = putBytesToInt(v);

			map.put("9067", multiply256(integerValues[3]) + integerValues[4]);

			solarControlerData
					.setReg_9067_system_nominal_voltage_control_code(map
							.get("9067"));
			solarControlerData.setOperationSuccessful(true);
		} else {
			Log.e("ResolveReaderData Command length error",
					"resolve_Read_9067_Register_Data error");
			solarControlerData.setOperationSuccessful(false);
		}

		return solarControlerData;
	}

	// Read_906B_TO_906C
	public SolarControlerData resolve_Read_906B_TO_906C_Register_Data(
			byte[] v, SolarControlerData solarControlerData) {

		// Two registers need 7 bytes; both are stored unscaled.
		if (v != null && v.length >= 7) {
			Integer[] integerValues = putBytesToInt(v);

			map.put("906B", multiply256(integerValues[3]) + integerValues[4]);
			map.put("906C", multiply256(integerValues[5]) + integerValues[6]);

			solarControlerData.setReg_906b_balance_hold_time(map.get("906B"));
			solarControlerData.setReg_906c_promot_hold_time(map.get("906C"));

			solarControlerData.setOperationSuccessful(true);
		} else {
			Log.e("ResolveReaderData Command length error",
					"resolve_Read_906B_TO_906C_Register_Data error");
			solarControlerData.setOperationSuccessful(false);
		}

		return solarControlerData;
	}

	// Read_903D_TO_9040
	public SolarControlerData resolve_Read_903D_TO_9040_Register_Data(
			byte[] v, SolarControlerData solarControlerData) {

		// Four registers need 11 bytes; all are stored unscaled.
		if (v != null && v.length >= 11) {
			Integer[] integerValues = putBytesToInt(v);

			map.put("903D", multiply256(integerValues[3]) + integerValues[4]);
			map.put("903E", multiply256(integerValues[5]) + integerValues[6]);
			map.put("903F", multiply256(integerValues[7]) + integerValues[8]);
			map.put("9040", multiply256(integerValues[9]) + integerValues[10]);

			solarControlerData.setReg_903d_load_output_control_mode(map
					.get("903D"));
			solarControlerData.setReg_903e_work_duration_one(map.get("903E"));
			solarControlerData.setReg_903f_work_duration_two(map.get("903F"));
			solarControlerData.setReg_9040_work_duration_three(map.get("9040"));

			solarControlerData.setOperationSuccessful(true);
		} else {
			Log.e("ResolveReaderData Command length error",
					"resolve_Read_903D_TO_9040_Register_Data error");
			solarControlerData.setOperationSuccessful(false);
		}

		return solarControlerData;
	}

	/**
	 * RegisterData = 0x903D...0x903F
	 * 
	 * @param v
	 * @param solarControlerData
	 * @return
	 */
	public SolarControlerData resolve_Read_903D_TO_903F_Register_Data(
			byte[] v, SolarControlerData solarControlerData) {

		// Decodes only 903D to 903F from indices 3 to 8, so the 9040 duration on the object is
		// left as it was.
		if (v != null && v.length >= 11) {
			Integer[] integerValues = putBytesToInt(v);

			map.put("903D", multiply256(integerValues[3]) + integerValues[4]);
			map.put("903E", multiply256(integerValues[5]) + integerValues[6]);
			map.put("903F", multiply256(integerValues[7]) + integerValues[8]);

			solarControlerData.setReg_903d_load_output_control_mode(map
					.get("903D"));
			solarControlerData.setReg_903e_work_duration_one(map.get("903E"));
			solarControlerData.setReg_903f_work_duration_two(map.get("903F"));

			solarControlerData.setOperationSuccessful(true);
		} else {
			Log.e("ResolveReaderData Command length error",
					"resolve_Read_903D_TO_903F_Register_Data error");
			solarControlerData.setOperationSuccessful(false);
		}

		return solarControlerData;
	}

	// Read_905A_TO_905C
	public SolarControlerData resolve_Read_905A_TO_905C_Register_Data(
			byte[] v, SolarControlerData solarControlerData) {

		// Three registers need 9 bytes; each is divided by 100.
		if (v != null && v.length >= 9) {
			Integer[] integerValues = putBytesToInt(v);

			map.put("905A", multiply256(integerValues[3]) + integerValues[4]);
			map.put("905B", multiply256(integerValues[5]) + integerValues[6]);
			map.put("905C", multiply256(integerValues[7]) + integerValues[8]);

			solarControlerData
					.setReg_905a_output_power_1_percent_100(map
							.get("905A") / 100);
			solarControlerData
					.setReg_905b_output_power_2_percent_100(map
							.get("905B") / 100);
			solarControlerData
					.setReg_905c_output_power_3_percent_100(map
							.get("905C") / 100);

			solarControlerData.setOperationSuccessful(true);
		} else {
			Log.e("ResolveReaderData Command length error",
					"resolve_Read_905A_TO_905C_Register_Data error");
			solarControlerData.setOperationSuccessful(false);
		}

		return solarControlerData;
	}

	// Read_9078_9081
	public SolarControlerData resolve_Read_9078_9081_Register_Data(byte[] v,
			SolarControlerData solarControlerData) {

		// Ten registers need 23 bytes. 907A to 907C are stored raw, and every other register is
		// divided by 100.
		if (v != null && v.length >= 23) {
			Integer[] integerValues = putBytesToInt(v);

			map.put("9078", multiply256(integerValues[3]) + integerValues[4]);
			map.put("9079", multiply256(integerValues[5]) + integerValues[6]);
			map.put("907A", multiply256(integerValues[7]) + integerValues[8]);
			map.put("907B", multiply256(integerValues[9]) + integerValues[10]);
			map.put("907C", multiply256(integerValues[11]) + integerValues[12]);
			map.put("907D", multiply256(integerValues[13]) + integerValues[14]);
			map.put("907E", multiply256(integerValues[15]) + integerValues[16]);
			map.put("907F", multiply256(integerValues[17]) + integerValues[18]);
			map.put("9080", multiply256(integerValues[19]) + integerValues[20]);
			map.put("9081", multiply256(integerValues[21]) + integerValues[22]);

			solarControlerData.setReg_9078(map.get("9078") / 100);
			solarControlerData
					.setReg_9079_manual_operation_percent(map
							.get("9079") / 100);
			solarControlerData.setReg_907a(map.get("907A"));
			solarControlerData.setReg_907b(map.get("907B"));
			solarControlerData.setReg_907c(map.get("907C"));
			solarControlerData.setReg_907d_100(map.get("907D") / 100);
			solarControlerData.setReg_907e_100(map.get("907E") / 100);
			solarControlerData.setReg_907f_100(map.get("907F") / 100);
			solarControlerData
					.setReg_9080led_current_1_percent_100(map
							.get("9080") / 100);
			solarControlerData
					.setReg_9081_led_current_2_percent_100(map
							.get("9081") / 100);

			solarControlerData.setOperationSuccessful(true);
		} else {
			Log.e("ResolveReaderData Command length error",
					"resolve_Read_9078_9081_Register_Data error");
			solarControlerData.setOperationSuccessful(false);
		}

		return solarControlerData;
	}

	/**
	 * isSetSucessFul is never changed, so the method returns true for any input; the arguments
	 * only decide whether the three log lines are written.
	 */
	public boolean resolveSetOneRegisterData(byte[] setCommand, byte[] v) {
		boolean isSetSucessFul = true;

		// The logging branch runs only when both arrays are non-null and at least 8 bytes long, so
		// the null checks printed inside it always log false.
		if (v != null && v.length >= 8 && setCommand != null
				&& setCommand.length >= 8) {

			Log.e("ResolveReaderData Command length error",
					"readBytes == null = " + (v == null));
			Log.e("ResolveReaderData Command length error",
					"writeCommand == null = " + (setCommand == null));
			Log.e("ResolveReaderData Command length error",
					"resolve_set_One_Register_Data error");
		}

		return isSetSucessFul;
	}

	public SolarControlerData resolve_Read_9013_To_9015_Register_Data(
			byte[] v, SolarControlerData solarControlerData) {

		// Three registers need 9 bytes; each combined value is stored raw, with no split into its
		// named parts.
		if (v != null && v.length >= 9) {
			Integer[] integerValues = putBytesToInt(v);

			map.put("9013", multiply256(integerValues[3]) + integerValues[4]);
			map.put("9014", multiply256(integerValues[5]) + integerValues[6]);
			map.put("9015", multiply256(integerValues[7]) + integerValues[8]);

			// The setter names give two clock fields per register, but the whole 16-bit value is
			// passed on unsplit.
			solarControlerData
					.setReg_9013_real_time_clock_second_minute(map
							.get("9013"));
			solarControlerData.setReg_9014_real_time_clock_hour_day(map
					.get("9014"));
			solarControlerData.setReg_9015_real_time_clock_month_year(map
					.get("9015"));

			solarControlerData.setOperationSuccessful(true);
		} else {
			Log.e("ResolveReaderData Command length error",
					"resolve_Read_9013_To_9015_Register_Data error");
			solarControlerData.setOperationSuccessful(false);
		}

		return solarControlerData;
	}
}
