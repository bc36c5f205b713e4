/*
 * Shows a rotating progress image with "connecting" text. One second after onCreate, it switches
 * to a finger image and "linked" text if isConnected is still true at that moment. Calling
 * setConnect(false) before the second passes keeps the spinner and text unchanged. The width is a
 * fraction of the screen width, 0.8 by default.
 */
package com.renvazo.renvazo.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.BaoLeApplication;
import com.renvazo.renvazo.tool.LanguageParserTool;
import com.renvazo.renvazo.utils.UIUtils;

public class ConnectDialog extends AlertDialog {

    private Context context;
    private float size;
    private Object tag;//存储data数据的tag标签
    private TextView mTvContent;
    private ImageView mImagProgess;
    private ImageView mImagFinger;
    private Animation animation;// 动画背景
    /**
     * Starts true, so the switch to the linked state happens unless a caller clears the flag in
     * time.
     */
    boolean isConnected = true;


    public ConnectDialog(Context context) {
        super(context);
        this.context = context;
        this.size = 0.8f;
    }

    public ConnectDialog(Context context, float size) {
        super(context);
        this.context = context;
        this.size = size;
    }


    public interface OnButtonClickListener {//用于接受监听事件
        void onClick(int id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_connect);

        // The rotation animation with a linear interpolator gives a constant spin speed.
        animation = AnimationUtils.loadAnimation(context, R.anim.rotate_anim);
        LinearInterpolator lin = new LinearInterpolator(); // 设置动画匀速运动
        animation.setInterpolator(lin);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mImagProgess = (ImageView) findViewById(R.id.img_progess);
        mImagFinger = (ImageView) findViewById(R.id.img_finger);
        mImagProgess.startAnimation(animation);
        //设置文本样式
        mTvContent.setTypeface(BaoLeApplication.getInstance().getFontsRegular());
        mTvContent.setText(LanguageParserTool.getInstance().getStringValue("CONGA_CWF_ConnectingToRobot"));
        // For example, a 1080 px screen at 0.8 gives an 864 px wide window.
        getWindow().setLayout((int) (UIUtils.getScreenWidth() * size), LinearLayout.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The Handler is bound to the looper of the thread running onCreate, normally the main
        // thread, so the runnable can touch views.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The flag is read when the runnable runs, not when it is posted, so only its
                // value after the delay matters.
                if (isConnected) {
                    mImagProgess.setVisibility(View.GONE);
                    // clearAnimation stops the rotation; hiding the view alone would not stop the
                    // animation.
                    mImagProgess.clearAnimation();
                    mImagFinger.setVisibility(View.VISIBLE);
                    mTvContent.setText(LanguageParserTool.getInstance().getStringValue("CONGA_CWF_RobotLinked"));
                }
            }
        }, 1000);


    }


    /**
     * 返回存储的tag
     *
     * @return tag
     */
    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setConnect(boolean flag) {
        isConnected = flag;
    }


}
