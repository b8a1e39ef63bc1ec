/*
 * Runs each screen's main job against a controller connected over Wi-Fi and checks what the
 * screens show and which registers they write. Screens are opened from main through their entry
 * views, and the details screen from the real-time screen. Within a test,
 * HFApplication.mReceiveData and the saved data file carry from one screen to the next. Helpers
 * capture the detail type a row opens, perform a pull-down gesture, and check that each screen's
 * Read asks for a connection by toast when none exists. One test checks that destroyed screens
 * leave the BleobServer observer list as they found it.
 */
package com.hf.hfcontrol.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.hf.hfcontrol.ControllerTestBase;
import com.hf.hfcontrol.HFApplication;
import com.hf.hfcontrol.R;
import com.hf.hfcontrol.bean.ReceiveDataBean;
import com.hf.hfcontrol.util.BleobServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The jobs of the Main (Send), Setting (save / read saved), real-time and details screens. */
public class ScreenJobsTest extends ControllerTestBase {

    @Test
    public void sendWritesTheSettingsSavedOnTheSettingScreenAndTheDataFileIsRestoredAtStart() {
        startConnectedOverWifi();
        main.get().findViewById(R.id.real_read_btn_text).performClick();
        waitForIdle();
        // The app's start path reads back the data file that the Read wrote.
        HFApplication.mReceiveData = new ReceiveDataBean();
        // mReceiveData is emptied just above, so the 13.8 here can only come from the file that
        // onCreate loads.
        HFApplication.getInstance().onCreate();
        assertEquals("13.8", HFApplication.mReceiveData.getFloatChargingVolt());

        ActivityController<SettingActivity> setting = screen(main, R.id.real_device_setting_text, SettingActivity.class);
        // Saving all data asks for confirmation; the positive button confirms it, and the looper
        // is idled so the save completes.
        setting.get().findViewById(R.id.setting_save_all_data_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The device's values are then changed to 14.00 V, 07:00 on the first timer and battery
        // type 3, so Send has to overwrite them.
        controller.set(0x1d, 1400);
        controller.set(0x2a, 7 << 8);
        controller.set(0x32, 3);
        // After reading the saved data, the setting screen is paused and main resumed, so Send is
        // pressed on the main screen in the foreground.
        setting.get().findViewById(R.id.setting_read_all_data_btn).performClick();
        setting.pause();
        main.resume();
        main.get().findViewById(R.id.real_send_btn_text).performClick();
        waitForIdle();

        // Send restores the values from the earlier read: 1380 is 13.80 V in hundredths, and (18
        // << 8) | 30 is 18:30.
        assertEquals(1380, controller.get(0x1d));
        assertEquals((18 << 8) | 30, controller.get(0x2a));
        assertEquals(1, controller.get(0x32));
    }

    @Test
    public void realTimeMonitorShowsTheControllerOnRefreshAndOnPullAndItsRowsOpenTheirDetailPage() {
        startConnectedOverWifi();
        controller.set(0x0c, 0); // work status: night
        ActivityController<RealTimeDataShowActivity> realTime = screen(main, R.id.real_controler_parameter_text, RealTimeDataShowActivity.class);
        Activity screen = realTime.get();
        // The title bar's update button does the read. The content strings join volts, amps,
        // watts, percent and temperature with " , ", and each is checked in full.
        screen.findViewById(R.id.title_upadate_btn).performClick();
        waitForIdle();
        assertEquals("MPPT charge", text(screen, R.id.real_charge_recharge_status_text));
        assertEquals("13.5V , 5.2A , 70.2W", text(screen, R.id.data_photocell_content_text));
        assertEquals("Night", text(screen, R.id.data_photocell_state_text));
        assertEquals("13.5V , 1.5A , 85% , 25°C", text(screen, R.id.data_battery_content_text));
        assertEquals("Normal", text(screen, R.id.data_battery_state_text));
        assertEquals("13.5V , 1.5A , 20W", text(screen, R.id.data_communicate_content_text));

        // Only register 0x08 changes, to 60. After the pull, only the battery percentage differs,
        // so the pull must have run a fresh read.
        controller.set(0x08, 60);
        pullDown(screen.findViewById(R.id.refresh_root));
        waitForIdle();
        assertEquals("13.5V , 1.5A , 60% , 25°C", text(screen, R.id.data_battery_content_text));
        // A reply that arrives after the read has finished must be taken without error.
        realTime.get().receiveBytesData(LATE_REPLY);

        // Each row starts the details screen with its own detail_type: photocell 0, battery 1 and
        // LED 2.
        assertEquals(0, detailTypeOpenedBy(screen, R.id.data_photocell_next_text));
        assertEquals(1, detailTypeOpenedBy(screen, R.id.data_battery_next_text));
        assertEquals(2, detailTypeOpenedBy(screen, R.id.data_Led_next_text));
    }

    @Test
    public void detailsShowEachPageAfterRefreshAndThePagesFollowTheRadioButtons() {
        startConnectedOverWifi();
        ActivityController<RealTimeDataShowActivity> realTime = screen(main, R.id.real_controler_parameter_text, RealTimeDataShowActivity.class);
        // Opening the details from the battery row selects page 1 and checks the battery radio
        // button.
        BatteryAndArrayDetailActivity details = screen(realTime, R.id.data_battery_next_text, BatteryAndArrayDetailActivity.class).get();
        ViewPager pager = (ViewPager) details.findViewById(R.id.battery_detail_viewpager);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(radio(details, R.id.battery_detail_battery_radiobutton).isChecked());

        details.findViewById(R.id.title_upadate_btn).performClick();
        waitForIdle();
        assertEquals("13.5V", text(details, R.id.battery_detail_array_vottage));
        assertEquals("70.2W", text(details, R.id.battery_detail_array_power));
        assertEquals("25Ah", text(details, R.id.battery_detail_array_energy_generated_daily_3304L_3305H));
        assertEquals("13.5V", text(details, R.id.battery_detail_battery_vottage));
        assertEquals("85%", text(details, R.id.battery_detail_battery_soc));
        assertEquals("MPPT charge", text(details, R.id.battery_detail_battery_charge_status));
        assertEquals("1.5A", text(details, R.id.battery_detail_load_currentt));
        assertEquals("20W", text(details, R.id.battery_detail_load_power));
        assertEquals("18Ah", text(details, R.id.battery_detail_load_consu_daily_ah));
        details.receiveBytesData(LATE_REPLY);

        // The radio buttons and the pager follow each other both ways. The load button moves the
        // pager to page 2, and paging to 0 checks photocell and unchecks load.
        radio(details, R.id.battery_detail_load_radiobutton).performClick();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertTrue(radio(details, R.id.battery_detail_photocell_radiobutton).isChecked());
        assertFalse(radio(details, R.id.battery_detail_load_radiobutton).isChecked());
    }

    @Test
    public void eachScreensReadWithoutAConnectionAsksToChooseOne() {
        // These activities are built without startConnectedOverWifi, so no connection exists.
        assertReadAsksForAConnection(MainActivity.class, R.id.real_read_btn_text);
        assertReadAsksForAConnection(RealTimeDataShowActivity.class, R.id.title_upadate_btn);
        assertReadAsksForAConnection(BatteryAndArrayDetailActivity.class, R.id.title_upadate_btn);
        assertReadAsksForAConnection(SettingActivity.class, R.id.setting_read_data_btn);
        assertReadAsksForAConnection(ControlerBatterySettingActivity.class, R.id.charge_recharge_read_btn);
        assertReadAsksForAConnection(LoadSettingActivity.class, R.id.load_setting_read_btn);
    }

    @Test
    public void closedScreensNoLongerObserveTheController() {
        // Runs four screens through their whole lifecycle. Equal observer counts before and after
        // mean each screen removes every observer it added.
        int before = BleobServer.getInstance().countObservers();
        for (Class<? extends Activity> type : Arrays.asList(MainActivity.class, RealTimeDataShowActivity.class,
                BatteryAndArrayDetailActivity.class, ControlerBatterySettingActivity.class)) {
            Robolectric.buildActivity(type).setup().pause().stop().destroy();
        }
        assertEquals(before, BleobServer.getInstance().countObservers());
    }

    /**
     * Clicks a row and checks that the started activity is BatteryAndArrayDetailActivity. It
     * returns that intent's detail_type extra, or -1 if the extra is absent.
     */
    private static int detailTypeOpenedBy(Activity screen, int rowId) {
        screen.findViewById(rowId).performClick();
        Intent started = ((ShadowActivity) Shadow.extract(screen)).getNextStartedActivity();
        assertEquals(BatteryAndArrayDetailActivity.class.getName(), started.getComponent().getClassName());
        return started.getIntExtra("detail_type", -1);
    }

    /** A finger put down on the list, drawn down well past the touch slop and lifted. */
    private static void pullDown(View view) {
        // All four events share the down time t and x = 50. y goes from 20 to 150 to 320, a
        // 300-pixel drag, with events 50 ms apart.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 150, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 50, 320, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 50, 320, 0));
    }

    private void assertReadAsksForAConnection(Class<? extends Activity> type, int readId) {
        // Toasts are reset first so that lastToast returns the one this screen raised. The
        // screen's simple name serves as the failure message.
        ShadowToast.reset();
        Robolectric.buildActivity(type).setup().get().findViewById(readId).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(type.getSimpleName(), RuntimeEnvironment.getApplication().getString(R.string.communication_chose), lastToast());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static RadioButton radio(Activity screen, int id) {
        return (RadioButton) screen.findViewById(id);
    }
}
