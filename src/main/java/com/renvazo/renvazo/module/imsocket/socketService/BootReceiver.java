/*
 * Broadcast receiver that only logs the action of each intent delivered to it, at error level, and
 * does nothing else.
 */
package com.renvazo.renvazo.module.imsocket.socketService;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvazo.renvazo.utils.YRLog;

public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		YRLog.e("BootReceiver", "===BootReceiver===ACTION==" + intent.getAction());
	}
}
