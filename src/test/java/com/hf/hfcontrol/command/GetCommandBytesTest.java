/*
 * Checks the static helpers of GetCommandBytes: the Modbus TCP request layouts, header stripping
 * and address lookup, bit tests, and the status texts and the order in which their bits win. It
 * also checks number, byte and text conversions, and how handleNormal2bytesData stores register
 * values in HFApplication.mReceiveData. Expected frames are built with bytes() so unsigned values
 * such as 0xff can be written directly.
 */
package com.hf.hfcontrol.command;

import android.content.Context;

import com.hf.hfcontrol.HFApplication;
import com.hf.hfcontrol.bean.ReceiveDataBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules of the Modbus TCP frames and register values that GetCommandBytes builds and reads. */
@RunWith(RobolectricTestRunner.class)
public class GetCommandBytesTest {

    private static byte[] bytes(int... values) {
        // Each int is cast to byte, which keeps its low eight bits: 0xff becomes -1.
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            b[i] = (byte) values[i];
        }
        return b;
    }

    @Test
    public void framesHaveTheModbusTcpLayouts() {
        // A read request has six header bytes ending in length 6, then unit 1, function 0x03, a
        // two-byte address and a two-byte count. The unit 257 in the next case comes out as 1.
        assertArrayEquals(bytes(0, 0, 0, 0, 0, 6, 1, 0x03, 0, 0x37, 0, 1),
                GetCommandBytes.readRegCommand(1, 0, 0x37, 0, 1));
        // Only the low byte of each int is used (MainActivity passes -126 for 0x82).
        assertArrayEquals(bytes(0, 0, 0, 0, 0, 6, 1, 0x03, 0, 0x82, 0, 2),
                GetCommandBytes.readRegCommand(257, 0, -126, 0, 2));
        // Length 9 covers unit, function, two address bytes, two count bytes, the byte count 2 and
        // the two data bytes.
        assertArrayEquals(bytes(0, 0, 0, 0, 0, 9, 1, 0x10, 0, 55, 0, 1, 2, 0, 85),
                GetCommandBytes.get_writeRegCommand_byte(1, 0, 55, 0, 85));
        // Length 13 is the 7 bytes from unit to byte count plus the 6 data bytes.
        assertArrayEquals(bytes(0, 0, 0, 0, 0, 13, 1, 0x10, 0, 64, 0, 3, 6, 24, 6, 15, 12, 30, 45),
                GetCommandBytes.getWriteMultiRegister(1, 0, 64, 0, 3, 6, bytes(24, 6, 15, 12, 30, 45)));
    }

    @Test
    public void repliesLoseTheHeaderAndCommandsGiveTheirAddress() {
        // Stripping the six-byte header leaves unit, function, byte count and data.
        assertArrayEquals(bytes(1, 0x03, 2, 0, 60),
                GetCommandBytes.conveterModbusReceiveBytes(bytes(0, 0, 0, 0, 0, 5, 1, 0x03, 2, 0, 60)));
        assertEquals(0x37, GetCommandBytes.getReadRegCommand_address(GetCommandBytes.readRegCommand(1, 0, 0x37, 0, 1)));
        // The address comes back as a byte, so 0x82 must be compared as (byte) 0x82, which is
        // -126.
        assertEquals((byte) 0x82, GetCommandBytes.getReadRegCommand_address(GetCommandBytes.readRegCommand(1, 0, 0x82, 0, 2)));
    }

    @Test
    public void bitZeroIsTheLeastSignificant() {
        assertTrue(GetCommandBytes.getBytebitbyShift((byte) 0x01, 0));
        assertFalse(GetCommandBytes.getBytebitbyShift((byte) 0x01, 1));
        assertTrue(GetCommandBytes.getBytebitbyShift((byte) 0x80, 7));
        assertFalse(GetCommandBytes.getBytebitbyShift((byte) 0x80, 6));
    }

    @Test
    public void statusTextsFollowTheBitPriorities() {
        Context c = RuntimeEnvironment.getApplication();
        // 0x11 and 0x01 both have bit 0 but give different texts, so bit 4 wins over bit 0. 0x0e
        // has neither bit and reads Normal.
        assertEquals("Overvoltage", GetCommandBytes.parsBatteryStatus((byte) 0x11, c));
        assertEquals("Over-discharged", GetCommandBytes.parsBatteryStatus((byte) 0x01, c));
        assertEquals("Normal", GetCommandBytes.parsBatteryStatus((byte) 0x0e, c));

        // Bit 3 (Load off) wins over bit 2 (Overload), which wins over bit 1 (Short circuit). 0xf1
        // has none of these and reads Normal.
        assertEquals("Load off", GetCommandBytes.parsLoadstatus((byte) 0x0e, c));
        assertEquals("Overload", GetCommandBytes.parsLoadstatus((byte) 0x06, c));
        assertEquals("Short circuit", GetCommandBytes.parsLoadstatus((byte) 0x02, c));
        assertEquals("Normal", GetCommandBytes.parsLoadstatus((byte) 0xf1, c));
    }

    @Test
    public void isNullOnlyForMissingText() {
        assertTrue(GetCommandBytes.isNull(null));
        assertTrue(GetCommandBytes.isNull(""));
        assertFalse(GetCommandBytes.isNull("0"));
    }

    @Test
    public void conversionsBetweenNumbersBytesAndText() {
        // Read unsigned, 0xff 0xfd is 65533. Read signed, it is 65533 - 65536 = -3. 0x80 0x00 is
        // the smallest signed value, -32768.
        assertEquals(65533, GetCommandBytes.byte2Int(bytes(0xff, 0xfd)));
        assertEquals(-3, GetCommandBytes.convertTwoBytesToSingedInt(bytes(0xff, 0xfd)));
        assertEquals(-32768, GetCommandBytes.convertTwoBytesToSingedInt(bytes(0x80, 0x00)));
        // 1390 is 0x056e, and -3 packs to the same two bytes as 65533.
        assertArrayEquals(bytes(0x05, 0x6e), GetCommandBytes.intTo2byte(1390));
        assertArrayEquals(bytes(0xff, 0xfd), GetCommandBytes.intTo2byte(-3));
        // 13.9 scaled by 100 gives the same bytes as 1390.
        assertArrayEquals(bytes(0x05, 0x6e), GetCommandBytes.double2byte(13.9, 100));
        assertTrue(GetCommandBytes.intEqal(60, "60"));
        // Empty text counts as 0.
        assertTrue(GetCommandBytes.intEqal(0, ""));
        assertFalse(GetCommandBytes.intEqal(60, "61"));
        assertEquals("05", GetCommandBytes.lpad(2, 5));
    }

    @Test
    public void registerValuesNoScreenTestShowsAreStoredInTheirFormats() {
        // The handler writes into this static bean, so a new one is put there first.
        HFApplication.mReceiveData = new ReceiveDataBean();
        // Six bytes from register 64 are year, month, day, hour, minute and second: 24, 6, 15, 8,
        // 5, 9 becomes 2024-06-15 08:05:09.
        GetCommandBytes.handleNormal2bytesData(bytes(24, 6, 15, 8, 5, 9), 64);
        // At 0x2c the bytes 8 and 5 become "8:5", with no zero padding.
        GetCommandBytes.handleNormal2bytesData(bytes(8, 5), 0x2c);
        // 0x03e8 = 1000 at 0x73 is stored as "100.0", so it is divided by 10. 0x32 = 50 at 0x72
        // becomes "0.5", so it is divided by 100.
        GetCommandBytes.handleNormal2bytesData(bytes(0x03, 0xe8), 0x73);
        GetCommandBytes.handleNormal2bytesData(bytes(0x00, 0x32), 0x72);

        ReceiveDataBean data = HFApplication.mReceiveData;
        assertEquals("2024-06-15 08:05:09", data.getSetTime());
        assertEquals("8:5", data.getTimeControlOn2());
        assertEquals("100.0", data.getLithiumBatteryCapacity());
        assertEquals("0.5", data.getLithiumBatteryChargeRate());
    }
}
