/*
 * Shows short toasts, either plain text or a toast_dialog layout with an image and a message. The
 * methods that take a Context store its application context in the static mContext.
 * showCustomImgToast(String, int) and showCustomToast reuse that field, so one of the
 * Context-taking methods must have run before them. Each custom toast inflates a new layout and
 * creates a new Toast on every call.
 */
package com.renvazo.renvazo.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.BaoLeApplication;

public class ToastUtils {

	/**
	 * Shared across calls. It holds the application context rather than an Activity, so this
	 * long-lived static does not keep a screen alive.
	 */
	private static Context mContext;
	
	public static void showToast(String message, Context context) {
		mContext = context.getApplicationContext();
		Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
	}
	
	public static void showCustomImgToast(String msg, Context context) {
		mContext = context.getApplicationContext();
		// Inflated with no parent, because the layout becomes the toast's own view.
		View layout = LayoutInflater.from(mContext).inflate(R.layout.toast_dialog, null);
		ImageView imageView = (ImageView) layout.findViewById(R.id.img_finger);
		TextView mToastContentTV = (TextView) layout.findViewById(R.id.tv_fingerprint_tip_content2);
		imageView.setBackgroundResource(R.drawable.ic_tick_x_38);
		mToastContentTV.setText(msg);
		Toast toast = null;
		if (toast != null) {
			// Toast存在，先cancel()以销毁之前的Toast，不然后面Toast等的时常就是之前Toast的时常
			toast.cancel();
		}
		// 重新实例化一个Toast
		toast = new Toast(mContext);
		
		toast.setDuration(Toast.LENGTH_SHORT);
	    // Centered on screen, unlike the two overloads without a Context, which keep the default
	    // toast position.
	    toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setView(layout);
		toast.show();
	}

	public static void showCustomImgToast(String msg, int backgroundId) {
		// Needs mContext from an earlier Context-taking call.
		View layout = LayoutInflater.from(mContext).inflate(R.layout.toast_dialog, null);
		ImageView imageView = (ImageView) layout.findViewById(R.id.img_finger);
		TextView mToastContentTV = (TextView) layout.findViewById(R.id.tv_fingerprint_tip_content2);
		imageView.setBackgroundResource(backgroundId);
		mToastContentTV.setText(msg);
		Toast toast = null;
		if (toast != null) {
			// Toast存在，先cancel()以销毁之前的Toast，不然后面Toast等的时常就是之前Toast的时常
			toast.cancel();
		}
		// 重新实例化一个Toast
		toast = new Toast(mContext);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}

	public static void showCustomToast(String msg) {
		View layout = LayoutInflater.from(mContext).inflate(R.layout.toast_dialog, null);
		ImageView imageView = (ImageView) layout.findViewById(R.id.img_finger);
		// Text-only variant: GONE also takes away the image's space in the layout.
		imageView.setVisibility(View.GONE);
		TextView mToastContentTV = (TextView) layout.findViewById(R.id.tv_fingerprint_tip_content2);
		mToastContentTV.setText(msg);
		Toast toast = null;
		if (toast != null) {
			toast.cancel();
		}
		toast = new Toast(mContext);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}
	
	public static void showCustomToastCenterS(String msg, Context context){
		// Shortcut for the centered toast with the tick image.
		showCustomToastCenter(msg, R.drawable.ic_tick_x_38, context);
	}
	
	public static void showCustomToastCenter(String msg, int backgroundId, Context context){
		mContext = context.getApplicationContext();
		View layout = LayoutInflater.from(mContext).inflate(R.layout.toast_dialog, null);
		ImageView imageView = (ImageView) layout.findViewById(R.id.img_finger);
		imageView.setBackgroundResource(backgroundId);
		TextView mToastContentTV = (TextView) layout.findViewById(R.id.tv_fingerprint_tip_content2);
		// Only this variant sets the message font, using the application's getFonts().
		mToastContentTV.setTypeface(BaoLeApplication.getInstance().getFonts());
		mToastContentTV.setText(msg);
		Toast toast = null;
		if (toast != null) {
			// Toast存在，先cancel()以销毁之前的Toast，不然后面Toast等的时常就是之前Toast的时常
			toast.cancel();
		}
		// 重新实例化一个Toast
		toast = new Toast(mContext);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		// Centered, then moved 50 px down from the middle.
		toast.setGravity(Gravity.CENTER, 0, 50);
		toast.show();
	}

}
