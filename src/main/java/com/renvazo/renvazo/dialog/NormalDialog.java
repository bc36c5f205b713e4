/*
 * A confirm dialog with a title, a message and cancel/confirm buttons whose default texts come
 * from LanguageParserTool, with its width set as a fraction of the screen. onCreate inflates and
 * wires the views, so setInistView and the other view setters work only after show() has created
 * the dialog. Both buttons report to one OnButtonClickListener as DIALOG_DISMISS or
 * DIALOG_CONFIRM. Nothing here closes the dialog, which leaves that to the listener.
 */
package com.renvazo.renvazo.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.tool.LanguageParserTool;
import com.renvazo.renvazo.utils.UIUtils;

public class NormalDialog extends AlertDialog {
    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_dismiss;
    private TextView tv_confirm;
    private View orderView;
    private Context context;
    /**
     * Caller data stored with the dialog and returned unchanged by getTag.
     */
    private Object tag;
    /**
     * Width fraction, 0.8 by default, so on a 720-pixel-wide screen the window is 576 pixels wide.
     */
    private float size;
    public static final int DIALOG_DISMISS = 0;
    public static final int DIALOG_CONFIRM = 1;
    /**
     * Both button handlers call it without a null check, so it must be set before the dialog is
     * shown.
     */
    public OnButtonClickListener onButtonClickListener;

    public NormalDialog(Context context) {
        super(context);
        this.context = context;
        this.size = 0.8f;
    }

    public NormalDialog(Context context, float size) {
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
        setContentView(R.layout.dialog_normal);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_dismiss = (TextView) findViewById(R.id.tv_dismiss);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        orderView = findViewById(R.id.orderView);
        // Default title and button labels from the language table; setInistView and the text
        // setters below replace them.
        tv_title.setText(LanguageParserTool.getInstance().getStringValue("CONGA_COM_Tips"));
        tv_dismiss.setText(LanguageParserTool.getInstance().getStringValue("CONGA_LG_Cancel"));
        tv_confirm.setText(LanguageParserTool.getInstance().getStringValue("CONGA_COM_Confirm"));

        tv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClickListener.onClick(DIALOG_DISMISS);
            }
        });

        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClickListener.onClick(DIALOG_CONFIRM);
            }
        });
        // Width is the screen width times size, truncated to int, and height wraps the content;
        // the transparent background replaces the default dialog window background.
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
     * true hides cancel and the divider orderView, leaving only confirm, and false shows both
     * again.
     */
    public void setSinleButton(boolean isSinle) {
        if (isSinle) {
            tv_dismiss.setVisibility(View.GONE);
            orderView.setVisibility(View.GONE);
        } else {
            tv_dismiss.setVisibility(View.VISIBLE);
            orderView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * type is a Gravity constant and is applied to the message only.
     */
    public void setContentGravity(int type) {
        tv_content.setGravity(type);
    }

    /**
     * Replaces both the default title and the message text.
     */
    public void setInistView(String title, String content) {
        tv_title.setText(title);
        tv_content.setText(content);
    }

    public void setViewColosL(int color) {
        tv_dismiss.setTextColor(color);
    }

    public void setViewColosR(int color) {
        tv_confirm.setTextColor(color);
    }

    public void setRightViewText(String text) {
        tv_confirm.setText(text);
    }

    public void setDissViewText(String text) {
        tv_dismiss.setText(text);
    }

    public interface OnButtonClickListener {
        public void onClick(int type);
    }
}
