/*
 * Feeds hand-built read replies (slave 1, function 03, byte count, then big-endian registers) to
 * ResolveReaderData and checks the SolarControlerData fields and status texts that come out. Each
 * test starts from a new SolarControlerData. The reader and its strings use the Robolectric
 * application context.
 */
package com.hf.hfcontrol.bean;

import android.content.Context;

import com.hf.hfcontrol.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Reply frames decoded into SolarControlerData as a screen would decode them. */
@RunWith(RobolectricTestRunner.class)
public class ResolveReaderDataTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ResolveReaderData reader = new ResolveReaderData(context);

    /** A read reply: slave, 03, byte count, then each register high byte first. */
    private static byte[] reply(int... registers) {
        // There are three header bytes plus two per register, so reply(1250, 150) gives {1, 3, 4,
        // 0x04, 0xE2, 0x00, 0x96}.
        byte[] frame = new byte[3 + registers.length * 2];
        frame[0] = 1;
        frame[1] = 3;
        frame[2] = (byte) (registers.length * 2);
        for (int i = 0; i < registers.length; i++) {
            // The byte casts keep only the low eight bits, so 0xFDDA is stored as 0xFD then 0xDA.
            frame[3 + 2 * i] = (byte) (registers[i] >> 8);
            frame[4 + 2 * i] = (byte) registers[i];
        }
        return frame;
    }

    /** Battery and load status text for the status words 0x3200 (battery) and 0x3202 (load). */
    private String status(SolarControlerData data, int battery, int load) {
        // Three registers are sent: the battery word, a zero, then the load word at frame offset
        // 7.
        reader.resolve_Read_3200_To_3201_Register_Data(reply(battery, 0, load), data);
        return reader.parseBatteryStatus(data) + "/" + reader.parseLoadStatus(data);
    }

    @Test
    public void statusWordsShowBatteryTemperatureAndLoadFaults() {
        SolarControlerData data = new SolarControlerData();
        // The six values fill registers 0x310C to 0x3111 in order, so they are in place before the
        // status texts are read.
        reader.resolve_Read_310C_to_3111_Register_Data(reply(1250, 150, 0, 0, 2500, 2600), data);
        String hot = context.getString(R.string.Real_Status_gaowen), cold = context.getString(R.string.Real_Status_diwen);
        String fault = context.getString(R.string.Real_Status_exception);
        String overload = context.getString(R.string.Real_Status_guozai), shorted = context.getString(R.string.Real_Status_duanlu);

        // In these cases 0x0014 gives the hot text and 0x0024 the cold text. With 0x0084, bit 0x80
        // gives the fault text over bit 0x04. In the load word, 0x0021 gives overload and 0x0011
        // gives short.
        assertEquals(hot + "/" + overload, status(data, 0x0014, 0x0021));
        assertEquals(cold + "/" + shorted, status(data, 0x0024, 0x0011));
        assertEquals(fault + "/" + overload, status(data, 0x0084, 0x0021));
    }

    @Test
    public void framesLandInTheirRegisters() {
        SolarControlerData data = new SolarControlerData();
        reader.resolve_Read_310C_to_3111_Register_Data(reply(1250, 150, 0, 0, 0xFDDA, 2600), data);
        // Index 4 is register 0x3110: 0xFDDA read as signed 16 bits is -550, and -550 / 100 =
        // -5.5. Index 1 is 0x310D: 150 / 100 = 1.5.
        assertEquals(-5.5, data.getReg_3110_battery_temperature_100(), 1e-9);
        assertEquals(1.5, data.getReg_310d_discharge_device_input_current_100(), 1e-9);

        reader.resolve_Read_200C_Register_Data(reply(0x0001), data);
        reader.resolve_Read_2000(reply(0x0002), data);
        assertEquals(2, data.getReg_2000(), 0);
        assertEquals(1, data.getReg_200c_day_night(), 0);

        ByteArrayOutputStream info = new ByteArrayOutputStream();
        // In this frame each text follows a byte equal to its length: 2 before "HF", 6 before
        // "MPPT20" and 4 before "V1.2".
        info.write(new byte[]{1, 3, 0, 0, 0, 0, 0, 0, 0, 2}, 0, 10);
        info.write('H');
        info.write('F');
        info.write(new byte[]{1, 6, 'M', 'P', 'P', 'T', '2', '0', 2, 4, 'V', '1', '.', '2'}, 0, 14);
        reader.resolveReg_E101_ReadDeviceInformationData(info.toByteArray(), data);
        assertEquals("HF", data.getCompanyName());
        assertEquals("MPPT20", data.getDeviceType());
        assertEquals("V1.2", data.getDeviceVersion());
    }

    @Test
    public void missingOrShortRepliesFailWithoutThrowing() {
        SolarControlerData data = new SolarControlerData();
        data.setOperationSuccessful(true);
        // A null frame clears the success flag instead of throwing. The flag is set back to true
        // before each case, so each check sees only that call's effect.
        reader.resolveReg_E101_ReadDeviceInformationData(null, data);
        assertFalse(data.isOperationSuccessful());
        data.setOperationSuccessful(true);
        reader.resolveReg_E102_ReadDeviceSerialData(new byte[]{3, -1, -1, 0, 18, 0, 0, 0}, data);
        assertFalse(data.isOperationSuccessful());
        // A fresh ReceiveDataBean with nothing set gives the no_charge text.
        assertEquals(context.getString(R.string.no_charge), new ReceiveDataBean().parseChargeStatus(context));
    }
}
