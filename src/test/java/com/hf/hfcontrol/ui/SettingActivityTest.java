/*
 * Runs the device settings screen against a controller connected over Wi-Fi. It covers reading the
 * model, versions, serial, maker and backlight, writing the backlight, taking a typed device id,
 * switching factory mode, restoring defaults, and reading and setting the controller clock through
 * the time dialog. Dialog views are reached through the latest shown dialog, and writes sent from
 * dialogs are checked by waiting until the target register holds the expected value. The last two
 * tests keep one Dialog reference across close and reopen, so they rely on the screen showing the
 * same dialog object again.
 */
package com.hf.hfcontrol.ui;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.hf.hfcontrol.ControllerTestBase;
import com.hf.hfcontrol.HFApplication;
import com.hf.hfcontrol.R;
import com.hf.hfcontrol.util.SharedPreUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Device settings, opened from Main's device setting entry, against the stand-in. */
public class SettingActivityTest extends ControllerTestBase {

    private SettingActivity openSettings() {
        startConnectedOverWifi();
        return open(main, R.id.real_device_setting_text, SettingActivity.class);
    }

    private static String text(SettingActivity s, int id) {
        return ((TextView) s.findViewById(id)).getText().toString();
    }

    /** Clicks a view of the dialog shown last. */
    private static void clickInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /**
     * Waits until the register holds the value, then waits for idle so the reply's handling ends
     * before the next assertion or click.
     */
    private void waitForRegister(final int address, final int value) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return controller.get(address) == value;
            }
        });
        waitForIdle();
    }

    @Test
    public void readShowsModelVersionSerialMakerAndBacklight() {
        SettingActivity s = openSettings();
        s.findViewById(R.id.setting_read_data_btn).performClick();
        waitForIdle();

        assertEquals("HF-MPPT20-12", text(s, R.id.setting_device_model_text));
        assertEquals("V1.0 V1.2", text(s, R.id.setting_device_version_text));
        assertEquals("HF2406150001", text(s, R.id.setting_device_sn_text));
        // The maker text is trimmed, so padding around it does not affect the check.
        assertEquals("HF New Energy Technology Co., Ltd.", text(s, R.id.setting_device_create_company_text).trim());
        assertEquals("60", text(s, R.id.device_backlight_control_eidt));
    }

    @Test
    public void writeSendsTheBacklight() {
        SettingActivity s = openSettings();
        ((EditText) s.findViewById(R.id.device_backlight_control_eidt)).setText("85");
        s.findViewById(R.id.setting_set_data_btn).performClick();
        waitForIdle();

        // Register 0x37 gets the backlight, and the shared data mirrors the written value.
        assertEquals(85, controller.get(0x37));
        assertEquals("85", HFApplication.mReceiveData.getBlackLight());
    }

    @Test
    public void typedDeviceIdBecomesTheUnitIdAndIsSaved() {
        SettingActivity s = openSettings();
        ((EditText) s.findViewById(R.id.setting_edit_text_device_id)).setText("7");

        // Only the text is set and no button is pressed, so the edit itself must update
        // HFApplication.deviceId and store it under device_id, whose default here is 1.
        assertEquals(7, HFApplication.deviceId);
        assertEquals(Integer.valueOf(7), SharedPreUtil.<Integer>getValue("device_id", 1));
    }

    @Test
    public void factoryDialogSwitchesFactoryModeOnAndOff() {
        SettingActivity s = openSettings();
        s.findViewById(R.id.setting_read_data_btn).performClick();
        waitForIdle();
        s.findViewById(R.id.setting_factory_settign_btn).performClick();
        // Factory on leaves register 0x36 at 0x0ff7, and factory off leaves it at 0x0fff.
        clickInDialog(R.id.factory_on_btn);
        waitForRegister(0x36, 0x0ff7);

        s.findViewById(R.id.setting_factory_settign_btn).performClick();
        clickInDialog(R.id.factory_off_btn);
        waitForRegister(0x36, 0x0fff);
    }

    @Test
    public void restoreDefaultsWritesTheBitsOntoTheStatusReadFirst() {
        // A nonzero starting status shows that the restore ORs its bits onto the status it read
        // instead of replacing it.
        controller.set(0x36, 0x3001);
        SettingActivity s = openSettings();
        s.findViewById(R.id.factory_recover_default).performClick();
        clickInDialog(R.id.setting_recover_confirm);
        // (0x30 | 0x4f, 0x01 | 0xfe)
        waitForRegister(0x36, 0x7fff);

        // The write's own reply is the one taken as the write's reply.
        assertArrayEquals(new byte[]{0x7f, (byte) 0xff}, HFApplication.mReceiveData.deviceStatusBytes);
    }

    @Test
    public void timeDialogReadsTheControllerClockAndSetsItFromThePhone() {
        SettingActivity s = openSettings();
        s.findViewById(R.id.setting_factory_time_setting_btn).performClick();
        Dialog timeDialog = ShadowDialog.getLatestDialog();
        timeDialog.findViewById(R.id.real_time_read_btn).performClick();
        waitForIdle();
        assertEquals("2024-06-15 12:30:45", ((TextView) timeDialog.findViewById(R.id.controlerTime)).getText().toString());

        timeDialog.findViewById(R.id.real_time_send_btn).performClick();
        Calendar before = Calendar.getInstance();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Registers 64 to 66 hold two bytes each: year minus 2000 and month, day and hour,
                // then minute and second. Before the send, 64 is (24 << 8) | 6, the 2024-06 just
                // read, so a different value means the phone's time has arrived.
                return controller.get(64) != ((24 << 8) | 6);
            }
        });
        waitForIdle();
        Calendar set = Calendar.getInstance();
        // Calendar months count from 0, hence the - 1. The rebuilt time must lie within 5 seconds
        // of the time taken just after Send was pressed.
        set.set(2000 + (controller.get(64) >> 8), (controller.get(64) & 0xff) - 1, controller.get(65) >> 8,
                controller.get(65) & 0xff, controller.get(66) >> 8, controller.get(66) & 0xff);
        assertTrue(Math.abs(set.getTimeInMillis() - before.getTimeInMillis()) < 5000);
        timeDialog.findViewById(R.id.setting_time_close).performClick();
    }

    @Test
    public void phoneClockKeepsTickingAfterTheTimeDialogIsReopened() {
        SettingActivity s = openSettings();
        s.findViewById(R.id.setting_factory_time_setting_btn).performClick();
        Dialog timeDialog = ShadowDialog.getLatestDialog();
        // The phone clock view is taken from the first showing and reused after reopening.
        final TextView phoneTime = (TextView) timeDialog.findViewById(R.id.currntPhoneTime);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return phoneTime.getText().length() > 0;
            }
        });
        timeDialog.findViewById(R.id.setting_time_close).performClick();
        s.findViewById(R.id.setting_factory_time_setting_btn).performClick();

        // The text is captured at reopening and must then change, so the clock keeps updating in
        // the reopened dialog.
        final String shownAtReopening = phoneTime.getText().toString();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !phoneTime.getText().toString().equals(shownAtReopening);
            }
        });
        timeDialog.findViewById(R.id.setting_time_close).performClick();
    }
}
