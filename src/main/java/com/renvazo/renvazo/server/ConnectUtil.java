/*
 * Static helpers that drive Android Wi-Fi through WifiManager: they scan for an access point whose
 * SSID contains a given text, join it as an open network, report the current SSID or network id,
 * and check connectivity. The class holds no state, and each method is static. Most operations are
 * wrapped in RxJava 2 Flowables whose work runs only when subscribed and on the subscribing
 * thread, so the connect methods that sleep while polling block whichever thread the caller
 * subscribes on. A ScanResult from scanWifi is the input the ScanResult-taking connect methods
 * expect. Saved-network lookups go through isExsits and addWifiItem, which compare against the
 * double-quoted SSID form the system stores.
 */
package com.renvazo.renvazo.server;

import android.accounts.NetworkErrorException;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.BaoLeApplication;
import com.renvazo.renvazo.okhttp.util.RetryWithDelay;
import com.renvazo.renvazo.server.bean.WifiInfoMsg;
import com.renvazo.renvazo.utils.MIUIUtils;
import com.renvazo.renvazo.utils.YRLog;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.lang.reflect.Method;
import java.util.List;

import org.reactivestreams.Publisher;

public class ConnectUtil {
   /**
    * Emits the first scan result whose SSID contains headName and then completes, or fails with a
    * NullPointerException when none matches; it does not wait for a scan to finish.
    */
   public static Flowable<ScanResult> scanWifi(final Context context, final String headName) {
       return Flowable.create(new FlowableOnSubscribe<ScanResult>() {
           @Override
           public void subscribe(FlowableEmitter<ScanResult> emitter) throws Exception {
                // From Android 6.0, scan results come back only while location is on, so if the
                // GPS provider is off it sends openGPS's broadcast first; nothing waits for that
                // broadcast to take effect.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isOPen(context)) {
                    openGPS(context);
                }

               WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
               // Wi-Fi must be on for startScan to do anything, so it is switched on before the
               // scan request.
               wifiManager.setWifiEnabled(true);
               //Start to scan
               wifiManager.startScan();

               ScanResult scanResult = null;
               // Read right after startScan, so the list is whatever the manager holds at that
               // moment, possibly from an earlier scan; the three-argument overload waits on a
               // scan-finished flag instead.
               List<ScanResult> lisrResult = wifiManager.getScanResults();
               // Matching is by contains, not equality: with headName "AP_", both "AP_01" and
               // "MY_AP_01" match, and the first in list order wins.
               for (ScanResult scan : lisrResult) {
                   if (scan.SSID.contains(headName)) {
                       scanResult = scan;
                       break;
                   }
               }
                // Thrown inside subscribe, this exception reaches the subscriber through onError;
                // the message comes from a string resource.
                if (scanResult == null) {
                    throw new NullPointerException(context.getString(R.string.扫描不到热点));
                }
               emitter.onNext(scanResult);
               emitter.onComplete();
           }
       }, BackpressureStrategy.BUFFER);
   }


    /**
     * 反复检查扫描是否结束，结束后查找热点
     */
    public static Flowable<ScanResult> scanWifi(final Context context, final String headName, final ConnectScanInterface connectScanInterface) {
        // Runs three steps in order: switch Wi-Fi on and start a scan, poll connectScanInterface
        // until it reports the scan finished, then search the fresh results for an SSID containing
        // headName.
        return Flowable.just(headName)
                .flatMap(new Function<String, Publisher<String>>() {
                    @Override
                    public Publisher<String> apply(String s) throws Exception {
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isOPen(context)) {
                            openGPS(context);
                        }
                        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                        wifiManager.setWifiEnabled(true);
                        //Start to scan
                        wifiManager.startScan();
                        // The emitted empty string is only a trigger for the next flatMap; its
                        // value is ignored.
                        return Flowable.just("");
                    }
                }).flatMap(new Function<String, Publisher<String>>() {
                    @Override
                    public Publisher<String> apply(String s) throws Exception {
                        // Each subscription checks the flag once; a false flag becomes an error,
                        // which retryWhen with RetryWithDelay turns into another subscription, so
                        // the check repeats until the flag is set or RetryWithDelay gives up with
                        // its error.
                        return Flowable.create(new FlowableOnSubscribe<String>() {
                            @Override
                            public void subscribe(FlowableEmitter<String> emitter) throws Exception {
                                 if (connectScanInterface.isScanSuccess()) {
                                     emitter.onNext("扫描成功");
                                     emitter.onComplete();
                                 } else {
                                     // After onError, the following onComplete is ignored by the
                                     // RxJava 2 emitter, so the error is what retryWhen sees.
                                     emitter.onError(new Exception("重复检查，是否已经扫描结束"));
                                     emitter.onComplete();
                                 }
                            }
                        }, BackpressureStrategy.BUFFER).retryWhen(new RetryWithDelay(60, 3000).setErrorMessage("重复检查，是否已经扫描结束"));
                    }
                }).flatMap(new Function<String, Publisher<ScanResult>>() {
                    @Override
                    public Publisher<ScanResult> apply(String s) throws Exception {
                        // The results are read only after the flag says the scan finished, so this
                        // list reflects that scan, unlike the two-argument overload.
                        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                        ScanResult scanResult = null;
                        List<ScanResult> lisrResult = wifiManager.getScanResults();
                        for (ScanResult scan : lisrResult) {
                            if (scan.SSID.contains(headName)) {
                                scanResult = scan;
                                break;
                            }
                        }
                        if (scanResult == null) {
                            // The flag is cleared before failing, so the next call waits for a new
                            // scan rather than reusing the finished one.
                            connectScanInterface.resetScanSuccess();
                            return Flowable.error(new NullPointerException(context.getString(R.string.扫描不到热点)));
                        } else {
                            return Flowable.just(scanResult);
                        }
                    }
                });
    }


    /**
     * Returns whether the GPS location provider is enabled; other location providers are not
     * consulted.
     */
    public final static boolean isOPen(final Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (gps) {
            return true;
        }
            return false;
    }

    /**
     * Asks the system for a cellular or Wi-Fi network and, once one is available, binds the whole
     * process to it so later sockets use that network. The binding happens asynchronously in the
     * callback, after this method has returned.
     */
    public static void bindToNetwork(Context mContext) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            //只支持5.0以上版本
            return;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkRequest.Builder builder;
        // Adding two transport types makes the request match a network that has either of them.
        builder = new NetworkRequest.Builder();

        //设置指定网络传输特征
        builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);

        // onAvailable runs on a system callback thread, possibly long after bindToNetwork
        // returned.
        ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                // The callback gets its ConnectivityManager from the application instance, not
                // from the caller's context, which may no longer be valid when the callback fires.
                ConnectivityManager connectivityManager = (ConnectivityManager) BaoLeApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
                if (null != connectivityManager) {
                    try {
                        YRLog.e("ConnectUtil", "==NetworkInfo=" + connectivityManager.getNetworkInfo(network));
                        // bindProcessToNetwork exists only from Android 6.0; on 5.x the static
                        // setProcessDefaultNetwork does the same job.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            connectivityManager.bindProcessToNetwork(network);
                        } else {
                            //5.0-6.0的设置方法
                            ConnectivityManager.setProcessDefaultNetwork(network);
                        }
                    } catch (IllegalStateException e) {
                        // An IllegalStateException from binding is logged and swallowed, so the
                        // process simply stays on its current network.
                        YRLog.e("ConnectUtil", "ConnectivityManager.NetworkCallback.onAvailable: ");
                    }
                }
            }
        };
        assert connectivityManager != null;
        // The assert does not run on a normal Android build, so a null manager would fail here
        // with a NullPointerException.
        connectivityManager.requestNetwork(builder.build(), networkCallback);
    }



    /**
     * Sends a broadcast aimed at the Settings app's widget provider with alternative category and
     * data "custom:3"; whether anything changes depends on the device's Settings app, and no
     * result is reported back.
     */
    public static final void openGPS(Context context) {
        Intent i = new Intent();
        i.setClassName("com.android.settings", "com.android.settings.widget.SettingsAppWidgetProvider");
        i.addCategory(Intent.CATEGORY_ALTERNATIVE);
        i.setData(Uri.parse("custom:3"));
        try {
            // Request code 0 and flags 0; a CanceledException from send is only printed.
            PendingIntent.getBroadcast(context, 0, i, 0).send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }

    }




    /**
     * Same immediate scan-and-search as the two-argument scanWifi, but it reports a boolean
     * instead of failing and does not touch GPS: true if some SSID contains wifiName, otherwise
     * false.
     */
    public static Flowable<Boolean> scanTheWifi(final Context context, final String wifiName) {
        return Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> emitter) throws Exception {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                wifiManager.setWifiEnabled(true);
                wifiManager.startScan();

                List<ScanResult> lisrResult = wifiManager.getScanResults();
                ScanResult scanResult = null;
                for (ScanResult scan : lisrResult) {
                    if (scan.SSID.contains(wifiName)) {
                        scanResult = scan;
                        break;
                    }
                }
                if (scanResult == null) {
                    emitter.onNext(false);
                } else {
                    emitter.onNext(true);
                }
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }




    /**
     * Emits one WifiInfoMsg holding the current network id and the SSID with its surrounding
     * quotes removed.
     */
    public static Flowable<WifiInfoMsg> getCurrentWifiInfo(final Context context){
        return Flowable.create(new FlowableOnSubscribe<WifiInfoMsg>() {
            @Override
            public void subscribe(FlowableEmitter<WifiInfoMsg> emitter) throws Exception {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                String currentSSID = wifiManager.getConnectionInfo().getSSID();
                // Cuts the first and last character to drop the double quotes that getSSID puts
                // around UTF-8 names; they are cut only when both ends are quotes.
                if (currentSSID.length() > 1 && currentSSID.startsWith("\"") && currentSSID.endsWith("\"")) {
                    currentSSID = currentSSID.substring(1, currentSSID.length() - 1);
                }

                WifiInfoMsg infoMsg = new WifiInfoMsg();
                // getNetworkId is -1 when no network is connected, and that value is passed on as
                // is.
                infoMsg.setNetWorkId(wifiManager.getConnectionInfo().getNetworkId());
                infoMsg.setSsid(currentSSID);

                emitter.onNext(infoMsg);
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER);
    }



    /**
     * Emits the current SSID with surrounding quotes removed; getSSID wraps UTF-8 names in quotes,
     * so "\"Home\"" becomes Home.
     */
    public static Flowable<String> getCurrentWifiSsid(final Context mContext) {
        return Flowable.create(new FlowableOnSubscribe<String>() {
            @Override
            public void subscribe(FlowableEmitter<String> emitter) throws Exception {
                WifiManager manager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = manager.getConnectionInfo();
                String ssid = null;
                // If there is no connection info, ssid stays null and null is what gets emitted.
                if (wifiInfo != null) {
                    int length = wifiInfo.getSSID().length();
                    if (wifiInfo.getSSID().startsWith("\"") && wifiInfo.getSSID().endsWith("\"")){
                        ssid=wifiInfo.getSSID().substring(1,length-1);
                    }else {
                        ssid=wifiInfo.getSSID();
                    }
                }
                emitter.onNext(ssid);
                emitter.onComplete();
            }
        },BackpressureStrategy.BUFFER);
    }



    /**
     * Joins scanResult as an open network with no password. It first deletes saved networks
     * carrying the hard-coded marker text, adds a fresh configuration, forces a reconnect, and
     * then polls for up to about 20 seconds until the connected SSID matches.
     */
    public static Flowable<Boolean> connectWfif(final Context context, final ScanResult scanResult) {
        return Flowable.just(scanResult).map(new Function<ScanResult, Boolean>() {
            @Override
            public Boolean apply(@NonNull ScanResult scanResult) throws Exception {
                WifiConfiguration config = new WifiConfiguration();
                // WifiConfiguration.SSID expects a plain-text name inside double quotes, so the
                // scanned name is quoted here.
                config.SSID = "\"" + scanResult.SSID + "\"";
                config.BSSID = scanResult.BSSID;
                config.priority = 40;
                config.wepTxKeyIndex = 0;
                config.status = WifiConfiguration.Status.CURRENT;
                // KeyMgmt.NONE marks the configuration as an open network with no password.
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

                /**
                 * 先删除已保存的设备热点网络，再重新添加
                 */
                List<WifiConfiguration> lists = wifiManager.getConfiguredNetworks();
                // getConfiguredNetworks can return null, and in that case nothing is removed.
                if (lists != null)
                for (WifiConfiguration configuration : lists) {
                    // Quotes are stripped before the contains test, so every saved network whose
                    // name includes the marker text is removed, not only the one being joined.
                    if (configuration.SSID.replace("\"", "").contains("CLEANBOT_")) {
                        wifiManager.removeNetwork(configuration.networkId);
                    }
                }
                // addNetwork returns -1 on failure, and then the result is false without any
                // connection attempt.
                int netId = wifiManager.addNetwork(config);
                if (netId != -1) {
                    // disconnect, then enableNetwork with disableOthers true, then reconnect, so
                    // the device drops its current network and can only re-associate with this
                    // one.
                    wifiManager.disconnect();
                    wifiManager.enableNetwork(netId, true);
                    wifiManager.reconnect();
                    boolean result = false;
                    // Checks up to 10 times with a 2000 ms sleep after each miss, so a network
                    // that never connects returns false after about 20 s. Quotes are stripped on
                    // both sides, so "\"AP_01\"" equals AP_01.
                    for (int i = 0; i < 10; i++) {
                        if (wifiManager.getConnectionInfo().getSSID().replace("\"", "").equals(scanResult.SSID.replace("\"", ""))) {
                            result = true;
                            break;

                        }
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            // Re-sets the interrupt flag so the caller still sees the
                            // interruption, and gives up with false.
                            Thread.currentThread().interrupt();
                            result = false;
                            break;
                        }
                    }
                    if (result) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;

                }
            }
        });

    }




    /**
     * Joins the open network named scanResult: it reuses a saved configuration with exactly that
     * name or adds one through addWifiItem, then enables it. The way it enables the network
     * depends on whether MIUIUtils reports MIUI.
     */
    public static Flowable<Boolean> connecWfifBySSID(final Context context, String scanResult) {
        return Flowable.just(scanResult).map(new Function<String, Boolean>() {
            @Override
            public Boolean apply(@NonNull String scanSsid) throws Exception {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                // isExsits quotes scanSsid itself, so a bare name such as AP_01 is passed here.
                WifiConfiguration tempConfig = isExsits(scanSsid, wifiManager);
                YRLog.e("ConnectUtil", "=Connect scanResult.SSID " + scanSsid);
                if (tempConfig != null) {
                    YRLog.e("ConnectUtil", "tempConfig netID " + tempConfig.networkId);

                    if (!MIUIUtils.isMIUI()){
                        // Off MIUI, the result of enableNetwork is returned at once and the SSID
                        // polling below is skipped.
                        return wifiManager.enableNetwork(tempConfig.networkId, true);
                    } else  {
                        YRLog.e("ConnectUtil", "==小米系统==");
                        // On MIUI, the hidden connect(int, listener) is called through reflection
                        // and its boolean is ignored; reassociate follows, and the outcome is
                        // judged only by the polling loop.
                        connectByNetworkId(wifiManager, tempConfig.networkId);
                        wifiManager.reassociate();
                    }
                } else {
                    // addWifiItem returns an existing id or the id of a newly added open, hidden
                    // configuration; a negative value means adding failed.
                    int netID = addWifiItem(wifiManager, scanSsid);
                    YRLog.e("ConnectUtil", "WifiConfiguration netID " + netID);
                    if (netID >= 0){
                        if (!MIUIUtils.isMIUI()){
                            return wifiManager.enableNetwork(netID, true);
                        } else  {
                            YRLog.e("ConnectUtil", "==小米系统==");
                            connectByNetworkId(wifiManager, netID);
                            wifiManager.reassociate();
                        }
                    }else{
                        return false;
                    }
                }

                Boolean result = false;

                // Polls the connected SSID up to 10 times, 500 ms apart, so MIUI callers wait at
                // most about 5 s before false.
                for (int j = 0; j < 10; j++) {
                    String wifiSsid = wifiManager.getConnectionInfo().getSSID().replace("\"", "");
                    if (wifiSsid.equals(scanSsid.replace("\"", ""))) {
                        result = true;
                        YRLog.e("ConnectUtil", "==当前wifi一样=ssid=" + wifiSsid+"==scanResult.SSID=="+scanSsid);
                        break;
                    }
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        // On interrupt the flag is restored and the loop ends, returning whatever
                        // result holds, which is false at that point.
                        break;
                    }
                }
                return result;

            }
        });

    }


    /**
     * Connects to the scanned network by name through isExsits and addWifiItem, then returns the
     * enableNetwork result at once off MIUI or polls the connected SSID on MIUI.
     */
    public static Flowable<Boolean> connectTheWfif(final Context context, final ScanResult scanResult) {
        return Flowable.just(scanResult).map(new Function<ScanResult, Boolean>() {
            @Override
            public Boolean apply(@NonNull ScanResult scanResult) throws Exception {
                WifiConfiguration config = new WifiConfiguration();
                config.SSID = scanResult.SSID;
                config.BSSID = scanResult.BSSID;
                config.priority = 40;
                config.wepTxKeyIndex = 0;
                config.wepKeys[0] = "";
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                config.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
                config.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
                config.allowedAuthAlgorithms.clear();
                config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
                config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
                config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                config.status = WifiConfiguration.Status.CURRENT;


                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);


                // The lookup uses the scanned SSID as is; isExsits adds the quotes before
                // comparing.
                WifiConfiguration tempConfig = isExsits(scanResult.SSID, wifiManager);
                YRLog.e("ConnectUtil", "=Connect scanResult.SSID " + scanResult.SSID);
                if (tempConfig != null) {
                    YRLog.e("ConnectUtil", "tempConfig netID " + tempConfig.networkId);

                    if (!MIUIUtils.isMIUI()){
                        return wifiManager.enableNetwork(tempConfig.networkId, true);
                    } else  {
                        YRLog.e("ConnectUtil", "==小米系统==");
                        // Unlike connecWfifBySSID, the MIUI path here uses the public
                        // enableNetwork instead of the reflective connect, then reassociate.
                        wifiManager.enableNetwork(tempConfig.networkId, true);
                        wifiManager.reassociate();
                    }
                } else {
                    int netID = addWifiItem(wifiManager, scanResult.SSID);
                    YRLog.e("ConnectUtil", "WifiConfiguration netID " + netID);
                    if (netID >= 0){
                        if (!MIUIUtils.isMIUI()){
                             return wifiManager.enableNetwork(netID, true);
                        } else  {
                            YRLog.e("ConnectUtil", "==小米系统==");
                            wifiManager.enableNetwork(netID, true);
                            wifiManager.reassociate();
                        }
                    }else{
                        return false;
                    }
                }

                Boolean result = false;

                // Up to 10 checks 500 ms apart, about 5 s, comparing SSIDs with quotes stripped on
                // both sides.
                for (int j = 0; j < 10; j++) {
                    String wifiSsid = wifiManager.getConnectionInfo().getSSID().replace("\"", "");
                    if (wifiSsid.equals(scanResult.SSID.replace("\"", ""))) {
                        result = true;
                        YRLog.e("ConnectUtil", "==当前wifi一样=ssid=" + wifiSsid+"==scanResult.SSID=="+scanResult.SSID);
                        break;
                    }
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
                return result;

            }
        });

    }




    /**
     * Same lookup-or-add and enable steps as the two-argument connectTheWfif, but success is
     * decided by connectWifiInterface.isWifiSuccess rather than by comparing SSIDs.
     */
    public static Flowable<Boolean> connectTheWfif(final Context context, final ScanResult scanResult, final ConnectWifiInterface connectWifiInterface) {
        return Flowable.just(scanResult).map(new Function<ScanResult, Boolean>() {
            @Override
            public Boolean apply(@NonNull ScanResult scanResult) throws Exception {
                WifiConfiguration config = new WifiConfiguration();
                config.SSID = scanResult.SSID;
                config.BSSID = scanResult.BSSID;
                config.priority = 40;
                config.wepTxKeyIndex = 0;
                config.wepKeys[0] = "";
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                config.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
                config.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
                config.allowedAuthAlgorithms.clear();
                config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
                config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
                config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                config.status = WifiConfiguration.Status.CURRENT;

                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);


                WifiConfiguration tempConfig = isExsits(scanResult.SSID, wifiManager);
                YRLog.e("ConnectUtil", "=Connect scanResult.SSID " + scanResult.SSID);
                if (tempConfig != null) {
                    YRLog.e("ConnectUtil", "tempConfig netID " + tempConfig.networkId);

                    if (!MIUIUtils.isMIUI()){
                        // Here enableNetwork's result is not returned on either system, so every
                        // successful enable falls through to the callback polling below.
                        wifiManager.enableNetwork(tempConfig.networkId, true);
                    } else  {
                        YRLog.e("ConnectUtil", "==小米系统==");
                        wifiManager.enableNetwork(tempConfig.networkId, true);
                        wifiManager.reassociate();
                    }
                } else {
                    int netID = addWifiItem(wifiManager, scanResult.SSID);
                    YRLog.e("ConnectUtil", "WifiConfiguration netID " + netID);
                    if (netID >= 0){
                        if (!MIUIUtils.isMIUI()){
                            wifiManager.enableNetwork(netID, true);
                        } else  {
                            YRLog.e("ConnectUtil", "==小米系统==");
                            wifiManager.enableNetwork(netID, true);
                            wifiManager.reassociate();
                        }
                    }else{
                        return false;
                    }
                }

                Boolean result = false;

                // Up to 5 checks 500 ms apart, so the caller's flag must turn true within about
                // 2.5 s or the result is false.
                for (int j = 0; j < 5; j++) {
                    if (connectWifiInterface.isWifiSuccess()) {
                        result = true;
                        break;
                    }
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        // An interrupt ends the wait with false.
                        result = false;
                        break;
                    }
                }
                return result;

            }
        });

    }


    /**
     * 创建开放网络的配置
     * SSID WIFI名称
     */
    public static WifiConfiguration createWifiConfiguration(String SSID) {
        // Builds an open, hidden-network configuration for SSID; addWifiItem uses it when no saved
        // entry has that name.
        WifiConfiguration apConfig = new WifiConfiguration();
        apConfig.allowedKeyManagement.clear();
        apConfig.allowedAuthAlgorithms.clear();
        // hiddenSSID true makes the system probe for this name directly, so it can connect even
        // when the access point does not broadcast its SSID.
        apConfig.hiddenSSID=true;
        //配置网络名称
        apConfig.SSID = "\"" + SSID + "\"";
        //设置为开放网络
        apConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);

        return apConfig;
    }

    /**
     * 通过反射调用隐藏的connect方法连接网络
     */
    public static void connectByConfig(WifiManager manager, WifiConfiguration config){
        // Calls the hidden WifiManager.connect(WifiConfiguration, ActionListener) through
        // reflection with a null listener; any failure, including the method not existing, is only
        // printed, and the caller learns nothing.
        if(manager != null){
            try{
                // getDeclaredMethod on the runtime class finds only methods declared by that exact
                // class, not inherited ones.
                final Method m = manager.getClass().getDeclaredMethod(
                        "connect",
                        WifiConfiguration.class,
                        Class.forName("android.net.wifi.WifiManager$ActionListener")
                );
                m.invoke(manager, config, null);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Calls the hidden WifiManager.connect(int, ActionListener) through reflection; it returns
     * false if manager is null or reflection throws, and true only means the call was made, not
     * that the device connected.
     */
    public static boolean connectByNetworkId(WifiManager manager, int netId) {
        if(manager == null){
            return false;
        }
        boolean isSuccess = true;
        try{
            // Looked up on WifiManager.class itself, so a vendor subclass at runtime still
            // resolves the base declaration.
            final Method m = WifiManager.class.getDeclaredMethod(
                    "connect",
                    Integer.TYPE,
                    Class.forName("android.net.wifi.WifiManager$ActionListener", false, null)
            );
            // A null ActionListener means no success or failure callback comes back.
            m.invoke(manager, netId, null);
        } catch (Exception e){
            isSuccess = false;
            e.printStackTrace();
        }

        return isSuccess;
    }


    /**
     * Like the two-argument connectWfif, but it removes every saved network whose unquoted SSID
     * contains wifiName before adding the open configuration, and polls for at most about 10 s.
     */
    public static Flowable<Boolean> connectWfif(final Context context, final String wifiName, final ScanResult scanResult) {
        return Flowable.just(scanResult)
                .map(new Function<ScanResult, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull ScanResult scanResult) throws Exception {
                        WifiConfiguration config = new WifiConfiguration();
                        config.SSID = "\"" + scanResult.SSID + "\"";
                        config.BSSID = scanResult.BSSID;
                        config.priority = 40;
                        config.wepTxKeyIndex = 0;
                        config.status = WifiConfiguration.Status.CURRENT;
                        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

            /*
             * 先删除名称包含wifiName的已保存网络，再重新添加
             */
                        List<WifiConfiguration> lists = wifiManager.getConfiguredNetworks();
                        if (lists != null)
                        for (WifiConfiguration configuration : lists) {
                            // Quotes are stripped before the contains test; with wifiName "AP_",
                            // saved entries "\"AP_01\"" and "\"MY_AP_02\"" are both deleted.
                            if (configuration.SSID.replace("\"", "").contains(wifiName)) {
                                wifiManager.removeNetwork(configuration.networkId);
                            }
                        }
                        int netId = wifiManager.addNetwork(config);
                        if (netId != -1) {
                            wifiManager.disconnect();
                            wifiManager.enableNetwork(netId, true);
                            wifiManager.reconnect();
                            boolean result = false;
                            // Up to 10 checks 1000 ms apart, so a failed join returns false after
                            // about 10 s.
                            for (int i = 0; i < 10; i++) {
                                if (wifiManager.getConnectionInfo().getSSID().replace("\"", "").equals(scanResult.SSID.replace("\"", ""))) {
                                    result = true;
                                    break;
                                }
                                try {
                                    Thread.sleep(1000);

                                } catch (InterruptedException e) {
                                    Thread.currentThread().interrupt();
                                    result = false;
                                    break;
                                }

                            }
                            if (result) {
                                return true;
                            } else {
                                return false;
                            }
                        } else {
                            return false;
                        }
                    }
                });
    }




    /**
     * Returns the first saved configuration whose SSID equals the given name wrapped in quotes, or
     * null if none matches or the list is unavailable.
     */
    public static WifiConfiguration isExsits(String SSID, WifiManager wifiManager) {
        List<WifiConfiguration> existingConfigs = wifiManager.getConfiguredNetworks();
        if (existingConfigs == null) {
            return null;
        }
        for (WifiConfiguration existingConfig : existingConfigs) {
            // Exact, case-sensitive match: SSID AP_01 matches a saved "\"AP_01\"", but not
            // "\"AP_012\"" or a saved entry stored without quotes.
            if (existingConfig.SSID.equals("\"" + SSID + "\"")) {
                return existingConfig;
            }
        }
        return null;
    }


    /**
     * Returns the network id of a saved configuration with exactly this name, or else adds an open
     * hidden configuration and returns addNetwork's result, which is -1 on failure.
     */
    public static int addWifiItem(WifiManager wifiManager, String SSID) {
        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();
        if (configs != null) {
            // -10 is a not-found marker; -1 could not serve, since that is what the system uses
            // for an invalid network id.
            int netID = -10;
            for (WifiConfiguration existingConfig : configs) {
                if (existingConfig.SSID.equals("\"" + SSID + "\"")) {
                    netID = existingConfig.networkId;
                    break;
                }
            }
            if (netID != -10) {
                return netID;
            }
        }
        // Reached both when no saved entry matched and when the saved list was null.
        return wifiManager.addNetwork(createWifiConfiguration(SSID));
    }



    /**
     * Emits whether the active network is available, or fails with NetworkErrorException when
     * there is no active network.
     */
    public  static  Flowable<Boolean> isNetworkConnected(final Context context) {
            return Flowable.create(new FlowableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(FlowableEmitter<Boolean> emitter) throws Exception {
                    if (context != null) {
                        ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                                .getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
                        YRLog.e("222", "===是否有连接网络=isNetworkConnected="+mNetworkInfo);
                        if (mNetworkInfo != null) {
                            // isAvailable can be false even with an active network, and that false
                            // is emitted as a normal value rather than an error.
                            emitter.onNext(mNetworkInfo.isAvailable());
                        } else {
                            emitter.onError(new NetworkErrorException("没有网络连接"));
                        }
                        emitter.onComplete();
                    }
                }
            }, BackpressureStrategy.BUFFER);
        }






}
