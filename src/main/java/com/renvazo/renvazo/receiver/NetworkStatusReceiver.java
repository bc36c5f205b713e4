/*
 * Turns connectivity broadcasts into integer codes for one optional listener: 1 when there is no
 * usable active network, 2 for a switch from mobile to WiFi, 3 for a switch from WiFi to mobile,
 * and 0 after every broadcast that has an available network. The counters sum and state remember
 * which transport was last seen, so the same receiver instance must get successive broadcasts for
 * switch detection to work.
 */
package com.renvazo.renvazo.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkStatusReceiver extends BroadcastReceiver {

    /**
     * Starts as null until a listener is set, and each notification checks it first.
     */
    private onNetWorkListener onNetWorkListener;
    // 为0时表示移动网络已连接，之后切到WiFi会通知
    private int sum = 1;

    // 为0时表示WiFi已连接，之后切到移动网络会通知
    private int state = 1;


    @Override
    public void onReceive(Context context, Intent intent) {

        //获取系统的网络服务
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        //当前活动的网络
        NetworkInfo info = connManager.getActiveNetworkInfo();

        //wifi网络信息
        NetworkInfo wifiInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        //移动网络信息
        NetworkInfo mobInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        //判断当前系统是否有连接网络
        if (info == null || !info.isAvailable()) {
            if (onNetWorkListener != null) {
                //没有网络的通知
                onNetWorkListener.onNetwork(1);
            }
        } else {
            //如果当前wifi连接
            if (wifiInfo != null && wifiInfo.isConnected()) {
                state = 0;
                // A mobile broadcast sets sum to 0, so the next WiFi broadcast sends 2 and raises
                // sum to 1; a repeated WiFi broadcast then sends nothing extra.
                if (sum == 0) {
                    //wifi状态
                    if (onNetWorkListener != null) {
                        onNetWorkListener.onNetwork(2);
                    }
                    sum++;
                }
            }
            //如果当前mob移动网络的连接
            else if (mobInfo != null && mobInfo.isConnected()) {
                // The WiFi check runs first, so if both are connected, WiFi wins and 3 is not sent.
                sum = 0;
                // state is 0 only when WiFi was last seen, and the increment stops repeated mobile
                // broadcasts from sending 3 again.
                if (onNetWorkListener != null && state == 0) {
                    onNetWorkListener.onNetwork(3);
                }
                state++;
            }
            //网络的通知
            if (onNetWorkListener != null) {
                // Sent even after 2 or 3, so one broadcast can notify twice.
                onNetWorkListener.onNetwork(0);
            }
        }

    }


    //设置网络状态监听
    public void setOnNetworkListener(onNetWorkListener listener) {
        this.onNetWorkListener = listener;
    }

    public interface onNetWorkListener{

        //连接改变的时候触发的方法
        void onNetwork(int status);
    }

}
