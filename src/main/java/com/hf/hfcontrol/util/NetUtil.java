/*
 * Answers connectivity and GPS questions using system services obtained through the HFApplication
 * singleton, so every method here needs that instance to exist. The network checks share one path:
 * fetch the active NetworkInfo, require it to be non-null, available and connected, then inspect
 * its type and, for mobile, its subtype. Each call queries the system again, so nothing is cached
 * and results may change between calls.
 */
package com.hf.hfcontrol.util;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.hf.hfcontrol.HFApplication;

public final class NetUtil {

    private NetUtil(){throw new RuntimeException("this class don't allow to be instanced ");}

    /**
     * Returns null when the device has no active network, so callers must pass the result through
     * the null check in netConnected before reading it.
     */
    private static NetworkInfo getActiveNetworkInfo(){
        ConnectivityManager connectivity;
        Context context = HFApplication.getInstance();
        connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivity.getActiveNetworkInfo();
    }

    //网络连接是否可用
    public static boolean netConnected(){
        NetworkInfo netInfo = getActiveNetworkInfo();
        if(netInfo != null && netInfo.isAvailable() && netInfo.isConnected() ){
            return true;
        }
        return false;
    }

    /**
     * Lets the type checks test and then read the same NetworkInfo snapshot, instead of fetching a
     * second one.
     */
    private static boolean netConnected(NetworkInfo netInfo){
        if(netInfo != null && netInfo.isAvailable() && netInfo.isConnected() ){
            return true;
        }
        return false;
    }

    //当前连接的是否是wifi
    public static boolean netWifi(){
        NetworkInfo netInfo = getActiveNetworkInfo();
        if(NetUtil.netConnected(netInfo)){
            switch (netInfo.getType()){
                case ConnectivityManager.TYPE_WIFI:
                    return  true;
            }
        }
        return  false;
    }

    //是否是2G网络
    public static boolean mobileSlowNet_2G(){
        NetworkInfo netInfo = getActiveNetworkInfo();
        if(NetUtil.netConnected(netInfo)){
            switch (netInfo.getType()){
                case ConnectivityManager.TYPE_MOBILE:
                    // Only the GPRS, EDGE and CDMA subtypes count as slow. Any other mobile
                    // subtype, such as LTE, falls out of both switches and returns false.
                    switch (netInfo.getSubtype()){
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                            return true;
                    }
            }
        }
        return  false;
    }

    //是否打开了GPS功能
    public static boolean gpsOpen(){
        Context context = HFApplication.getInstance();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Reports whether the GPS provider is switched on in settings, not whether a location fix
        // is available.
        return  manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

}
