package com.renvazo.renvazo.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvazo.renvazo.R;

public class ProgressBarDialog extends AlertDialog {
    private View view;
    private TextView mMsgTV;

    public ProgressBarDialog(Context context, String msg) {
        super(context);
        view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        mMsgTV= (TextView) view.findViewById(R.id.tv_show_text);
        mMsgTV.setText(msg);
    }

    public ProgressBarDialog(Context context, int theme) {
        super(context, theme);
        view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        mMsgTV= (TextView) view.findViewById(R.id.tv_show_text);
    }

    public void setMsg(String msg){
        if (mMsgTV!=null) {
            mMsgTV.setText(msg);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
    }

}
