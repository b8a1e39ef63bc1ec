/*
 * Runs the app over a Bluetooth link under Robolectric. A bonded device named HF-SPP is
 * registered, and the socket it hands out is joined through pipes to controller.serve on a
 * background thread. The tests choose Bluetooth in the connection dialog and tap the device in
 * DeviceScanActivity. They then drive Read and Send on MainActivity and check
 * HFApplication.mReceiveData and the controller's registers. After each test the feed pipe is
 * closed so the app's link thread can end, and the shared link flags are reset.
 */
package com.hf.hfcontrol.ui;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.widget.ListView;

import com.hf.hfcontrol.ControllerTestBase;
import com.hf.hfcontrol.HFApplication;
import com.hf.hfcontrol.R;
import com.hf.hfcontrol.bean.ReceiveDataBean;
import com.hf.hfcontrol.util.BleUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.Collections;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The phone has the controller paired ("HF-SPP"); the far end of its Bluetooth socket is the
 * controller stand-in.
 */
public class BluetoothTest extends ControllerTestBase {

    private BluetoothDevice device;
    private ShadowBluetoothSocket socket;
    private ActivityController<DeviceScanActivity> scan;

    @Before
    public void pairedController() throws Exception {
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        ((ShadowBluetoothDevice) Shadow.extract(device)).setName("HF-SPP");
        ((ShadowBluetoothAdapter) Shadow.extract(BluetoothAdapter.getDefaultAdapter())).setBondedDevices(Collections.singleton(device));
        controllerAtFarEnd();
    }

    /** The socket the app will get (Robolectric hands out one socket) is answered by the stand-in. */
    private void controllerAtFarEnd() throws IOException {
        // The UUID here is arbitrary. Capturing the socket before the app asks for one gives the
        // test both pipe ends of the socket the app will use.
        socket = (ShadowBluetoothSocket) Shadow.extract(device.createRfcommSocketToServiceRecord(UUID.randomUUID()));
        // Bytes the app writes come out of sink, and bytes written to feeder are what the app
        // reads.
        final PipedInputStream sink = socket.getOutputStreamSink();
        final PipedOutputStream feeder = socket.getInputStreamFeeder();
        Thread far = new Thread(() -> {
            try {
                // An IOException, such as a closed pipe, ends the far thread without failing the
                // test.
                controller.serve(sink, feeder);
            } catch (IOException ignored) {
            }
        });
        // As a daemon, the thread cannot keep the JVM alive if serve never returns.
        far.setDaemon(true);
        far.start();
    }

    @After
    public void bluetoothOff() throws Exception {
        // Closing the feeder ends the app's reads, so its connected thread can finish. The join
        // waits up to 5 s for that thread.
        socket.getInputStreamFeeder().close();
        Thread link = BleUtils.getInstance().mBluetoothLeService.mConnectedThread;
        if (link != null) {
            link.join(5000);
        }
        // Runs what that thread posted to the main looper, then resets the flags so the next test
        // starts unconnected with isWifiCommunication true.
        ShadowLooper.idleMainLooper();
        BleUtils.getInstance().isBloothConnect = false;
        HFApplication.isWifiCommunication = true;
    }

    /** Starts the app and picks Bluetooth in the connection dialog: the device list opens. */
    private DeviceScanActivity chooseBluetooth() {
        MainActivity activity = startMain();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ble).performClick();
        Intent next = ((ShadowActivity) Shadow.extract(activity)).getNextStartedActivity();
        // Choosing Bluetooth must start DeviceScanActivity. The main screen is then paused, as it
        // would be on a device.
        assertEquals(DeviceScanActivity.class.getName(), next.getComponent().getClassName());
        main.pause();
        scan = Robolectric.buildActivity(DeviceScanActivity.class, next).setup();
        return scan.get();
    }

    /** Taps the first row of the device list. */
    private String tapFirstDevice() {
        ListView list = (ListView) scan.get().findViewById(R.id.device_scan_list);
        // A null view and id 0 are enough to fire the list's item click for row 0.
        list.performItemClick(null, 0, 0);
        return (String) list.getItemAtPosition(0);
    }

    /** The list has closed: back on the main screen. */
    private void backToMain() {
        // The list goes through pause, stop and destroy before the main screen resumes, matching
        // the order on a device when a finished screen returns.
        scan.pause().stop().destroy();
        main.resume();
    }

    /** Waits until the progress dialog closes; each reply waits 500 ms in the app before it is handled. */
    private static void waitForRun() throws InterruptedException {
        // About 85 commands at 500 ms each take roughly 43 s, so 150 s leaves room.
        long end = System.currentTimeMillis() + 150000;
        // The dialog is fetched once. It must already be showing when this is called, or the loop
        // ends at once.
        Dialog progress = ShadowDialog.getLatestDialog();
        while (progress.isShowing()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void bluetoothChosenConnectsToThePairedControllerThenReadAndSendGoOverIt() throws Exception {
        final DeviceScanActivity list = chooseBluetooth();
        assertTrue(tapFirstDevice().startsWith("HF-SPP"));
        // The list finishes only after a connect succeeds, as the second test shows.
        waitFor(() -> list.isFinishing());
        assertTrue(HFApplication.isBlueConnected);
        backToMain();

        main.get().findViewById(R.id.real_read_btn_text).performClick();
        waitForRun();  // about 85 commands
        ReceiveDataBean data = HFApplication.mReceiveData;
        assertEquals("13.8", data.getFloatChargingVolt());
        assertEquals("18:30", data.getTimeControlOn1());
        assertEquals("HF2406150001", data.getDeviceSerial());

        // Send takes its own branch when the link is Bluetooth (MainActivity.dataOperate).
        HFApplication.WriteData = new ReceiveDataBean();
        // Only this field is set. 14.1 V times 100 should land as 1410 in controller register
        // 0x1d.
        HFApplication.WriteData.setFloatChargingVolt("14.1");
        main.get().findViewById(R.id.real_send_btn_text).performClick();
        waitForRun();
        assertEquals(1410, controller.get(0x1d));
    }

    @Test
    public void failedConnectKeepsTheListOpenAndADroppedLinkCountsAsNotConnected() throws Exception {
        final DeviceScanActivity list = chooseBluetooth();
        // Taking the device's socket and closing it first makes the app's connect fail.
        device.createRfcommSocketToServiceRecord(UUID.randomUUID()).close();  // the controller does not answer
        tapFirstDevice();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Device disconnected", lastToast());
        assertFalse(list.isFinishing());
        assertFalse(HFApplication.isBlueConnected);

        // After the reset, the next socket the device gives out is the one controllerAtFarEnd
        // captures and wires up.
        ShadowBluetoothDevice.reset();
        controllerAtFarEnd();
        tapFirstDevice();
        waitFor(() -> list.isFinishing());
        backToMain();
        assertTrue(HFApplication.isBlueConnected);
        socket.getInputStreamFeeder().close();  // the controller hangs up
        // The app notices the closed input by itself and clears isBlueConnected. Read then shows
        // the communication_chose toast instead of sending.
        waitFor(() -> !HFApplication.isBlueConnected);
        main.get().findViewById(R.id.real_read_btn_text).performClick();
        assertEquals(main.get().getString(R.string.communication_chose), lastToast());
    }
}
