package com.renvazo.renvazo.utils;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

/**
 * The phone's Wi-Fi as the pairing screens see it: the network it is joined to, its band, and the
 * switches (Wi-Fi, location) that pairing needs.
 */
public class EspWifiAdminSimple {

    private final Context mContext;

    public EspWifiAdminSimple(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * SSID of the joined network without its quotes, or null when the phone is not on Wi-Fi.
     * Without location permission Android reports "&lt;unknown ssid&gt;".
     */
    public String getWifiConnectedSsid() {
        WifiInfo wifiInfo = getConnectionInfo();
        if (wifiInfo == null || !isWifiConnected() || wifiInfo.getSSID() == null) {
            return null;
        }
        String ssid = wifiInfo.getSSID();
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * BSSID (access point MAC) of the joined network, or null when the phone is not on Wi-Fi.
     */
    public String getWifiConnectedBssid() {
        WifiInfo wifiInfo = getConnectionInfo();
        if (wifiInfo == null || !isWifiConnected()) {
            return null;
        }
        return wifiInfo.getBSSID();
    }

    /**
     * Frequency of the joined network in MHz, or -1 when unknown.
     */
    public int isInt5GHz() {
        WifiInfo wifiInfo = getConnectionInfo();
        if (wifiInfo == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return -1;
        }
        return wifiInfo.getFrequency();
    }

    /**
     * true when the joined network is on the 5 GHz band, which the robot cannot use.
     */
    public boolean is5GHz() {
        int frequency = isInt5GHz();
        return frequency > 4900 && frequency < 5900;
    }

    /**
     * true when GPS or network location is switched on (Android needs it for a Wi-Fi scan).
     */
    public boolean isGpsOPen() {
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * true when Wi-Fi is switched on.
     */
    public boolean checkWifi() {
        WifiManager wifiManager = getWifiManager();
        return wifiManager != null && wifiManager.isWifiEnabled();
    }

    /**
     * Opens this app's page in the system settings, where permissions are granted.
     */
    public void getAppDetailSettingIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private boolean isWifiConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return networkInfo != null && networkInfo.isConnected();
    }

    private WifiInfo getConnectionInfo() {
        WifiManager wifiManager = getWifiManager();
        return wifiManager == null ? null : wifiManager.getConnectionInfo();
    }

    private WifiManager getWifiManager() {
        return (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
    }
}
