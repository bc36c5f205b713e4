package com.renvazo.renvazo.tool;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvazo.renvazo.LanguageConstant;
import com.renvazo.renvazo.R;

/**
 * Notice shown in the middle of the screen once the cache is cleared. The constructor shows it
 * over the window of view, then calls showPopupWindow(); the owner dismisses menuPop_order.
 */
public abstract class PopupWindowClean {
    public PopupWindow menuPop_order = null;
    Context context;
    View view;

    public PopupWindowClean(Context context, View view) {
        this.context = context;
        this.view = view;
        initView();
        showPopupWindow();
    }

    private void initView() {
        View menuView = LayoutInflater.from(context).inflate(R.layout.popup_clean, null);
        TextView contentTV = menuView.findViewById(R.id.contentTV);
        contentTV.setText(LanguageParserTool.getInstance().getStringValue(LanguageConstant.CONGA_COM_OperationFinishedSuccessfully));
        menuPop_order = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        menuPop_order.setAnimationStyle(R.style.popwin_anim_style);
        menuPop_order.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    public abstract void showPopupWindow();
}
