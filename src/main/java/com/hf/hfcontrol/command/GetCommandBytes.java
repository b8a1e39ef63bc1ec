package com.hf.hfcontrol.command;

import android.content.Context;

import com.hf.hfcontrol.HFApplication;
import com.hf.hfcontrol.R;
import com.hf.hfcontrol.bean.ReceiveDataBean;

/**
 * Builds the Modbus TCP frames sent to the controller and stores register values read back into
 * HFApplication.mReceiveData.
 *
 * Frames have no CRC: MBAP header (transaction id 2 bytes, protocol 00 00, length 2 bytes, unit
 * id) followed by the PDU. Every int parameter that stands for one frame byte uses only its low
 * byte, so -126 gives 0x82. The transaction id is always 0; no caller matches replies by it.
 */
public class GetCommandBytes {

    /** Steps of the battery settings screen. */
    public enum BatterySetCmd {
        dataread, queryType, getBatteryArray
    }

    /** Command kind of the device settings screen (only used as a type). */
    public enum SettingCmd {
    }

    /** Device parameter group of the device settings screen (only used as a type). */
    public enum device_para_data {
    }

    public GetCommandBytes() {
    }

    // ---------------------------------------------------------------- frames

    /**
     * Read holding registers (function 03), 12 bytes:
     * TID | 00 00 | 00 06 | slave | 03 | addrHi | addrLo | cntHi | cntLo.
     */
    public static byte[] readRegCommand(int slave, int addrHi, int addrLo, int cntHi, int cntLo) {
        return new byte[]{0, 0, 0, 0, 0, 6, (byte) slave, 0x03,
                (byte) addrHi, (byte) addrLo, (byte) cntHi, (byte) cntLo};
    }

    /**
     * Writes one register with function 0x10 and quantity 1, 15 bytes:
     * TID | 00 00 | 00 09 | slave | 10 | addrHi | addrLo | 00 01 | 02 | valHi | valLo.
     */
    public static byte[] get_writeRegCommand_byte(int slave, int addrHi, int addrLo, int valHi, int valLo) {
        return getWriteMultiRegister(slave, addrHi, addrLo, 0, 1, 2,
                new byte[]{(byte) valHi, (byte) valLo});
    }

    /**
     * Write multiple registers (function 0x10), 13 + byteCount bytes:
     * TID | 00 00 | len | slave | 10 | addrHi | addrLo | cntHi | cntLo | byteCount | data.
     * Missing data bytes are sent as 0.
     */
    public static byte[] getWriteMultiRegister(int slave, int addrHi, int addrLo, int cntHi, int cntLo,
                                               int byteCount, byte[] data) {
        int n = byteCount & 0xFF;
        int pduLength = 7 + n;
        byte[] frame = new byte[6 + pduLength];
        frame[4] = (byte) (pduLength >> 8);
        frame[5] = (byte) pduLength;
        frame[6] = (byte) slave;
        frame[7] = 0x10;
        frame[8] = (byte) addrHi;
        frame[9] = (byte) addrLo;
        frame[10] = (byte) cntHi;
        frame[11] = (byte) cntLo;
        frame[12] = (byte) n;
        if (data != null) {
            System.arraycopy(data, 0, frame, 13, Math.min(n, data.length));
        }
        return frame;
    }

    /** Low byte of the register address of a frame built here (byte 9). */
    public static byte getReadRegCommand_address(byte[] command) {
        return command[9];
    }

    /**
     * Drops the 6 MBAP bytes before the unit id, so a read reply becomes
     * slave | function | byte count | data.
     */
    public static byte[] conveterModbusReceiveBytes(byte[] bytes) {
        if (bytes == null || bytes.length <= 6) {
            return new byte[0];
        }
        byte[] result = new byte[bytes.length - 6];
        System.arraycopy(bytes, 6, result, 0, result.length);
        return result;
    }

    // ---------------------------------------------------------------- register values

    /**
     * Stores one register value into HFApplication.mReceiveData. data holds the register bytes,
     * high byte first (only the first two are used), except for the clock at 64, which takes 6
     * bytes (YY, MM, DD, hh, mm, ss). Voltages and currents are scaled x100 on the device and
     * stored as decimal text ("13.8"); counts, codes and levels as integer text. Unknown
     * addresses, and the mask registers 0x80-0x87 that the screens handle themselves, are ignored.
     */
    public static void handleNormal2bytesData(byte[] data, int address) {
        if (data == null || data.length < 2) {
            return;
        }
        if (HFApplication.mReceiveData == null) {
            HFApplication.mReceiveData = new ReceiveDataBean();
        }
        ReceiveDataBean bean = HFApplication.mReceiveData;
        int reg = address & 0xFF;
        int value = byte2Int(new byte[]{data[0], data[1]});
        switch (reg) {
            // real-time values
            case 0x01: // charge current (array side)
                bean.setArrayCurrent(scale(value, 100));
                updatePowerGeneration(bean);
                break;
            case 0x02: // charge voltage: the battery voltage, also shown as the array voltage
                bean.setBatteryVoltage(scale(value, 100));
                bean.setArrayVoltage(scale(value, 100));
                updatePowerGeneration(bean);
                break;
            case 0x03: // temperature, signed degrees C
                bean.setBatteryTemp(String.valueOf(convertTwoBytesToSingedInt(data)));
                break;
            case 0x04: // battery (discharge) current
                bean.setBatteryCurrent(scale(value, 100));
                break;
            case 0x05:
                bean.setLoadVoltage(scale(value, 100));
                break;
            case 0x06: // load power, W
                bean.setLoadPower(String.valueOf(value));
                break;
            case 0x07:
                bean.setLoadCurrent(scale(value, 100));
                break;
            case 0x08: // battery SOC, %
                bean.setBatteryCapacity(String.valueOf(value));
                break;
            case 0x0a: // current system voltage level, 1..9 (n x 12 V)
                bean.setCurrVolt(String.valueOf(value));
                break;
            case 0x0b: // charge status code 0..7
                bean.setChargeStatus(String.valueOf(value));
                break;
            case 0x0c: // work status (0 night)
                bean.setWorkStatus(String.valueOf(value));
                break;
            // energy counters, as the device counts them
            case 0x0d:
                bean.setCumPowerAhDay(String.valueOf(value));
                break;
            case 0x0e:
                bean.setCumPowerAhMonth(String.valueOf(value));
                break;
            case 0x0f:
                bean.setCumPowerAhYear(String.valueOf(value));
                break;
            case 0x10:
                bean.setTotalCumPowerAh(String.valueOf(value));
                break;
            case 0x11:
                bean.setCumDischargeAhDay(String.valueOf(value));
                break;
            case 0x12:
                bean.setCumDischargeAhMonth(String.valueOf(value));
                break;
            case 0x13:
                bean.setCumDischargeAhYear(String.valueOf(value));
                break;
            case 0x14:
                bean.setTotalCumDischargeAh(String.valueOf(value));
                break;
            case 0x15:
                bean.setCumPowerWhDay(String.valueOf(value));
                break;
            case 0x16:
                bean.setCumPowerWhMonth(String.valueOf(value));
                break;
            case 0x17:
                bean.setCumPowerWhYear(String.valueOf(value));
                break;
            case 0x18:
                bean.setTotalCumPowerWh(String.valueOf(value));
                break;
            case 0x19:
                bean.setCumDischargeWhDay(String.valueOf(value));
                break;
            case 0x1a:
                bean.setCumDischargeWhMonth(String.valueOf(value));
                break;
            case 0x1b:
                bean.setCumDischargeWhYear(String.valueOf(value));
                break;
            case 0x1c:
                bean.setTotalCumDischargeWh(String.valueOf(value));
                break;
            // battery parameters
            case 0x1d:
                bean.setFloatChargingVolt(scale(value, 100));
                break;
            case 0x1e:
                bean.setBoostChargingVoltage(scale(value, 100));
                break;
            case 0x1f:
                bean.setEqualizeChargeVolt(scale(value, 100));
                break;
            case 0x20:
                bean.setLiftDuration(String.valueOf(value));
                break;
            case 0x21:
                bean.setEquilibriumDuration(String.valueOf(value));
                break;
            case 0x22: // signed
                bean.setTEMPCO(String.valueOf(convertTwoBytesToSingedInt(data)));
                break;
            case 0x23:
                bean.setLowVoltOpenCircuit(scale(value, 100));
                break;
            case 0x24:
                bean.setLowVoltRecovery(scale(value, 100));
                break;
            case 0x25:
                bean.setUnderVoltAlarmVoltage(scale(value, 100));
                break;
            case 0x26:
                bean.setUnderVoltAlarmRecovery(scale(value, 100));
                break;
            // load settings
            case 0x27:
                bean.setLoadMode(data[1]);
                break;
            case 0x28:
                bean.setLightAndTime1(String.valueOf(value));
                break;
            case 0x29:
                bean.setLightAndTime2(String.valueOf(value));
                break;
            case 0x2a:
                bean.setTimeControlOn1(hourMinute(data));
                break;
            case 0x2b:
                bean.setTimeControlOff1(hourMinute(data));
                break;
            case 0x2c:
                bean.setTimeControlOn2(hourMinute(data));
                break;
            case 0x2d:
                bean.setTimeControlOff2(hourMinute(data));
                break;
            case 0x2e:
                bean.setStartVolt(scale(value, 100));
                break;
            case 0x2f:
                bean.setCloseVolt(scale(value, 100));
                break;
            case 0x30:
                bean.setStartDelay(String.valueOf(value));
                break;
            case 0x31:
                bean.setCloseDelay(String.valueOf(value));
                break;
            case 0x32:
                bean.setBatteryType(value);
                break;
            case 0x33:
                bean.setRatedVoltLevel(value);
                break;
            case 0x34:
                bean.setOvervoltageProtect(scale(value, 100));
                break;
            case 0x35:
                bean.setOvervoltRecovery(scale(value, 100));
                break;
            case 0x36: // status bytes; the screens read battery and load flags from byte 1
                bean.setDeviceStatusBytes(new byte[]{data[0], data[1]});
                bean.setBatteryStatus(data[1]);
                bean.setLoadStatus(data[1]);
                break;
            case 0x37:
                bean.setBlackLight(String.valueOf(value));
                break;
            case 64: // clock (YY,MM)(DD,hh)(mm,ss)
                if (data.length >= 6) {
                    bean.setSetTime("20" + lpad(2, data[0] & 0xFF) + "-" + lpad(2, data[1] & 0xFF)
                            + "-" + lpad(2, data[2] & 0xFF) + " " + lpad(2, data[3] & 0xFF)
                            + ":" + lpad(2, data[4] & 0xFF) + ":" + lpad(2, data[5] & 0xFF));
                }
                break;
            case 0x43:
                bean.setLiftRecoveryVolt(scale(value, 100));
                break;
            case 0x44:
                bean.setChargeLimitingVolt(scale(value, 100));
                break;
            case 0x45:
                bean.setDischargeLimitingVolt(scale(value, 100));
                break;
            case 0x46: { // hardware version x10, then software version x10 when 4 bytes come
                String version = "V" + (value / 10.0);
                if (data.length >= 4) {
                    version += " V" + (byte2Int(new byte[]{data[2], data[3]}) / 10.0);
                }
                bean.setDeviceVersion(version);
                break;
            }
            case 0x72:
                bean.setLithiumBatteryChargeRate(scale(value, 100));
                break;
            case 0x73:
                bean.setLithiumBatteryCapacity(scale(value, 10));
                break;
            case 0x74:
                bean.setLithiumBatteryCVvolt(scale(value, 100));
                break;
            default:
                break;
        }
    }

    /** raw / divisor as decimal text, e.g. 1380 / 100 gives "13.8". */
    private static String scale(int raw, int divisor) {
        return String.valueOf(raw / (double) divisor);
    }

    /** Hour in the high byte, minute in the low byte, as "H:m" (8:5). */
    private static String hourMinute(byte[] data) {
        return (data[0] & 0xFF) + ":" + (data[1] & 0xFF);
    }

    /** Generating power = charge voltage x charge current, in W with one decimal. */
    private static void updatePowerGeneration(ReceiveDataBean bean) {
        try {
            double power = Double.parseDouble(bean.getArrayVoltage())
                    * Double.parseDouble(bean.getArrayCurrent());
            bean.setPowerGeneration(String.valueOf(Math.round(power * 10) / 10.0));
        } catch (Exception e) {
            // one of the two is not read yet
        }
    }

    // ---------------------------------------------------------------- helpers

    /** True for null, empty or blank text; "0" is not null. */
    public static boolean isNull(String text) {
        return text == null || text.trim().length() == 0;
    }

    /** {high byte, low byte} of the low 16 bits. */
    public static byte[] intTo2byte(int value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    /** {high byte, low byte} of value x scale, rounded to the nearest integer. */
    public static byte[] double2byte(double value, int scale) {
        return intTo2byte((int) Math.round(value * scale));
    }

    /** Whether text holds the number value; null or empty text counts as 0. */
    public static boolean intEqal(int value, String text) {
        if (isNull(text)) {
            return value == 0;
        }
        try {
            return Double.parseDouble(text.trim()) == value;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Unsigned value of the bytes, high byte first. */
    public static int byte2Int(byte[] bytes) {
        int value = 0;
        if (bytes != null) {
            for (byte b : bytes) {
                value = (value << 8) | (b & 0xFF);
            }
        }
        return value;
    }

    /** Signed 16-bit value of the first two bytes, high byte first: {0x80, 0x00} gives -32768. */
    public static int convertTwoBytesToSingedInt(byte[] bytes) {
        return (short) (((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF));
    }

    /** Bit shift of b; bit 0 is the least significant. */
    public static boolean getBytebitbyShift(byte b, int shift) {
        return ((b >> shift) & 0x01) == 1;
    }

    /** value as decimal text, padded on the left with zeros to width: lpad(2, 5) gives "05". */
    public static String lpad(int width, int value) {
        StringBuilder text = new StringBuilder(String.valueOf(value));
        while (text.length() < width) {
            text.insert(0, '0');
        }
        return text.toString();
    }

    /** Battery status from a status byte: bit 4 over-voltage, bit 0 over-discharge, else normal. */
    public static String parsBatteryStatus(byte status, Context context) {
        if (getBytebitbyShift(status, 4)) {
            return context.getString(R.string.inverter_overpressure);
        } else if (getBytebitbyShift(status, 0)) {
            return context.getString(R.string.inverter_overdischarge);
        }
        return context.getString(R.string.str_normal);
    }

    /** Load status from a status byte: bit 3 load off, bit 2 overload, bit 1 short circuit. */
    public static String parsLoadstatus(byte status, Context context) {
        if (getBytebitbyShift(status, 3)) {
            return context.getString(R.string.loadSwitch_off);
        } else if (getBytebitbyShift(status, 2)) {
            return context.getString(R.string.Real_Status_guozai);
        } else if (getBytebitbyShift(status, 1)) {
            return context.getString(R.string.Real_Status_duanlu);
        }
        return context.getString(R.string.Real_Status_normal);
    }

    // ---------------------------------------------------------------- protocol 2
    // HFApplication.agreementFlg is never false, so these are not reached at run time. They use
    // the protocol 1 frames.

    /** Protocol 2 replies carry no register address; nothing is stored. */
    public static void HandleProtocol2(byte[] bytes) {
    }

    /** Reads one register at code. */
    public static byte[] getProtocol2ReadCommands(int code) {
        return readRegCommand(HFApplication.getDeviceId(), 0, code, 0, 1);
    }

    /** Reads one register per address pair in registers, starting at code. */
    public static byte[] getProtocol2Bytes(byte[] registers, int code) {
        int count = registers == null ? 1 : Math.max(1, registers.length / 2);
        return readRegCommand(HFApplication.getDeviceId(), 0, code, 0, count);
    }

    /** Writes value x100 to the register at code. */
    public static byte[] getProtocol2WriteCommands(byte code, float value) {
        byte[] data = double2byte(value, 100);
        return get_writeRegCommand_byte(HFApplication.getDeviceId(), 0, code, data[0], data[1]);
    }
}
