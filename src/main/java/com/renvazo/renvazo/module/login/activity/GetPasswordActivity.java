/*
 * Screen where the user picks how to recover a password. Only the code option is made visible.
 * Each option opens PasswordActivity with a mode string: "1" for phone_get and "2" for code. While
 * the screen is alive, a receiver registered in onCreate and unregistered in onDestroy closes it
 * when a FINISH broadcast arrives.
 */
package com.renvazo.renvazo.module.login.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.module.common.activity.BaseActivity;
import com.renvazo.renvazo.ui.BLToolbar;
import com.renvazo.renvazo.utils.BoLoUtils;

public class GetPasswordActivity extends BaseActivity {
    @BindView(R.id.tb_tool)
    BLToolbar tbTool;
    @BindView(R.id.phone_get)
    TextView phone_get;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.code)
    TextView code;
    @BindView(R.id.view3)
    View view3;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_getpassword;
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, GetPasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initBroBroadCast();
    }

    /**
     * Hides the phone option and the view bound as "view", and shows the code option and view3.
     */
    private void initView() {
        initToolbar(tbTool);
        tbTool.hideTitleText();
        phone_get.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
        code.setVisibility(View.VISIBLE);
        view3.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.phone_get, R.id.code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.phone_get:
                // The mode string passed to PasswordActivity tells it which option was chosen.
                PasswordActivity.launch(this, "1");
                break;
            case R.id.code:
                PasswordActivity.launch(this, "2");
                break;
            default:
                break;
        }
    }

    UpDateBroadCast upDateBroadCast;


    /**
     * Registers for BoLoUtils.FINISH. This pairs with unregisterReceiver in onDestroy; because
     * onCreate always runs first, the receiver exists when it is unregistered.
     */
    private void initBroBroadCast() {
        upDateBroadCast = new UpDateBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BoLoUtils.FINISH);
        registerReceiver(upDateBroadCast, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(upDateBroadCast);
    }

    /**
     * Any broadcast matching the filter closes the screen; the intent's contents are not read.
     */
    public class UpDateBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

}
