/*
 * Confirmation dialog with a message text and one or two buttons, whose taps are passed to an
 * OnButtonClickListener as DIALOG_DISMISS or DIALOG_CONFIRM. Its views are looked up only in
 * onCreate, which runs the first time the dialog is shown. The text, color, gravity and
 * single-button setters therefore expect show() to have run already. The caller can also attach an
 * arbitrary tag object to tell instances apart.
 */
package com.renvazo.renvazo.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.utils.UIUtils;

/**
 * 自定义的dialog
 */

public class UpdateFirmwareDialog extends AlertDialog {

    private Context context;
    /**
     * Fraction of the screen width that the window takes; the one-argument constructor sets it to
     * 0.8.
     */
    private float size;
    public static final int DIALOG_DISMISS = 0;
    public static final int DIALOG_CONFIRM = 1;
    private TextView mDialogSelect;
    private TextView mTvDismiss;
    private TextView mTvConfirm;
    private TextView mDialog_red;


    /**
     * View that setSinleButton hides and shows together with the dismiss button.
     */
    private View orderView;


    private Object tag;

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    /**
     * Both buttons call this without a null check, so it must be set before either button is
     * tapped.
     */
    public OnButtonClickListener onButtonClickListener ;

    public UpdateFirmwareDialog(Context context) {
        super(context);
        this.context = context;
        size = .8f;
    }

    public UpdateFirmwareDialog(Context context, float size) {
        super(context);
        this.context = context;
        this.size = size;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_fimware);
        mDialogSelect = (TextView) findViewById(R.id.dialog_selection);
        mTvDismiss = (TextView) findViewById(R.id.tv_dismiss);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
        orderView = findViewById(R.id.orderView);
        // Each button passes its own constant, so a single callback can tell the two apart.
        mTvDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClickListener.onClick(DIALOG_DISMISS);
            }
        });
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClickListener.onClick(DIALOG_CONFIRM);
            }
        });
        // Width is the screen width times size, truncated to int: with size 0.8 on a
        // 1080-pixel-wide screen the window is 864 pixels wide. The height follows the content.
        getWindow().setLayout(((int) (UIUtils.getScreenWidth() * size)), ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent window background leaves only the layout's own drawing visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * true hides both the dismiss button and orderView, leaving only the confirm button; false
     * shows them again.
     */
    public void setSinleButton(boolean isSingle){
        if (isSingle){
            mTvDismiss.setVisibility(View.GONE);
            orderView.setVisibility(View.GONE);
        }else {
            mTvDismiss.setVisibility(View.VISIBLE);
            orderView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置内容的对齐方式
     * @param newGravity
     */
    public void setContentGravity(int newGravity){
        // Aligns only the message text; the buttons keep their layout alignment.
        mDialogSelect.setGravity(newGravity);
    }


    public void setinistView(String contentText){
        mDialogSelect.setText(contentText);
    }


    public void setViewColosL(int colos){
        mTvDismiss.setTextColor(colos);
    }
    public void setViewColosR(int colos){
        mTvConfirm.setTextColor(colos);
    }

    public void setRightViewText(String text){
        mTvConfirm.setText(text);

    }

    public void setDissViewText(String text){
        mTvDismiss.setText(text);
    }

    public interface OnButtonClickListener {
        void onClick(int which);
    }
}
