/*
 * A yes/cancel prompt with a message, an optional title and two buttons that carry localized
 * labels and the app's typefaces, sized to a fraction of the screen width. onCreate finds and
 * wires all the views, so every view setter needs show() to have run first. Button taps go to one
 * OnButtonClickListener as DIALOG_DISMISS or DIALOG_CONFIRM. The dialog does not close itself, so
 * the listener decides what happens, and only setTileText makes the title visible.
 */
package com.renvazo.renvazo.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.BaoLeApplication;
import com.renvazo.renvazo.tool.LanguageParserTool;
import com.renvazo.renvazo.utils.UIUtils;

public class SelectDialog extends AlertDialog {


    private TextView mDialogSelect;
    private TextView mTvDismiss;
    private TextView mTvConfirm;
    private View orderView;
    private Context context;
    private Object tag;
    /**
     * Window width fraction; the one-argument constructor uses 0.8.
     */
    private float size;
    private TextView dialog_title;
    public static final int DIALOG_DISMISS = 0;
    public static final int DIALOG_CONFIRM = 1;
    /**
     * Both button handlers call it directly, so it must be set before the user can tap a button.
     */
    public OnButtonClickListener onButtonClickListener;


    public SelectDialog(Context context) {
        super(context);
        this.context = context;
        this.size = 0.8f;
    }

    public SelectDialog(Context context, float size) {
        super(context);
        this.context = context;
        this.size = size;
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select);
        mDialogSelect = (TextView) findViewById(R.id.dialog_selection);
        dialog_title = (TextView) findViewById(R.id.dialog_title);
        mTvDismiss = (TextView) findViewById(R.id.tv_dismiss);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
        orderView = findViewById(R.id.orderView);
        // Button labels come from LanguageParserTool; the message has no default and is set with
        // setinistView.
        mTvDismiss.setText(LanguageParserTool.getInstance().getStringValue("CONGA_LG_Cancel"));
        mTvConfirm.setText(LanguageParserTool.getInstance().getStringValue("CONGA_CL_Yes"));
        mDialogSelect.setTypeface(BaoLeApplication.getInstance().getFonts());
        dialog_title.setTypeface(BaoLeApplication.getInstance().getFonts());
        // Cancel uses the regular typeface, while the message, the title and confirm use
        // getFonts().
        mTvDismiss.setTypeface(BaoLeApplication.getInstance().getFontsRegular());
        mTvConfirm.setTypeface(BaoLeApplication.getInstance().getFonts());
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
        // A size of 0.85 on a 1000-pixel-wide screen gives an 850-pixel window; height wraps the
        // content, and the transparent background replaces the default dialog window background.
        getWindow().setLayout((int) (UIUtils.getScreenWidth() * size), ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);



    }


    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * true hides cancel and the divider orderView, leaving confirm alone, and false shows both
     * again.
     */
    public void setSinleButton(boolean isSinle){
        if(isSinle){
            mTvDismiss.setVisibility(View.GONE);
            orderView.setVisibility(View.GONE);
        }else{
            mTvDismiss.setVisibility(View.VISIBLE);
            orderView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The gravity applies to the message view only, not the title.
     */
    public void setContentGravity(int type){
        mDialogSelect.setGravity(type);
    }

    public void setinistView(String text){
        mDialogSelect.setText(text);
    }

    public void setViewColosL(int color){
        mTvDismiss.setTextColor(color);
    }

    public void setViewColosR(int color){
        mTvConfirm.setTextColor(color);
    }

    public void setRightViewText(String text) {
        mTvConfirm.setText(text);
    }


    public void setDissViewText(String text) {
        mTvDismiss.setText(text);
    }

    /**
     * Sets the title and makes it visible; without this call the title keeps the visibility set in
     * the layout.
     */
    public void setTileText(String text){
        dialog_title.setText(text);
        dialog_title.setVisibility(View.VISIBLE);
    }

    public interface OnButtonClickListener {
        public void onClick(int type);
    }
}
