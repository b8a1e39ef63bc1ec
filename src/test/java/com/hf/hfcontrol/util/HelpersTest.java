/*
 * Drives several app helpers and one widget inside Robolectric's simulated Android, calling each
 * as a screen would and checking what it leaves behind. The checks cover a percent picker after
 * touch drags, a snackbar's text and action, a custom toast, a photo compressed to a smaller file,
 * the network type read from a shadowed connectivity manager, unit conversions at a fixed density,
 * a permission request and an MD5 digest. UI tests start a Host activity and idle the main looper
 * so posted work runs before anything is read.
 */
package com.hf.hfcontrol.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.hf.hfcontrol.HFApplication;
import com.hf.hfcontrol.R;
import com.hf.hfcontrol.ui.base.TemplatesTest.Host;
import com.hf.hfcontrol.widget.ChoosePercentView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Widgets and helpers called as a screen of the app calls them. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    /**
     * Turns a fraction of the usable track (the width inside the left and right padding) into an x
     * coordinate. It then sends a down and an up at that point 50 ms apart, so the bar takes the
     * progress under the touch as a tap would. With width 1000, no padding and share 0.375, x =
     * 375.
     */
    private static void drag(SeekBar bar, float share) {
        float x = bar.getPaddingLeft() + share * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        float y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * A drag to 37.5% of the track must come out as 35, a multiple of five. After
     * setViewClickbale(false), a drag to 80% must leave both the value and the label unchanged.
     */
    @Test
    public void percentViewSnapsADragToFivesAndIgnoresItWhenLocked() {
        Host host = Host.start();
        ChoosePercentView percent = new ChoosePercentView(host, null);
        host.addContentView(percent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Lets layout run so the bar has measured width and padding before drag turns a share into
        // pixels.
        ShadowLooper.idleMainLooper();
        SeekBar bar = (SeekBar) percent.findViewById(R.id.seekBar);
        TextView label = (TextView) percent.findViewById(R.id.tvWeight);

        drag(bar, 0.375f);
        assertEquals(35, percent.getCurrentValue());
        assertEquals("35%", label.getText().toString());
        percent.setViewClickbale(false);
        drag(bar, 0.8f);
        assertEquals(35, percent.getCurrentValue());
        assertEquals("35%", label.getText().toString());
    }

    @Test
    public void snackbarShowsOnTheScreenAndItsActionReachesTheCaller() {
        Host host = Host.start();
        final boolean[] tapped = {false};
        // Anchors the snackbar to a view already on the host screen and passes a string resource,
        // the tap listener, the action label and a color.
        Snackutil.show(host.findViewById(R.id.title_back_btn), R.string.device_disconnected, new View.OnClickListener() {
            public void onClick(View v) { tapped[0] = true; }
        }, "OK", Color.RED);
        // The snackbar is shown through the main looper, so its views exist only after this idle.
        ShadowLooper.idleMainLooper();

        // The snackbar's own text and action views are found by the design support library's ids.
        TextView text = (TextView) host.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(host.getString(R.string.device_disconnected), text.getText().toString());
        host.findViewById(android.support.design.R.id.snackbar_action).performClick();
        assertTrue(tapped[0]);
    }

    /**
     * ShadowToast records the latest toast without displaying it, so its custom layout's toast_str
     * text and its gravity can be read back.
     */
    @Test
    public void customToastShowsTheTextInTheMiddle() {
        ToastUtil.showToastShort(RuntimeEnvironment.getApplication(), "12.6 V");
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("12.6 V", ((TextView) toast.getView().findViewById(R.id.toast_str)).getText().toString());
        assertEquals(Gravity.CENTER, toast.getGravity());
    }

    @Test
    public void photoIsCompressedOnAWorkerThreadIntoTheCompressFolder() throws Exception {
        // External storage is marked mounted before FileUtil builds its output path.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        // The input is an 800x600 JPEG written to the app's cache directory.
        Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        final String[] result = new String[1];
        // The compression runs on its own thread, off the main thread; join makes result[0]
        // visible here once it finishes.
        Thread worker = new Thread(new Runnable() {
            public void run() { result[0] = FileUtil.saveBitmap2LocalPath(photo.getPath(), 200, 150); }
        });
        worker.start();
        worker.join();

        // The output keeps the input's file name inside the compress folder. A bounds-only decode
        // then reads its size without loading pixels: 800x600 down to 200x150.
        assertEquals(new File(FileUtil.rootFilePath() + PoolUtil.CacheConfig.PHOTO_COMPRESS_DIR, "photo.jpg").getPath(), result[0]);
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(result[0], size);
        assertEquals(200, size.outWidth);
        assertEquals(150, size.outHeight);
    }

    /**
     * Each step swaps the active NetworkInfo on the shadow. An EDGE mobile connection must count
     * as 2G and not as wifi, and no active network must read as not connected.
     */
    @Test
    public void netUtilTellsWifiMobile2gAndNoNetwork() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager shadow = (ShadowConnectivityManager) Shadow.extract(cm);
        shadow.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(NetUtil.netWifi());
        shadow.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, true, NetworkInfo.State.CONNECTED));
        assertTrue(NetUtil.mobileSlowNet_2G());
        assertFalse(NetUtil.netWifi());
        shadow.setActiveNetworkInfo(null);
        assertFalse(NetUtil.netConnected());
    }

    /**
     * xxhdpi is density 3, so 360dp is 1080 px and 10 dp is 30 px. 100 px / 3 = 33.3 comes back as
     * 33. At the default font scale of 1, sp and dp match: 15 sp is 45 px, and sp2Dp and dp2Sp
     * return their input.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void screenUtilConvertsAtTheScreensDensity() {
        assertEquals(1080, ScreenUtil.screenWH()[0]);
        assertEquals(30, ScreenUtil.dp2Px(10f));
        assertEquals(33, ScreenUtil.px2Dp(100f));
        assertEquals(45, ScreenUtil.sp2Px(15));
        assertEquals(15, ScreenUtil.sp2Dp(15));
        assertEquals(10, ScreenUtil.dp2Sp(10));
    }

    /**
     * Only location is granted, so storage is still missing and verifyStoragePermissions must
     * issue a request; the check is only that some permission was requested.
     */
    @Test
    public void storageIsAskedForWhenOnlyLocationIsGranted() {
        Host host = Host.start();
        ((ShadowApplication) Shadow.extract(RuntimeEnvironment.getApplication())).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        HFApplication.verifyStoragePermissions(host);
        assertNotNull(((ShadowActivity) Shadow.extract(host)).getLastRequestedPermission());
    }

    @Test
    public void md5IsTheUsualUpperCaseHex() {
        // The digest is compared in uppercase hex.
        assertEquals("900150983CD24FB0D6963F7D28E17F72", MethodUtil.encryptByMd5("abc"));
        assertEquals(null, MethodUtil.encryptByMd5(""));
    }
}
