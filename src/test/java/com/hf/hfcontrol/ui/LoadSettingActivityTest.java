/*
 * Exercises the load settings screen after a Wi-Fi connection. Read fills the timer, voltage and
 * delay fields and saves the received data to a file. Send writes only the fields edited since the
 * read and shows the written values back. The last test calls the static frame builder directly
 * and swaps HFApplication.deviceId for it, restoring the original in finally so later tests see
 * the usual id.
 */
package com.hf.hfcontrol.ui;

import android.widget.EditText;

import com.hf.hfcontrol.ControllerTestBase;
import com.hf.hfcontrol.HFApplication;
import com.hf.hfcontrol.R;
import com.hf.hfcontrol.bean.ReceiveDataBean;

import org.junit.Test;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class LoadSettingActivityTest extends ControllerTestBase {

    /**
     * Returns the screen after its Read reply has been handled, so the fields hold the
     * controller's values.
     */
    private LoadSettingActivity openAndRead() {
        startConnectedOverWifi();
        LoadSettingActivity screen = open(main, R.id.real_load_control_title_text, LoadSettingActivity.class);
        screen.findViewById(R.id.load_setting_read_btn).performClick();
        waitForIdle();
        return screen;
    }

    private static String text(LoadSettingActivity screen, int id) {
        return ((EditText) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void readShowsTheControllersLoadSettingsAndSavesThem() throws Exception {
        LoadSettingActivity screen = openAndRead();

        assertEquals("18:30", text(screen, R.id.load_setting_2a_timer_on1));
        assertEquals("5.0", text(screen, R.id.load_setting_2e_start_volt));
        assertEquals("10", text(screen, R.id.load_setting_31_close_delay));
        // The read also stores the received data as a serialized ReceiveDataBean in
        // hfreceivedata.txt in the app's SD card directory, and the second off-timer is read back
        // from that file.
        ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(HFApplication.getSDCardDir(), "hfreceivedata.txt")));
        assertEquals("6:30", ((ReceiveDataBean) in.readObject()).getTimeControlOff2());
        in.close();
    }

    @Test
    public void sendWritesOnlyTheChangedFieldsAndShowsTheWrittenValues() {
        LoadSettingActivity screen = openAndRead();
        controller.set(0x30, 99); // start delay changed on the device; its field still shows 10
        ((EditText) screen.findViewById(R.id.load_setting_2a_timer_on1)).setText("08:05");
        ((EditText) screen.findViewById(R.id.load_setting_2e_start_volt)).setText("12.6");
        screen.findViewById(R.id.load_setting_send_btn).performClick();
        waitForIdle();

        // Timers pack the hour in the high byte and the minute in the low byte, so 08:05 is (8 <<
        // 8) | 5 = 2053. The start voltage 12.6 is written as 1260. Register 0x30 keeping 99 shows
        // the untouched start delay field was not sent.
        assertEquals((8 << 8) | 5, controller.get(0x2a));
        assertEquals(1260, controller.get(0x2e));
        assertEquals(99, controller.get(0x30));
        // The timer field then shows the written time without zero padding, and the shared data
        // holds the new start voltage.
        assertEquals("8:5", text(screen, R.id.load_setting_2a_timer_on1));
        assertEquals("12.6", HFApplication.mReceiveData.getStartVolt());
    }

    @Test
    public void timerWriteCommandCarriesHourAndMinuteForTheDevice() {
        int deviceId = HFApplication.deviceId;
        HFApplication.deviceId = 7;
        try {
            // Padded and unpadded times must build byte-for-byte the same frame.
            byte[] frame = LoadSettingActivity.getWriteCommandByAddressAndString("8:5", 0x2b);
            assertArrayEquals(frame, LoadSettingActivity.getWriteCommandByAddressAndString("08:05", 0x2b));
            assertEquals(15, frame.length);
            // In the 15-byte frame, byte 6 carries the unit id, byte 9 the register address, and
            // bytes 13 and 14 the hour and the minute.
            assertEquals(7, frame[6]);
            assertEquals(0x2b, frame[9]);
            assertEquals(8, frame[13]);
            assertEquals(5, frame[14]);
            // Unparseable text and null still each yield a full 15-byte frame.
            assertEquals(15, LoadSettingActivity.getWriteCommandByAddressAndString("soon", 0x2a).length);
            assertEquals(15, LoadSettingActivity.getWriteCommandByAddressAndString(null, 0x2a).length);
        } finally {
            HFApplication.deviceId = deviceId;
        }
    }
}
