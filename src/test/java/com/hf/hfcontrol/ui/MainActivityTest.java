/*
 * Checks the main screen's Read over Wi-Fi. The received data lands in HFApplication.mReceiveData,
 * and a serialized copy goes to hfreceivedata.txt. A second test reads twice, changing the battery
 * type register between the reads. It then feeds the screen a late reply, an empty permission
 * result and a closed socket, and checks that the screen keeps running.
 */
package com.hf.hfcontrol.ui;

import com.hf.hfcontrol.ControllerTestBase;
import com.hf.hfcontrol.HFApplication;
import com.hf.hfcontrol.R;
import com.hf.hfcontrol.bean.ReceiveDataBean;

import org.junit.Test;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;

public class MainActivityTest extends ControllerTestBase {

    @Test
    public void readOverWifiFillsTheDataFromTheControllerAndSavesIt() throws Exception {
        MainActivity activity = startConnectedOverWifi();
        activity.findViewById(R.id.real_read_btn_text).performClick();
        waitForIdle();

        ReceiveDataBean data = HFApplication.mReceiveData;
        assertEquals("13.8", data.getFloatChargingVolt());
        assertEquals("18:30", data.getTimeControlOn1());
        assertEquals(1, data.getBatteryType());
        assertEquals("HF2406150001", data.getDeviceSerial());
        assertEquals("25", data.getCumPowerAhDay());
        ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(HFApplication.getSDCardDir(), "hfreceivedata.txt")));
        assertEquals("13.8", ((ReceiveDataBean) in.readObject()).getFloatChargingVolt());
        in.close();
    }

    @Test
    public void aSecondReadOfALeadAcidControllerKeepsTheSerialAndTheScreenOutlivesLateRepliesAndALostSocket() throws Exception {
        MainActivity activity = startConnectedOverWifi();
        activity.findViewById(R.id.real_read_btn_text).performClick();
        waitForIdle();
        // With register 0x32 set to 0, the second read reports battery type 0, yet the serial
        // taken by the first read must remain.
        controller.set(0x32, 0);
        activity.findViewById(R.id.real_read_btn_text).performClick();
        waitForIdle();
        assertEquals(0, HFApplication.mReceiveData.getBatteryType());
        assertEquals("HF2406150001", HFApplication.mReceiveData.getDeviceSerial());

        // None of the next three calls may throw. Closing the Wi-Fi socket must end with
        // HFApplication.isWifiConnected false, which is the condition waitFor watches.
        activity.receiveBytesData(LATE_REPLY);
        activity.onRequestPermissionsResult(1, new String[0], new int[0]);
        HFApplication.mWifiSocket.close();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !HFApplication.isWifiConnected;
            }
        });
    }
}
