/*
 * Drives the battery charge settings screen over a Wi-Fi connection. Each test opens the screen
 * from the main screen and presses Read, so the fields and both spinners hold the controller's
 * values. It then edits a field, presses Send and checks the controller's registers. The field s
 * is set only by openAndRead and is used by the click, field and spinner helpers, so openAndRead
 * must run first in every test.
 */
package com.hf.hfcontrol.ui;

import android.widget.EditText;
import android.widget.Spinner;

import com.hf.hfcontrol.ControllerTestBase;
import com.hf.hfcontrol.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Battery settings, opened from Main's charge entry, against the stand-in. */
public class ControlerBatterySettingActivityTest extends ControllerTestBase {

    private ControlerBatterySettingActivity s;

    /** Opens the screen and presses Read. */
    private void openAndRead() {
        startConnectedOverWifi();
        s = open(main, R.id.real_charge_recharge_text, ControlerBatterySettingActivity.class);
        // Read fills the fields from the controller, and the Send tests compare their edits
        // against these values.
        click(R.id.charge_recharge_read_btn);
    }

    private void click(int id) {
        s.findViewById(id).performClick();
        // Waiting for idle after each click lets the work the click started finish before a test
        // looks at fields or registers.
        waitForIdle();
    }

    private EditText field(int id) {
        return (EditText) s.findViewById(id);
    }

    private Spinner spinner(int id) {
        return (Spinner) s.findViewById(id);
    }

    @Test
    public void readFillsBothPages() {
        openAndRead();

        // Position 1 on both spinners is the value read from the controller, so neither spinner
        // shows the user-defined type 0.
        assertEquals(1, spinner(R.id.charge_recharge_9000_battery_type).getSelectedItemPosition());
        assertEquals(1, spinner(R.id.charge_recharge_9067_Rated_Voltage_Level).getSelectedItemPosition());
        assertEquals("13.8", field(R.id.charge_recharge_9008_float_charging_volt).getText().toString());
        assertEquals("16.0", field(R.id.charge_recharge_9003_over_volt_disconnect_volt).getText().toString());
        assertEquals("-3", field(R.id.charge_recharge_9002_temperature).getText().toString());
        assertEquals("120", field(R.id.charge_recharge_906c_boost_duration).getText().toString());
        assertEquals("11.1", field(R.id.charge_recharge_900d_low_volt_disconnect_volt).getText().toString());
        // Only the user-defined type (0) may be edited.
        assertFalse(field(R.id.charge_recharge_9008_float_charging_volt).isEnabled());
    }

    @Test
    public void sendWritesTheChosenBatteryTypeThenAnEditedVoltage() {
        openAndRead();
        spinner(R.id.charge_recharge_9000_battery_type).setSelection(0);
        // Idling the main looper lets the screen's selection callback run, so it sees type 0
        // before Send is pressed.
        ShadowLooper.idleMainLooper();
        click(R.id.charge_recharge_send_btn);
        // Register 0x32 takes the new type 0, while 0x33 keeps the 1 it was read with.
        assertEquals(0, controller.get(0x32));
        assertEquals(1, controller.get(0x33));

        EditText floatVolt = field(R.id.charge_recharge_9008_float_charging_volt);
        // With type 0 selected and sent, the voltage fields are unlocked for editing.
        assertTrue(floatVolt.isEnabled());
        floatVolt.setText("13.9");
        click(R.id.charge_recharge_send_btn);
        // Voltages travel as hundredths, so 13.9 is written as 1390, and register 0x1e must still
        // hold 1440 after the second Send.
        assertEquals(1390, controller.get(0x1d));
        assertEquals(1440, controller.get(0x1e));
    }

    @Test
    public void zeroInACounterFieldClearsThatCounter() {
        openAndRead();
        // Typing 0 into a counter field asks the screen to clear that counter, which sets register
        // 0x0d to 0.
        field(R.id.Clear_Real_Array_Energy_Generated_Daily).setText("0");
        click(R.id.charge_recharge_send_btn);

        assertEquals(0, controller.get(0x0d));
        // Nothing the user left alone is written, the spinners included.
        assertEquals(640, controller.get(0x0e));
        assertEquals(1, controller.get(0x32));
    }
}
