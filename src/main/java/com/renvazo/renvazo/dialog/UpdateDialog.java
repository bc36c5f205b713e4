/*
 * Shows an app-update prompt with a title, scrollable release notes and an update button, plus a
 * cancel button when the update is not forced. The constructor only stores its values, and
 * onCreate inflates the layout and applies them. Both buttons report to one OnButtonClickListener
 * as DIALOG_DISMISS or DIALOG_CONFIRM. Nothing here closes the dialog.
 */
package com.renvazo.renvazo.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.utils.UIUtils;

public class UpdateDialog extends AlertDialog {


    private View orderView;
    private Context context;
    private String systemVersion,content,isForce;
    private Object tag;
    private float size;
    public static final int DIALOG_DISMISS = 0;
    public static final int DIALOG_CONFIRM = 1;
    /**
     * Both button handlers call it without a null check, so it must be set before show().
     */
    public OnButtonClickListener onButtonClickListener;
    TextView tv_title,tv_content,tv_update,tv_cancel;
    View lineView;
    String title,url="";


    /**
     * isForce must be non-null because onCreate calls equals on it. The title and content are
     * applied in onCreate; setinistView replaces the content before or after that.
     */
    public UpdateDialog(Context context, float size, String systemVersion, String content, String title, String isForce) {
        super(context);
        this.context = context;
        this.title = title;
        this.size = size;
        this.systemVersion = systemVersion;
        this.content = content;
        this.isForce = isForce;
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_version_update);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_update = (TextView) findViewById(R.id.tv_ok);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        lineView = findViewById(R.id.lineView);
        tv_title.setText(title);
        // Lets release notes that are taller than the view scroll inside the TextView.
        tv_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        tv_content.setText(content);

        // Cancel and its divider are made visible only when isForce is not "1", for example "0" or
        // "". With "1" they keep the visibility set in the layout.
        if(!isForce.equals("1")){
            tv_cancel.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
        }

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClickListener.onClick(DIALOG_DISMISS);
            }
        });

        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClickListener.onClick(DIALOG_CONFIRM);
            }
        });
        // Width is the screen width times size, truncated to int, and height wraps the content.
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
     * Stores the text so that a later onCreate shows it, and also sets it on the view when
     * onCreate has already run; tv_content is null until then.
     */
    public void setinistView(String text){
        content = text;
        if (tv_content != null) {
            tv_content.setText(text);
        }
    }




    public interface OnButtonClickListener {
        public void onClick(int type);
    }
}
