package com.hf.hfcontrol;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.TextView;

import com.hf.hfcontrol.service.BluetoothLeService;
import com.hf.hfcontrol.ui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import controller.ControllerStandIn;

import static org.junit.Assert.assertTrue;

/**
 * Plays the phone's part for the tests: storage mounted, Wi-Fi up, the controller stand-in on
 * 127.0.0.1 with HFApplication pointed at it, and the app started and connected as a user does it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ControllerTestBase {

    /** A one-register read reply that comes after the screen's run of commands has ended. */
    protected static final byte[] LATE_REPLY = {0, 1, 0, 0, 0, 5, 1, 3, 2, 0, 1};

    protected ControllerStandIn controller;
    protected ActivityController<MainActivity> main;

    @Before
    public void phoneAndController() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        HFApplication.getInstance().createSDCardDir();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        ((ShadowConnectivityManager) Shadow.extract(cm)).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), BluetoothLeService.class);
        ((ShadowApplication) Shadow.extract(RuntimeEnvironment.getApplication())).setComponentNameAndServiceForBindServiceForIntent(bind,
                bind.getComponent(), Robolectric.setupService(BluetoothLeService.class).onBind(bind));
        controller = new ControllerStandIn();
        controller.start(0);
        HFApplication.WIFI_ADRESS = "127.0.0.1";
        HFApplication.WIFI_PORT = String.valueOf(controller.port());
    }

    @After
    public void disconnect() throws Exception {
        HFApplication.isWifiConnected = false;
        HFApplication.isBlueConnected = false;
        if (HFApplication.mWifiSocket != null) {
            HFApplication.mWifiSocket.close();
            HFApplication.mWifiSocket = null;
        }
        HFApplication.WriteData = null;
        controller.stop();
    }

    /** Starts the launcher screen; it shows the connection choice. */
    protected MainActivity startMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        return main.get();
    }

    /** Starts the app and picks Wi-Fi in the connection dialog, as a user does. */
    protected MainActivity startConnectedOverWifi() {
        MainActivity activity = startMain();
        Dialog choice = ShadowDialog.getLatestDialog();
        choice.findViewById(R.id.btn_wifi).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return HFApplication.isWifiConnected;
            }
        });
        return activity;
    }

    /** Opens the screen that the clicked view starts, pausing the one that started it. */
    protected static <T extends Activity> ActivityController<T> screen(ActivityController<? extends Activity> from, int viewId, Class<T> type) {
        from.get().findViewById(viewId).performClick();
        Intent next = ((ShadowActivity) Shadow.extract(from.get())).getNextStartedActivity();
        from.pause();
        return Robolectric.buildActivity(type, next).setup();
    }

    protected <T extends Activity> T open(ActivityController<? extends Activity> from, int viewId, Class<T> type) {
        return screen(from, viewId, type).get();
    }

    /** Runs the main looper until the condition holds (replies arrive from other threads). */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        ShadowLooper.idleMainLooper();
    }

    /** Waits until the screen's progress dialog has closed: the command run is over. */
    protected static void waitForIdle() {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d == null || !d.isShowing();
            }
        });
    }

    /** Text of the latest toast (the app's toasts carry their own layout). */
    protected static String lastToast() {
        TextView text = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_str);
        return text.getText().toString();
    }
}
