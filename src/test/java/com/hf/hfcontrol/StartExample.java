package com.hf.hfcontrol;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.hf.hfcontrol.ui.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start example (README): the app on Robolectric against the controller stand-in, connected
 * over Wi-Fi, one Read, then a PNG of the main screen at target/start-screen.png.
 * Run with: mvn -B test -Dtest=StartExample
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample extends ControllerTestBase {

    @Test
    public void start() throws Exception {
        MainActivity activity = startConnectedOverWifi();
        activity.findViewById(R.id.real_read_btn_text).performClick();
        waitForIdle();
        System.out.println("Read done: battery type " + HFApplication.mReceiveData.getBatteryType()
                + ", float voltage " + HFApplication.mReceiveData.getFloatChargingVolt() + " V");

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        FileOutputStream out = new FileOutputStream(png);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Wrote " + png.getAbsolutePath());
    }
}
