/*
 * Two-button confirm dialog whose width is a fraction of the screen width. Its views are looked up
 * in onCreate, which runs on the first show(). Every setter that touches a view must therefore be
 * called after show(), or it hits a null field. Cancel reports 0 and Confirm reports 1 to the
 * OnButtonClickListener, matching DIALOG_DISMISS and DIALOG_CONFIRM.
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
import com.renvazo.renvazo.tool.LanguageParserTool;
import com.renvazo.renvazo.utils.UIUtils;

public class CommDialog extends AlertDialog {

    /**
     * Must be set before the user taps a button. The click handlers call it without a null check.
     */
    public OnButtonClickListener onButtonClickListener;
    private Context context;
    /**
     * Fraction of the screen width used for the window width; the default is 0.7.
     */
    private float size;
    /**
     * Holds arbitrary caller data so a shared listener can tell which dialog it belongs to.
     */
    private Object tag;//存储data数据的tag标签
    private TextView mDialogSelect;
    private TextView mTvDismiss;
    private TextView mTvConfirm;
    private View orderView;
    public static final int DIALOG_DISMISS = 0;
    public static final int DIALOG_CONFIRM = 1;

    public CommDialog(Context context) {
        super(context);
        this.context = context;
        this.size = 0.7f;
    }

    public CommDialog(Context context, float size) {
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
        setContentView(R.layout.dialog_comm);
        mDialogSelect = (TextView) findViewById(R.id.dialog_selection);
        mTvDismiss = (TextView) findViewById(R.id.tv_dismiss);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
        orderView = findViewById(R.id.orderView);

        // 设置文本样式
        mTvDismiss.setText(LanguageParserTool.getInstance().getStringValue("CONGA_COM_Cancel"));
        mTvConfirm.setText(LanguageParserTool.getInstance().getStringValue("CONGA_COM_Confirm"));

        mDialogSelect.setTypeface(BaoLeApplication.getInstance().getFontsRegular());
        mTvDismiss.setTypeface(BaoLeApplication.getInstance().getFonts());
        mTvConfirm.setTypeface(BaoLeApplication.getInstance().getFonts());
        mTvDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClickListener.onClick(0);
            }
        });
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClickListener.onClick(1);
            }
        });
        // The width is applied after setContentView. For example, a 1080 px wide screen at the
        // default 0.7 gives 756 px, with height wrapping the content. The transparent window
        // background lets the layout's own shape show.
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
     * With true, the dialog has only the Confirm button: Cancel and orderView are removed from
     * layout with GONE. With false, both are restored.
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

}
