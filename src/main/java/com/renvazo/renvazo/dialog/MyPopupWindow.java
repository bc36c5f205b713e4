/*
 * Builds a full-screen, focusable PopupWindow from dialog_my_popuwindow that shows a message and
 * an optional cancel button, then displays it centred over the Activity one second later through a
 * Handler. Each constructor stores its arguments, builds the views in initView and then calls the
 * abstract showPopupWindow, where a subclass wires up the public views. Because showPopupWindow
 * runs inside this constructor, the subclass's own fields are not yet initialised when it runs.
 */
package com.renvazo.renvazo.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvazo.renvazo.R;

public abstract class MyPopupWindow {
    public PopupWindow menuPop_order = null;
    public View menuView_order;
    public View orderView;
    public TextView titleTV,cancelTV, okTV, orderContentTV;
    Context context;
    View view;
    String title,okStr;
    /**
     * Default message used by the two-argument constructor.
     */
    String content = "网络连接超时，请检查网络";
    /**
     * Defaults to true; only the four-argument constructor changes it, and it does so before
     * initView reads it.
     */
    boolean isShowCancel=true;

    public MyPopupWindow(Context context,View view){
        this.context = context;
        this.view = view;
        initView();
        showPopupWindow();
    }
    public MyPopupWindow(Context context,View view, final String content){
        this.context = context;
        this.view = view;
        this.content = content;
        initView();
        showPopupWindow();
    }
    public MyPopupWindow(Context context,View view, final String content, boolean isShowCancel){
        this.context = context;
        this.view = view;
        this.content = content;
        this.isShowCancel = isShowCancel;
        initView();
        showPopupWindow();
    }
    private void initView(){
        // menuPop_order is always null at construction, so the views are built once for each
        // instance.
        if (menuPop_order == null) {
            menuView_order = LayoutInflater.from(context).inflate(R.layout.dialog_my_popuwindow, null);
            menuPop_order = new PopupWindow(menuView_order, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);//创建PopupWindow实例
            menuPop_order.setAnimationStyle(R.style.popwin_anim_style);// 设置动画
            menuPop_order.setOutsideTouchable(true);//设置popuwindow外部可点击
            menuPop_order.setFocusable(true); //获取焦点，回退、菜单键优先
            titleTV = menuView_order.findViewById(R.id.titleTV);
            orderContentTV = menuView_order.findViewById(R.id.contentTV);
            orderView = menuView_order.findViewById(R.id.orderView);
            cancelTV = menuView_order.findViewById(R.id.cancelTV);
            okTV = menuView_order.findViewById(R.id.okTV);
            if(isShowCancel){
                cancelTV.setVisibility(View.VISIBLE);
            }else{
                cancelTV.setVisibility(View.GONE);
            }
            orderContentTV.setText(content);
            // The popup is not showing yet, so message 0 is queued for 1000 ms later; the actual
            // show happens in popupHandler.
            if ((menuPop_order != null && !menuPop_order.isShowing())) {
                popupHandler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    }
    /**
     * Created by a field initialiser, which runs before any constructor body, so it exists when
     * initView posts to it. The no-argument Handler binds to the Looper of the thread that
     * constructs it, so instances must be made on a thread that has one, such as the main thread.
     */
    private Handler popupHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // With a context that is not an Activity, the popup is never shown, since
                    // there is no decor view to anchor it to.
                    if (context != null && context instanceof Activity) {
                        menuPop_order.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                        menuPop_order.update();
                    }
                    break;
            }
        }
    };

    public abstract void showPopupWindow();

}
