/*
 * Two-button delete confirmation dialog with a title, sized to a fraction of the screen width, 0.8
 * by default. Views are looked up in onCreate, which runs on the first show(). All setters that
 * touch views, including setTitleText, must be called after show(). Cancel reports 0 and Confirm
 * reports 1 to the OnButtonClickListener. Unlike CommDialog, no button text is set here, so the
 * labels come from the layout unless overridden.
 */
package com.renvazo.renvazo.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.BaoLeApplication;
import com.renvazo.renvazo.utils.UIUtils;

public class DeleteDialog extends AlertDialog {

    /**
     * Must be set before a button is tapped. The click handlers call it without a null check.
     */
    public OnButtonClickListener onButtonClickListener;
    private Context context;
    /**
     * Fraction of the screen width used for the window width.
     */
    private float size;
    /**
     * Arbitrary caller data that lets one listener tell which item the dialog concerns.
     */
    private Object tag;//存储data数据的tag标签
    private TextView mDialogSelect;
    private TextView mTvDismiss;
    private TextView mTvConfirm;
    private TextView dialog_title;
    private View orderView;
    public static final int DIALOG_DISMISS = 0;
    public static final int DIALOG_CONFIRM = 1;

    public DeleteDialog(Context context) {
        super(context);
        this.context = context;
        this.size = 0.8f;
    }

    public DeleteDialog(Context context, float size) {
        super(context);
        this.context = context;
        this.size = size;
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public interface OnButtonClickListener {//用于接受监听事件
        void onClick(int id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_delete);
        mDialogSelect = (TextView) findViewById(R.id.dialog_selection);
        mTvDismiss = (TextView) findViewById(R.id.tv_dismiss);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
        orderView = findViewById(R.id.orderView);
        dialog_title= (TextView) findViewById(R.id.dialog_title);
        dialog_title.setTypeface(BaoLeApplication.getInstance().getFonts());
        mDialogSelect.setTypeface(BaoLeApplication.getInstance().getFonts());
        // The Cancel button uses the regular font while the title, message and Confirm use the
        // other font, which sets Cancel apart visually.
        mTvDismiss.setTypeface(BaoLeApplication.getInstance().getFontsRegular());
        mTvConfirm.setTypeface(BaoLeApplication.getInstance().getFonts());
        mTvDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 matches DIALOG_DISMISS.
                onButtonClickListener.onClick(0);
            }
        });
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 1 matches DIALOG_CONFIRM.
                onButtonClickListener.onClick(1);
            }
        });
        // For example, a 720 px screen at 0.8 gives a 576 px wide window. The transparent window
        // background leaves only the layout's own drawing visible.
        getWindow().setLayout((int) (UIUtils.getScreenWidth() * size), LinearLayout.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

    }


    /**
     * 返回存储的tag
     * @return tag
     */
    public Object getTag(){
        return tag;
    }
    public void setTag(Object tag){
        this.tag=tag;
    }

    /**
     * With true, only Confirm remains: Cancel and orderView are set to GONE so they take no space.
     * With false, both are shown again.
     */
    public void setSinleButton(boolean flag) {
        if (flag) {
            mTvDismiss.setVisibility(View.GONE);
            orderView.setVisibility(View.GONE);
        } else {
            mTvDismiss.setVisibility(View.VISIBLE);
            orderView.setVisibility(View.VISIBLE);
        }
    }

    public void setContentGravity(int layout_gravity){
        mDialogSelect.setGravity(layout_gravity);
    }

    public void setinistView(String content){
        mDialogSelect.setText(content);
    }


    /**
     * Takes a color value, not a resource id.
     */
    public void setViewColosL(int flag) {
        mTvDismiss.setTextColor(flag);
    }

    public void setViewColosR(int flag) {
        mTvConfirm.setTextColor(flag);
    }
    public void setRightViewText(String content) {
        mTvConfirm.setText(content);
    }

    public void setDissViewText(String content) {
        mTvDismiss.setText(content);
    }

    /**
     * Replaces the title text from the layout. It only works after show() has run onCreate.
     */
    public void setTitleText(String content) {
        dialog_title.setText(content);
    }
}
